/*
 * Routes the up arrow through onBackPressed rather than finish, so any back handling the activity
 * overrides also runs for the arrow.
 */
package navigation;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's up arrow goes back.
 */
public class NavigationClickListener implements View.OnClickListener {
    public Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
