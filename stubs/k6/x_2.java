/*
 * Stand-in for the mediation ad network's interstitial manager (its SDK is not served here).
 */
package k6;

public class x_2 {
    public static x_2 b;

    public InterstitialAdListener a_4;

    public static synchronized void b() {
        if (b == null) {
            b = new x_2();
        }
    }
}
