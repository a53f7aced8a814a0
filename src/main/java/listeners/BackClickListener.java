/*
 * Finishing the held activity removes it from the task, so the screen below it shows again.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow closes its screen.
 */
public class BackClickListener implements View.OnClickListener {
    public Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
