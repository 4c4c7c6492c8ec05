/* Replacement for the app-update library (com.vector.update_app): own code written from its callers; checks, parses through the caller, downloads with progress into the target folder. */
package com.vector.update_app;

import java.io.File;
import java.util.Map;

/** The network under the update check: the app hands its own (OkGoUpdateHttpUtil). */
public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callback);

    void asyncPost(String url, Map<String, String> params, Callback callback);

    /** Saves url as path/fileName, telling the fraction done as it goes. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onBefore();

        void onProgress(float progress, long totalSize);

        void onResponse(File file);

        void onError(String error);
    }
}
