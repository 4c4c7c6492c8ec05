package com.garrilix.yundong.Utils;

import java.text.DecimalFormat;

/**
 * Counts as people read them: 9999 stays, 12345 is 1.2万, 123456789 is 1.2亿.
 */
public class NumFormatUtil {

    public static String numFormat(int num) {
        // "0.#" keeps at most one decimal and drops a trailing zero: 20000 is 2万. Negative counts
        // stay plain digits.
        DecimalFormat format = new DecimalFormat("0.#");
        if (num >= 100000000) {
            return format.format(num / 100000000d) + "亿";
        }
        if (num >= 10000) {
            return format.format(num / 10000d) + "万";
        }
        return String.valueOf(num);
    }
}
