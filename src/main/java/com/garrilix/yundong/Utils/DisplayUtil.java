package com.garrilix.yundong.Utils;

import android.content.Context;

/**
 * Sizes and numbers for the screen.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return ToolUtil.dip2px(context, dp);
    }

    /** A count as it shows: up to 9999 as it is, from 10000 in 万 with one decimal. */
    public static CharSequence viewNumFormat(String number) {
        try {
            long value = Long.parseLong(number);
            // Locale.US keeps a dot as the decimal mark. Example: "12345" is 1.2万, and 99999
            // rounds to 10.0万.
            return value < 10000 ? number : String.format(java.util.Locale.US, "%.1f万", value / 10000.0);
        } catch (NumberFormatException e) {
            // Text that is not a whole number comes back unchanged.
            return number;
        }
    }
}
