/*
 * Stand-in for the Realtime Database client's app handle (the client is not served here). It hands
 * on to the served com.google.firebase.FirebaseApp and exposes what LauncherActivity reads.
 */
package o4;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    /** By app name; a handle is replaced when its name is given to a new app. */
    public static final Map<String, c_2> apps = new HashMap<>();

    public final FirebaseApp app;
    /** The app's options: database URL and project id. */
    public final Options c;
    /** The components registered with the app. */
    public final Components d = new Components();

    public c_2(FirebaseApp app) {
        this.app = app;
        FirebaseOptions options = app.getOptions();
        c = new Options(options.getDatabaseUrl(), options.getProjectId());
        d.components.put(v4.h_2.class, new v4.h_2(this));
    }

    /** The default app. */
    public static synchronized c_2 b() {
        FirebaseApp app = FirebaseApp.getInstance();
        c_2 handle = apps.get(app.getName());
        if (handle == null || handle.app != app) {
            handle = new c_2(app);
            apps.put(app.getName(), handle);
        }
        return handle;
    }

    /** Throws IllegalStateException once the app has been deleted. */
    public void a() {
        app.getOptions();
    }

    public static final class Options {
        /** Database URL. */
        public final String c;
        /** Project id. */
        public final String g;

        public Options(String databaseUrl, String projectId) {
            c = databaseUrl;
            g = projectId;
        }
    }

    public static final class Components {
        public final Map<Class<?>, Object> components = new HashMap<>();

        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
