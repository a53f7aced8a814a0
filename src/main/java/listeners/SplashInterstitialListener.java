/*
 * Implements the two failure callbacks of the interstitial listener, logging each error under the
 * interstitial tag with the step that failed.
 */
package listeners;

import android.util.Log;

import k6.InterstitialAdListener;

import draranor.screenonoff.doubletaptoscreenoff.ui.SplashActivity;

/**
 * The home screen's interstitial listener: a failed load or show only leaves a log line.
 */
public class SplashInterstitialListener implements InterstitialAdListener {
    public SplashActivity activity;

    public SplashInterstitialListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing retries or falls back, so the app simply goes on without the ad.
     */
    @Override
    public void onInterstitialAdLoadFailed(String error) {
        Log.e("interstitial", "load failed: " + error);
    }

    @Override
    public void onInterstitialAdShowFailed(String error) {
        Log.e("interstitial", "show failed: " + error);
    }
}
