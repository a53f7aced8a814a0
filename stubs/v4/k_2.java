/*
 * Stand-in for the Realtime Database client's task that adds an event registration to its repo
 * (the client is not served here).
 */
package v4;

public class k_2 implements Runnable {
    public final l_2 query;
    public final a5.j_2 registration;

    public k_2(l_2 query, a5.j_2 registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.a_4.addEventRegistration(registration);
    }
}
