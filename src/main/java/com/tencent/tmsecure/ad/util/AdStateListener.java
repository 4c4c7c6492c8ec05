package com.tencent.tmsecure.ad.util;

import com.tmsdk.module.ad.StyleAdEntity;

/**
 * 广告状态回调接口
 */

public interface AdStateListener {

    /**
     * 加载广告遇到异常
     */
    void onLoadFail(String errorMessage);

    /**
     * 广告展现
     */
    void onAdDisplay(StyleAdEntity styleAdEntity);

    /**
     * 广告关闭
     */
    void onClosed(TaskStatus taskStatus);

    /**
     * 广告点击
     */
    void onAdClick(StyleAdEntity styleAdEntity);

    /**
     * 开始下载
     */
    void onDownloadStart(StyleAdEntity styleAdEntity);

    /**
     * 下载完成时的回调
     *
     * @param apkFileName 下载的文件名
     */
    void onDownloadFinished(StyleAdEntity styleAdEntity, String apkFileName);

    /**
     * 安装完成
     */
    void onInstalled(StyleAdEntity styleAdEntity, String pkgName);

    /**
     * 激活应用
     */
    void onAppActive(StyleAdEntity styleAdEntity);

}
