/*
 * Initializes the Audience Network ads SDK at process start, then gets a configuration from
 * h2_2.G, sets four options and applies it with d().
 */
package draranor.screenonoff.doubletaptoscreenoff;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

import k7.h2_2;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);

        h2_2.g_2 config = h2_2.G(this);
        config.a(false);
        config.c(h2_2.n_2.Notification);
        config.e(true);
        config.b(true);
        config.d();
    }
}
