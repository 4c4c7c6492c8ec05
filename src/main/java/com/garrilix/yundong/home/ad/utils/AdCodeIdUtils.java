/*
 * Hands out ad placement code IDs for two ad SDKs, one set through the TT-prefixed methods and one
 * through the TX-prefixed ones. initTTAdId and initTXAdId fill public static pools of AdIdBean
 * objects from lists of ID strings. The private pickers draw from those pools: each takes the bean
 * that Collections.min ranks lowest and adds one to its show count, so repeated draws can move to
 * another ID, depending on how AdIdBean orders itself. Many public per-screen getters share one
 * pool, so draws from different screens count against the same beans. In debug with isTest set,
 * most getters return fixed test IDs without reading a pool, and an empty pool makes a picker fall
 * back to a fixed ID.
 */
package com.garrilix.yundong.home.ad.utils;

import com.garrilix.yundong.Bean.AdIdBean;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All members are static and there is no instance state, so the pools and their counts are shared
 * by every caller for as long as the class stays loaded.
 */
public class AdCodeIdUtils {

    /**
     * Used as the tag for every LogUtil.e call; the pickers log at error level even when a draw
     * succeeds.
     */
    private static String TAG = "AdCodeIdUtils";

    public static final int AD_SDK_TYPE_TX = 2;
    public static final int AD_SDK_TYPE_TT = 1;

    public static final int AD_LOCKER_TYPE_FEED = 11;
    public static final int AD_LOCKER_TYPE_DIALOG = 12;
    public static final int AD_LOCKER_TYPE_SPLASH = 13;
    public static final int AD_LOCKER_TYPE_REWARD_VIDEO = 14;

    public static final int AD_LOCKER_TYPE_SPLASH_TT = 131;
    public static final int AD_LOCKER_TYPE_SPLASH_TX = 132;

    public static final int AD_LOCKER_TYPE_REWARD_VIDEO_JL = 121;
    public static final int AD_LOCKER_TYPE_REWARD_VIDEO_TT = 122;

    public static final int AD_LOCKER_TYPE_DIALOG_TT = 141;
    public static final int AD_LOCKER_TYPE_DIALOG_JL = 142;

    /**
     * Combined with AppApplication.isDebug(), this switches most getters to the TEST_ constants.
     * As set here it is true, so in a debug build the TT pools are never read and their counts
     * never change, while release builds ignore it.
     */
    private static boolean isTest = true;
    // 测试广告位ID
    public static final String TEST_AD_FEED_TT = "935421872";
    public static final String TEST_AD_REWARD_VIDEO_TT = "935421460";
    public static final String TEST_AD_FULLSCREEN_VIDEO_TT = "935421285";
    public static final String TEST_AD_SPLASH_TT = "835421462";
    public static final String TEST_AD_SPLASH_TX = "4070588951673598";
    /**
     * The TEST_CM_ constants are read only by the CMGame getters; the feed, reward and full-screen
     * ones hold the same IDs as the matching TEST_AD_ constants.
     */
    public static final String TEST_CM_AD_CP_TT = "935421157";
    public static final String TEST_CM_AD_FEED_TT = "935421872";
    public static final String TEST_CM_AD_FULLSCREEN_VIDEO_TT = "935421285";
    public static final String TEST_CM_AD_REWARD_VIDEO_TT = "935421460";
    public static final String TEST_CM_AD_BANNER_TT = "935421670";

    /**
     * Filled by initTTAdId and read by the TT pickers. The lists are public and mutable, and the
     * pickers change the beans inside them in place.
     */
    public static List<AdIdBean> mTTFeedIdList = new ArrayList<>();
    public static List<AdIdBean> mTTSplashIdList = new ArrayList<>();
    public static List<AdIdBean> mTTRewardVideoList = new ArrayList<>();
    public static List<AdIdBean> mTTFullScreenVideoList = new ArrayList<>();

    /**
     * Each argument replaces its pool only when it is non-null and non-empty; a null or empty
     * argument leaves the earlier pool, counts included, in place. Example: initTTAdId(["a","b"],
     * null, [], x) rebuilds the feed pool as two new beans, keeps the splash and reward pools
     * unchanged, and rebuilds the full-screen pool only if x has entries. Every rebuilt entry is a
     * fresh new AdIdBean(id,0,0), so the old beans and their show counts are dropped.
     */
    public static void initTTAdId(List<String> feedIdList,List<String> splashIdList,
                                   List<String> rewardVideoList,List<String> fullScreenVideoList){
        if(feedIdList != null && !feedIdList.isEmpty()){
            // clear() runs before the refill, so a second call replaces rather than appends.
            // Because it sits inside the non-empty check, an empty argument cannot wipe a working
            // pool.
            mTTFeedIdList.clear();
            for (int i = 0; i < feedIdList.size(); i++) {
                AdIdBean adIdBean = new AdIdBean(feedIdList.get(i),0,0);
                mTTFeedIdList.add(adIdBean);
            }
        }
        if(splashIdList != null && !splashIdList.isEmpty()){
            mTTSplashIdList.clear();
            for (int i = 0; i < splashIdList.size(); i++) {
                AdIdBean adIdBean = new AdIdBean(splashIdList.get(i),0,0);
                mTTSplashIdList.add(adIdBean);
            }
        }
        if(rewardVideoList != null && !rewardVideoList.isEmpty()){
            mTTRewardVideoList.clear();
            for (int i = 0; i < rewardVideoList.size(); i++) {
                AdIdBean adIdBean = new AdIdBean(rewardVideoList.get(i),0,0);
                mTTRewardVideoList.add(adIdBean);
            }
        }
        if(fullScreenVideoList != null && !fullScreenVideoList.isEmpty()){
            mTTFullScreenVideoList.clear();
            for (int i = 0; i < fullScreenVideoList.size(); i++) {
                AdIdBean adIdBean = new AdIdBean(fullScreenVideoList.get(i),0,0);
                mTTFullScreenVideoList.add(adIdBean);
            }
        }
    }

    /**
     * 开屏广告CODE_ID
     * @return
     */
    private static String getSplashCodeId(){
        // This early return comes before the pool is read, so in debug-plus-test mode no bean's
        // show count changes.
        if(AppApplication.isDebug() && isTest) return TEST_AD_SPLASH_TT;
        // The test ID is also the fallback for an empty pool, so a release build whose splash pool
        // was never filled still returns the test splash ID.
        String codeId = TEST_AD_SPLASH_TT;
        if(mTTSplashIdList==null || mTTSplashIdList.isEmpty()){
            LogUtil.e(TAG,"SplashCodeId SplashIdList is null codeId = "+codeId);
            return codeId;
        }
        // 取最小的广告id并累加展示次数
        AdIdBean adIdBean = Collections.min(mTTSplashIdList);
        // Collections.min throws on an empty list, which the check above rules out. The ordering
        // comes from AdIdBean's own compareTo, so that method decides which ID wins, and the
        // increment below can change the winner of the next call.
        if (adIdBean != null) {
            codeId = adIdBean.getAdId();
            // The bean is changed in place inside the shared pool, so the count carries over
            // across every getter that routes here until the next initTTAdId call rebuilds this
            // pool.
            adIdBean.setShowTimes(adIdBean.getShowTimes() + 1);
            LogUtil.e(TAG, "SplashCodeId AdIdBean = " + adIdBean.toString());
        }else{
            LogUtil.e(TAG,"SplashCodeId codeId = "+codeId);
        }
        return codeId;
    }

    /**
     * 信息流广告CODE_ID
     * @return
     */
    private static String getFeedCodeId(){
        if(AppApplication.isDebug() && isTest) return TEST_AD_FEED_TT;
        // As in the splash picker, the feed test ID doubles as the empty-pool fallback outside
        // debug.
        String codeId = TEST_AD_FEED_TT;
        if(mTTFeedIdList==null || mTTFeedIdList.isEmpty()){
            LogUtil.e(TAG,"FeedCodeId FeedIdList is null codeId = "+codeId);
            return codeId;
        }
        // 取最小的广告id并累加展示次数
        AdIdBean adIdBean = Collections.min(mTTFeedIdList);
        if (adIdBean != null) {
            codeId = adIdBean.getAdId();
            adIdBean.setShowTimes(adIdBean.getShowTimes() + 1);
            LogUtil.e(TAG, "FeedCodeId AdIdBean = " + adIdBean.toString());
        }else{
            LogUtil.e(TAG,"FeedCodeId codeId = "+codeId);
        }
        return codeId;
    }

    /**
     * 激励广告CODE_ID
     * @return
     */
    private static String getRewardVideoCodeId(){
        if(AppApplication.isDebug() && isTest) return TEST_AD_REWARD_VIDEO_TT;
        // The reward test ID is also returned in release builds when the reward pool is empty.
        String codeId = TEST_AD_REWARD_VIDEO_TT;
        if(mTTRewardVideoList==null || mTTRewardVideoList.isEmpty()){
            LogUtil.e(TAG,"RewardVideoCodeId RewardVideoList is null codeId = "+codeId);
            return codeId;
        }
        // 取最小的广告id并累加展示次数
        AdIdBean adIdBean = Collections.min(mTTRewardVideoList);
        if (adIdBean != null) {
            codeId = adIdBean.getAdId();
            adIdBean.setShowTimes(adIdBean.getShowTimes() + 1);
            LogUtil.e(TAG, "RewardVideoCodeId AdIdBean = " + adIdBean.toString());
        }else{
            LogUtil.e(TAG,"RewardVideoCodeId codeId = "+codeId);
        }
        return codeId;
    }

    /**
     * 全屏视频广告CODE_ID
     * @return
     */
    private static String getFullScreenVideoCodeId(){
        if(AppApplication.isDebug() && isTest) return TEST_AD_FULLSCREEN_VIDEO_TT;
        // The full-screen test ID is likewise the release fallback when this pool is empty.
        String codeId = TEST_AD_FULLSCREEN_VIDEO_TT;
        if(mTTFullScreenVideoList==null || mTTFullScreenVideoList.isEmpty()){
            LogUtil.e(TAG,"FullScreenVideoCodeId FullScreenVideoList is null codeId = "+codeId);
            return codeId;
        }
        // 取最小的广告id并累加展示次数
        AdIdBean adIdBean = Collections.min(mTTFullScreenVideoList);
        if (adIdBean != null) {
            codeId = adIdBean.getAdId();
            adIdBean.setShowTimes(adIdBean.getShowTimes() + 1);
            LogUtil.e(TAG, "FullScreenVideoCodeId AdIdBean = " + adIdBean.toString());
        }else{
            LogUtil.e(TAG,"FullScreenVideoCodeId codeId = "+codeId);
        }
        return codeId;
    }

    /**-----------------------------   锁屏   --------------------*/

    /**
     * 锁屏 全屏视频广告
     * @return
     */
    public static String getTTLockScreenFullScreenVideoCodeId() {
        // Draws from the shared full-screen pool. The lottery full-screen getter further down does
        // not use this pool.
        return getFullScreenVideoCodeId();
    }

    /**
     * 是否新老用户
     * @return true 老用户
     * @return false 新用户
     */
    public static boolean isOldUser(){
        // Reads a value stored with Hawk; if the key has never been stored, the default false
        // makes the user count as new.
        return Hawk.get("KEY_IS_OLD_USER",false);
    }

    /**-----------------------------   home 主页   --------------------*/

    /**
     * 首页 开屏广告
     * @return
     */
    public static String getTTSplashCodeId() {
        return getSplashCodeId();
    }

    /**
     * 锁屏 开屏广告
     * @return
     */
    public static String getTTLockScreenSplashCodeId() {
        return getSplashCodeId();
    }

    /**
     * 锁屏 信息流广告
     * @return
     */
    public static String getLockScreenFeedCodeId() {
        // The lock-screen, sign-in, lottery and home feed getters all draw from the one feed pool,
        // so a call from any of them adds to the same counts.
        return getFeedCodeId();
    }

    /**
     * 锁屏 弹框信息流广告
     * @return
     */
    public static String getTTLockScreenDialogFeedCodeId() {
        return getFeedCodeId();
    }

    /**
     * 签到 激励广告
     * @return
     */
    public static String getTTSignRewardVideoCodeId() {
        return getRewardVideoCodeId();
    }

    /**
     * 签到 信息流广告
     * @return
     */
    public static String getTTSignFeedCodeId() {
        return getFeedCodeId();
    }

    /**
     * 抽奖 翻倍激励广告
     * @return
     */
    public static String getTTLotteryDoubleRewardVideoCodeId() {
        return getRewardVideoCodeId();
    }

    /**
     * 抽奖 激励广告
     * @return
     */
    public static String getTTLotteryRewardVideoCodeId() {
        return getRewardVideoCodeId();
    }

    /**
     * 首页 签到提醒广告
     * @return
     */
    public static String getTTHomeSignRemindFeedCodeId() {
        return getFeedCodeId();
    }

    /**-----------------------------   lottery 抽奖   --------------------*/

    /**
     * 抽奖页 全屏视频广告
     * @return
     */
    public static String getTTLotteryFullScreenVideoCodeId() {
        if(AppApplication.isDebug() && isTest) return TEST_AD_FULLSCREEN_VIDEO_TT;
        // Ignores the full-screen pool filled by initTTAdId; outside debug-plus-test, the ID
        // depends only on the stored old-user flag.
        return isOldUser() ? "924322865" : "924322281";
    }

    /**
     * 抽奖页 得币信息流广告
     * @return
     */
    public static String getTTLotteryCoinFeedCodeId() {
        return getFeedCodeId();
    }

    /**
     * 抽奖页 立即查看信息流广告
     * @return
     */
    public static String getTTLotteryCoinFeedSeeNowCodeId() {
        return getFeedCodeId();
    }

    /**
     * 抽奖页 宝箱奖励视频广告
     * @return
     */
    public static String getTTLotteryBoxRewardVideoCodeId() {
        return getRewardVideoCodeId();
    }

    /**
     * 抽奖页 信息流广告
     * @return
     */
    public static String getTTLotteryFeedCodeId() {
        return getFeedCodeId();
    }

    /**-----------------------------   home 主页--------------------*/

    /**
     * 首页 单条目广告（奖励视频）
     * @return
     */
    public static String getTTHomeItemRewardVideoCodeId() {
        return getRewardVideoCodeId();
    }

    /**
     * 首页 超过限额 信息流广告Dialog
     * @return
     */
    public static String getTTHomeLimitDialogFeedCodeId() {
        return getFeedCodeId();
    }

    /**
     * 抽奖 超过限额 信息流广告Dialog
     * @return
     */
    public static String getTTLotteryLimitDialogFeedCodeId() {
        return getFeedCodeId();
    }

    /**
     * 首页 计步红包信息流广告
     * @return
     */
    public static String getTTHomeItemStepRedPacketsCodeId() {
        return getFeedCodeId();
    }


    /**-----------------------------   常量广告   --------------------*/

    /**
     * CMGame 信息流广告
     * @return
     */
    public static String getTTCMGameFeedCodeId() {
        // The CMGame getters never read a pool or change a count; each chooses between a test
        // constant and one fixed ID.
        return AppApplication.isDebug() && isTest ? TEST_CM_AD_FEED_TT : "933648940";
    }

    /**
     * CMGame CP广告
     * @return
     */
    public static String getTTCMGameCPCodeId() {
        return AppApplication.isDebug() && isTest ? TEST_CM_AD_CP_TT : "933648556";
    }

    /**
     * CMGame banner广告
     * @return
     */
    public static String getTTCMGameBannerCodeId() {
        return AppApplication.isDebug() && isTest ? TEST_CM_AD_BANNER_TT : "933648789";
    }

    /**
     * CMGame 激励广告
     * @return
     */
    public static String getTTCMGameRewardVideoCodeId() {
        return AppApplication.isDebug() && isTest ? TEST_CM_AD_REWARD_VIDEO_TT : "933648306";
    }

    /**
     * CMGame 全屏视频广告
     * @return
     */
    public static String getTTCMGameFullScreenVideoCodeId() {
        return AppApplication.isDebug() && isTest ? TEST_CM_AD_FULLSCREEN_VIDEO_TT : "933648988";
    }

    /**----------------------------- 腾讯广告 --------------------*/
    public static List<AdIdBean> mTXSplashIdList = new ArrayList<>();
    /**
     * Static initializers run in declaration order when the class initializes, so these lists
     * exist before any static method runs, even though they are declared after the methods that
     * read them.
     */
    public static List<AdIdBean> mTXPersonalBannerList = new ArrayList<>();
    public static List<AdIdBean> mTXWithdrawBannerList = new ArrayList<>();

    /**
     * Keeps the same replace-only-when-non-empty rule as initTTAdId, but the argument order is
     * personal banner, withdraw banner, then splash.
     */
    public static void initTXAdId(List<String> personalBannerList,List<String> withdrawBannerList,
                                   List<String> splashIdList){
        // 个人页 banner广告
        if(personalBannerList != null && !personalBannerList.isEmpty()){
            mTXPersonalBannerList.clear();
            for (int i = 0; i < personalBannerList.size(); i++) {
                AdIdBean adIdBean = new AdIdBean(personalBannerList.get(i),0,0);
                mTXPersonalBannerList.add(adIdBean);
            }
        }
        // 提现页 banner广告
        if(withdrawBannerList != null && !withdrawBannerList.isEmpty()){
            mTXWithdrawBannerList.clear();
            for (int i = 0; i < withdrawBannerList.size(); i++) {
                AdIdBean adIdBean = new AdIdBean(withdrawBannerList.get(i),0,0);
                mTXWithdrawBannerList.add(adIdBean);
            }
        }
        // 开屏广告
        if(splashIdList != null && !splashIdList.isEmpty()){
            mTXSplashIdList.clear();
            for (int i = 0; i < splashIdList.size(); i++) {
                AdIdBean adIdBean = new AdIdBean(splashIdList.get(i),0,0);
                mTXSplashIdList.add(adIdBean);
            }
        }
    }

    // 腾讯广告
    private static String getPersonalBannerCodeId(){
        // This picker has no debug or test branch, so debug builds also draw from the pool and add
        // to its counts; the fixed ID is returned only when the pool is null or empty.
        String codeId = "2020489965479567";
        if(mTXPersonalBannerList==null || mTXPersonalBannerList.isEmpty()){
            LogUtil.e(TAG,"PersonalBanner PersonalBannerList is null codeId = "+codeId);
            return codeId;
        }
        // 取最小的广告id并累加展示次数
        AdIdBean adIdBean = Collections.min(mTXPersonalBannerList);
        if (adIdBean != null) {
            codeId = adIdBean.getAdId();
            adIdBean.setShowTimes(adIdBean.getShowTimes() + 1);
            LogUtil.e(TAG, "PersonalBannerCodeId AdIdBean = " + adIdBean.toString());
        }else{
            LogUtil.e(TAG,"PersonalBannerCodeId codeId = "+codeId);
        }
        return codeId;
    }

    private static String getWithdrawBannerCodeId(){
        // Same scheme as the personal banner picker, with its own fixed fallback ID and no debug
        // branch.
        String codeId = "7090981935374651";
        if(mTXWithdrawBannerList==null || mTXWithdrawBannerList.isEmpty()){
            LogUtil.e(TAG,"WithdrawBannerCodeId PersonalBannerList is null codeId = "+codeId);
            return codeId;
        }
        // 取最小的广告id并累加展示次数
        AdIdBean adIdBean = Collections.min(mTXWithdrawBannerList);
        if (adIdBean != null) {
            codeId = adIdBean.getAdId();
            adIdBean.setShowTimes(adIdBean.getShowTimes() + 1);
            LogUtil.e(TAG, "WithdrawBannerCodeId AdIdBean = " + adIdBean.toString());
        }else{
            LogUtil.e(TAG,"WithdrawBannerCodeId codeId = "+codeId);
        }
        return codeId;
    }

    public static String getTXSplashCodeId() {
        // Outside debug, an empty TX splash pool falls back to the TX test splash ID.
        if(AppApplication.isDebug() && isTest) return TEST_AD_SPLASH_TX;
        String codeId = TEST_AD_SPLASH_TX;
        if(mTXSplashIdList==null || mTXSplashIdList.isEmpty()){
            LogUtil.e(TAG,"TXSplashIdList is null codeId = "+codeId);
            return codeId;
        }
        // 取最小的广告id并累加展示次数
        AdIdBean adIdBean = Collections.min(mTXSplashIdList);
        if (adIdBean != null) {
            codeId = adIdBean.getAdId();
            adIdBean.setShowTimes(adIdBean.getShowTimes() + 1);
            LogUtil.e(TAG, "TXSplashCodeId AdIdBean = " + adIdBean.toString());
        }else{
            LogUtil.e(TAG,"TXSplashCodeId codeId = "+codeId);
        }
        return codeId;
    }

    /**
     * 签到 信息流广告
     * @return
     */
    public static String getTXSignFeedCodeId() {
        // Reads no TX pool and has no debug branch; the ID depends only on the old-user flag.
        return isOldUser() ? "6000785456097817" : "7050684476395766";
    }

    public static String getTXTiXianBannerCodeId() {
        // Every call adds one to the show count of the withdraw-pool bean it returns.
        return getWithdrawBannerCodeId();
    }

    public static String getTXMeBannerCodeId() {
        return getPersonalBannerCodeId();
    }

    public static String getTTAppId() {
        return "YOUR_TT_APP_ID";
    }

    public static String getTXAppId() {
        return "YOUR_TX_APP_ID";
    }

}
