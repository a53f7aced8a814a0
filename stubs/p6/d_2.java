/*
 * Stand-in for the mediation ad network's logger (its SDK is not served here).
 */
package p6;

import android.util.Log;

public class d_2 {
    public enum a {
        API
    }

    public void a(a tag, String message, int level) {
        Log.println(level > 1 ? Log.INFO : Log.DEBUG, tag.name(), message);
    }

    public void b(a tag, String message, Throwable error) {
        Log.e(tag.name(), message, error);
    }
}
