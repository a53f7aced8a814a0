/*
 * Checks MainActivity's settings screen. Switches persist to the preference file and are read back
 * on reopen, the tap and lock dialogs save the pick, and the uninstall guide removes device admin.
 * Missing permissions either redirect to the permission screen or untick the screen-off switch.
 * setUp first clears the static service reference an earlier test may leave, then registers a real
 * OverlayShowingService so the activity's bind receives it.
 */
package draranor.screenonoff.doubletaptoscreenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.screenoff.LockMethodDialog;
import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.MainActivity;
import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.PermissionActivity;
import draranor.screenonoff.doubletaptoscreenoff.adminpermission.SampleDeviceAdminReceiver;
import draranor.screenonoff.doubletaptoscreenoff.floatigbutton.OverlayShowingService;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationService;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * SWITCHES and KEYS are parallel arrays: index i pairs a switch with the preference key it
     * writes. Each key must end up equal to the switch's new checked state, including the
     * show-notification switch paired with the hide key.
     */
    private static final int[] SWITCHES = {R.id.switch_play_sound, R.id.switch_vibrate, R.id.switch_fix_home_screen,
            R.id.switch_start_on_boot, R.id.switch_show_notification};
    private static final String[] KEYS = {"SWITCH_PLAY_SOUND", "SWITCH_VIBRATE", "SWITCH_FIX_HOME_SCREEN",
            "SWITCH_START_ON_BOOT", "SWITCH_HIDE_NOTIFICATION"};

    @Before
    public void setUp() {
        MainActivity.overlayService = null;
        Intent bind = new Intent(AppHost.app(), OverlayShowingService.class);
        OverlayShowingService service = Robolectric.buildService(OverlayShowingService.class, bind).create().get();
        // Binds the service's component to its own binder, so a bind from the activity connects to
        // this instance.
        shadowOf(AppHost.app()).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
    }

    private static SharedPreferences prefs() {
        return AppHost.app().getSharedPreferences("DoubleTapScreenOnOffSharePreference", 0);
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void switchesAreSavedAndShownAgain() {
        AppHost.setPermissions(true, true, true, true, true);
        MainActivity activity = open();
        // No starting state is assumed. Each switch is flipped from whatever it showed, and
        // getBoolean's default is the old state, so a missing write fails the check.
        boolean[] was = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            Switch toggle = activity.findViewById(SWITCHES[i]);
            was[i] = toggle.isChecked();
            toggle.performClick();
            assertEquals(KEYS[i], !was[i], prefs().getBoolean(KEYS[i], was[i]));
        }
        // A fresh activity must show the flipped states, which proves they are read back from
        // preferences.
        MainActivity again = open();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(KEYS[i], !was[i], ((Switch) again.findViewById(SWITCHES[i])).isChecked());
        }
    }

    @Test
    public void hiddenNotificationStaysHiddenWhenScreenOffModeStarts() {
        AppHost.setPermissions(true, true, true, true, true);
        MainActivity activity = open();
        // Flipping the notification switch first hides the notification, so starting screen-off
        // mode must start only the overlay service.
        activity.findViewById(R.id.switch_show_notification).performClick();
        activity.findViewById(R.id.switch_double_tap_screen_off).performClick();
        AppHost.run(500);
        List<String> started = AppHost.startedServices();
        assertTrue(started.contains(OverlayShowingService.class.getName()));
        assertFalse(started.contains(NotificationService.class.getName()));
    }

    @Test
    public void tapsAndLockDialogsSaveThePick() {
        AppHost.setPermissions(true, true, true, true, true);
        // The admin method is stored beforehand, so the lock dialog opens with the admin choice
        // checked.
        prefs().edit().putInt("SCREEN_LOCK_METHOD", 0).commit();
        MainActivity activity = open();

        activity.findViewById(R.id.linear_number_of_tabs).performClick();
        AlertDialog taps = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = taps.getListView();
        // Picking row 2 must save 2 as the tap number and close the dialog.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(2, prefs().getInt("ON_SELECTED_TAP_NUMBER", -1));
        assertFalse(taps.isShowing());

        LockMethodDialog lock = activity.lockScreenHelper;
        activity.findViewById(R.id.linear_lock_screen).performClick();
        assertTrue(lock.dialog.isShowing());
        assertTrue(lock.adminButton.isChecked());
        // Choosing the timeout option saves method 1 and closes the dialog.
        lock.timeoutButton.performClick();
        assertEquals(1, prefs().getInt("SCREEN_LOCK_METHOD", -1));
        assertFalse(lock.dialog.isShowing());
    }

    @Test
    public void uninstallGuideDeactivatesAdminThenToasts() {
        AppHost.setPermissions(true, true, true, true, true);
        MainActivity activity = open();
        DevicePolicyManager policies = AppHost.app().getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(AppHost.app(), SampleDeviceAdminReceiver.class);

        activity.findViewById(R.id.linear_uninstall_guide).performClick();
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Confirming the guide deactivates the admin receiver; run(0) lets work posted by the
        // click finish.
        guide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(0);
        assertFalse(policies.isAdminActive(admin));

        // With admin already off, opening the guide again must show the not-active toast.
        activity.findViewById(R.id.linear_uninstall_guide).performClick();
        assertEquals("Administrator permission not activate.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingWriteSettingsOpensPermissionScreen() {
        // With the second flag false, opening MainActivity must start PermissionActivity and
        // finish.
        AppHost.setPermissions(true, false, true, true, true);
        MainActivity activity = open();
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accessibilityTurnedOffUnticksScreenOffOnResume() {
        AppHost.setPermissions(true, true, true, true, true);
        prefs().edit().putBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.doubleTapScreenOffSwitch.isChecked());

        // Accessibility is revoked between pause and resume. The resume must untick the switch and
        // save false, without redirecting to the permission screen.
        controller.pause();
        AppHost.setPermissions(true, true, false, true, true);
        controller.resume();
        assertFalse(activity.doubleTapScreenOffSwitch.isChecked());
        assertFalse(prefs().getBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF", true));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
