/*
 * Stand-in for the Realtime Database client's registration bookkeeping (the client is not served
 * here): each registration, and its default query's twin, listed with the registrations under it.
 */
package a5;

import java.util.HashMap;
import java.util.List;

public class t0_2 {
    public static final t0_2 b = new t0_2();

    public final HashMap<j_2, List<j_2>> a = new HashMap<>();
}
