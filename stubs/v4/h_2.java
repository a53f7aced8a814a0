/*
 * Stand-in for the Realtime Database component of an app (the client is not served here): one
 * database instance per database URL.
 */
package v4;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
    public final com.google.firebase.FirebaseApp app;
    public final Map<String, g_2> instances = new HashMap<>();

    public h_2(com.google.firebase.FirebaseApp app) {
        this.app = app;
    }

    /** The database at repoInfo, the database's root URL. */
    public synchronized g_2 a(String repoInfo) {
        g_2 database = instances.get(repoInfo);
        if (database == null) {
            database = new g_2(repoInfo, app);
            instances.put(repoInfo, database);
        }
        return database;
    }
}
