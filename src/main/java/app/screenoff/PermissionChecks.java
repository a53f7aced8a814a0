/*
 * Static checks for three grants: whether device admin is active, whether this app's own
 * accessibility service is enabled, and whether usage-stats access is allowed. Each check returns
 * a boolean and keeps no state, so they can be called in any order.
 */
package app.screenoff;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityManager;

import deviceadmin.DeviceAdminHolder;

public class PermissionChecks {

    // ADMIN
    public static boolean isAdminActive(DeviceAdminHolder deviceAdminHelper) {
        // Reads the holder's policy manager and admin component directly, so the holder must have
        // both set.
        DevicePolicyManager devicePolicyManager = deviceAdminHelper.devicePolicyManager;
        ComponentName devAdminReceiver = deviceAdminHelper.adminComponent;

        return devicePolicyManager.isAdminActive(devAdminReceiver);
    }

    // SELF
    public static boolean isAccessibilityServiceEnabled(Context context, Class<? extends AccessibilityService> service) {
        // Returns true on the first match, and false if no enabled service matches.
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Services of all feedback types are listed. Both the package and the class name must
        // match this app's service.
        for (AccessibilityServiceInfo enabledService : accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
            ServiceInfo enabledServiceInfo = enabledService.getResolveInfo().serviceInfo;
            if (enabledServiceInfo.packageName.equals(context.getPackageName()) && enabledServiceInfo.name.equals(service.getName()))
                return true;
        }
        return false;
    }

    // USAGE
    public static boolean hasUsageStatsPermission(Context context) {
        // Looks up this app's own uid. A NameNotFoundException or IllegalStateException makes the
        // result false.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Without an AppOpsManager the result stays false.
            int mode = AppOpsManager.MODE_DEFAULT;
            if (appOpsManager != null) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            }

            // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give
            // false.
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException | IllegalStateException e) {
            return false;
        }
    }

}
