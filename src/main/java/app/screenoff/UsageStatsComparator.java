/*
 * Orders usage stats by last-use time, oldest first. Entries last used at 200 and 100 ms compare
 * as 1, so the one at 100 ms sorts first.
 */
package app.screenoff;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;

import java.util.Comparator;

@SuppressLint("NewApi")
public class UsageStatsComparator implements Comparator<UsageStats> {

    @Override
    public int compare(UsageStats left, UsageStats right) {
        long leftUT= left.getLastTimeUsed();
        long rightUT = right.getLastTimeUsed();
        return leftUT < rightUT ? -1 : leftUT== rightUT ? 0 : 1;
    }
}
