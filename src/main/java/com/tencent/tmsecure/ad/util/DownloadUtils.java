package com.tencent.tmsecure.ad.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Where downloaded APKs are kept, and handing one to the system installer.
 */
public class DownloadUtils {

    /**
     * The file in the public Downloads folder of the shared storage, where the download requests
     * save it.
     */
    public static String getDownloadApkPath(String apkFileName) {
        // The path is the Download folder at the root of shared storage, not the app's own folder.
        // The name is appended as given.
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + apkFileName;
    }

    /**
     * Opens the installer for the APK at the uri's path; from Android 7 on through the app's file
     * provider.
     */
    public static void installApk(Context context, Uri apkUri) {
        // Only the uri's path is used. Its scheme is ignored.
        File apk = new File(apkUri.getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared under the package name plus
            // ".fileprovider", with paths covering the Download folder. Otherwise getUriForFile
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // The installer runs in another app. Without this grant it cannot read the content
            // uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
