/*
 * Stand-in for the Realtime Database client's path (the client is not served here).
 */
package a5;

import java.util.ArrayList;
import java.util.List;

public class l_2 {
    public static final l_2 f = new l_2("");

    public final List<String> pieces = new ArrayList<>();

    public l_2(String path) {
        for (String piece : path.split("/")) {
            if (!piece.isEmpty()) {
                pieces.add(piece);
            }
        }
    }

    public boolean isEmpty() {
        return pieces.isEmpty();
    }

    /** This path with child appended. */
    public l_2 m(l_2 child) {
        l_2 path = new l_2("");
        path.pieces.addAll(pieces);
        path.pieces.addAll(child.pieces);
        return path;
    }

    @Override
    public String toString() {
        return "/" + String.join("/", pieces);
    }
}
