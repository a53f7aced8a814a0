/*
 * Stand-in for the Realtime Database client's reference to a node (the client is not served here).
 */
package v4;

public class d_2 extends l_2 {
    public d_2(a5.n_2 repo, a5.l_2 path) {
        super(repo, path);
    }
}
