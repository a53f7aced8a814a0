/*
 * Stand-in for the mediation ad network's listener holder (its SDK is not served here).
 */
package k6;

public class p_2 {
    public static final p_2 instance = new p_2();

    public InterstitialAdListener c;

    public static p_2 a() {
        return instance;
    }
}
