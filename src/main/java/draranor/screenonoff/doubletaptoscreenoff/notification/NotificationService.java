/*
 * Keeps a foreground service alive with a custom notification whose "Disable" text sends a
 * "disable" broadcast when tapped. The service's own receiver, registered in onCreate, handles
 * that action by stopping OverlayShowingService and then this service, and onDestroy unregisters
 * it. Tapping the rest of the notification opens MainActivity.
 */
package draranor.screenonoff.doubletaptoscreenoff.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import notifications.NotificationHelper;

import draranor.screenonoff.doubletaptoscreenoff.R;
import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.MainActivity;
import draranor.screenonoff.doubletaptoscreenoff.floatigbutton.OverlayShowingService;

import androidx.core.app.NotificationCompat;

public class NotificationService extends Service {

    public static final String TAG = NotificationService.class.getName();
    /**
     * Built in onCreate, which the platform calls before onStartCommand, and used there as the
     * Context for intents, pending intents and resources.
     */
    public NotificationHelper helper;

    @Override
    public void onCreate() {
        super.onCreate();
        helper = new NotificationHelper(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("disable");
        registerReceiver(this.disableReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disableReceiver != null) {
            unregisterReceiver(this.disableReceiver);
        }
    }

    /**
     * Declared below onCreate, but as an instance field initializer it is already set when
     * onCreate registers it.
     */
    public BroadcastReceiver disableReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("broadcast", "helloooo");
            getApplicationContext()
                    .stopService(
                            new Intent(getApplicationContext(),
                                    OverlayShowingService.class));
            Intent intent2 = new Intent(getApplicationContext(),
                    NotificationService.class);
            // Stopping this service leads to onDestroy, which unregisters this receiver.
            getApplicationContext().stopService(intent2);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");

        // With CLEAR_TOP, an existing MainActivity in the task is reused and the activities above
        // it are closed.
        Intent intent1 = new Intent(helper, MainActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(helper, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent disableIntent = PendingIntent.getBroadcast(helper, 1, new Intent("disable"), 0);

        // Custom notification layout with a "Disable" action
        RemoteViews views = new RemoteViews(helper.getPackageName(), R.layout.notification_view);
        views.setTextViewText(R.id.txt_start_recording, "Disable Double Tap Screen On and Off");
        views.setTextViewText(R.id.txt_setting, "Disable");
        views.setTextViewText(R.id.textView1, helper.getResources().getString(R.string.app_name));
        views.setOnClickPendingIntent(R.id.txt_setting, disableIntent);

        // On Android 8.0 and later this channel id must name a channel that already exists, or the
        // notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(helper, "Double Tap Screen On/Off");
        builder.setContent(views);
        builder.setSmallIcon(R.mipmap.ic_launcher_foreground);
        builder.setContentIntent(contentIntent);
        // Each start posts under the same id 1094, so a repeated start replaces the notification
        // instead of adding one; START_STICKY asks the system to recreate the service after it is
        // killed.
        startForeground(1094, builder.build());
        return START_STICKY;
    }
}
