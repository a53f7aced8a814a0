/*
 * Robolectric tests of LauncherActivity with the database URL pointed at localhost. Online, the
 * launcher must wait for the user node, save it and open exactly one SplashActivity. Offline with
 * the database unreachable, it must open exactly one SplashActivity at two seconds, using the
 * settings saved before.
 */
package draranor.screenonoff.doubletaptoscreenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import draranor.screenonoff.doubletaptoscreenoff.ui.LauncherActivity;
import draranor.screenonoff.doubletaptoscreenoff.ui.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private HttpServer server;
    private LauncherActivity launcher;

    @Before
    public void setUp() throws Exception {
        // Every test starts with the app's content providers installed, as at process start.
        AppHost.installProviders();
    }

    @After
    public void tearDown() {
        if (launcher != null) {
            // Shuts down the database reference's run loop with shutdownNow, so its work stops
            // before the next test.
            launcher.databaseReference.a_4.runLoop.shutdownNow();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves answer as the "user" node on this machine's port. */
    private void serveUser(int port, final String answer) throws Exception {
        // Binds the port chosen by useUnreachableDatabase, so the database URL now answers. Every
        // request for /user.json gets the given answer with status 200.
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/user.json", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Points the app's database URL at a port of this machine that nothing listens on; returns it. */
    private static int useUnreachableDatabase() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket at once leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Clearing the Firebase instances lets the default app be initialized again with this
        // test's database URL.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(AppHost.app(), new FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setDatabaseUrl("http://localhost:" + closedPort).build());
        return closedPort;
    }

    private void launch() {
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void onlineLauncherWaitsForTheDatabaseThenSavesItsSettingsAndOpensOneSplash() throws Exception {
        int port = useUnreachableDatabase();
        launch();
        // While the port is closed the launcher must start nothing within 1.5 s, so it is still
        // waiting for the database.
        assertNull(AppHost.awaitStarted(1500));

        serveUser(port, "{\"privacy\": \"http://localhost/privacy\", \"moreapps\": \"http://localhost/more\", \"adMobNative\": \"native-1\"}");
        Intent next = AppHost.awaitStarted(10000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals("http://localhost/privacy", AppHost.app().getSharedPreferences("admodel", 0).getString("privacy", ""));
        assertEquals("http://localhost/more", LauncherActivity.adConfig.getMoreapps());
        assertEquals("native-1", LauncherActivity.adConfig.getAdMobNative());
        // A second wait that finds nothing shows that the splash opened only once.
        assertNull(AppHost.awaitStarted(2500));
    }

    @Test
    public void offlineWithDatabaseUnreachableOpensOneSplashAtTwoSeconds() throws Exception {
        // commit writes synchronously, so the saved privacy link is there before the launcher
        // reads the preferences.
        AppHost.app().getSharedPreferences("admodel", 0).edit().putString("privacy", "http://localhost/saved").commit();
        useUnreachableDatabase();
        ConnectivityManager connectivity = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        long before = SystemClock.uptimeMillis();
        launch();
        long created = SystemClock.uptimeMillis();
        // Real time for the database reads to fail before the looper runs what they hand on.
        Thread.sleep(1500);

        // Drives the looper's clock to exactly 1999 ms after before. For example, with before at
        // 100 and created at 105 it runs 1994 ms to reach 2099, and no activity may have started
        // yet.
        AppHost.run(before + 1999 - created);
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        // In that example the next 6 ms bring the clock to 2105, which is 2000 ms after created,
        // and by then the splash must have started.
        AppHost.run(created - before + 1);
        assertEquals(SplashActivity.class.getName(), shadowOf(AppHost.app()).getNextStartedActivity().getComponent().getClassName());
        // The privacy link comes from the saved preferences, since the database never answered.
        assertEquals("http://localhost/saved", LauncherActivity.adConfig.getPrivacy());
        assertNull(AppHost.awaitStarted(1500));
    }
}
