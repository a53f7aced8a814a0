/*
 * Acts as the entry screen. It copies ad and link settings from the "admodel" preferences into the
 * static adConfig that ExitActivity, PolicyActivity and SplashActivity read. It then builds the
 * database instance for the default FirebaseApp and registers a UserDataListener on the "user"
 * child of the root reference. When no network is active it forwards to SplashActivity after two
 * seconds; with a network, onCreate itself starts nothing further.
 */
package draranor.screenonoff.doubletaptoscreenoff.ui;

import a5.l_2;
import a5.n_2;
import a5.p0_2;
import a5.t0_2;
import a5.w_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import d5.f_2;
import d5.j_2;
import d5.k_2;

import java.util.ArrayList;
import java.util.List;

import listeners.UserDataListener;

import model.AdModel;

import draranor.screenonoff.doubletaptoscreenoff.R;

import v4.d_2;
import v4.g_2;
import v4.h_2;

public class LauncherActivity extends AppCompatActivity {
    public g_2 database;
    public d_2 databaseReference;
    public InterstitialAd interstitialAd;
    /**
     * Static and replaced as a whole on each onCreate; before the first run it holds a fresh
     * AdModel.
     */
    public static AdModel adConfig = new AdModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);
        AdModel config = new AdModel();
        // Keys missing from "admodel" read as empty strings.
        SharedPreferences data = getSharedPreferences("admodel", MODE_PRIVATE);
        config.setAdMobAppID(data.getString("adMobAppID", ""));
        config.setAdMobInter(data.getString("adMobInter", ""));
        config.setAdMobBanner(data.getString("adMobBanner", ""));
        config.setAdMobNative(data.getString("adMobNative", ""));
        config.setFbInter(data.getString("fbInter", ""));
        config.setFbBanner(data.getString("fbBanner", ""));
        config.setFbNative(data.getString("fbNative", ""));
        config.setFbNativeBanner(data.getString("fbNativeBanner", ""));
        config.setPrivacy(data.getString("privacy", ""));
        config.setMoreapps(data.getString("moreapps", ""));
        // Filled in a local first and published in one assignment, so adConfig switches from the
        // old object to a fully filled one in one step.
        adConfig = config;

        // Resolve the database URL of the default app, falling back to the project id
        FirebaseApp app = FirebaseApp.getInstance();
        String url = app.getOptions().getDatabaseUrl();
        if (url == null) {
            if (app.getOptions().getProjectId() == null) {
                throw new v4.c_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            url = "https://" + app.getOptions().getProjectId() + "-default-rtdb.firebaseio.com";
        }
        g_2 instance;
        // The lookup runs under the g_2 class lock, so concurrent lookups take turns.
        synchronized (g_2.class) {
            if (TextUtils.isEmpty(url)) {
                throw new v4.c_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
            h_2 component = app.get(h_2.class);
            Preconditions.checkNotNull(component, "Firebase Database component is not present.");
            f_2 parsedUrl = j_2.c(url);
            // A URL that points below the database root, with a non-empty parsed path part, is
            // rejected with v4.c_2 naming that path.
            if (!parsedUrl.b.isEmpty()) {
                throw new v4.c_2("Specified Database URL '" + url
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.b.toString());
            }
            instance = component.a(parsedUrl.a);
        }
        database = instance;
        // The field is filled only while null and under the instance's own lock, so it is built
        // once and reused by later calls.
        synchronized (instance) {
            if (instance.c == null) {
                instance.c = w_2.a(instance.b, instance.a, instance);
            }
        }
        databaseReference = new d_2(instance.c, l_2.f);
        FirebaseAnalytics.getInstance(this);

        // Listen for value changes under "user"
        v4.l_2 rootReference = databaseReference;
        // The check applied to the child name "user" depends on whether this reference's path is
        // empty.
        if (rootReference.b.isEmpty()) {
            k_2.b("user");
        } else {
            k_2.a("user");
        }
        l_2 userPath = rootReference.b.m(new l_2("user"));
        n_2 repo = rootReference.a_4;
        v4.l_2 userReference = new d_2(repo, userPath);
        UserDataListener listener = new UserDataListener(this);
        p0_2 registration = new p0_2(repo, listener, new f5.k_2(userPath, userReference.c));
        t0_2 manager = t0_2.b;
        // The map updates and the registration's field changes all happen inside one block
        // synchronized on the map, so threads that lock the same map see the registration either
        // not at all or fully set up.
        synchronized (manager.a) {
            List<a5.j_2> registrations = manager.a.get(registration);
            if (registrations == null) {
                registrations = new ArrayList<>();
                manager.a.put(registration, registrations);
            }
            registrations.add(registration);
            if (!registration.e().b()) {
                a5.j_2 defaultRegistration = registration.a(f5.k_2.a(registration.e().a));
                List<a5.j_2> defaultRegistrations = manager.a.get(defaultRegistration);
                if (defaultRegistrations == null) {
                    defaultRegistrations = new ArrayList<>();
                    manager.a.put(defaultRegistration, defaultRegistrations);
                }
                defaultRegistrations.add(registration);
            }
            registration.c = true;
            j_2.b(!registration.g(), "");
            j_2.b(registration.b == null, "");
            registration.b = manager;
        }
        userReference.a_4.l(new v4.k_2(userReference, registration));

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        Boolean isConnected = false;

        // getActiveNetworkInfo returns null when there is no default network, so null counts as
        // offline.
        if (networkInfo != null && networkInfo.isConnected()) {
            isConnected = true;
        }
        if (!isConnected) {
            // Only the offline case navigates here: after 2000 ms SplashActivity starts and
            // finish() removes this screen so Back cannot return to it.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(LauncherActivity.this,
                            SplashActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        }
    }
    /**
     * Empty, so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
