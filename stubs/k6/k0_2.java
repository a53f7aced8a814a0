/*
 * Stand-in for the mediation ad network's banner view (its SDK is not served here).
 */
package k6;

import android.app.Activity;
import android.widget.FrameLayout;

public class k0_2 extends FrameLayout {
    public final v_2 size;
    public BannerAdListener listener;

    public k0_2(Activity activity, v_2 size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(BannerAdListener listener) {
        this.listener = listener;
    }
}
