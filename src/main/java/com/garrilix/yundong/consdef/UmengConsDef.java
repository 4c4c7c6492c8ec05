/*
 * Analytics event ids, each mapped to a screen entry or a tap. The first group covers the welfare
 * tab and the second covers the game center.
 */
package com.garrilix.yundong.consdef;

public interface UmengConsDef {
    /**
     * 福利tab
     */
    String COUNT_INTO_TAB_YOUXI = "count_into_teb_youxi";//游戏
    String COUNT_INTO_WITHDRAW = "count_into_withdraw";//提现
    String CLICK_TO_WECHAT = "Click_to_WeChat";//微信登录
    String CLICK_TO_SIGN_IN = "Click_to_sign_in";//签到

    String COUNT_INTO_JINBI = "count_into_jinbi";//金币
    String COUNT_INTO_XIANLIANG_VIDEO = "count_into_xianliang_video";//限量视频
    String COUNT_INTO_QUWEI_VIDEO = "count_into_quwei_video";//趣味视频
    String COUNT_INTO_BUSHU = "count_into_bushu";//步数
    String COUNT_INTO_XIANLIANG_SOFT = "count_into_xianliang_soft";//限量软件
    String COUNT_INTO_DAZHUANPAN = "count_into_dazhuanpan";//大转盘
    /**
     * The value ends with a plus sign, and events are reported under that exact string.
     */
    String COUNT_INTO_MY = "count_into_my+";//我的
    /**
     * 游戏中心友盟
     */
    String COUNT_INTO_GAME = "count_into_game";//游戏

    String COUNT_INTO_CHECKIN = "count_into_Checkin";//签到
    String COUNT_INTO_FRIEND = "count_into_Friend";//好友

    String UM_DOUBLE_GOLD = "count_double_gold";//金币翻倍
    String UM_INTO_XGAME = "count_into_xgame";//进来休闲游戏次数
    String UM_GAME_SIGN_IN = "count_receive_game";//领取游戏签到次数

    /**
     * Has the same value as COUNT_INTO_GAME, so both constants report one event id.
     */
    String UM_INTO_GAME = "count_into_game";//点击进入玩 各个独立游戏
    String UM_SOU_SUO_GAME = "count_sousuo_game";//点击搜索游戏



}
