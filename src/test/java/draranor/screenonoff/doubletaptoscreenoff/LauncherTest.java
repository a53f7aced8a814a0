package draranor.screenonoff.doubletaptoscreenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import java.util.concurrent.CountDownLatch;

import draranor.screenonoff.doubletaptoscreenoff.ui.LauncherActivity;
import draranor.screenonoff.doubletaptoscreenoff.ui.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private HttpServer server;
    private final CountDownLatch hold = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
    }

    @After
    public void tearDown() {
        hold.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Points the app's database URL at a server on this machine; answer null keeps requests waiting. */
    private void serveUser(final String answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/user.json", exchange -> {
            try {
                if (answer == null) {
                    hold.await();
                }
            } catch (InterruptedException ignored) {
            }
            byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        useDatabase("http://localhost:" + server.getAddress().getPort());
    }

    private static void useDatabase(String url) {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(AppHost.app(), new FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000").setDatabaseUrl(url).build());
    }

    private static Activity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void servedSettingsAreSavedAndSplashOpens() throws Exception {
        serveUser("{\"privacy\": \"http://localhost/privacy\", \"moreapps\": \"http://localhost/more\", \"adMobNative\": \"native-1\"}");
        Activity launcher = launch();

        Intent next = AppHost.awaitStarted(10000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals("http://localhost/privacy", AppHost.app().getSharedPreferences("admodel", 0).getString("privacy", ""));
        assertEquals("http://localhost/more", LauncherActivity.adConfig.getMoreapps());
        assertEquals("native-1", LauncherActivity.adConfig.getAdMobNative());
    }

    @Test
    public void unreachableServerOpensSplashWithSavedSettings() throws Exception {
        AppHost.app().getSharedPreferences("admodel", 0).edit().putString("privacy", "http://localhost/saved").commit();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        useDatabase("http://localhost:" + closedPort);
        launch();

        Intent next = AppHost.awaitStarted(10000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost/saved", LauncherActivity.adConfig.getPrivacy());
    }

    @Test
    public void offlineLeavesForSplashAfterTwoSeconds() throws Exception {
        serveUser(null);
        ConnectivityManager connectivity = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        long before = SystemClock.uptimeMillis();
        Activity launcher = launch();
        long created = SystemClock.uptimeMillis();

        AppHost.run(before + 1999 - created);
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        AppHost.run(created - before + 1);
        assertEquals(SplashActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
