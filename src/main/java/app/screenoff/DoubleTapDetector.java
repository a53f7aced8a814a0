/*
 * Turns a burst of taps on an overlay view into a screen-off request. onTouch counts only touches
 * that land within 50 px of the burst's first touch. On the first counted touch it reads the tap
 * count and time window from shared preferences and schedules a reset for when the window ends.
 * When enough taps arrive in time and the accessibility service reports running, it works out
 * which app is in front, either directly or through ForegroundAppTask. hideOverlayForApp then
 * calls the overlay service's onDoubleTap after 200 ms. The tap counter is static, so all
 * instances share it.
 */
package app.screenoff;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import draranor.screenonoff.doubletaptoscreenoff.floatigbutton.OverlayShowingService;
import draranor.screenonoff.doubletaptoscreenoff.notification.NotificationAccessibilityService;

/**
 * Counts taps on a transparent overlay view and, when the configured number of taps happens
 * within the allowed time, asks the overlay service to turn off the screen.
 */
public class DoubleTapDetector implements View.OnTouchListener {

    /**
     * Down time of the burst's first counted tap. It is compared with lastDownTime when the burst
     * completes, and both are zeroed afterwards.
     */
    public long firstDownTime;
    public long lastDownTime;
    /**
     * Burst window in ms. The 230 set here is replaced at every burst start by 500, 700, 900 or
     * 1200.
     */
    public int maxTapInterval=230;
    /**
     * True while no burst is open. The next counted tap starts a burst and sets this to false.
     */
    public boolean tapReady = true;
    /**
     * Read from preferences at each burst start, defaulting to true. When set, hideOverlayForApp
     * acts only for the home app.
     */
    public boolean fixHomeScreen;
    public Context context;
    /**
     * Static, so it is shared by every detector. It is reset to 0 when a burst completes or when
     * the window timer fires.
     */
    public static int tapCount = 0;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that built the detector.
     */
    public Handler handler;
    public OverlayShowingService overlayService;
    public SharedPreferences prefs;
    /**
     * Values 0 to 2 require 2 to 4 taps; any other value requires 5.
     */
    public int selectedTapNumber=0;
    /**
     * Position of the burst's first touch. Later touches must stay within 50 px of it on each
     * axis.
     */
    public PointF touchOrigin=new PointF();

    public DoubleTapDetector(Context context, OverlayShowingService showingService) {
        this.context = context;
        this.overlayService= showingService;
        handler= new Handler();
        prefs = context.getSharedPreferences("DoubleTapScreenOnOffSharePreference", Context.MODE_PRIVATE);
        new GestureDetector(context,new TapGestureListener());
    }

    /**
     * Each override only defers to the base class behaviour.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }
    }

    /**
     * Schedules overlayService.onDoubleTap() after 200 ms when the home-screen filter allows it,
     * and otherwise does nothing.
     */
    public void hideOverlayForApp(final String packageName){
        final PackageManager packageManager=context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolves the activity that handles the home intent, to get the current home app's
        // package for the filter.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        final String currentHomePackage = resolveInfo.activityInfo.packageName;

        // Before Lollipop, packageName is not used; running foreground processes are checked
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // With the filter off, the first foreground process is enough: one call is
                    // scheduled and the loop ends.
                    if(!fixHomeScreen) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The service flag is checked when the delayed call runs, not when
                                // it is scheduled.
                                if (NotificationAccessibilityService.isRunning) {
                                    overlayService.onDoubleTap();
                                }
                            }
                        }, 200);
                        break;
                    }else {
                        // With the filter on, a call is scheduled for each foreground process
                        // named like the home package, and the loop keeps going.
                        if (appProcess.processName.equalsIgnoreCase(currentHomePackage)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (NotificationAccessibilityService.isRunning) {
                                        overlayService.onDoubleTap();
                                    }
                                }
                            }, 200);
                        }
                    }
                }
            }
        } else {
            // From Lollipop on, the service flag is not checked again here; onTouch checked it
            // before calling.
            if(!fixHomeScreen) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overlayService.onDoubleTap();
                    }
                }, 200);
            }else{
                // The filter passes the home package or any name containing "launcher". For
                // example, com.example.launcher passes even when another app is the home app.
                if (packageName.equalsIgnoreCase(currentHomePackage) || packageName.contains("launcher")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayService.onDoubleTap();
                        }
                    }, 200);
                }
            }
        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
         // A touch that starts a burst fixes the origin for the rest of that burst.
         if(tapCount == 0){
             touchOrigin.x= event.getX();
             touchOrigin.y= event.getY();
         }
        if(tapCount != 0){
            // Touches more than 50 px from the origin on either axis are not counted. With origin
            // (100,100), a touch at (160,120) is ignored because 60 > 50.
            if(!(Math.abs(event.getX()-touchOrigin.x)<=50 && Math.abs(event.getY()-touchOrigin.y)<= 50)){
                return false;
            }
        }
        // Every event that reaches this listener is counted, whatever its action.
        tapCount++;
        if(tapReady) {
            // Settings are read once per burst, so a change takes effect at the next burst.
            firstDownTime = event.getDownTime();
            tapReady =false;
            fixHomeScreen = prefs.getBoolean("SWITCH_FIX_HOME_SCREEN", true);
            selectedTapNumber = prefs.getInt("ON_SELECTED_TAP_NUMBER", 0);
            // Window per setting: 0 gives 500 ms, 1 gives 700, 2 gives 900, and anything else
            // gives 1200.
            if(selectedTapNumber == 0) {
                maxTapInterval = 500;
            }
            else if(selectedTapNumber == 1) {
                maxTapInterval = 700;
            }
            else if(selectedTapNumber == 2) {
                maxTapInterval = 900;
            }
            else{
                maxTapInterval = 1200;
            }
            // If the required taps have not arrived when this fires, count and readiness are
            // cleared and a new burst can start. An earlier burst's reset still waiting is dropped.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tapReady = true;
                    tapCount = 0;
                }
            }, maxTapInterval);
        }
        // Required taps per setting: 0 gives 2, 1 gives 3, 2 gives 4, and anything else gives 5,
        // matching the windows above.
        int constTapCount ;
        if(selectedTapNumber == 0)
        {
            constTapCount= 2;
        }
        else if(selectedTapNumber == 1){
            constTapCount =3;
        }
        else if(selectedTapNumber == 2){
            constTapCount = 4;
        }
        else{
            constTapCount =5;
        }
        // Completing a burst clears the count and readiness at once. The reset already posted
        // stays queued until the next burst's first tap removes it.
        if(tapCount == constTapCount){

            tapCount = 0;
            lastDownTime= event.getDownTime();
            tapReady = true;
            // Checks the down-time span. With 3 taps needed and down times of 1000, 1300 and 1600
            // ms, 1600 - 1000 = 600 ≤ 700, so the screen-off path runs.
            if(lastDownTime - firstDownTime <= maxTapInterval){
                if (NotificationAccessibilityService.isRunning) {
                    ArrayList<String> foregroundPackages;
                    String foregroundPackage;
                    // From Lollipop on, the front app is inferred from usage stats, which requires
                    // usage-access permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        foregroundPackages=new ArrayList<>();
                        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                        long time = System.currentTimeMillis();
                        // Fetches stats for all time up to now. They are sorted below by last-use
                        // time in ascending order, so the last entry is the most recently used.
                        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, time);
                        if (stats != null && stats.size()>0) {
                            TreeMap<Long, UsageStats> runningTask = new TreeMap<>();
                            Collections.sort(stats, new UsageStatsComparator());
                            SimpleDateFormat sdf = new SimpleDateFormat();
                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss:S a");
                            for (UsageStats usageStats : stats) {
                                runningTask.put(usageStats.getLastTimeUsed(), usageStats);
                            }
                            int i = stats.size() - 1;
                            long sysLastTime = 0;
                            // A trailing entry for the "android" package is dropped so that the
                            // latest real app comes next.
                            if (stats.get(i).getPackageName().equals("android")) {
                                stats.remove(i);
                                i--;
                            }

                            sysLastTime = stats.get(i).getLastTimeUsed();
                            foregroundPackages.add(stats.get(i).getPackageName());
                            // collect the apps used at almost the same moment as the latest one
                            for (int j = i - 1; j >= 0; j--) {

                                long diff = stats.get(j).getLastTimeUsed() - sysLastTime;
                                Log.e("value", Math.abs(diff) + "");
                                // Earlier entries within 100 ms of the latest are kept as
                                // candidates, stopping at the first larger gap. With times 5000,
                                // 4950 and 4700, the first two are kept, and 4700 ends the loop
                                // because its gap is 300 ms.
                                if (Math.abs(diff) < 100) {
                                    foregroundPackages.add(stats.get(j).getPackageName());
                                } else
                                    break ;
                            }

                            if (!runningTask.isEmpty()) {
                                foregroundPackage = runningTask.get(runningTask.lastKey()).getPackageName();

                            }
                        }
                    } else {
                        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        // Before Lollipop, the top task's package is the single candidate.
                        foregroundPackage = am.getRunningTasks(1).get(0).topActivity.getPackageName();
                        Log.e("packageApp","Current App in foreground is: " + foregroundPackage);
                        foregroundPackages=new ArrayList<>();
                        foregroundPackages.add(foregroundPackage);
                    }
                     // A single candidate goes straight to hideOverlayForApp. Several candidates,
                     // or none when no stats came back, go to ForegroundAppTask, which picks one
                     // off the main thread.
                     if(foregroundPackages.size()==1)
                         hideOverlayForApp(foregroundPackages.get(0));
                     else{
                         new ForegroundAppTask( foregroundPackages, new ForegroundCallback() {}).execute();
                     }
                }
            }
            // Zeroed for the next burst whether or not this burst was fast enough.
            firstDownTime = 0;
            lastDownTime = 0;
        }
        // Always returns false, so the event is not consumed here.
        return false;
    }

        public interface ForegroundCallback{

        }
        /**
         * Picks among several candidates by asking which one has a process at foreground
         * importance, then passes it on in onPostExecute.
         */
        public class ForegroundAppTask extends AsyncTask<Void, Void, String>  {

            public ArrayList<String> packageNames;
            public ForegroundCallback callback;

            public ForegroundAppTask( ArrayList<String> packageNames, ForegroundCallback callback) {
                this.packageNames = packageNames;
                this.callback = callback;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                Log.e("inForeground","Started");
            }

            @Override
            public String doInBackground(Void... voids) {
                boolean inFG = false;
                String pkg;
                // Candidates are checked in list order, latest used first, and the first match
                // wins. The process list is fetched again for each candidate.
                for (int i=0;i< packageNames.size();i++) {
                    pkg=packageNames.get(i);
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
                    if ( runningAppProcesses != null) {
                        inFG = false;
                        for ( ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                            // The process name must equal the package name exactly.
                            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(pkg)) {
                                inFG = true;
                                break;
                            }
                        }
                    } else
                        inFG = false;
                    Log.e("inFG", packageNames + ": " + inFG);
                    if (inFG) {
                        // found the top app
                        return packageNames.get(i);
                    }
                }

                // Returns null when no candidate is in the foreground, including when the list is
                // empty.
                return null;
            }

            @Override
            public void onPostExecute(String foregroundPackage) {
                super.onPostExecute(foregroundPackage);
                // Fallback when nothing matched: the first candidate that starts with
                // "com.android", contains "launcher" or equals one fixed home package is used. If
                // none qualifies, nothing happens.
                if(TextUtils.isEmpty(foregroundPackage)){
                    for(int i=0;i<packageNames.size();i++){
                        if(packageNames.get(i).startsWith("com.android")||packageNames.get(i).contains("launcher")||packageNames.get(i).equalsIgnoreCase("com.miui.home")){
                            hideOverlayForApp(packageNames.get(i));
                            break;
                        }
                    }

                }
                else{
                    hideOverlayForApp(foregroundPackage);
                }
            }
        }
    }
