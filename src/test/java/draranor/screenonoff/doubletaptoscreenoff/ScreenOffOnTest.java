/*
 * Exercises the screen-off and screen-on features end to end under Robolectric. The switch in
 * MainActivity starts OverlayShowingService, which watches taps through a 1x1 overlay and counts
 * bursts. It locks either by adding a lock layout and cutting the screen-off timeout, or through
 * the keyguard. setUp gives every test a known start: it clears static state, grants all five
 * flags, registers a home app as the app in front, and sets a 30000 ms timeout so a restore can be
 * seen. Preferences are written into the file the app reads, and AppHost.run advances time so
 * delayed lock and wake steps fire.
 */
package draranor.screenonoff.doubletaptoscreenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.job.JobScheduler;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.List;

import app.screenoff.DoubleTapDetector;
import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.BlackOverlay;
import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.MainActivity;
import draranor.screenonoff.doubletaptoscreenoff.floatigbutton.MyService;
import draranor.screenonoff.doubletaptoscreenoff.floatigbutton.OverlayShowingService;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationAccessibilityService;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationService;

@RunWith(RobolectricTestRunner.class)
public class ScreenOffOnTest {
    private final Application app = AppHost.app();
    private NotificationAccessibilityService access;
    private OverlayShowingService service;

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
        // These statics outlive a single test in the same JVM. The bound service, the shown flag
        // and the tap count are reset here so an earlier test cannot leak into this one.
        MainActivity.overlayService = null;
        OverlayShowingService.overlayShown = false;
        DoubleTapDetector.tapCount = 0;
        AppHost.setPermissions(true, true, true, true, true);
        // A package answering MAIN with the HOME and DEFAULT categories counts as the launcher.
        // Marking it last used at 1000 keeps it in front unless a test adds a later entry for
        // another app.
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        front("com.example.home", 1000);
        // ShadowMediaPlayer needs media info for any data source it is given. An empty MediaInfo
        // lets the feedback sound be set up and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // 30000 is the value every restore must bring back; 1000 is the value seen while locked.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // This accessibility service instance is the one the key tests send events to.
        access = Robolectric.buildService(NotificationAccessibilityService.class).create().get();
    }

    /**
     * Adds a usage entry making pkg last used at time. A test puts another app in front by passing
     * a later time, such as 2000 against the home app's 1000.
     */
    private void front(String pkg, long time) {
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(time).setLastTimeUsed(time).build());
    }

    /**
     * Writes straight into the app's preference file. Any value that is not a Boolean is cast to
     * Integer, so other types throw. commit makes the write visible before the code under test
     * reads it.
     */
    private void pref(String key, Object value) {
        android.content.SharedPreferences.Editor edit = app.getSharedPreferences("DoubleTapScreenOnOffSharePreference", 0).edit();
        if (value instanceof Boolean) edit.putBoolean(key, (Boolean) value);
        else edit.putInt(key, (Integer) value);
        edit.commit();
    }

    /**
     * Lists the views currently added through the window manager, to check whether overlays were
     * added or removed.
     */
    private List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private int timeout() throws Exception {
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
    }

    /**
     * Broadcasts, then idles the main looper so registered receivers have run before the method
     * returns.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The overlay service as MyService starts it, with its 1x1 overlay added. */
    private View watching() {
        // Builds the service as the boot path starts it, with addView true in its intent.
        service = Robolectric.buildService(OverlayShowingService.class, new Intent().putExtra("addView", true))
                .create().startCommand(0, 1).get();
        return service.overlayView;
    }

    /** ACTION_OUTSIDE events as the 1x1 window gets them, downTime offsets in ms from now. */
    private static void taps(View view, float x, long... offsets) {
        // All events share one base time, so the offsets give exact spacing. For example, 0 and
        // 300 are two taps 300 ms apart.
        long now = SystemClock.uptimeMillis();
        for (long offset : offsets) {
            // downTime and eventTime are equal, and x is used for both coordinates. A tap at 51
            // therefore lies 51 px from one at 0 on each axis.
            view.dispatchTouchEvent(MotionEvent.obtain(now + offset, now + offset, MotionEvent.ACTION_OUTSIDE, x, x, 0));
        }
    }

    private MainActivity switchOn() {
        // The service is built and its binder registered first, so MainActivity's bind receives
        // this instance.
        service = Robolectric.buildService(OverlayShowingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OverlayShowingService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts from setup are cleared so that startedServices lists only what the switch click
        // starts.
        shadowOf(app).clearStartedServices();
        main.findViewById(R.id.switch_double_tap_screen_off).performClick();
        // Advances time so that delayed work triggered by the click runs before the checks.
        AppHost.run(500);
        return main;
    }

    @Test
    public void switchOnStartsServicesAndAddsOverlay() {
        switchOn();
        List<String> started = AppHost.startedServices();
        // The overlay service must be started first; the notification service may come anywhere
        // after it.
        assertEquals(OverlayShowingService.class.getName(), started.get(0));
        assertTrue(started.contains(NotificationService.class.getName()));
        assertTrue(views().contains(service.overlayView));
        // The watching overlay is 1 px wide.
        assertEquals(1, service.overlayView.getLayoutParams().width);
    }

    @Test
    public void switchOnWithScreenOnModeRunningAddsOverlay() {
        pref("SWITCH_DOUBLE_TAP_SCREEN_ON", true);
        switchOn();
        assertTrue(views().contains(service.overlayView));
    }

    @Test
    public void switchOnWithPermissionMissingAddsNoOverlay() {
        // With the third flag cleared, turning the switch on must add no overlay and must save the
        // screen-off preference as false.
        AppHost.setPermissions(true, true, false, true, true);
        switchOn();
        assertNull(service.overlayView);
        assertFalse(app.getSharedPreferences("DoubleTapScreenOnOffSharePreference", 0).getBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF", false));
    }

    @Test
    public void doubleTapLocksWithFeedbackAndScreenOffRestoresTimeout() throws Exception {
        pref("SWITCH_PLAY_SOUND", true);
        pref("SWITCH_VIBRATE", true);
        // Two taps 300 ms apart form a double tap.
        taps(watching(), 0, 0, 300);
        // The assertions pin the lock at 200 ms after the burst. At 199 ms nothing shows yet; one
        // more millisecond adds the lock layout, drops the timeout to 1000 and starts the sound
        // and vibration.
        AppHost.run(199);
        assertFalse(OverlayShowingService.overlayShown);
        AppHost.run(1);
        assertTrue(views().contains(service.lockLayout));
        assertEquals(1000, timeout());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.playerOff).getState());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        // Screen off must put back the saved 30000 and remove the lock layout.
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(30000, timeout());
        assertFalse(views().contains(service.lockLayout));
    }

    @Test
    public void lockOverlayRemovedByDisableIsShownOnTheNextLock() throws Exception {
        taps(watching(), 0, 0, 300);
        AppHost.run(200);
        // The disable broadcast undoes the lock the same way screen off does.
        send("disable");
        assertEquals(30000, timeout());
        assertFalse(views().contains(service.lockLayout));
        // After the overlay is re-added, a fresh double tap must lock again, so the removal leaves
        // no stale lock state.
        service.addTouchOverlay();
        taps(service.overlayView, 0, 0, 300);
        AppHost.run(200);
        assertTrue(views().contains(service.lockLayout));
        assertEquals(1000, timeout());
    }

    @Test
    public void lockOverlayRefusedByTheWindowManagerKeepsTheTimeout() throws Exception {
        service = Robolectric.buildService(OverlayShowingService.class).create().get();
        WindowManager real = service.windowManager;
        // The proxy throws BadTokenException from addView and forwards every other call, so adding
        // the lock layout fails.
        service.windowManager = (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addView")) throw new WindowManager.BadTokenException("permission denied");
                    return method.invoke(real, args);
                });
        service.lockScreen();
        // When the lock layout cannot be added, the shown flag stays false and the timeout is left
        // at 30000.
        assertFalse(OverlayShowingService.overlayShown);
        assertEquals(30000, timeout());
    }

    @Test
    public void lockMethodZeroLocksThroughDeviceAdmin() throws Exception {
        // Method 0 locks through the keyguard instead of the lock layout, so the timeout is never
        // shortened.
        pref("SCREEN_LOCK_METHOD", 0);
        taps(watching(), 0, 0, 300);
        AppHost.run(200);
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
        assertFalse(OverlayShowingService.overlayShown);
        assertEquals(30000, timeout());
    }

    @Test
    public void screenOnTapsWakeTheScreen() {
        pref("SWITCH_DOUBLE_TAP_SCREEN_ON", true);
        service = Robolectric.buildService(OverlayShowingService.class).create().get();
        // With screen-on mode on, screen off makes the service add a tap view once a short delay
        // has run.
        send(Intent.ACTION_SCREEN_OFF);
        AppHost.run(100);
        View tapView = service.tapView;
        assertTrue(views().contains(tapView));
        taps(tapView, 0, 0, 300);
        AppHost.run(200);
        // A double tap on that view takes a wake lock exactly once, disables the keyguard lock and
        // removes the tap view.
        assertEquals(1, shadowOf(ShadowPowerManager.getLatestWakeLock()).getTimesHeld());
        assertFalse(((ShadowKeyguardLock) Shadow.extract(app.getSystemService(KeyguardManager.class).newKeyguardLock("t"))).isEnabled());
        assertFalse(views().contains(tapView));
    }

    @Test
    public void screenOnModeStartedAtBootLeavesNoOverlayOnceWoken() {
        pref("SWITCH_DOUBLE_TAP_SCREEN_ON", true);
        // Starts the service as at boot, then runs it through a full off-and-wake cycle. No view,
        // not even the 1x1 watching overlay, may remain added.
        watching();
        send(Intent.ACTION_SCREEN_OFF);
        AppHost.run(100);
        taps(service.tapView, 0, 0, 300);
        AppHost.run(200);
        assertTrue(views().isEmpty());
    }

    @Test
    public void disableFromNotificationStopsServicesAndUnticksSwitch() {
        MainActivity main = switchOn();
        NotificationService notification = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();
        // The service must run in the foreground under notification id 1094.
        assertEquals(1094, shadowOf(notification).getLastForegroundNotificationId());
        // The notification's custom view is inflated so its txt_setting control can be clicked as
        // a user would.
        shadowOf(notification).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.txt_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Disable stops the overlay service before the notification service, and the switch in the
        // open MainActivity is unticked.
        assertEquals(OverlayShowingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(((Switch) main.findViewById(R.id.switch_double_tap_screen_off)).isChecked());
    }

    @Test
    public void keysAreConsumedWhileOverlayShowsAndHomeRemovesIt() throws Exception {
        taps(watching(), 0, 0, 300);
        AppHost.run(200);
        // While the lock layout shows, keys are consumed and a volume key keeps the short timeout.
        // Home removes the layout and restores 30000, after which keys pass through unconsumed.
        assertTrue(access.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(1000, timeout());
        assertTrue(access.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        // Home's effect runs on the main looper, so the looper is idled before the timeout is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, timeout());
        assertFalse(access.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void bootStartsServicesThroughMyService() {
        pref("SWITCH_START_ON_BOOT", true);
        pref("SWITCH_DOUBLE_TAP_SCREEN_OFF", true);
        // Boot with both preferences true schedules MyService as job 1 instead of starting the
        // overlay directly.
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(MyService.class.getName(), app.getSystemService(JobScheduler.class).getPendingJob(1).getService().getClassName());
        // Running the job's work by hand must start the overlay service with addView true, the
        // same extra that watching uses.
        Robolectric.buildService(MyService.class).create().get().onHandleWork(new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OverlayShowingService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("addView", false));
    }

    @Test
    public void blackOverlayShortensAndRestoresTimeout() throws Exception {
        // BlackOverlay cuts the timeout to 1000 after a delay and restores 30000 on pause.
        ActivityController<BlackOverlay> overlay = Robolectric.buildActivity(BlackOverlay.class).setup();
        AppHost.run(500);
        assertEquals(1000, timeout());
        overlay.pause();
        assertEquals(30000, timeout());
    }

    @Test
    public void blackOverlayClosedByAKeyBeforeItsDelayKeepsTheTimeout() throws Exception {
        ActivityController<BlackOverlay> overlay = Robolectric.buildActivity(BlackOverlay.class).setup();
        AppHost.run(100);
        // A key pressed before the delay closes the overlay. The delayed cut must not fire later,
        // which is checked again 500 ms on.
        overlay.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        overlay.pause();
        assertEquals(30000, timeout());
        AppHost.run(500);
        assertEquals(30000, timeout());
    }

    @Test
    public void tripleTapSettingNeedsThreeTapsInItsWindow() {
        // Value 1 selects three taps. Two taps alone lock nothing, and a third tap added while the
        // burst is still open does.
        pref("ON_SELECTED_TAP_NUMBER", 1);
        View view = watching();
        taps(view, 0, 0, 300);
        AppHost.run(250);
        assertFalse(OverlayShowingService.overlayShown);
        taps(view, 0, 350);
        AppHost.run(200);
        assertTrue(OverlayShowingService.overlayShown);
    }

    @Test
    public void tapsFarFromTheFirstAreNotCounted() {
        View view = watching();
        // Taps at x 0 and 51 are 51 px apart on each axis and are not counted together. 50 is
        // close enough, so 0 and 50 complete the burst.
        taps(view, 0, 0);
        taps(view, 51, 100);
        AppHost.run(250);
        assertFalse(OverlayShowingService.overlayShown);
        taps(view, 50, 200);
        AppHost.run(200);
        assertTrue(OverlayShowingService.overlayShown);
    }

    @Test
    public void burstSlowerThanItsWindowIsIgnored() {
        // The same two taps that lock at a 300 ms gap are ignored at 501 ms.
        taps(watching(), 0, 0, 501);
        AppHost.run(250);
        assertFalse(OverlayShowingService.overlayShown);
    }

    @Test
    public void otherAppInFrontBlocksWithFixHomeScreen() {
        // Another app used at 2000 is newer than home at 1000. With fix-home-screen on, taps are
        // ignored; turning it off lets the same taps lock.
        front("com.example.other", 2000);
        View view = watching();
        taps(view, 0, 0, 300);
        AppHost.run(250);
        assertFalse(OverlayShowingService.overlayShown);
        pref("SWITCH_FIX_HOME_SCREEN", false);
        taps(view, 0, 0, 300);
        AppHost.run(200);
        assertTrue(OverlayShowingService.overlayShown);
    }
}
