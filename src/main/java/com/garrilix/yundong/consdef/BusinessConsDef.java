/*
 * Shared string keys, declared in an interface so every field is implicitly public static final.
 * The g-prefixed names hold device and app field names, such as resolution, OS version, IMEI and
 * channel. The KEY_ names hold keys for flags, dates and gold values, many of them in DATE and
 * GOLD pairs per feature.
 */
package com.garrilix.yundong.consdef;

public interface BusinessConsDef {
    String gResolution = "resol"; //分辨率
    String gLocation = "location"; //地址
    String gOSver = "os_version";//OS版本
    String gPhoneModel = "pmodel";//手机型号
    String gPhoneVer = "pver"; // 运营商类别
    String gImei = "imei";// 手机IMEI
    String gNetwork_type = "network_type";//网络类型 type
    String gChannel = "channel";//渠道名
    /**
     * Has the same value as gChannel, so both constants name one key.
     */
    String gAppChannel = "channel";//渠道名
    String gAppver = "app_version";
    String gAppverCode = "version";
    String gDeviceBrand = "device_brand";//手机品牌

    /**
     * From here on, each KEY_ constant's value is its own name, so the stored key string matches
     * the identifier.
     */
    String KEY_LOCATION = "KEY_LOCATION";
    String KEY_APP_INSTALL_TIME = "KEY_APP_INSTALL_TIME";
    String KEY_IS_OLD_USER = "KEY_IS_OLD_USER";
    String KEY_HIDE_CMGAME = "KEY_HIDE_CMGAME";
    String KEY_AUTO_LOTTERY = "KEY_AUTO_LOTTERY";
    String KEY_NEW_USER_CLICK_AD = "KEY_NEW_USER_CLICK_AD";

    String KEY_CLICK_AD_ENABLE = "KEY_CLICK_AD_ENABLE";
    //新手欢迎页Splash该广告
    String KEY_NEW_USER_SPLASH_TT = "KEY_NEW_USER_SPLASH_TT";
    //同步设置的提醒
    String KEY_CALENDAR_ALARM = "KEY_CALENDAR_ALARM";

    String KEY_SYN_REMIND = "KEY_SYN_REMIND";
    //签到 签到看广告奖励金币
    String KEY_CLICK_SIGN_AD_DATE = "KEY_CLICK_SIGN_AD_DATE";
    String KEY_SHOW_LOCKER_AD = "KEY_SHOW_LOCKER_AD";

    //浏览器领积分
    String KEY_BROWSER_QD_DATE = "KEY_BROWSER_QD_DATE";
    String KEY_BROWSER_QD_GOLD = "KEY_BROWSER_QD_GOLD";

    //购物领积分
    String KEY_SHOPPING_QD_DATE = "KEY_SHOPPING_QD_DATE";
    String KEY_SHOPPING_QD_GOLD = "KEY_SHOPPING_QD_GOLD";

    /**
     * Game center check-in keys follow the same DATE and GOLD pairing as the browser and shopping
     * keys above.
     */
    String KEY_GAME_CENTER_QD_DATE = "KEY_GAME_CENTER_QD_DATE";
    String KEY_GAME_CENTER_QD_GOLD = "KEY_GAME_CENTER_QD_GOLD";

    //点击穿山甲开屏
    String KEY_CLICK_TT_SPLASH = "KEY_CLICK_TT_SPLASH";
    String KEY_CLICK_TT_SPLASH_DATE = "KEY_CLICK_TT_SPLASH_DATE";
    //点击腾讯开屏
    String KEY_CLICK_TX_SPLASH = "KEY_CLICK_TX_SPLASH";
    String KEY_CLICK_TX_SPLASH_DATE = "KEY_CLICK_TX_SPLASH_DATE";
}
