/*
 * Shows three permission blocks (device admin, the app's accessibility service and usage access)
 * and lets the user open each system screen through the View-taking methods. onResume re-checks
 * every grant whenever the activity returns to the front, disables each granted button and labels
 * it "Done", and closes the activity once all three are in place.
 */
package draranor.screenonoff.doubletaptoscreenoff.activitiesonoff;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import deviceadmin.DeviceAdminHolder;

import draranor.screenonoff.doubletaptoscreenoff.R;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationAccessibilityService;

import app.screenoff.PermissionChecks;

/*
 * This class is responsible for checking and asking for permissions
 */
public class PermissionActivity2 extends AppCompatActivity
{
  public View usageBlock;
  public View accessibilityBlock;
  public View adminBlock;
  public Button adminButton;
  public Button accessibilityButton;
  public Button usageButton;
  public DeviceAdminHolder deviceAdminHelper;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_permission2);

    usageBlock = findViewById(R.id.usage_block);
    accessibilityBlock = findViewById(R.id.accessibility_block);
    adminBlock = findViewById(R.id.admin_block);

    adminButton = findViewById(R.id.button1);
    accessibilityButton = findViewById(R.id.button2);
    usageButton = findViewById(R.id.button3);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Recreated on every resume, and first set here. deviceAdmin reads its adminComponent, so it
    // relies on onResume having run.
    deviceAdminHelper = new DeviceAdminHolder(this);
    // Counts granted permissions, and finish needs all 3. The count is compared only inside the
    // Lollipop branch. Below Lollipop the usage block is hidden instead, and the activity stays
    // open.
    int numberOfPermissions = 0;
    if (PermissionChecks.isAccessibilityServiceEnabled(this, NotificationAccessibilityService.class))
    {
      accessibilityButton.setEnabled(false);
      accessibilityButton.setText("Done");
      numberOfPermissions++;
    }
    if (PermissionChecks.isAdminActive(deviceAdminHelper))
    {
      adminButton.setEnabled(false);
      adminButton.setText("Done");
      numberOfPermissions++;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      if (PermissionChecks.hasUsageStatsPermission(this))
      {
        usageButton.setEnabled(false);
        usageButton.setText("Done");
        numberOfPermissions++;
      }
      if(numberOfPermissions == 3)
      {
        finish();
      }
    }
    else
    {
      usageBlock.setVisibility(View.GONE);
    }

  }

  public void accessibility(View view)
  {
    // The request codes are not read back in this class. A change of state is noticed by the
    // checks in onResume when the user returns from the settings screen.
    startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 1);
  }

  public void usage(View view)
  {
    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 104);
  }

  public void deviceAdmin(View view)
  {
    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdminHelper.adminComponent);
    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(R.string.admin_permission_activated_explanation));
    startActivityForResult(intent, 100);
  }
}
