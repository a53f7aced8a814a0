/*
 * Stand-in for the mediation ad network's interstitial listener (its SDK is not served here).
 */
package k6;

public interface InterstitialAdListener {
    void onInterstitialAdLoadFailed(String error);

    void onInterstitialAdShowFailed(String error);
}
