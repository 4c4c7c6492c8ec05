package com.garrilix.yundong.Utils;

public class StringUtils {

    /**
     * The number the text holds, or 0 for empty or non-numeric text.
     */
    public static int parseInt(String text) {
        try {
            // Spaces around the number are trimmed; null, non-digits and numbers beyond the int
            // range all give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
