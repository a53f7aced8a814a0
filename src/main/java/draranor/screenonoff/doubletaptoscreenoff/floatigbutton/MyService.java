/*
 * Runs queued work that starts the app's services from the stored switch values, each read with
 * false as its default. When either double-tap switch is on, it starts OverlayShowingService with
 * addView set to true; that makes the service attach its touch watcher and reset its tap state.
 * Unless notifications are hidden, it also starts NotificationService, as a foreground service
 * from Android O on. With both double-tap switches off, nothing is started.
 */
package draranor.screenonoff.doubletaptoscreenoff.floatigbutton;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationService;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/*
 * This class exists for starting services
 */
public class MyService extends JobIntentService {
  public static final int FLAG_NONE = 0;

  @Override
  public void onHandleWork(@NonNull Intent intent) {
    //shared preference for storing values of switches 
    SharedPreferences prefs = getSharedPreferences("DoubleTapScreenOnOffSharePreference", MODE_PRIVATE);
    
    boolean bootStart = prefs.getBoolean("SWITCH_START_ON_BOOT",false);
    boolean doubleTapScreenOn = prefs.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_ON",false);
    boolean doubleTapScreenOff = prefs.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF",false);
    boolean hideNotification = prefs.getBoolean("SWITCH_HIDE_NOTIFICATION",false);

    if (doubleTapScreenOn || doubleTapScreenOff)
    {
      Intent serviceOverlayIntent = new Intent(getApplicationContext(), OverlayShowingService.class);
      serviceOverlayIntent.putExtra("addView",true);
      getApplicationContext().startService(serviceOverlayIntent);

      if(!hideNotification)
      {
        Intent notificationService = new Intent(getApplicationContext(), NotificationService.class);

        // From Android O on, the foreground form is used because plain background service starts
        // are restricted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          getApplicationContext().startForegroundService(notificationService);
        } else {
          getApplicationContext().startService(notificationService);
        }
      }
    }
  }
}
