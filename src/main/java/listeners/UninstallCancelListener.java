/*
 * Same as CancelListener; only the type name sets the uninstall dialog's button apart.
 */
package listeners;

import android.app.Activity;

/**
 * Cancel of the uninstall guide: closes the dialog.
 */
public class UninstallCancelListener extends CancelListener {
    public UninstallCancelListener(Activity activity) {
        super(activity);
    }
}
