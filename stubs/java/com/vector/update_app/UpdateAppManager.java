/* Replacement for the app-update library (com.vector.update_app): own code written from its callers; checks, parses through the caller, downloads with progress into the target folder. */
package com.vector.update_app;

import android.app.Activity;
import android.net.Uri;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.Map;

/**
 * Asks the update url (with the params) for the newest version; when the caller finds it newer,
 * download saves it as <target path>/<version>/<file name of its url>.
 */
public class UpdateAppManager {
    private HttpManager mHttpManager;
    private String mUpdateUrl;
    private ExceptionHandler mExceptionHandler;
    private boolean mPost;
    private Map<String, String> mParams;
    private String mTargetPath;
    private UpdateAppBean mUpdateApp;

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                try {
                    mUpdateApp = callback.parseJson(result);
                } catch (RuntimeException e) {
                    if (mExceptionHandler != null) {
                        mExceptionHandler.onException(e);
                    }
                    callback.noNewApp(e.getMessage());
                    return;
                }
                if (mUpdateApp != null && mUpdateApp.isUpdate()) {
                    callback.hasNewApp(mUpdateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (mPost) {
            mHttpManager.asyncPost(mUpdateUrl, mParams, answer);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, mParams, answer);
        }
    }

    public void download(final DownloadService.DownloadCallback callback) {
        String url = mUpdateApp.getApkFileUrl();
        String path = new File(mTargetPath, mUpdateApp.getNewVersion()).getAbsolutePath();
        mHttpManager.download(url, path, Uri.parse(url).getLastPathSegment(), new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                callback.onProgress(progress, totalSize);
            }

            @Override
            public void onResponse(File file) {
                callback.onFinish(file);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    public static class Builder {
        private final UpdateAppManager mManager = new UpdateAppManager();

        /**
         * The activity is dropped here, unlike the library, which keeps it to show its update
         * dialog.
         */
        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            mManager.mHttpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            mManager.mUpdateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            mManager.mExceptionHandler = handler;
            return this;
        }

        public Builder setPost(boolean post) {
            mManager.mPost = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            mManager.mParams = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            mManager.mTargetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            return mManager;
        }
    }
}
