package com.garrilix.yundong.View;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.XDownloadUtil;
import com.garrilix.yundong.update.utils.OkGoUpdateHttpUtil;
import com.vector.update_app.HttpManager;

import java.io.File;

/**
 * Downloads the file under "download_url" of the intent that binds it into the update folder. Its
 * listener hears the fraction done, 0 to 1, then 2 once the file is whole; the installer then
 * opens on it.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private OnProgressListener mOnProgressListener;

    @Override
    public IBinder onBind(Intent intent) {
        // The download starts as soon as a client binds. Progress sent before the client calls
        // setOnProgressListener reaches no listener.
        download(intent.getStringExtra("download_url"));
        return new DownloadBinder();
    }

    private void download(String url) {
        new OkGoUpdateHttpUtil().download(url, XDownloadUtil.getUpdateApkParentFile(this).getPath(),
                XDownloadUtil.getFileName(url), new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onProgress(float progress, long totalSize) {
                        progress(progress);
                    }

                    @Override
                    public void onResponse(File file) {
                        // 2 lies past the 0 to 1 range, so a listener can tell a finished file
                        // from 100 percent. It is sent before the installer opens.
                        progress(2);
                        XDownloadUtil.installApk(DownloadService.this, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(String error) {
                        // A failure is only logged; the listener hears nothing for it.
                        LogUtil.e(TAG, "download failed: " + error);
                    }
                });
    }

    private void progress(float fraction) {
        // The listener is optional, and progress without one is dropped.
        if (mOnProgressListener != null) {
            mOnProgressListener.onProgress(fraction);
        }
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    public class DownloadBinder extends Binder {
        /**
         * Lets the bound client reach the service to set its listener.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        void onProgress(float fraction);
    }
}
