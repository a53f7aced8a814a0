/*
 * For each snapshot of the user node, it copies every known key that exists into the admodel
 * preferences and into the matching LauncherActivity.adConfig setter. It applies the edits once,
 * then starts SplashActivity and finishes the launcher. Both a snapshot and a failed read end in
 * openSplash, so either outcome leaves the launcher.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import draranor.screenonoff.doubletaptoscreenoff.ui.LauncherActivity;
import draranor.screenonoff.doubletaptoscreenoff.ui.SplashActivity;

/**
 * Listens to the "user" database node: saves the ad settings found there to the "admodel"
 * preferences and to LauncherActivity.adConfig, then leaves the launcher for SplashActivity. A
 * failed read leaves with the settings already saved.
 */
public class UserDataListener implements ValueEventListener {
    /**
     * The keys are read from the snapshot in this order. Each key needs its own case in the switch
     * below; a key without one is still saved to preferences, but the default branch would store
     * its value as moreapps.
     */
    public static final String[] KEYS = {"adMobAppID", "adMobInter", "adMobBanner", "adMobNative", "fbInter",
            "fbBanner", "fbNative", "fbNativeBanner", "privacy", "moreapps"};
    public LauncherActivity activity;

    public UserDataListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("admodel", Context.MODE_PRIVATE).edit();
        for (String key : KEYS) {
            DataSnapshot child = snapshot.child(key);
            // Missing keys are skipped, so a partial node keeps the values saved before. For
            // example, a node with only privacy changes nothing but privacy.
            if (!child.exists()) {
                continue;
            }
            // String.valueOf turns numbers or booleans stored in the database into their text.
            String value = String.valueOf(child.getValue());
            editor.putString(key, value);
            switch (key) {
                case "adMobAppID": LauncherActivity.adConfig.setAdMobAppID(value); break;
                case "adMobInter": LauncherActivity.adConfig.setAdMobInter(value); break;
                case "adMobBanner": LauncherActivity.adConfig.setAdMobBanner(value); break;
                case "adMobNative": LauncherActivity.adConfig.setAdMobNative(value); break;
                case "fbInter": LauncherActivity.adConfig.setFbInter(value); break;
                case "fbBanner": LauncherActivity.adConfig.setFbBanner(value); break;
                case "fbNative": LauncherActivity.adConfig.setFbNative(value); break;
                case "fbNativeBanner": LauncherActivity.adConfig.setFbNativeBanner(value); break;
                case "privacy": LauncherActivity.adConfig.setPrivacy(value); break;
                default: LauncherActivity.adConfig.setMoreapps(value); break;
            }
        }
        // One apply after the loop writes all keys together, before the next screen starts.
        editor.apply();
        openSplash();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.e("UserDataListener", "read failed: " + error.message);
        openSplash();
    }

    /**
     * Calling finish after startActivity removes the launcher from the back stack, so Back from
     * the splash does not return to it.
     */
    public void openSplash() {
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }
}
