/*
 * Stand-in for the Realtime Database client's event registration (the client is not served here).
 */
package a5;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public abstract class j_2 {
    /** The manager that lists this registration. */
    public t0_2 b;
    /** Set once the registration is listed with its manager. */
    public boolean c;
    /** Set once the registration is removed; it then gets no more events. */
    public volatile boolean zombied;

    /** The query this registration listens to. */
    public abstract f5.k_2 e();

    /** The same registration for another query. */
    public abstract j_2 a(f5.k_2 spec);

    public boolean g() {
        return zombied;
    }

    public abstract void onDataChange(DataSnapshot snapshot);

    public abstract void onCancelled(DatabaseError error);
}
