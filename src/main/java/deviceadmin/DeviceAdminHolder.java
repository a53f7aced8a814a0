/*
 * Looks up the system's device policy manager and this app's admin receiver once, in the
 * constructor, so callers can pass both to policy calls such as removing the active admin.
 */
package deviceadmin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import draranor.screenonoff.doubletaptoscreenoff.adminpermission.SampleDeviceAdminReceiver;

/**
 * The device policy manager together with this app's device-admin component.
 */
public class DeviceAdminHolder {
    public DevicePolicyManager devicePolicyManager;
    public ComponentName adminComponent;

    public DeviceAdminHolder(Context context) {
        devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(context, SampleDeviceAdminReceiver.class);
    }
}
