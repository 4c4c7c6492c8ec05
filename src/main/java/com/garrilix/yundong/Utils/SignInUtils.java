package com.garrilix.yundong.Utils;

import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The days the home screen has reminded the user to sync, as getCurrentDate gives them.
 */
public class SignInUtils {

    public static String getCurrentDate() {
        // Locale.US keeps Western digits whatever the device language; the day is in the device's
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Whether the reminder of that kind (4: the exit dialog's step sync) was shown today; the
     * home screen keeps its day under KEY_SYN_REMIND.
     */
    public static boolean isTodaySignIn(int type) {
        // A missing key reads as "", which never equals a date, so this is false until the home
        // screen stores today.
        return getCurrentDate().equals(Hawk.get("KEY_SYN_REMIND", ""));
    }
}
