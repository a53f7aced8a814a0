/*
 * Stand-in for the mediation ad network's banner sizes (its SDK is not served here).
 */
package k6;

public class v_2 {
    public static final v_2 d = new v_2("BANNER");
    public static final v_2 e = new v_2("LARGE");

    public final String name;

    public v_2(String name) {
        this.name = name;
    }
}
