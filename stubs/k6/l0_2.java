/*
 * Stand-in for the mediation ad network's SDK object (its SDK is not served here). With no ad
 * network, a banner load reports no fill.
 */
package k6;

import java.util.LinkedHashSet;
import java.util.Set;

public class l0_2 {
    public static class c_2 {
        public static final l0_2 a = new l0_2();
    }

    public static class Listeners {
        public InterstitialAdListener a_4;
    }

    public final p6.d_2 f = new p6.d_2();
    public final Listeners g = new Listeners();
    /** Set by the first init. */
    public m_2 e;
    public String appKey;
    public final Set<h0_2> adUnits = new LinkedHashSet<>();

    /** Loads the banner at the placement. */
    public void s(k0_2 banner, String placement) {
        f.a(p6.d_2.a.API, "loadBanner(" + banner.size.name + ", " + placement + ")", 1);
        if (banner.listener != null) {
            banner.listener.onBannerAdLoadFailed("No fill");
        }
    }
}
