/*
 * The banner loader's callbacks toggle the container: VISIBLE when a banner loads, and GONE when
 * loading fails. GONE is used rather than INVISIBLE, so the empty slot takes no layout space.
 */
package listeners;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import k6.BannerAdListener;

/**
 * Shows the banner's container when a banner loads and hides it when loading fails.
 */
public class BannerListener implements BannerAdListener {
    public Activity activity;
    public FrameLayout container;

    public BannerListener(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onBannerAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerAdLoadFailed(String error) {
        container.setVisibility(View.GONE);
    }
}
