package listeners;

import android.app.Activity;
import android.view.View;

/**
 * No on the exit screen: closes it and stays in the app.
 */
public class ExitNoClickListener implements View.OnClickListener {
    public Activity activity;

    public ExitNoClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
