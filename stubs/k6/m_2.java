/*
 * Stand-in for the mediation ad network's SDK state (its SDK is not served here).
 */
package k6;

public class m_2 {
    /** Whether the app's activity is in the foreground. */
    public Boolean k;
}
