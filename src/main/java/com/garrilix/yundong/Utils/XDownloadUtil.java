package com.garrilix.yundong.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.garrilix.yundong.update.presenter.AppUpdatePresenter;
import com.tencent.tmsecure.ad.util.DownloadUtils;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.HashingSink;
import okio.Okio;

/**
 * Where new versions of the app are downloaded (Download/update), and installing one.
 */
public class XDownloadUtil {

    public static File getUpdateApkParentFile(Context context) {
        // On shared external storage, under Download/update.
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "update");
    }

    public static String getFileName(String url) {
        // The last path segment of the url; null when the url has no path.
        return Uri.parse(url).getLastPathSegment();
    }

    /** The file of the version on offer (AppUpdatePresenter.mNewApkName). */
    public static File getUpdateApk() {
        return new File(getUpdateApkParentFile(AppApplication.getContext()), AppUpdatePresenter.mNewApkName);
    }

    /** Whether the version on offer is downloaded whole: its file's md5 is the reply's. */
    public static boolean isUpdateApkExist() {
        // A missing or unreadable file gives false through the IOException; a partly downloaded
        // file gives false because its md5 differs.
        try (BufferedSource source = Okio.buffer(Okio.source(getUpdateApk()))) {
            HashingSink md5 = HashingSink.md5(Okio.blackhole());
            source.readAll(md5);
            // Case is ignored because hex() is lower case and the reply's hash may not be.
            return md5.hash().hex().equalsIgnoreCase(AppUpdatePresenter.mNewApkMd5);
        } catch (IOException e) {
            return false;
        }
    }

    public static void installApk(Context context, String path) {
        DownloadUtils.installApk(context, Uri.fromFile(new File(path)));
    }
}
