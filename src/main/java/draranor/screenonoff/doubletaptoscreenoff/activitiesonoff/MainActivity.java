/*
 * Settings screen that loads the stored switch states, saves each change back to the same
 * preferences file, and starts, stops and drives the overlay and notification services to match.
 * onStart binds OverlayShowingService through the application context, and the connection stores
 * the instance in the static overlayService. The switch handlers reach that field through 500 ms
 * delayed runnables, giving a newly started service time to connect. Turning screen-off on
 * requires checkPermissions to pass, and onResume repeats the check without opening the second
 * permission screen. A "disable" broadcast unticks the screen-off switch, which runs the same
 * handler as a user tap.
 */
package draranor.screenonoff.doubletaptoscreenoff.activitiesonoff;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.screenoff.LockMethodDialog;
import app.screenoff.PermissionChecks;

import listeners.BackClickListener;
import listeners.BannerListener;
import listeners.CancelListener;
import listeners.DeactivateNowListener;
import listeners.NumberOfTapsListener;
import listeners.UninstallCancelListener;

import deviceadmin.DeviceAdminHolder;

import k6.h0_2;
import k6.k0_2;
import k6.l0_2;
import k6.v_2;

import draranor.screenonoff.doubletaptoscreenoff.R;
import draranor.screenonoff.doubletaptoscreenoff.floatigbutton.OverlayShowingService;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationAccessibilityService;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationService;

/**
 * MainActivity holds the configuration switches and also directly handles opening up the permission activities.
 *
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = MainActivity.class.getName();
    /**
     * Static, so the delayed runnables and any later instance share one connected service; it is
     * null until onServiceConnected and again after a disconnect.
     */
    public static OverlayShowingService overlayService;
    /**
     * The index of each entry is what selectedTapNumber and ON_SELECTED_TAP_NUMBER hold, so 0 is
     * Double Tap and 3 is Five Times Tap.
     */
    public static final String[] TAP_OPTIONS = {"Double Tap", "Triple Tap (recommend)", "Four Times Tap" , "Five Times Tap"};
    public DeviceAdminHolder deviceAdminHelper;
    public LockMethodDialog lockScreenHelper;
    public LinearLayout numberOfTapsLayout, uninstallGuideLayout, lockScreenLayout, onViewLayout,onOffViewLayout;
    public Switch doubleTapScreenOnSwitch, doubleTapScreenOffSwitch, playSoundSwitch, vibrateSwitch, fixHomeScreenSwitch, startOnBootSwitch, showNotificationSwitch;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public int selectedTapNumber;
    public boolean hideNotification;

    //Responsible for binding to the overlay service
    public ServiceConnection serviceConnection = new ServiceConnection() {
        // On every new connection this stores the instance in the static field and calls its
        // clearState, so a reconnect calls it again.
        public void onServiceConnected(ComponentName className, IBinder service) {
            serviceBound = true;
            // Bound to OverlayShowingService, cast the IBinder and get the service instance
            OverlayShowingService.LocalBinder binder = (OverlayShowingService.LocalBinder) service;
            overlayService = binder.getService();
            overlayService.clearState();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clearing overlayService makes the delayed runnables, which test it for null, skip
            // their work while the service is gone.
            serviceBound = false;
            overlayService = null;
        }
    };
    /**
     * Holds the result of the latest bindService call in onStart, not whether a connection exists;
     * onDestroy uses it to decide whether to unbind.
     */
    public boolean serviceBound = false;
    //Receives action to disable the service
    public BroadcastReceiver disableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unticking through setChecked runs onCheckedChanged with false, which saves the off
            // state and schedules hiding the lock overlay, possibly stopping both services.
            if (doubleTapScreenOffSwitch != null) doubleTapScreenOffSwitch.setChecked(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        l3.a.r0(this, "YOUR_APP_KEY", h0_2.BANNER);
        final FrameLayout adContainerLayout = findViewById(R.id.bannerContainer);
        k0_2 adView = l3.a.v(this, v_2.d);
        // Index 0 puts the banner before any other children of the container, at full width with
        // its height wrapping the ad.
        adContainerLayout.addView(adView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        adView.setBannerListener(new BannerListener(this,adContainerLayout));
        l0_2.c_2.a.s(adView, "");

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new BackClickListener(this));

        deviceAdminHelper = new DeviceAdminHolder(this);
        lockScreenHelper = new LockMethodDialog(this);
        numberOfTapsLayout = findViewById(R.id.linear_number_of_tabs);
        uninstallGuideLayout = findViewById(R.id.linear_uninstall_guide);
        onViewLayout = findViewById(R.id.liner_on_view);
        onOffViewLayout=findViewById(R.id.linear_on_off_view_main);
        lockScreenLayout = findViewById(R.id.linear_lock_screen);


        doubleTapScreenOffSwitch = findViewById(R.id.switch_double_tap_screen_off);
        doubleTapScreenOnSwitch = findViewById(R.id.switch_double_tap_screen_on);
        playSoundSwitch = findViewById(R.id.switch_play_sound);
        vibrateSwitch = findViewById(R.id.switch_vibrate);
        fixHomeScreenSwitch = findViewById(R.id.switch_fix_home_screen);
        startOnBootSwitch = findViewById(R.id.switch_start_on_boot);
        showNotificationSwitch = findViewById(R.id.switch_show_notification);

        numberOfTapsLayout.setOnClickListener(this);
        uninstallGuideLayout.setOnClickListener(this);
        lockScreenLayout.setOnClickListener(this);

        // Listeners are attached before the stored states are applied below, so each setChecked
        // that changes a switch runs onCheckedChanged just as a tap would; CompoundButton notifies
        // only on an actual change.
        doubleTapScreenOffSwitch.setOnCheckedChangeListener(this);
        doubleTapScreenOnSwitch.setOnCheckedChangeListener(this);
        playSoundSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);
        fixHomeScreenSwitch.setOnCheckedChangeListener(this);
        startOnBootSwitch.setOnCheckedChangeListener(this);
        showNotificationSwitch.setOnCheckedChangeListener(this);


        // From Android 8, the screen-on row is hidden and the combined row is fixed at 110 dp
        // converted to pixels, for example 220 px at density 2.0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            onViewLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources()
                            .getDisplayMetrics()));
            onOffViewLayout.setLayoutParams(params);
        }
        prefs = getSharedPreferences("DoubleTapScreenOnOffSharePreference", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Restoring screen-off as true goes through the permission check and service start in
        // onCheckedChanged; hideNotification is not loaded until further down, so a start
        // triggered here sees its default false.
        if (prefs.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF", false)) {
            doubleTapScreenOffSwitch.setChecked(true);
        } else {
            doubleTapScreenOffSwitch.setChecked(false);
        }
        if (prefs.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_ON", false)) {
            doubleTapScreenOnSwitch.setChecked(true);
        } else {
            doubleTapScreenOnSwitch.setChecked(false);
        }
        if (prefs.getBoolean("SWITCH_PLAY_SOUND", false)) {
            playSoundSwitch.setChecked(true);
        } else {
            playSoundSwitch.setChecked(false);
        }
        if (prefs.getBoolean("SWITCH_VIBRATE", false)) {
            vibrateSwitch.setChecked(true);
        } else {
            vibrateSwitch.setChecked(false);
        }
        // Unlike the other switches, fix-home-screen defaults to on when the key has never been
        // written.
        if (prefs.getBoolean("SWITCH_FIX_HOME_SCREEN", true)) {
            fixHomeScreenSwitch.setChecked(true);
        } else {
            fixHomeScreenSwitch.setChecked(false);
        }
        if (prefs.getBoolean("SWITCH_START_ON_BOOT", false)) {
            startOnBootSwitch.setChecked(true);
        } else {
            startOnBootSwitch.setChecked(false);
        }
        // A checked notification switch means the notification is hidden. The switch handler keeps
        // this field in step.
        hideNotification = prefs.getBoolean("SWITCH_HIDE_NOTIFICATION", false);
        if (hideNotification) {
            showNotificationSwitch.setChecked(true);
        } else {
            showNotificationSwitch.setChecked(false);
        }
        // Read only here, so the taps dialog preselects this index unless something else updates
        // the public field.
        selectedTapNumber = prefs.getInt("ON_SELECTED_TAP_NUMBER", 0);

        // Registered for the whole life of the activity and removed in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("disable");
        registerReceiver(disableReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        if (serviceBound) {
            // Unbinds through the application context because that is the context that bound, and
            // only if onStart's bind was accepted, whether or not the service has connected yet.
            getApplicationContext().unbindService(serviceConnection);
        }
        if (disableReceiver != null) {
            unregisterReceiver(disableReceiver);
        }
        super.onDestroy();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs; a NotiClick extra set to true adds a second log line, and a missing extra
        // reads as false.
        if (intent != null) {
            Log.e(TAG , "onNewIntent ");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.getBoolean("NotiClick")) {
                    Log.e(TAG , "NotiClick ");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * checkPermissions(false) never opens PermissionActivity2. On M and up, a missing overlay or
     * write-settings grant still opens PermissionActivity and finishes this screen, and other
     * missing grants untick screen-off.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Let's check to make sure we have permission
        checkPermissions(false);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onStart() {
        super.onStart();
        // No BIND_AUTO_CREATE flag is passed, so the binding does not create the service;
        // onServiceConnected fires once startService has brought it up.
        serviceBound = getApplicationContext().bindService(new Intent(this, OverlayShowingService.class), serviceConnection, BIND_ADJUST_WITH_ACTIVITY);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_number_of_tabs:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The dialog preselects selectedTapNumber, and NumberOfTapsListener receives the
                // index the user picks.
                builder.setTitle("Number of taps")
                        .setSingleChoiceItems(TAP_OPTIONS, selectedTapNumber, new NumberOfTapsListener(this));
                builder.setNegativeButton(getResources().getString(R.string.admin_permission_activated_dialog_CANCEL), new CancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.linear_uninstall_guide:
                // The dialog appears only while the app is an active device admin; it cannot be
                // dismissed with back or an outside tap, so one of its two buttons must be
                // pressed.
                if (deviceAdminHelper.devicePolicyManager.isAdminActive(deviceAdminHelper.adminComponent)) {
                    builder = new AlertDialog.Builder(this);
                    builder.setMessage("Before uninstall, you need to deactivate this app from the device administrator by clicking Deactivate Now.")
                            .setCancelable(false).setPositiveButton("Deactivate Now", new DeactivateNowListener(this));
                    builder.setNegativeButton(getResources().getString(R.string.admin_permission_activated_dialog_CANCEL), new UninstallCancelListener(this));
                    dialog = builder.create();
                    dialog.show();
                } else {
                    Toast.makeText(this, "Administrator permission not activate.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_lock_screen:
                // Preselect the stored lock method (1 by default) before showing the dialog
                int lockMethod = lockScreenHelper.prefs.getInt("SCREEN_LOCK_METHOD", 1);
                // Any other stored value leaves both radio buttons as they were.
                if (lockMethod == 0) {
                    lockScreenHelper.adminButton.setChecked(true);
                } else if (lockMethod == 1) {
                    lockScreenHelper.timeoutButton.setChecked(true);
                }
                lockScreenHelper.dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switch_double_tap_screen_off:
                if (isChecked) {
                    // With permissions missing, checkPermissions unticks this switch itself (a
                    // change inside this handler does not call it again) and may open
                    // PermissionActivity2; nothing is saved or started then.
                    if (!checkPermissions(true)) {
                        break;
                    } else if (doubleTapScreenOnSwitch.isChecked()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (overlayService != null) {
                                    overlayService.addTouchOverlay();
                                }
                            }
                        }, 500);
                    } else if (!doubleTapScreenOnSwitch.isChecked()) {
                        // ONLY_FIRST_TIME_CALL defaults to true, so the very first enable starts
                        // both services without checking whether they run, then stores false.
                        // Later enables start them only when isServiceRunning finds the overlay
                        // service absent; if it is already running, nothing is started or added.
                        if (prefs.getBoolean("ONLY_FIRST_TIME_CALL", true)) {
                            toggleOverlayService(true);
                            toggleNotificationService(true);
                            // The 500 ms delay gives startService and the bind in
                            // toggleOverlayService time to deliver onServiceConnected; if
                            // overlayService is still null then, no overlay is added.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (overlayService != null) {
                                        overlayService.addTouchOverlay();
                                    }
                                }
                            }, 500);
                            prefsEditor.putBoolean("ONLY_FIRST_TIME_CALL", false);
                            prefsEditor.apply();
                        } else if (!isServiceRunning(OverlayShowingService.class)) {
                            toggleOverlayService(true);
                            toggleNotificationService(true);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (overlayService != null) {
                                        overlayService.addTouchOverlay();
                                    }
                                }
                            }, 500);
                        }
                    }
                    // Saved only after the permission check passed; the apply at the end of the
                    // case commits it.
                    prefsEditor.putBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF", true);
                    // Reads the switch itself rather than hideNotification, so a notification
                    // service that is running gets stopped whenever hide is on.
                    if (showNotificationSwitch.isChecked() && isServiceRunning(NotificationService.class)) {
                        stopService(new Intent(this, NotificationService.class));
                    }
                } else {
                    // If screen-on is also off, both services are stopped; otherwise only the lock
                    // overlay is hidden. All of it runs inside the runnable, so with no connected
                    // service after 500 ms nothing is hidden or stopped.
                    if (!doubleTapScreenOnSwitch.isChecked()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (overlayService != null) {
                                    overlayService.hideLockOverlay();
                                    toggleOverlayService(false);
                                    toggleNotificationService(false);
                                }
                            }
                        }, 500);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (overlayService != null) {
                                    overlayService.hideLockOverlay();
                                }
                            }
                        }, 500);
                    }
                    prefsEditor.putBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF", false);
                }
                prefsEditor.apply();
                break;
            case R.id.switch_double_tap_screen_on:
                // Screen-on does no permission check.
                if (isChecked) {
                    // Nothing is started while screen-off is checked. Otherwise the same
                    // first-time and running test as for screen-off decides, but here the start
                    // itself is delayed 500 ms and no overlay is added.
                    if (!doubleTapScreenOffSwitch.isChecked()) {
                        if (prefs.getBoolean("ONLY_FIRST_TIME_CALL", true)) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    toggleOverlayService(true);
                                    toggleNotificationService(true);
                                }
                            }, 500);
                            prefsEditor.putBoolean("ONLY_FIRST_TIME_CALL", false);
                            prefsEditor.apply();
                        } else if (!isServiceRunning(OverlayShowingService.class)) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    toggleOverlayService(true);
                                    toggleNotificationService(true);
                                }
                            }, 500);
                        }
                    }
                    prefsEditor.putBoolean("SWITCH_DOUBLE_TAP_SCREEN_ON", true);
                } else {
                    // Mirrors the screen-off case, with hideTapOverlay instead of hideLockOverlay;
                    // the services stop only when screen-off is also off and a service is
                    // connected.
                    if (!doubleTapScreenOffSwitch.isChecked()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (overlayService != null) {
                                    overlayService.hideTapOverlay();
                                    toggleOverlayService(false);
                                    toggleNotificationService(false);
                                }
                            }
                        }, 500);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (overlayService != null) {
                                    overlayService.hideTapOverlay();
                                }
                            }
                        }, 500);
                    }
                    prefsEditor.putBoolean("SWITCH_DOUBLE_TAP_SCREEN_ON", false);
                }
                prefsEditor.apply();
                break;
            // This switch and the three after it only store their state; nothing else reacts to
            // them here.
            case R.id.switch_play_sound:
                if (isChecked) {
                    prefsEditor.putBoolean("SWITCH_PLAY_SOUND", true);
                } else {
                    prefsEditor.putBoolean("SWITCH_PLAY_SOUND", false);
                }
                prefsEditor.apply();
                break;
            case R.id.switch_vibrate:
                if (isChecked) {
                    prefsEditor.putBoolean("SWITCH_VIBRATE", true);
                } else {
                    prefsEditor.putBoolean("SWITCH_VIBRATE", false);
                }
                prefsEditor.apply();
                break;
            case R.id.switch_fix_home_screen:
                if (isChecked) {
                    prefsEditor.putBoolean("SWITCH_FIX_HOME_SCREEN", true);
                } else {
                    prefsEditor.putBoolean("SWITCH_FIX_HOME_SCREEN", false);
                }
                prefsEditor.apply();
                break;
            case R.id.switch_start_on_boot:
                if (isChecked) {
                    prefsEditor.putBoolean("SWITCH_START_ON_BOOT", true);
                } else {
                    prefsEditor.putBoolean("SWITCH_START_ON_BOOT", false);
                }
                prefsEditor.apply();
                break;

            case R.id.switch_show_notification:
                // Checked means hide. The field is updated first so later
                // toggleNotificationService(true) calls follow it, and the service is stopped or
                // started at once, whatever the screen switches say.
                hideNotification = isChecked;
                if (isChecked) {
                    if (isServiceRunning(NotificationService.class)) {
                        stopService(new Intent(this, NotificationService.class));
                    }
                    prefsEditor.putBoolean("SWITCH_HIDE_NOTIFICATION", true);
                } else {
                    if (!isServiceRunning(NotificationService.class)) {
                        startService(new Intent(this, NotificationService.class));
                    }
                    prefsEditor.putBoolean("SWITCH_HIDE_NOTIFICATION", false);
                }
                prefsEditor.apply();
                break;
            default:
                break;
        }
    }

    /**
     * Handles checking whether or not the right permission is set with return value and user interaction
     */
    public final boolean checkPermissions(boolean directJump) {
        //Get if the permissions are enabled currently
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the overlay or write-settings grant, this screen is replaced by
            // PermissionActivity and finishes whatever directJump is, and the method returns
            // false.
            if (!Settings.canDrawOverlays(this) || !Settings.System.canWrite(this)) {
                startActivity(new Intent(this, PermissionActivity.class));
                finish();
            } else if (!PermissionChecks.isAccessibilityServiceEnabled(this, NotificationAccessibilityService.class) || !PermissionChecks.hasUsageStatsPermission(this) || !PermissionChecks.isAdminActive(deviceAdminHelper)) {
                if (doubleTapScreenOffSwitch.isChecked()) {
                    doubleTapScreenOffSwitch.setChecked(false);
                }
                if (directJump) {
                    startActivity(new Intent(this, PermissionActivity2.class));
                }
            } else {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!PermissionChecks.isAccessibilityServiceEnabled(this, NotificationAccessibilityService.class) || !PermissionChecks.hasUsageStatsPermission(this) || !PermissionChecks.isAdminActive(deviceAdminHelper)) {
                if (doubleTapScreenOffSwitch.isChecked()) {
                    doubleTapScreenOffSwitch.setChecked(false);
                }
                if (directJump) {
                    startActivity(new Intent(this, PermissionActivity2.class));
                }
            } else {
                return true;
            }
        } else {
            // Below Lollipop, usage-stats access is not checked.
            if (!PermissionChecks.isAccessibilityServiceEnabled(this, NotificationAccessibilityService.class) || !PermissionChecks.isAdminActive(deviceAdminHelper)) {
                if (doubleTapScreenOffSwitch.isChecked()) {
                    doubleTapScreenOffSwitch.setChecked(false);
                }
                if (directJump) {
                    startActivity(new Intent(this, PermissionActivity2.class));
                }
            } else {
                return true;
            }
        }
        // Every failing branch ends here; true comes back only when all checks for the running API
        // level pass.
        return false;
    }

    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name, and Integer.MAX_VALUE lifts the count limit. On
        // Android 8 and up, getRunningServices lists only the caller's own services, which covers
        // the classes passed here.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void toggleOverlayService(boolean turnOn) {
        if (turnOn) {
            // After starting, this calls onStart directly, which repeats bindService and
            // overwrites serviceBound with the new result.
            getApplicationContext().startService(new Intent(getApplicationContext(), OverlayShowingService.class));
            //If the service isn't initialized, we need to ensure that it has been bound
            onStart();
        } else {
            getApplicationContext().stopService(new Intent(getApplicationContext(), OverlayShowingService.class));
        }
    }

    //Turning off foreground notification if user wants to not see notification panel
    public void toggleNotificationService(boolean turnOn) {
        // Passing false always stops the service; passing true lets hideNotification choose
        // between stopping and starting, so enabling a feature never shows the notification while
        // hide is on.
        if (!turnOn) {
            getApplicationContext().stopService(new Intent(getApplicationContext(), NotificationService.class));
        } else {
            // Follows the notification switch as it stands now.
            if (hideNotification) {
                getApplicationContext().stopService(new Intent(getApplicationContext(), NotificationService.class));
            } else {
                getApplicationContext().startService(new Intent(getApplicationContext(), NotificationService.class));
            }
        }
    }


}
