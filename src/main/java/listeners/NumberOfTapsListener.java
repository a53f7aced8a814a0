/*
 * which is the index of the clicked row in the list of tap options.
 */
package listeners;

import android.content.DialogInterface;

import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.MainActivity;

/**
 * Saves the picked entry of MainActivity.TAP_OPTIONS as "ON_SELECTED_TAP_NUMBER", which
 * DoubleTapDetector reads, and closes the dialog.
 */
public class NumberOfTapsListener implements DialogInterface.OnClickListener {
    public MainActivity activity;

    public NumberOfTapsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets both the in-memory choice and the saved one. apply writes in the background, so the
        // activity's field holds the choice at once.
        activity.selectedTapNumber = which;
        activity.prefsEditor.putInt("ON_SELECTED_TAP_NUMBER", which);
        activity.prefsEditor.apply();
        dialog.dismiss();
    }
}
