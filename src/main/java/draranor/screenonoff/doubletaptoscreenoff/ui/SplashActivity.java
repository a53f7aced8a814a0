/*
 * Serves as the start screen. It sets up an ad SDK for interstitials with
 * SplashInterstitialListener and for a banner placed in bannerContainer, and passes its own pause
 * and resume to the SDK's lifecycle listeners. Its buttons start the app, open the privacy page,
 * open the store listing, or open the "more apps" link from LauncherActivity.adConfig. Back opens
 * ExitActivity, and every activity result sends the user back to the overlay settings while
 * overlay permission is missing.
 */
package draranor.screenonoff.doubletaptoscreenoff.ui;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;

import k6.h0_2;
import k6.k0_2;
import k6.l0_2;
import k6.m_2;
import k6.p_2;
import k6.v_2;
import k6.x_2;

import listeners.SplashBannerListener;
import listeners.SplashInterstitialListener;
import listeners.StoragePermissionListener;

import p6.d_2;

import draranor.screenonoff.doubletaptoscreenoff.R;
import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.MainActivity;

import u6.c_2;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView startButton, rateButton, moreButton, policyButton;
    public int startRequested;

    public SplashActivity() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // init ad SDK in interstitial mode
        l3.a.r0(this, "YOUR_APP_KEY", h0_2.INTERSTITIAL);

        // The same listener object is assigned in three places: the field on sdk.g, the x_2
        // singleton's field under that singleton's own lock, and the field on p_2.a(); x_2.b()
        // runs before x_2.b is read.
        SplashInterstitialListener interstitialListener = new SplashInterstitialListener(this);
        l0_2 sdk = l0_2.c_2.a;
        sdk.f.a(d_2.a.API, "setInterstitialListener(ISListener)", 1);
        sdk.g.a_4 = interstitialListener;
        x_2.b();
        x_2 interstitialManager = x_2.b;
        synchronized (interstitialManager) {
            interstitialManager.a_4 = interstitialListener;
        }
        p_2.a().c = interstitialListener;
        l3.a.L0();

        // init ad SDK in banner mode
        l3.a.r0(this, "YOUR_APP_KEY", h0_2.BANNER);

        FrameLayout bannerLayout = findViewById(R.id.bannerContainer);

        // The banner view is inserted at index 0 of bannerContainer, full width and as tall as its
        // content, and SplashBannerListener gets the container as well.
        k0_2 banner = l3.a.v(this, v_2.e);
        bannerLayout.addView(
                banner,
                0,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )

        );

        banner.setBannerListener(new SplashBannerListener(this, bannerLayout));

        l0_2.c_2.a.s(banner, "");
        String packageName = this.getPackageName();
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(packageName, getPackageName() + ".adminpermission.SampleDeviceAdminReceiver");

        startButton = findViewById(R.id.iv_start);
        startButton.setOnClickListener(this);
        rateButton = findViewById(R.id.btn_rate);
        moreButton = findViewById(R.id.btn_more);
        policyButton = findViewById(R.id.btn_policy);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        policyButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen; ExitActivity opens on top of it, and since ExitActivity
        // ignores Back, its buttons decide what happens next.
        startActivity(new Intent(SplashActivity.this, ExitActivity.class));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result whatever its requestCode, so while overlay permission is still
        // missing each return reopens the overlay settings for this package with request code 101,
        // and the result of that screen brings the check back here.
        if (!Settings.canDrawOverlays(SplashActivity.this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 101);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                // Runtime permissions exist from Android 6.0, so only there is storage access
                // requested, with StoragePermissionListener handling the answer; older versions
                // open MainActivity at once and then call l3.a.t1 with "DefaultInterstitial".
                startRequested = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(this).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new StoragePermissionListener(this)).check();
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    l3.a.t1("DefaultInterstitial");
                }
                break;
            case R.id.btn_policy:
                startActivity(new Intent(SplashActivity.this, PolicyActivity.class));
                break;
            case R.id.btn_rate:
                // Opens the store web page for this package's id; if no activity handles
                // ACTION_VIEW for it, a long toast is shown instead.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_more:
                    // The more-apps link is opened only with an active, connected network; a null
                    // getActiveNetworkInfo counts as offline and shows a short toast.
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    Boolean isConnected = false;

                    if (networkInfo != null && networkInfo.isConnected()) {

                        isConnected = true;
                    }

                    if (isConnected) {
                        // The URL is the "moreapps" preference copied into
                        // LauncherActivity.adConfig.
                        Uri storeUri = Uri.parse(LauncherActivity.adConfig.getMoreapps());
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, storeUri);
                        try {
                            startActivity(intent2);
                        } catch (ActivityNotFoundException exception) {
                            Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(SplashActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }

                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle listener gets onPause, then state.k is set to FALSE when the state object
        // exists; any Throwable goes with the "onPause()" tag to sdk.f.b instead of reaching the
        // activity.
        l0_2 sdk = l0_2.c_2.a;
        d_2.a apiTag = d_2.a.API;
        try {
            sdk.f.a(apiTag, "onPause()", 1);
            c_2 lifecycle = c_2.a();
            for (c_2.a lifecycleListener : lifecycle.c.values()) {
                lifecycleListener.onPause(this);
            }
            m_2 state = sdk.e;
            if (state != null) {
                state.k = Boolean.FALSE;
            }
        } catch (Throwable error) {
            sdk.f.b(apiTag, "onPause()", error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        l0_2 sdk = l0_2.c_2.a;
        d_2.a apiTag = d_2.a.API;
        try {
            sdk.f.a(apiTag, "onResume()", 1);
            c_2 lifecycle = c_2.a();
            // The activity is stored in lifecycle.a before the listeners are called, and each
            // listener receives it from there; state.k becomes TRUE, the mirror of onPause.
            lifecycle.a = this;
            for (c_2.a lifecycleListener : lifecycle.c.values()) {
                lifecycleListener.onResume(lifecycle.a);
            }
            m_2 state = sdk.e;
            if (state != null) {
                state.k = Boolean.TRUE;
            }
        } catch (Throwable error) {
            sdk.f.b(apiTag, "onResume()", error);
        }
    }
}
