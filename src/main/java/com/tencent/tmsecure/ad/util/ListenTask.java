/*
 * Mutable record of one watched ad task: when watching began, the download it started and the APK
 * file name, plus the ad entity and coin task it refers to.
 */
package com.tencent.tmsecure.ad.util;

import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.CoinTask;

/**
 * 监听任务
 */
public class ListenTask {
    /*
     *   监听起始时间
     * */
    private long unixTime;
    /**
     * APK下载的标识ID
     */
    private long downloadId = 0;
    /**
     * Empty, not null, until set, so callers can compare it without a null check.
     */
    private String apkFileName = "";

    /**
     * The ad and the task stay null until their setters run.
     */
    private StyleAdEntity styleAdEntity;
    private CoinTask coinTask;

    public long getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(long unixTime) {
        this.unixTime = unixTime;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getApkFileName() {
        return apkFileName;
    }

    public void setApkFileName(String apkFileName) {
        this.apkFileName = apkFileName;
    }

    public StyleAdEntity getStyleAdEntity() {
        return styleAdEntity;
    }

    public void setStyleAdEntity(StyleAdEntity styleAdEntity) {
        this.styleAdEntity = styleAdEntity;
    }

    public CoinTask getCoinTask() {
        return coinTask;
    }

    public void setCoinTask(CoinTask coinTask) {
        this.coinTask = coinTask;
    }

}
