/*
 * Builds the store URL from the running package name and opens it with ACTION_VIEW.
 */
package listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Rate on the exit screen: opens this app's Play Store page.
 */
public class ExitRateClickListener implements View.OnClickListener {
    public Activity activity;

    public ExitRateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // When no app can view the URL, startActivity throws ActivityNotFoundException. That
        // exception is turned into a long toast instead of a crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
