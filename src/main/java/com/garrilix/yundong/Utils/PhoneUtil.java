package com.garrilix.yundong.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.Size;
import android.view.WindowManager;

/**
 * Device and package facts sent with every request.
 */
public class PhoneUtil {

    public static String getVersionName(Context context) {
        return ToolUtil.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return ToolUtil.getVersionCode(context);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * A meta-data value of the manifest's application, "" when it has none.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key and a key with no value both give "". A non-text value comes back as
            // its String.valueOf text.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    public static Size getScreenRealSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return new Size(point.x, point.y);
    }
}
