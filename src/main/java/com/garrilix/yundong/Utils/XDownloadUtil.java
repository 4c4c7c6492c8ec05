package com.garrilix.yundong.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.garrilix.yundong.update.presenter.AppUpdatePresenter;
import com.tencent.tmsecure.ad.util.DownloadUtils;

import java.io.File;

/**
 * Where new versions of the app are downloaded (Download/update), and installing one.
 */
public class XDownloadUtil {

    public static File getUpdateApkParentFile(Context context) {
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "update");
    }

    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /** Whether the version on offer (AppUpdatePresenter.mNewApkName) is downloaded already. */
    public static boolean isUpdateApkExist() {
        return new File(getUpdateApkParentFile(AppApplication.getContext()), AppUpdatePresenter.mNewApkName).exists();
    }

    public static void installApk(Context context, String path) {
        DownloadUtils.installApk(context, Uri.fromFile(new File(path)));
    }
}
