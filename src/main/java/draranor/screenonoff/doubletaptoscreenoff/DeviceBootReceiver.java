/*
 * Restarts the app's background work after the device boots, but only when the user turned on
 * start-on-boot, at least one of the double-tap screen-on or screen-off features is on, and every
 * permission the running API level needs is granted. onReceive reads these switches from the
 * shared preferences file the settings screen writes, and hasRequiredPermissions checks the
 * grants. Only when all of that holds is MyService handed an empty intent as JobIntentService
 * work.
 */
package draranor.screenonoff.doubletaptoscreenoff;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.JobIntentService;

import app.screenoff.PermissionChecks;

import draranor.screenonoff.doubletaptoscreenoff.floatigbutton.MyService;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationAccessibilityService;

public class DeviceBootReceiver extends BroadcastReceiver {
    public SharedPreferences prefs;

    /**
     * Checks grants per API level: from M, overlay, write-settings, accessibility, usage-stats and
     * device admin; from Lollipop up to M, the last three; below Lollipop, only accessibility and
     * device admin. The && chain stops at the first missing grant.
     */
    public final boolean hasRequiredPermissions(Context context) {
        String packageName = context.getPackageName();
        DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // isAdminActive only reports true if this name matches the app's registered admin
        // receiver, built here from the package name plus a fixed class suffix.
        ComponentName mAdminName = new ComponentName(packageName, context.getPackageName() + ".adminpermission.SampleDeviceAdminReceiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("perms", Settings.canDrawOverlays(context) + "," + Settings.System.canWrite(context));
            return Settings.canDrawOverlays(context) && Settings.System.canWrite(context) && PermissionChecks.isAccessibilityServiceEnabled(context,
                    NotificationAccessibilityService.class) && PermissionChecks.hasUsageStatsPermission(context) && mDPM.isAdminActive(mAdminName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return PermissionChecks.isAccessibilityServiceEnabled(context, NotificationAccessibilityService.class) && PermissionChecks.hasUsageStatsPermission(context) && mDPM.isAdminActive(mAdminName);
        } else {
            return PermissionChecks.isAccessibilityServiceEnabled(context, NotificationAccessibilityService.class) && mDPM.isAdminActive(mAdminName);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //It is really good practice to give a log front of the onReceive method.
        //By seeing these logs,we will find when the broadcast receiver will be called.
        Log.e("boot_12", "received" + intent.getAction());
        // Same file name and keys that MainActivity writes, so the switch states match what the
        // user last set.
        prefs = context.getSharedPreferences("DoubleTapScreenOnOffSharePreference", Context.MODE_PRIVATE);

        boolean isStartOnBootChecked = prefs.getBoolean("SWITCH_START_ON_BOOT", false);
        boolean isDoubleTapScreenOn = prefs.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_ON", false);
        boolean isDoubleTapScreenOff = prefs.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF", false);
        boolean hideNotification = prefs.getBoolean("SWITCH_HIDE_NOTIFICATION", false);

        // Other broadcast actions are only logged.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Log.e("perms", hasRequiredPermissions(context) + "");
            // The permission check runs again here after the log line; the service is queued only
            // if start-on-boot is on, the grants pass, and screen-on or screen-off is enabled.
            if (isStartOnBootChecked && hasRequiredPermissions(context) &&
                    (isDoubleTapScreenOn || isDoubleTapScreenOff)) {
                Intent startServiceIntent = new Intent();
                // JobIntentService requires one fixed job id for all work sent to the same service
                // class, here 1.
                JobIntentService.enqueueWork(context, MyService.class, 1, startServiceIntent);
            }
        }
    }
}
