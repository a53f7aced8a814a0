/*
 * Stand-in for the Realtime Database client's path checks (the client is not served here).
 */
package d5;

public class k_2 {
    /** A child path: no '.', '#', '$', '[', ']' or control characters. */
    public static void a(String path) {
        for (int i = 0; i < path.length(); i++) {
            char ch = path.charAt(i);
            if (ch == '.' || ch == '#' || ch == '$' || ch == '[' || ch == ']' || ch < 32 || ch == 127) {
                throw new v4.c_2("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }

    /** A path from the root, which may also start with ".info". */
    public static void b(String path) {
        a(path.startsWith(".info") ? path.substring(".info".length()) : path);
    }
}
