/*
 * Stand-in for the Realtime Database client's utilities (the client is not served here).
 */
package d5;

import java.net.URI;
import java.net.URISyntaxException;

public class j_2 {
    /** Parses a database URL into its root URL and its path. */
    public static f_2 c(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new v4.c_2("Invalid Firebase Database url specified: " + url);
            }
            f_2 parsed = new f_2();
            parsed.a = uri.getScheme() + "://" + uri.getRawAuthority();
            parsed.b = new a5.l_2(uri.getPath() == null ? "" : uri.getPath());
            return parsed;
        } catch (URISyntaxException e) {
            throw new v4.c_2("Invalid Firebase Database url specified: " + url);
        }
    }

    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("Assertion failed: " + message);
        }
    }
}
