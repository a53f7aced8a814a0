/*
 * Robolectric tests of the home screen, SplashActivity, and what its buttons open. They cover the
 * start button with and without storage permissions, Rate and More apps online and offline, the
 * privacy page, the exit screen's buttons, the layout of both screens and the banner's failed
 * load. Each test builds a fresh home screen after seeding LauncherActivity.adConfig.
 */
package draranor.screenonoff.doubletaptoscreenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.MainActivity;
import draranor.screenonoff.doubletaptoscreenoff.ui.ExitActivity;
import draranor.screenonoff.doubletaptoscreenoff.ui.LauncherActivity;
import draranor.screenonoff.doubletaptoscreenoff.ui.PolicyActivity;
import draranor.screenonoff.doubletaptoscreenoff.ui.SplashActivity;
import model.AdModel;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private SplashActivity home;

    @Before
    public void setUp() {
        // The static config is replaced before the activity is built, because the home screen
        // takes its links from it. A new AdModel for each test keeps one test's values out of the
        // next.
        LauncherActivity.adConfig = new AdModel();
        LauncherActivity.adConfig.setPrivacy("http://localhost/privacy.html");
        LauncherActivity.adConfig.setMoreapps("http://localhost/more");
        LauncherActivity.adConfig.setAdMobNative("");
        home = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Returns the first activity started within two seconds after the click, or null.
     */
    private Intent click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        return AppHost.awaitStarted(2000);
    }

    @Test
    public void startWithStoragePermissionsOpensMainActivity() throws Exception {
        // The expected first start is MainActivity itself, so with both permissions already
        // granted no permission screen may come first.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(MainActivity.class.getName(), click(home, R.id.iv_start).getComponent().getClassName());
    }

    @Test
    public void deniedStoragePermissionsOpenNothing() throws Exception {
        // Without the permissions, the first activity started is the one Dexter asks from. The
        // test builds it and answers its last request with two denials.
        Activity dexter = AppHost.start(click(home, R.id.iv_start));
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        int denied = PackageManager.PERMISSION_DENIED;
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {denied, denied});
        // Drains every activity started after the denial in 200 ms windows; none of them may be
        // MainActivity.
        for (Intent next; (next = AppHost.awaitStarted(200)) != null; ) {
            assertNotEquals(new ComponentName(home, MainActivity.class), next.getComponent());
        }
    }

    @Test
    public void rateAndMoreAppsOpenTheirPagesOnlyOnline() throws Exception {
        // Rate must open the Play Store page of the running package, and More must open the
        // moreapps link seeded in setUp.
        Intent rate = click(home, R.id.btn_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), rate.getDataString());
        assertEquals("http://localhost/more", click(home, R.id.btn_more).getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection, so More must show the toast
        // instead of opening a page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.btn_more).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyShowsThePrivacyPage() throws Exception {
        Activity policy = AppHost.start(click(home, R.id.btn_policy));
        WebView webView = policy.findViewById(R.id.webView);
        assertEquals("http://localhost/privacy.html", shadowOf(webView).getLastLoadedUrl());
        // From here on, starting an intent that no activity resolves throws. The client must then
        // report the mailto link as handled without that start failing.
        shadowOf(AppHost.app()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:privacy@example.com"));
    }

    @Test
    public void backOpensTheExitScreenWhoseButtonsCloseIt() throws Exception {
        home.onBackPressed();
        Intent exit = AppHost.awaitStarted(2000);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // No and Yes are checked on two separate exit activities built from the same intent, since
        // each button finishes its own screen.
        Activity noScreen = AppHost.start(exit);
        noScreen.findViewById(R.id.exit_no).performClick();
        assertTrue(noScreen.isFinishing());
        Activity yesScreen = AppHost.start(exit);
        yesScreen.findViewById(R.id.exit_yes).performClick();
        assertTrue(yesScreen.isFinishing());
    }

    @Test
    public void homeAndExitShowEveryButtonInsideTheWindowWithNoBar() throws Exception {
        AppCompatActivity exit = (AppCompatActivity) AppHost.start(new Intent(home, ExitActivity.class));
        assertInside(home, R.id.btn_rate, R.id.btn_more, R.id.btn_policy);
        assertInside(exit, R.id.exit_yes, R.id.exit_no, R.id.iv_rate);
    }

    private static void assertInside(AppCompatActivity activity, int... ids) {
        // Each screen must have no support action bar. Each button must have a positive width, and
        // its right edge must lie at or inside the decor view's width.
        assertNull(activity.getSupportActionBar());
        int windowWidth = activity.getWindow().getDecorView().getWidth();
        for (int id : ids) {
            View button = activity.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(button.getWidth() > 0 && at[0] + button.getWidth() <= windowWidth);
        }
    }

    @Test
    public void failedBannerHidesItsContainer() {
        // Right after setUp the container must already be GONE, the state the banner listener sets
        // on a failed load.
        assertEquals(View.GONE, home.findViewById(R.id.bannerContainer).getVisibility());
    }
}
