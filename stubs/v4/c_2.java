/*
 * Stand-in for the Realtime Database client's exception (the client is not served here).
 */
package v4;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
