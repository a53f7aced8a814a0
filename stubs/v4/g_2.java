/*
 * Stand-in for the Realtime Database client's database object (the client is not served here).
 */
package v4;

public class g_2 {
    /** The database's root URL. */
    public final String a;
    public final com.google.firebase.FirebaseApp b;
    /** The repo, created on first use. */
    public a5.n_2 c;

    public g_2(String repoInfo, com.google.firebase.FirebaseApp app) {
        a = repoInfo;
        b = app;
    }
}
