/* Replacement for the app-update library (com.vector.update_app): own code written from its callers; checks, parses through the caller, downloads with progress into the target folder. */
package com.vector.update_app.service;

import java.io.File;

/** The download of a new version; its callback hears how it goes. */
public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        void setMax(long totalBytes);

        void onProgress(float progress, long totalSize);

        /** The saved file; true when the caller has dealt with it (installed it). */
        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}
