/*
 * Shows a full-screen black activity. 500 ms after it is created or re-launched with a new intent,
 * it saves the system screen-off timeout and sets it to 1000 ms, so the display turns off about a
 * second later. The saved value is kept in originalTimeout, and timeoutReady records that the
 * change was made. A key press, onPause or a later onResume puts the saved timeout back and
 * finishes the activity. Writing this system setting needs the write-settings grant.
 */
package draranor.screenonoff.doubletaptoscreenoff.activitiesonoff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import draranor.screenonoff.doubletaptoscreenoff.R;

public class BlackOverlay extends AppCompatActivity {

    /**
     * Stays false until a runnable has written 1000; onPause and onResume skip their restore
     * before that, so an untouched timeout is never overwritten.
     */
    public boolean timeoutReady = false;
    public int originalTimeout = 0;
    public Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Set view
        setContentView(R.layout.activity_black_overlay);

        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // If the read throws, originalTimeout keeps what it held (0 at first), and
                    // timeoutReady is still set, so that value is what a later restore writes.
                    originalTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1000);
                timeoutReady = true;
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key ends the overlay and the event is consumed; finishing leads to onPause, which
        // restores the timeout.
        finish();
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("value","helloo1");

        // Repeats the capture and the 1000 ms write when this existing instance is launched again.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    originalTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1000);
                timeoutReady = true;
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the activity drops a timeout change still waiting and puts back the timeout
        // saved in originalTimeout, once it has been captured.
        handler.removeCallbacksAndMessages(null);
        if (timeoutReady) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, originalTimeout);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resume after the change finishes the activity and writes the saved timeout back.
        if (timeoutReady) {
            finish();
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, originalTimeout);
        }
    }


}
