package com.garrilix.yundong.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

/**
 * The app's helpers; the device, package and log helpers come from the ad module's ToolUtil.
 */
public class ToolUtil extends com.tencent.tmsecure.ad.util.ToolUtil {

    /**
     * A stored value ("sid": the logged-in user's id), "" when none; the store is
     * SharedPreferencesHelper's.
     */
    public static String getSharpValue(String key, Context context) {
        // A new helper each call over the same store; a key never saved gives "".
        return SharedPreferencesHelper.getInstance(context).getString(key, "");
    }

    public static void showToast(Context context, String text, boolean isLong) {
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** A mainland mobile number: 11 digits beginning 13 to 19. */
    public static boolean isMobileNO(String number) {
        // matches needs the whole text to fit: 13812345678 passes, while 12812345678, a +86 prefix
        // or spaces fail.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /** The text with every place of each keyword in the colour and scaled by scale. */
    public static CharSequence matcherSearchTitle(int color, float scale, String text, String[] keywords) {
        SpannableString spannable = new SpannableString(text);
        for (String keyword : keywords) {
            // An empty or null keyword starts at -1 and is skipped; searching for "" would find
            // place 0 forever. The search resumes after each match, so overlapping places are not
            // marked: "aa" in "aaa" is marked once.
            for (int at = TextUtils.isEmpty(keyword) ? -1 : text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
                // Each place gets new span objects, because setting one span object again moves it
                // instead of adding it.
                spannable.setSpan(new ForegroundColorSpan(color), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(scale), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The manifest's meta-data value of key, or def when the manifest has none. */
    public static String getAndroidMF(Context context, String key, String def) {
        String value = PhoneUtil.getAppMetaData(context, key);
        // An empty value counts as none and gives def.
        return TextUtils.isEmpty(value) ? def : value;
    }

    /** The channel the app was published through (meta-data UMENG_CHANNEL). */
    public static String getAndroidMF(Context context) {
        return PhoneUtil.getAppMetaData(context, "UMENG_CHANNEL");
    }

    /** Shares the text and its link to WeChat, through the chooser "分享到". */
    public static void shareTextWechat(Context context, String title, String content, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.tencent.mm");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared text reads "content: url".
        intent.putExtra(Intent.EXTRA_TEXT, content + ": " + url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
