/*
 * Passes the admin component held by MainActivity's deviceAdminHelper to removeActiveAdmin. The
 * button index is ignored, and the AlertDialog closes itself after a button click.
 */
package listeners;

import android.content.DialogInterface;

import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.MainActivity;

/**
 * "Deactivate Now" of the uninstall guide: removes the app as device admin, so it can be
 * uninstalled.
 */
public class DeactivateNowListener implements DialogInterface.OnClickListener {
    public MainActivity activity;

    public DeactivateNowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deviceAdminHelper.devicePolicyManager.removeActiveAdmin(activity.deviceAdminHelper.adminComponent);
    }
}
