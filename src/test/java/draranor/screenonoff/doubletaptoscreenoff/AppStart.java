/*
 * Walks the app screen by screen. After installing the providers it starts the launch intent and
 * prints the visible texts of each screen. It then follows whatever activity that screen starts
 * within five seconds, and stops after ten screens or when none starts.
 */
package draranor.screenonoff.doubletaptoscreenoff;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on the Robolectric host: the manifest's launcher activity, then each activity
 * the app starts, printing every screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.installProviders();
        Intent next = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
        // The ten-screen cap ends the walk even if the screens keep starting one another.
        for (int screens = 0; next != null && screens < 10; screens++) {
            Activity activity = AppHost.start(next);
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("SCREEN " + activity.getClass().getName() + texts);
            next = AppHost.awaitStarted(5000);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible view hides its whole subtree, so returning here skips its children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text takes precedence over a content description. A view with neither adds no line, but
        // its children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            texts.append("\n  [").append(view.getContentDescription()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
