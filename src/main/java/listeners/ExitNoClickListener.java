/*
 * Inherits finishing the activity unchanged, so No behaves exactly like the back arrow.
 */
package listeners;

import android.app.Activity;

/**
 * No on the exit screen: closes it and stays in the app.
 */
public class ExitNoClickListener extends BackClickListener {
    public ExitNoClickListener(Activity activity) {
        super(activity);
    }
}
