/*
 * Stand-in for the Realtime Database client's query (the client is not served here): a repo, a
 * path in it, and the query's parameters (none for a plain reference).
 */
package v4;

import java.util.Collections;
import java.util.Map;

public class l_2 {
    public final a5.n_2 a_4;
    public final a5.l_2 b;
    public final Map<String, String> c;

    public l_2(a5.n_2 repo, a5.l_2 path, Map<String, String> params) {
        a_4 = repo;
        b = path;
        c = params;
    }

    public l_2(a5.n_2 repo, a5.l_2 path) {
        this(repo, path, Collections.<String, String>emptyMap());
    }
}
