/*
 * Static helpers for Robolectric tests. installProviders sets up the app's content providers, and
 * setPermissions stubs what the settings screens would grant. run and awaitStarted drive the
 * paused main looper, and start builds the activity an intent names. Tests usually pass the intent
 * from awaitStarted to start, so they walk the screens one at a time.
 */
package draranor.screenonoff.doubletaptoscreenoff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.Process;
import android.view.accessibility.AccessibilityManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import draranor.screenonoff.doubletaptoscreenoff.adminpermission.SampleDeviceAdminReceiver;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationAccessibilityService;

/**
 * The host's part, which Android does and Robolectric leaves to the caller: content providers
 * installed at process start, the main looper run with real time passing for other threads, and
 * started activities created.
 */
public final class AppHost {
    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the user grants in the system's settings screens. */
    public static void setPermissions(boolean overlay, boolean writeSettings, boolean accessibility, boolean usage, boolean admin) {
        // Each flag is set on the shadow of its own service: overlays via ShadowSettings,
        // write-settings and usage stats via app-op modes for this uid and package, accessibility
        // via the enabled service list, and admin via the policy manager.
        Application app = app();
        ShadowSettings.setCanDrawOverlays(overlay);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // A refused op is stored as MODE_ERRORED, so any check against MODE_ALLOWED sees it as
        // off.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                writeSettings ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                usage ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        // The list is set on every call, so with accessibility off an empty list replaces any
        // entry an earlier call made.
        List<AccessibilityServiceInfo> services = new ArrayList<>();
        if (accessibility) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.serviceInfo = new ServiceInfo();
            resolveInfo.serviceInfo.packageName = app.getPackageName();
            resolveInfo.serviceInfo.name = NotificationAccessibilityService.class.getName();
            AccessibilityServiceInfo info = new AccessibilityServiceInfo();
            // The resolve info names this package and NotificationAccessibilityService. It is set
            // by reflection because the setter is not part of the public API.
            ReflectionHelpers.callInstanceMethod(info, "setResolveInfo",
                    ReflectionHelpers.ClassParameter.from(ResolveInfo.class, resolveInfo));
            services.add(info);
        }
        shadowOf(app.getSystemService(AccessibilityManager.class)).setEnabledAccessibilityServiceList(services);
        DevicePolicyManager policies = app.getSystemService(DevicePolicyManager.class);
        ComponentName adminComponent = new ComponentName(app, SampleDeviceAdminReceiver.class);
        // Removing the admin when it is not granted clears one set by an earlier call.
        if (admin) {
            shadowOf(policies).setActiveAdmin(adminComponent);
        } else {
            policies.removeActiveAdmin(adminComponent);
        }
    }

    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        // The providers come from the package info Robolectric builds for the app. Each provider
        // class is loaded by name and registered under its own authority.
        Context app = app();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** Class names of the services started so far, in order. */
    public static List<String> startedServices() {
        List<String> started = new ArrayList<>();
        // Only the component class names are kept, in the order of the startService calls.
        for (Intent intent : shadowOf(app()).getAllStartedServices()) started.add(intent.getComponent().getClassName());
        return started;
    }

    /** Runs the main looper for ms of its clock. */
    public static void run(long ms) {
        // idleFor moves the looper's fake clock ahead by ms and runs every task due by then; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, in real time, until an activity is started; null after timeoutMs. */
    public static Intent awaitStarted(long timeoutMs) throws InterruptedException {
        // Polls in 20 ms steps until waited passes timeoutMs. Each step runs 20 ms of looper time,
        // takes the next started activity off the queue, then sleeps 20 ms of real time so other
        // threads can post work. For a timeoutMs of 2000 that is up to 101 steps.
        for (long waited = 0; waited <= timeoutMs; waited += 20) {
            run(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Creates, starts and resumes the activity that intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; its class name is loaded and checked to be an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume and makes the window visible, so the
        // views are laid out when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
