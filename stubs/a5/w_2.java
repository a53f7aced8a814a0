/*
 * Stand-in for the Realtime Database client's repo factory (the client is not served here).
 */
package a5;

public class w_2 {
    public static n_2 a(com.google.firebase.FirebaseApp app, String repoInfo, v4.g_2 database) {
        return new n_2(repoInfo);
    }
}
