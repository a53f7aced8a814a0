/*
 * Stand-in for the push-notification service's SDK (not served here). It keeps the settings the app
 * starts it with; with no push service here, no notification arrives.
 */
package k7;

import android.content.Context;

public class h2_2 {
    /** How a notification that arrives while the app is in front is shown. */
    public enum n_2 {
        None, InAppAlert, Notification
    }

    /** The settings of the last init. */
    public static g_2 started;

    public static g_2 G(Context context) {
        return new g_2(context);
    }

    public static class g_2 {
        public final Context context;
        public boolean a, b, e;
        public n_2 c = n_2.InAppAlert;

        public g_2(Context context) {
            this.context = context.getApplicationContext();
        }

        public g_2 a(boolean value) {
            a = value;
            return this;
        }

        public g_2 b(boolean value) {
            b = value;
            return this;
        }

        public g_2 c(n_2 displayType) {
            c = displayType;
            return this;
        }

        public g_2 e(boolean value) {
            e = value;
            return this;
        }

        /** Starts the SDK with these settings. */
        public void d() {
            started = this;
        }
    }
}
