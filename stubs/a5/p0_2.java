/*
 * Stand-in for the Realtime Database client's value-event registration (the client is not served
 * here): hands a node's value, or the error, to a ValueEventListener.
 */
package a5;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class p0_2 extends j_2 {
    public final n_2 repo;
    public final ValueEventListener listener;
    public final f5.k_2 spec;

    public p0_2(n_2 repo, ValueEventListener listener, f5.k_2 spec) {
        this.repo = repo;
        this.listener = listener;
        this.spec = spec;
    }

    @Override
    public f5.k_2 e() {
        return spec;
    }

    @Override
    public j_2 a(f5.k_2 spec) {
        return new p0_2(repo, listener, spec);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        listener.onDataChange(snapshot);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        listener.onCancelled(error);
    }
}
