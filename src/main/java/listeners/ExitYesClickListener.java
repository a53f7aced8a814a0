/*
 * finishAffinity finishes this activity and every one below it in the task with the same affinity,
 * so the whole app closes, not only this screen.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Yes on the exit screen: closes every activity of the app's task.
 */
public class ExitYesClickListener implements View.OnClickListener {
    public Activity activity;

    public ExitYesClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
