package draranor.screenonoff.doubletaptoscreenoff.adminpermission;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device-admin receiver of the app; its policies (res/xml/device_admin.xml) allow force-lock.
 */
public class SampleDeviceAdminReceiver extends DeviceAdminReceiver {
}
