/*
 * Adds nothing to BannerListener: the container appears on load and disappears on failure.
 */
package listeners;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The home screen's banner listener, the same as MainActivity's.
 */
public class SplashBannerListener extends BannerListener {
    public SplashBannerListener(Activity activity, FrameLayout container) {
        super(activity, container);
    }
}
