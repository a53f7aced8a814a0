/*
 * Runs as an accessibility service that keeps two static flags and reacts to events and keys.
 * Text-change events clear canHandleEvent and re-arm a one-second timer on handler that sets it
 * back, so the flag is true only after a second with no text changes. Content-change events zero
 * DoubleTapDetector.tapCount. While OverlayShowingService.overlayShown is true every key event is
 * consumed, and the Home key also sends a "Remove View" broadcast.
 */
package draranor.screenonoff.doubletaptoscreenoff.notification;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import app.screenoff.DoubleTapDetector;

import draranor.screenonoff.doubletaptoscreenoff.floatigbutton.OverlayShowingService;

public class NotificationAccessibilityService extends AccessibilityService {
    public Handler handler = new Handler();
    /**
     * Static and public, so it is shared by every instance and readable from other classes; it
     * stays false from the first text change until delayMs passes without another one.
     */
    public static boolean canHandleEvent = true;
    public static boolean isRunning = false;
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            canHandleEvent = true;
        }
    };
    public int delayMs = 1000;

    @SuppressLint("WrongConstant")
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.e("AccessibilityEvent", AccessibilityEvent.eventTypeToString(event.getEventType()) + "a");
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
            // Debounce: with changes at 0 ms and 600 ms, the first clears the flag and posts the
            // reset for 1000 ms, and the second cancels that and reposts it for 1600 ms, so the
            // flag turns true 1000 ms after the last change.
            if (canHandleEvent) {
                canHandleEvent = false;
            } else {
                handler.removeCallbacks(resetRunnable);
            }
            handler.postDelayed(resetRunnable, delayMs);
        } else {
            if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                if (!TextUtils.isEmpty(event.getPackageName())) {
                    String packageName = event.getPackageName().toString();
                }
            } else if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                Log.e("content", "" + "here" + event.getContentChangeTypes());

                if (DoubleTapDetector.tapCount != 0) {
                    DoubleTapDetector.tapCount = 0;
                }
            }
        }
    }


    @Override
    public void onInterrupt() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        Log.e("hello", "hey");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        Log.e("destroy", "wqe");
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        Log.e("keyevent", "" + event.getKeyCode());
        if (OverlayShowingService.overlayShown) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                sendBroadcast(new Intent("Remove View"));
            }
            // Returning true consumes the key, so while the overlay is shown no key, Home
            // included, goes on to its normal handling.
            return true;
        } else {
            return super.onKeyEvent(event);
        }
    }
}
