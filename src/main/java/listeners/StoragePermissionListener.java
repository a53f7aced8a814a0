/*
 * Dexter calls back once the storage permission request ends. When every requested permission is
 * granted, it starts MainActivity and then calls l3.a.t1 with "DefaultInterstitial".
 */
package listeners;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import draranor.screenonoff.doubletaptoscreenoff.activitiesonoff.MainActivity;
import draranor.screenonoff.doubletaptoscreenoff.ui.SplashActivity;

/**
 * Start on the home screen: with the storage permissions granted, MainActivity opens and the
 * interstitial shows; after a denial nothing opens.
 */
public class StoragePermissionListener implements MultiplePermissionsListener {
    public SplashActivity activity;

    public StoragePermissionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Any denial, permanent or not, falls through and leaves the user on the home screen.
        if (report.areAllPermissionsGranted()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            l3.a.t1("DefaultInterstitial");
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing the request without showing a rationale lets the system dialog appear again
        // straight away.
        token.continuePermissionRequest();
    }
}
