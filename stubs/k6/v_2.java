/*
 * Stand-in for the mediation ad network's banner sizes (its SDK is not served here).
 */
package k6;

public class v_2 {
    public static final v_2 d = new v_2("BANNER", 320, 50);
    public static final v_2 e = new v_2("LARGE", 320, 90);

    public final String name;
    public final int width, height;

    public v_2(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
