/*
 * Task ids, kept as strings. The values are not contiguous, so compare tasks by constant and do
 * not step through them by number.
 */
package com.garrilix.yundong.consdef;

public interface TaskConsDef {
    //设置默认启动器
    String TASK_SET_DEFAULT_LAUNCHER = "2";
    //浏览新闻
    String TASK_READ_NEWS = "7";
    //启动app
    String TASK_START_APP = "10";
    //看视频签到
    String TASK_SEE_VIDEO_SIGN_IN = "12";
    //开启天气预报
    String TASK_OPEN_WEATHER = "15";
    //游戏中心签到
    String TASK_GAME_SENTER_SIGN = "16";
    //看视频(有奖)
    String TASK_SEE_REWARD_VIDEO = "18";

    String TASK_BROWSER = "23";
    //搜索
    String TASK_SEARCH = "24";
    //购物
    String TASK_SHOPPING = "25";
}
