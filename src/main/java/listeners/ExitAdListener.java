/*
 * Only the failure callback is overridden, and it logs the error code under the exit_ad tag.
 */
package listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * The exit screen's native ad listener: a failed load leaves the frame empty.
 */
public class ExitAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("exit_ad", "failed to load: " + errorCode);
    }
}
