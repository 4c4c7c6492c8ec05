/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk.module.ad;

import android.util.Log;

import com.tmsdk.TMSDKContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves ads from its own small inventory: app-install ads (two to download, one that only opens
 * a page) and video ads. It takes the stage reports and logs them.
 */
public class AdManager {
    static final String HOST = "http://ad.tmsdk.example/";
    private static final String TAG = "TMSDK.AdManager";

    public AdManager() {
    }

    public boolean init() {
        return TMSDKContext.isInitialized();
    }

    private static List<StyleAdEntity> inventory(AdConfig.BUSINESS business) {
        List<StyleAdEntity> ads = new ArrayList<>();
        if (business == AdConfig.BUSINESS.COIN_VIDEO_EXIT) {
            ads.add(app("v1", "com.tmsdk.demo.runner", "跑酷达人", "看视频领金币"));
            ads.get(0).mVideoUrl = HOST + "video/runner.mp4";
        } else {
            ads.add(app("a1", "com.tmsdk.demo.farm", "开心农场", "安装领金币"));
            ads.add(app("a2", "com.tmsdk.demo.chess", "天天象棋", "安装领金币"));
            StyleAdEntity page = new StyleAdEntity("p1", "com.tmsdk.demo.news", "今日资讯", "打开看看");
            page.mJumpUrl = HOST + "page/news.html";
            page.mIconUrl = HOST + "icon/news.png";
            ads.add(page);
        }
        return ads;
    }

    private static StyleAdEntity app(String key, String pkg, String mainTitle, String subTitle) {
        StyleAdEntity ad = new StyleAdEntity(key, pkg, mainTitle, subTitle);
        ad.mDownloadUrl = HOST + "apk/" + pkg + ".apk";
        ad.mIconUrl = HOST + "icon/" + pkg + ".png";
        return ad;
    }

    /** For each position, up to the number of ads it asks for; nothing before init. */
    public HashMap<AdConfig, List<StyleAdEntity>> getMultPositionAdByList(List<AdConfig> configs, long timeoutMillis) {
        HashMap<AdConfig, List<StyleAdEntity>> result = new HashMap<>();
        if (!TMSDKContext.isInitialized()) {
            return result;
        }
        for (AdConfig config : configs) {
            List<StyleAdEntity> ads = inventory(config.business);
            int num = config.options.getInt(AdConfig.AD_KEY.AD_NUM.name(), 1);
            result.put(config, new ArrayList<>(ads.subList(0, Math.min(num, ads.size()))));
        }
        return result;
    }

    public void onAdDisplay(StyleAdEntity ad) {
        Log.d(TAG, "display " + ad.mUniqueKey);
    }

    public void onAdClick(StyleAdEntity ad) {
        Log.d(TAG, "click " + ad.mUniqueKey);
    }

    public void onAdAppDownloadStart(StyleAdEntity ad) {
        Log.d(TAG, "download start " + ad.mUniqueKey);
    }

    public void onAdAppDownloadSucceed(StyleAdEntity ad, String apkPath) {
        Log.d(TAG, "download succeed " + ad.mUniqueKey + " " + apkPath);
    }

    public void onAdAppInstall(StyleAdEntity ad) {
        Log.d(TAG, "install " + ad.mUniqueKey);
    }

    public void onAdAppActive(StyleAdEntity ad) {
        Log.d(TAG, "active " + ad.mUniqueKey);
    }
}
