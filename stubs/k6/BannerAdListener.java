/*
 * Stand-in for the mediation ad network's banner listener (its SDK is not served here).
 */
package k6;

public interface BannerAdListener {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(String error);
}
