/*
 * Stand-in for the Realtime Database client's query spec (the client is not served here): a path
 * and the query's parameters.
 */
package f5;

import java.util.Collections;
import java.util.Map;

public class k_2 {
    public final a5.l_2 a;
    public final Map<String, String> params;

    public k_2(a5.l_2 path, Map<String, String> params) {
        a = path;
        this.params = params;
    }

    /** The query of the whole node at path. */
    public static k_2 a(a5.l_2 path) {
        return new k_2(path, Collections.<String, String>emptyMap());
    }

    /** True for a query of the whole node, with no parameters. */
    public boolean b() {
        return params.isEmpty();
    }
}
