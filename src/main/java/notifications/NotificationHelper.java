/*
 * Wraps a base context and, on Android O and later, registers a low-importance channel whose id
 * and name are both CHANNEL_ID.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * The Context the service notification is built with; from Android O on it creates the
 * notification channel that the notification is posted to.
 */
public class NotificationHelper extends ContextWrapper {
    /**
     * Creating a channel whose id already exists does not add a second one, so building the helper
     * again leaves a single channel.
     */
    public static final String CHANNEL_ID = "Double Tap Screen On/Off";

    public NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }
}
