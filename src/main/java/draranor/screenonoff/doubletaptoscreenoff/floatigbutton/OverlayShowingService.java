/*
 * Watches for double taps through tiny overlay windows and turns the screen off or back on in
 * response. A 1x1 view that watches outside touches feeds a DoubleTapDetector, which calls
 * onDoubleTap. That method uses tapPhase and the two double-tap switches to choose the lock path
 * (playLockFeedback then lockScreen) or the wake path (playUnlockFeedback then unlockScreen).
 * Locking either lays a black full-screen window with brightness off and drops the system screen
 * timeout to one second, or asks the device admin to lock now. ScreenStateReceiver puts the saved
 * timeout back on every screen event and, after screen off, adds a second 1x1 view so a double tap
 * can wake the device. tapPhase, tapPending and the static overlayShown keep these paths in step.
 */
package draranor.screenonoff.doubletaptoscreenoff.floatigbutton;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import deviceadmin.DeviceAdminHolder;

import draranor.screenonoff.doubletaptoscreenoff.R;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationAccessibilityService;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationService;

import app.screenoff.DoubleTapDetector;

/*
 * Shows the overlay views used to detect double taps and to black out the screen.
 */
public class OverlayShowingService extends Service
{

  /**
   * Window type chosen by Android version. onCreate sets it, and lockScreen sets it again before
   * using it for the black window; the 1x1 views pick their own type inline.
   */
  public int layoutType;


  /**
   * Static, so it is shared by every instance in the process. It is true while lockLayout is
   * attached and the timeout is shortened. lockScreen checks it so the black window is never added
   * twice, and restoreScreenTimeout acts only when it is set.
   */
  public static boolean overlayShown=false;

  /**
   * Each feedback method releases the old player before creating a new one, and onDestroy releases
   * whatever is left.
   */
  public MediaPlayer playerOn, playerOff;
  public WindowManager windowManager;
  public SharedPreferences preferences;
  public DeviceAdminHolder adminHelper;

  public ScreenStateReceiver screenReceiver;
  public BroadcastReceiver disableReceiver;
  /**
   * overlayView is the 1x1 watcher added by addTouchOverlay. tapView is the 1x1 view added shortly
   * after screen off to catch the wake tap.
   */
  public LinearLayout overlayView, tapView;
  public RelativeLayout lockLayout;

  public SharedPreferences.Editor prefsEditor;
  public boolean tapPhase = true;  // true = SCREEN_ON tap, false = SCREEN_OFF tap
  /**
   * Returned by onBind, so clients in the same process can reach this instance through
   * LocalBinder.getService.
   */
  public final IBinder binder = new LocalBinder();

  /**
   * Screen timeout in milliseconds, read once in onCreate and written back by
   * restoreScreenTimeout. If the setting cannot be read it stays 0, and 0 is what gets written
   * back.
   */
  public int originalTimeout = 0;

  @Override
  public void onCreate()
  {
    super.onCreate();
    // The "disable" broadcast removes both the wake view and the watcher. Removing the watcher
    // also restores the timeout through hideLockOverlay.
    disableReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context arg0, Intent arg1) {
        hideTapOverlay();
        hideLockOverlay();
      }
    };
    adminHelper = new DeviceAdminHolder(this);

    preferences = getSharedPreferences("DoubleTapScreenOnOffSharePreference", MODE_PRIVATE);

    this.prefsEditor = preferences.edit();


    // One receiver handles screen on, screen off and the custom "Remove View" action. The priority
    // only orders it among receivers of ordered broadcasts.
    IntentFilter f = new IntentFilter();
    f.addAction(Intent.ACTION_SCREEN_ON);
    f.addAction(Intent.ACTION_SCREEN_OFF);
    f.addAction("Remove View");
    f.setPriority(100);
    screenReceiver = new ScreenStateReceiver();
    registerReceiver(screenReceiver, f);

    IntentFilter f2 = new IntentFilter();
    f2.addAction("disable");
    registerReceiver(disableReceiver, f2);

    try
    {
      // Read before any lockScreen call can shorten it.
      originalTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
    } catch (Settings.SettingNotFoundException e)
    {
      e.printStackTrace();
    }

    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

    } else {
      layoutType = WindowManager.LayoutParams.TYPE_PHONE;
    }
  }
  public class LocalBinder extends Binder {
    public OverlayShowingService getService() {
      return OverlayShowingService.this;
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    Log.e("boot_12", "start_received");
    boolean accessibiltyEnabled = false;
    AccessibilityManager am = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
    // Scans the enabled accessibility services for this app's NotificationAccessibilityService,
    // matching both package and class name. If none matches, NotificationService is started
    // instead.
    List<AccessibilityServiceInfo> runningServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);


    for (AccessibilityServiceInfo info : runningServices)
    {
      ServiceInfo serviceInfo = info.getResolveInfo().serviceInfo;
      String packageName = serviceInfo.packageName;
      String className = serviceInfo.name;

      if (packageName.equals(getPackageName()) && className.equals(NotificationAccessibilityService.class.getName()))
      {
        accessibiltyEnabled = true;
      }
    }

    if (!accessibiltyEnabled)
    {
      startService(new Intent(this, NotificationService.class));
    }


    // intent is null when the system restarts this sticky service, so a restart adds no watcher.
    // addView true attaches the watcher, and any addView extra, even false, resets the tap state.
    if (intent!=null && intent.getBooleanExtra("addView", false))
    {
      addTouchOverlay();
    }

    if (intent != null && intent.hasExtra("addView")) {
      this.clearState();
    }
    return START_STICKY;

  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return binder;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Written on every destroy; nothing in this class reads it.
    prefsEditor.putBoolean("ONLY_FIRST_TIME_CALL", true);
    prefsEditor.apply();
    if (screenReceiver != null)
    {
      unregisterReceiver(screenReceiver);
    }
    if (disableReceiver != null)
    {
      unregisterReceiver(disableReceiver);
    }
    // hideLockOverlay itself calls restoreScreenTimeout after removing the watcher. The explicit
    // call that follows covers the case where the watcher was not attached.
    hideTapOverlay();
    hideLockOverlay();
    restoreScreenTimeout();
    if (playerOn != null) playerOn.release();
    if (playerOff != null) playerOff.release();
  }

  public void clearState(){
    // Returns to the starting state: the next double tap takes the lock path, and the next screen
    // off schedules the wake view.
    tapPhase = true;
    tapPending = true;
  }

  //ADDS A 1x1 VIEW THAT WATCHES OUTSIDE TOUCHES WITH AN ONTOUCHLISTENER TO CHECK FOR DOUBLE-TAP
  public void addTouchOverlay() {
    // One watching view at a time: a view still attached keeps doing the job.
    if (overlayView != null && overlayView.getWindowToken() != null) {
      return;
    }
    overlayView = new LinearLayout(this);
    // A 1x1 window at the top-left corner with FLAG_WATCH_OUTSIDE_TOUCH, so touches anywhere else
    // reach the listener as outside events. FLAG_NOT_FOCUSABLE leaves input focus with the app
    // underneath.
    WindowManager.LayoutParams param = new WindowManager.LayoutParams(1, 1,
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);
    param.gravity = Gravity.TOP | Gravity.START;
    if (windowManager != null && overlayView != null) {
      windowManager.addView(overlayView, param);
      overlayView.setOnTouchListener(new DoubleTapDetector(this, OverlayShowingService.this));
    }
  }

  //PLAY SOUND AND CALL FOR THE FUNCTION TO LOCK SCREEN
  @SuppressLint("MissingPermission")
  public final void playLockFeedback() { // FEEDBACK WHEN USER DOUBLE-TAP TO LOCK SCREEN

    Log.e("gereeeee", "asdasd" + (adminHelper != null));
    if (adminHelper != null)
    {
      boolean vibrateCheckedValue = this.preferences.getBoolean("SWITCH_VIBRATE",false);      // IF CHOOSE CHECKBOX SETTINGS
      boolean sound_checked_value = this.preferences.getBoolean("SWITCH_PLAY_SOUND",false);

      // The old playerOff is always released, and every branch creates a new one, so playerOff is
      // never null after this block. playerOn is released only when sound is on.
      if (this.playerOff != null)
        this.playerOff.release();
      if(sound_checked_value)
      {
        if(this.playerOn != null)
        {
          this.playerOn.release();
          this.playerOff = MediaPlayer.create(this, R.raw.iphone_lock);
        }
        else
        {
          this.playerOff = MediaPlayer.create(this, R.raw.iphone_lock);
        }
      }
      else
      {
        this.playerOff = MediaPlayer.create(this, R.raw.iphone_lock);
      }
      // Four combinations, all ending in lockScreen: sound and vibration, vibration only, sound
      // only, or neither. Vibration lasts 150 ms and uses VibrationEffect from Android O on.
      if (vibrateCheckedValue && sound_checked_value)
      {
        this.playerOff.start();
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
          vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
          lockScreen();
        }
        else
        {
          vibrator.vibrate(150);
          lockScreen();
        }
      } else if (vibrateCheckedValue)
      {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
          vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
          lockScreen();
        }
        else
        {
          vibrator.vibrate(150);
          lockScreen();
        }
      } else if (sound_checked_value)
      {
        this.playerOff.start();
        lockScreen();
      } else
      {
        lockScreen();

      }
    }
  }


  public final void lockScreen()
  {

    // SCREEN_LOCK_METHOD defaults to 1, the black-window method. Any other value locks through the
    // DevicePolicyManager held by adminHelper.
    if (this.preferences.getInt("SCREEN_LOCK_METHOD", 1) == 1)
    {
      // Skips everything while the black window is up, so a second double tap before the screen
      // turns off adds nothing.
      if(!overlayShown) {

        lockLayout = new RelativeLayout(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          lockLayout.setTranslationZ(350);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
          layoutType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        lockLayout.setBackgroundColor(Color.parseColor("#000000"));

        int statusBarHeight = 0;
        int navigationBarHeight = 0;
        Resources resources = getResources();

        // Looks up the platform's own dimension resources by name; a failed lookup returns 0. Both
        // heights are read only when the navigation-bar entry exists. Example: heightPixels 2000,
        // status bar 63 and navigation bar 126 give 2000 + 63 + 126 + 100 = 2289 pixels.
        int navigationBarHeightResourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int statusBarHeightResourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        if (navigationBarHeightResourceId > 0) {
          navigationBarHeight = resources.getDimensionPixelSize(navigationBarHeightResourceId);
          statusBarHeight = resources.getDimensionPixelSize(statusBarHeightResourceId);
        }

        // Add the height of the status and navigation bars plus some extra so the overlay covers the whole screen.
        screenHeight += statusBarHeight + navigationBarHeight + 100;

        // Full width, and FLAG_LAYOUT_NO_LIMITS lets the height reach past the screen edges.
        // FLAG_NOT_FOCUSABLE leaves key input to other windows.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, screenHeight, layoutType,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        // Overrides both the screen brightness and the button backlight to off while this window
        // is shown.
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        layoutParams.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

        try
        {
          // If adding fails, overlayShown stays false. The timeout is then not shortened, and
          // restoreScreenTimeout later does nothing.
          windowManager.addView(lockLayout, layoutParams);
          overlayShown = true;

        } catch (Exception e)
        {
          Log.e("error", e.getMessage() + " a");
        }
        //After adding the black view the screen timeout is set to 1 second so the screen goes off soon
        if (overlayShown)
          android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 1000);
      }

    }
    else
    {
      adminHelper.devicePolicyManager.lockNow();
    }
  }


  //PLAY SOUND WHEN DOUBLE-TAP TO WAKE DEVICE (AFTER LOCK SCREEN FEEDBACK)
  @SuppressLint("MissingPermission")
  public void playUnlockFeedback()
  {
    // Mirrors playLockFeedback with the players swapped: playerOn is always recreated, playerOff
    // is released only when sound is on, and every branch ends in unlockScreen. Both paths play
    // the same sound resource.
    if (adminHelper != null)
    {
      boolean vibrateCheckedValue = this.preferences.getBoolean("SWITCH_VIBRATE",false);      // IF CHOOSE CHECKBOX SETTINGS
      boolean sound_checked_value = this.preferences.getBoolean("SWITCH_PLAY_SOUND",false);

      if (this.playerOn != null)
        this.playerOn.release();
      if (sound_checked_value)
      {
        if (this.playerOff != null)
        {
          this.playerOff.release();
          this.playerOn = MediaPlayer.create(this, R.raw.iphone_lock);
        } else
        {
          this.playerOn = MediaPlayer.create(this, R.raw.iphone_lock);
        }
      } else
      {
        this.playerOn = MediaPlayer.create(this, R.raw.iphone_lock);
      }
      if (vibrateCheckedValue && sound_checked_value)
      {
        this.playerOn.start();
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
          vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
          unlockScreen();
        } else
        {
          vibrator.vibrate(150);
          unlockScreen();
        }
      } else if (vibrateCheckedValue)
      {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
          vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
          unlockScreen();
        } else
        {
          vibrator.vibrate(150);
          unlockScreen();
        }
      } else if (sound_checked_value)
      {
        this.playerOn.start();
        unlockScreen();
      } else
      {
        unlockScreen();
      }
    }
  }

  //REMOVE THE DOUBLE-TAP TOUCH VIEW AND THE BLACK LOCK LAYOUT
  public void hideLockOverlay() {
    // Removes overlayView, the 1x1 watcher. lockLayout is removed by the restoreScreenTimeout call
    // that follows a successful removal. Nothing happens when the watcher is not attached.
    if (windowManager != null && overlayView !=null) {
      if (overlayView.getWindowToken() != null) {
        try {
          windowManager.removeViewImmediate(overlayView);
          restoreScreenTimeout();
        } catch (IllegalArgumentException e) {
          Log.e("view", "off view not found");
        }
      }
    }
  }

  //REMOVE THE VIEW ADDED AT SCREEN OFF THAT LISTENS FOR DOUBLE-TAP TO WAKE
  public void hideTapOverlay()
  {
    if (windowManager != null && tapView != null)
    {
      // getWindowToken is non-null only while the view is attached, so removeViewImmediate is
      // called only on a view that is actually in the window manager.
      if (tapView.getWindowToken() != null)
      {
        try
        {
          windowManager.removeViewImmediate(tapView);
        } catch (IllegalArgumentException e)
        {
          Log.e("view", "on view not found");
        }
      }
    }
  }

  public void restoreScreenTimeout() {
    // Writes the timeout first, then removes lockLayout. If either step throws, overlayShown stays
    // true and the next call tries again.
    if(overlayShown) {
      try {
        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings
                .System.SCREEN_OFF_TIMEOUT, originalTimeout);
        windowManager.removeViewImmediate(lockLayout);
        overlayShown = false;
      } catch (Exception e) {
        Log.e("Error", e.getMessage() + " a");
      }
    }
  }

  /**
   * Chooses what the next SCREEN_OFF does: true schedules the wake view, and false resets the
   * state and runs the wake path.
   */
  public boolean tapPending = true;

  public class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      //make sure screen will return to normal screen-off settings
      String strAction = intent.getAction();
      // Both screen events first put the saved timeout back, so the one-second value set by
      // lockScreen never outlasts the screen changing state.
      if (Intent.ACTION_SCREEN_ON.equals(strAction))
      {
        restoreScreenTimeout();
      }
      else if (Intent.ACTION_SCREEN_OFF.equals(strAction))
      {
        restoreScreenTimeout();
        boolean doubleTapScreenOn = preferences.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_ON",false);
        // With the screen-on switch off, no wake view is added and the tap flags stay as they are.
        if(!doubleTapScreenOn)
        {
          return;
        }

        //Add the view that listens for double-tap to wake after a short delay
        if(tapPending)
        {
          // Runs on the receiver's thread 100 ms later. It enters the wake phase by clearing
          // tapPhase and tapPending, re-adds the watcher when the screen-off switch is off, then
          // adds tapView.
          new Handler().postDelayed(new Runnable() {
            public void run() {
              tapPhase = false;
              tapPending = false;

              boolean doubleTapScreenOff = preferences.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF",false);
              if (!doubleTapScreenOff)
                addTouchOverlay();

              tapView = new LinearLayout(OverlayShowingService.this);

              // FLAG_TURN_SCREEN_ON and FLAG_KEEP_SCREEN_ON take effect when the window is added,
              // while both brightness values are overridden to off. The 1x1 size and
              // FLAG_NOT_TOUCH_MODAL leave the rest of the screen to other windows.
              WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1,
                      (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                      WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                              | WindowManager.LayoutParams.FLAG_DIM_BEHIND
                              | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                              | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                              | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                              | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                      PixelFormat.TRANSLUCENT);

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
              }
              params.gravity = Gravity.TOP | Gravity.START;
              params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
              params.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;

              if (windowManager != null && tapView != null) {
                windowManager.addView(tapView, params);
                // A double tap on this view reaches onDoubleTap while tapPhase is false, which
                // runs the wake path.
                tapView.setOnTouchListener(new DoubleTapDetector(OverlayShowingService.this, OverlayShowingService.this));
              }

              Log.e("service", "ACTION_SCREEN_OFF screen is on after 100 milliseconds...");
            }
          }, 100);
        }
        else
        {
          // Reached on a screen off that comes while tapPending is false. The state returns to the
          // start, the wake view is removed, the watcher is also removed when the screen-off
          // switch is off, and the wake feedback runs.
          tapPhase = true;
          tapPending = true;
          hideTapOverlay();
          boolean doubleTapScreenOff = preferences.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF",false);
          if (!doubleTapScreenOff)
            hideLockOverlay();
          playUnlockFeedback();
        }
      }
      else if (strAction.equals("Remove View"))
      {
        // The custom action only restores the timeout and removes the black window.
        restoreScreenTimeout();
      }
    }
  }

  //CALLBACK FROM DOUBLETAPDETECTOR WHEN A DOUBLE TAP IS DETECTED
  public void onDoubleTap() {
    // Trace with both switches on: the first double tap (tapPhase true) sets tapPhase false and
    // locks. The following screen off adds tapView, and the next double tap (tapPhase false)
    // resets both flags, removes tapView and wakes the device.
    boolean doubleTapOn = this.preferences.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_ON",false);
    boolean doubleTapOff = this.preferences.getBoolean("SWITCH_DOUBLE_TAP_SCREEN_OFF",false);

    //SCREEN-ON TAP DISABLED: ALWAYS LOCK
    if (!doubleTapOn){
      // With the screen-on switch off, every double tap locks and tapPhase is left unchanged.
      playLockFeedback();
    } else if (tapPhase) {
      tapPhase = false;
      tapPending = true;
      if (!doubleTapOff)
        hideLockOverlay(); //remove the fullscreen view so we can tap on the phone
      playLockFeedback();
    } else { //SCREEN-ON TAP
      tapPhase = true;
      tapPending = true;
      hideTapOverlay(); //remove tap-on overlay since we don't need it anymore
      if (!doubleTapOff)
        hideLockOverlay(); //remove the black overlay capable of turning off the display
      playUnlockFeedback();
    }
  }
  @SuppressLint("MissingPermission")
  public final void unlockScreen()
  {
    // Disables the keyguard through the KeyguardLock API, then acquires a full wake lock whose
    // ACQUIRE_CAUSES_WAKEUP flag turns the screen on when acquired. ON_AFTER_RELEASE resets the
    // user-activity timer when the lock is released.
    KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    KeyguardManager.KeyguardLock key = km.newKeyguardLock("MyKeyguardLock");
    key.disableKeyguard();

    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wl = pm.newWakeLock(
            PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");

    long timeOut = 0;
    wl.acquire(timeOut);

  }
}
