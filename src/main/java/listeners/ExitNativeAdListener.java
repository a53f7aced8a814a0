/*
 * When a content ad arrives, it inflates native_content_ad and fills the headline, body,
 * call-to-action and first image from the ad. It then registers those views with the ad view,
 * binds the ad and swaps the ad view into the frame.
 */
package listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import draranor.screenonoff.doubletaptoscreenoff.R;

/**
 * Puts the loaded content ad into the exit screen's frame.
 */
public class ExitNativeAdListener implements NativeContentAd.OnContentAdLoadedListener {
    public Activity activity;
    public FrameLayout frame;

    public ExitNativeAdListener(Activity activity, FrameLayout frame) {
        this.activity = activity;
        this.frame = frame;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        // With attachToRoot false the frame only supplies layout params, and the view is added at
        // the end, after the frame is cleared.
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.native_content_ad, frame, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        ImageView image = adView.findViewById(R.id.ad_image);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());
        callToAction.setText(ad.getCallToAction());
        List<NativeAd.Image> images = ad.getImages();
        // With no images the image view is hidden rather than left blank; it is still registered
        // as the image view below.
        if (images != null && !images.isEmpty()) {
            image.setImageDrawable(images.get(0).getDrawable());
        } else {
            image.setVisibility(View.GONE);
        }
        // Each asset view is registered first, and setNativeAd comes last, once the ad view knows
        // all of them.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setImageView(image);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(ad);
        // Clearing the frame first keeps at most one ad in it when a later ad replaces an earlier
        // one.
        frame.removeAllViews();
        frame.addView(adView);
    }
}
