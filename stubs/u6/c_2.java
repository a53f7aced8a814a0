/*
 * Stand-in for the mediation ad network's lifecycle registry (its SDK is not served here).
 */
package u6;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c_2 {
    public interface a {
        void onPause(Activity activity);

        void onResume(Activity activity);
    }

    public static final c_2 instance = new c_2();

    /** The activity last resumed. */
    public Activity a;
    public final Map<String, a> c = new ConcurrentHashMap<>();

    public static c_2 a() {
        return instance;
    }
}
