/*
 * Drives the two permission screens under Robolectric. Each test fixes the five permission flags
 * through AppHost, opens PermissionActivity or PermissionActivity2, and clicks their buttons. It
 * then checks which settings intents were started, which page shows next and whether the screen
 * finishes. Started activities are read from the application's shadow queue, so every call to next
 * consumes one intent. The flags are changed again before a result or a resume is delivered, so
 * the screen sees the new grant state when it runs again.
 */
package draranor.screenonoff.doubletaptoscreenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.MainActivity;
import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.PermissionActivity;
import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.PermissionActivity2;
import permission.PermissionFragment;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    /**
     * Starts the activity through AppHost with an intent built on the application context.
     */
    private static Activity open(Class<? extends Activity> type) throws Exception {
        return AppHost.start(new Intent(AppHost.app(), type));
    }

    /**
     * Pops the oldest started intent not yet read. It returns null once none are left, which the
     * tests use to prove that no second launch happened.
     */
    private static Intent next() {
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    /**
     * Reads a TextView's text by id. A view of another type fails the cast, and an id absent from
     * the layout gives a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overlayPageAsksForOverlayThenShowsStart() throws Exception {
        // Only the first flag is false, so the screen must stay open on the overlay page instead
        // of finishing.
        AppHost.setPermissions(false, true, false, false, false);
        Activity activity = open(PermissionActivity.class);
        assertFalse(activity.isFinishing());
        assertEquals("Draw Overlay", text(activity, R.id.permission_title));

        activity.findViewById(R.id.permission_button).performClick();
        Intent asked = next();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        // The settings page is scoped to this app through a package: URI built from the package
        // name.
        assertEquals("package:" + AppHost.app().getPackageName(), asked.getDataString());
        // Exactly one launch happens per click.
        assertNull(next());

        // The permission is granted first, then the result the settings screen would return is
        // delivered.
        AppHost.setPermissions(true, true, false, false, false);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals("Done", text(activity, R.id.permission_button));
        View finalPage = activity.findViewById(R.id.finalPage);
        assertEquals(View.VISIBLE, finalPage.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());

        ((ViewGroup) finalPage).getChildAt(1).performClick();
        // The second child of the final page is the start control. Clicking it opens MainActivity
        // and closes this screen.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOverlayStaysOnPage() throws Exception {
        AppHost.setPermissions(false, true, false, false, false);
        Activity activity = open(PermissionActivity.class);
        activity.findViewById(R.id.permission_button).performClick();

        // A cancelled result, with the flag still false, must leave the page in place with a toast
        // and the button back to Allow.
        shadowOf(activity).receiveResult(next(), Activity.RESULT_CANCELED, null);
        assertEquals("Permission not granted!", ShadowToast.getTextOfLatestToast());
        assertEquals("Allow", text(activity, R.id.permission_button));
        assertEquals(View.GONE, activity.findViewById(R.id.finalPage).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedOverlayPageLeadsToWriteSettingsPage() throws Exception {
        // The first flag is true and the second false, so the first page starts out complete and
        // its enabled button moves the pager on.
        AppHost.setPermissions(true, false, false, false, false);
        PermissionActivity activity = (PermissionActivity) open(PermissionActivity.class);
        Button done = activity.permissionItems.get(0).button;
        assertTrue(done.isEnabled());
        done.performClick();
        // The page is looked up by the pager's current index, so the check follows wherever the
        // click moved the pager.
        PermissionFragment page = activity.permissionItems.get(activity.viewPager.getCurrentItem());
        assertEquals("Write Settings", ((TextView) page.getView().findViewById(R.id.permission_title)).getText().toString());

        page.button.performClick();
        Intent asked = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + AppHost.app().getPackageName(), asked.getDataString());
    }

    @Test
    public void bothGrantedOpensMain() throws Exception {
        // With the first two flags true the screen forwards to MainActivity at once, even though
        // the other three are false.
        AppHost.setPermissions(true, true, false, false, false);
        Activity activity = open(PermissionActivity.class);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondScreenAsksForMissingAndClosesOnceAllGranted() throws Exception {
        AppHost.setPermissions(true, true, false, false, false);
        // The controller is kept so the same instance can be paused and resumed later.
        ActivityController<PermissionActivity2> controller = Robolectric.buildActivity(PermissionActivity2.class,
                new Intent(AppHost.app(), PermissionActivity2.class)).setup();
        Activity activity = controller.get();
        // Each button is checked against the single settings intent its click starts.
        activity.findViewById(R.id.button2).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
        activity.findViewById(R.id.button3).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next().getAction());
        activity.findViewById(R.id.button1).performClick();
        Intent admin = next();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        // The admin request names the app's admin receiver and carries the explanation text from
        // resources.
        assertEquals(new ComponentName(AppHost.app().getPackageName(),
                        "draranor.screenonoff.doubletaptoscreenoff.adminpermission.SampleDeviceAdminReceiver"),
                admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(activity.getString(R.string.admin_permission_activated_explanation),
                admin.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));

        // With the fourth and fifth flags now true, a resume shows Done on button3 and disables
        // button1. Button2, whose flag is still false, stays enabled and the screen stays open.
        AppHost.setPermissions(true, true, false, true, true);
        controller.pause().resume();
        assertEquals("Done", text(activity, R.id.button3));
        assertFalse(activity.findViewById(R.id.button1).isEnabled());
        assertTrue(activity.findViewById(R.id.button2).isEnabled());
        assertFalse(activity.isFinishing());

        // Once every flag is true, the next resume closes the screen.
        AppHost.setPermissions(true, true, true, true, true);
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
