package com.garrilix.yundong.View;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.XDownloadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the file under "download_url" of the intent that binds it into the update folder. Its
 * listener hears the fraction done, 0 to 1, then 2 once the file is whole; the installer then
 * opens on it.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener mOnProgressListener;

    @Override
    public IBinder onBind(Intent intent) {
        download(intent.getStringExtra("download_url"));
        return new DownloadBinder();
    }

    private void download(final String url) {
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "download failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = new File(XDownloadUtil.getUpdateApkParentFile(DownloadService.this), XDownloadUtil.getFileName(url));
                file.getParentFile().mkdirs();
                long total = response.body().contentLength();
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                        out.write(buffer, 0, read);
                        done += read;
                        progress((float) done / total);
                    }
                }
                progress(2);
                XDownloadUtil.installApk(DownloadService.this, file.getAbsolutePath());
            }
        });
    }

    private void progress(final float fraction) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnProgressListener != null) {
                    mOnProgressListener.onProgress(fraction);
                }
            }
        });
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        void onProgress(float fraction);
    }
}
