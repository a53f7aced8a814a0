/*
 * Stand-in for the not-null check that the Realtime Database client (not served here) uses.
 */
package p2;

public class q_2 {
    public static <T> T k(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
