/*
 * Stand-in for the mediation ad network's entry point (its SDK is not served here). There is no ad
 * network: every load reports no fill to its listener and every show reports it could not show.
 */
package l3;

import android.app.Activity;

import k6.InterstitialAdListener;
import k6.h0_2;
import k6.k0_2;
import k6.l0_2;
import k6.m_2;
import k6.v_2;

public class a {
    /** Initialises the SDK for the ad units. */
    public static void r0(Activity activity, String appKey, h0_2... adUnits) {
        l0_2 sdk = l0_2.c_2.a;
        sdk.appKey = appKey;
        for (h0_2 adUnit : adUnits) {
            sdk.adUnits.add(adUnit);
        }
        if (sdk.e == null) {
            sdk.e = new m_2();
        }
        sdk.f.a(p6.d_2.a.API, "init(" + appKey + ", " + sdk.adUnits + ")", 1);
    }

    /** Creates a banner of the given size. */
    public static k0_2 v(Activity activity, v_2 size) {
        return new k0_2(activity, size);
    }

    /** Loads an interstitial. */
    public static void L0() {
        InterstitialAdListener listener = l0_2.c_2.a.g.a_4;
        if (listener != null) {
            listener.onInterstitialAdLoadFailed("No fill");
        }
    }

    /** Shows the loaded interstitial at the placement. */
    public static void t1(String placement) {
        InterstitialAdListener listener = l0_2.c_2.a.g.a_4;
        if (listener != null) {
            listener.onInterstitialAdShowFailed("No interstitial loaded for " + placement);
        }
    }
}
