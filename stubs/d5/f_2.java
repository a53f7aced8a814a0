/*
 * Stand-in for the Realtime Database client's parsed URL (the client is not served here).
 */
package d5;

public class f_2 {
    /** The database's root URL. */
    public String a;
    /** The path part of the URL. */
    public a5.l_2 b;
}
