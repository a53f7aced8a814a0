/*
 * Stand-in for the Realtime Database client's repo (the client is not served here). It reads a node
 * through the database's REST form, GET <database URL>/<path>.json, on its own thread, and hands
 * the snapshot, or the error that the server answers, to the registration on the main thread.
 * Like the real client it reports no failed connection: it reads the node again a second later,
 * until it can.
 */
package a5;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class n_2 {
    /** The database's root URL. */
    public final String repoInfo;
    public final ScheduledExecutorService runLoop = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "database-run-loop");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public n_2(String repoInfo) {
        this.repoInfo = repoInfo;
    }

    /** Runs the task on the repo's thread. */
    public void l(Runnable task) {
        runLoop.execute(task);
    }

    /** Reads the registration's node and delivers it; called on the repo's thread. */
    public void addEventRegistration(final j_2 registration) {
        // Reads the node once, unlike the real client, which keeps the registration and calls the
        // listener again on every later change of the node.
        l_2 path = registration.e().a;
        String key = path.isEmpty() ? null : path.pieces.get(path.pieces.size() - 1);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(repoInfo + path + ".json").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; stream != null && (n = stream.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            String text = body.toString("UTF-8");
            if (code != HttpURLConnection.HTTP_OK) {
                // Passes the HTTP status, such as 401, as the error code, unlike the real client,
                // whose codes are negative constants such as PERMISSION_DENIED.
                deliver(registration, null, new DatabaseError(code, "HTTP " + code + ": " + text));
                return;
            }
            Object value = text.trim().isEmpty() ? null : new JSONTokener(text).nextValue();
            deliver(registration, new DataSnapshot(key, value), null);
        } catch (IOException e) {
            runLoop.schedule(() -> addEventRegistration(registration), 1, TimeUnit.SECONDS);
        } catch (JSONException e) {
            deliver(registration, null, new DatabaseError(DatabaseError.NETWORK_ERROR, String.valueOf(e)));
        }
    }

    public void deliver(final j_2 registration, final DataSnapshot snapshot, final DatabaseError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (registration.g()) {
                    return;
                }
                if (error != null) {
                    registration.onCancelled(error);
                } else {
                    registration.onDataChange(snapshot);
                }
            }
        });
    }
}
