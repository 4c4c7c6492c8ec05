package com.garrilix.yundong.Utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Throttles: each answers true when enough time has passed since it last answered true.
 */
public class ClickUtil {

    /**
     * One last time per name, shared by every caller; enable is synchronized because the map is
     * not.
     */
    private static final Map<String, Long> sLastTimes = new HashMap<>();

    public static boolean enableClick() {
        return enable("click", 1000);
    }

    public static boolean enableClickTask() {
        return enable("clickTask", 1000);
    }

    public static boolean enableShowDialog() {
        return enable("showDialog", 1000);
    }

    public static boolean enableRefreshLottery() {
        return enable("refreshLottery", 5000);
    }

    public static boolean enableShowExitAppDialog() {
        return enable("showExitAppDialog", 1000);
    }

    public static boolean enableShowNewUserDialog() {
        return enable("showNewUserDialog", 1000);
    }

    public static boolean enableShowLotteryVideo() {
        return enable("showLotteryVideo", 1000);
    }

    /**
     * Example: interval 1000 and true at 5000, then false at 5999 and true at 6000. A refused call
     * does not move the time.
     */
    private static synchronized boolean enable(String name, long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastTimes.get(name);
        // a clock behind the last time (a new process clock) does not hold the throttle
        if (last != null && last <= now && now - last < intervalMillis) {
            return false;
        }
        sLastTimes.put(name, now);
        return true;
    }
}
