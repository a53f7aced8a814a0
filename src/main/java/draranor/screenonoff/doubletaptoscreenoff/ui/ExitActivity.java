/*
 * Shows a full-screen exit prompt with a native ad and No, Yes and Rate buttons whose click
 * handling lives in listener classes, each given this activity. The ad unit id comes from
 * LauncherActivity.adConfig, so it depends on that static having been filled. Back presses are
 * ignored, which leaves the buttons as the only way out.
 */
package draranor.screenonoff.doubletaptoscreenoff.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import listeners.ExitAdListener;
import listeners.ExitNativeAdListener;
import listeners.ExitNoClickListener;
import listeners.ExitRateClickListener;
import listeners.ExitYesClickListener;

import draranor.screenonoff.doubletaptoscreenoff.R;

public class ExitActivity extends AppCompatActivity {
    public ImageView noButton, yesButton, rateButton;

    public static final int STATE_INITIAL = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_exit);
        FrameLayout frameLayout =
                findViewById(R.id.admob_native);


        // Only content-style native ads are requested; ExitNativeAdListener receives the
        // admob_native frame to place them in, and video starts unmuted.
        AdLoader adLoader = new AdLoader.Builder(this, LauncherActivity.adConfig.getAdMobNative())
                .forContentAd(new ExitNativeAdListener(this, frameLayout))
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(false).build()).build())
                .withAdListener(new ExitAdListener()).build();
        adLoader.loadAd(new AdRequest.Builder().build());

        noButton = findViewById(R.id.exit_no);
        noButton.setOnClickListener(new ExitNoClickListener(this));
        yesButton = findViewById(R.id.exit_yes);
        yesButton.setOnClickListener(new ExitYesClickListener(this));
        rateButton = findViewById(R.id.iv_rate);
        rateButton.setOnClickListener(new ExitRateClickListener(this));
    }

    @Override
    public void onBackPressed() {

    }
}
