package com.garrilix.yundong.View;

/**
 * A screen that downloads a new version: it binds DownloadService for the file's url.
 */
public interface VersionUpdateImpl {

    /**
     * downurl is the url of the file the service downloads.
     */
    void bindService(String downurl);
}
