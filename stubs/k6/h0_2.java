/*
 * Stand-in for the mediation ad network's ad units (its SDK is not served here).
 */
package k6;

public enum h0_2 {
    BANNER, INTERSTITIAL
}
