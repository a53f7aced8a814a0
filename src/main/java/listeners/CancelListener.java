/*
 * Dismisses the DialogInterface it is called with rather than a stored dialog, so it serves as
 * Cancel for any dialog.
 */
package listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A dialog's Cancel button: closes the dialog.
 */
public class CancelListener implements DialogInterface.OnClickListener {
    public Activity activity;

    public CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
