/*
 * String keys for the game screens, declared in an interface so they are implicit constants. They
 * cover category and app data keys, cache keys for game lists, search words and the main pages,
 * and the scene and tab ids.
 */
package com.garrilix.yundong.consdef;

public interface GamesConsDef {

    String KEY_GAME_CATE_RANK = "KEY_GAME_CATE_RANK";
    String KEY_GAME_CATE_TITLE = "KEY_GAME_CATE_TITLE";
    String KEY_GAME_APP_DATA = "KEY_GAME_APP_DATA";
    String KEY_APP_IMAGES = "KEY_APP_IMAGES";
    String KEY_APP_IMAGES_POSITION = "KEY_APP_IMAGES_POSITION";
    String KEY_GAME_DATA = "KEY_GAME_DATA";
    String KEY_GAME_APP_DATA_ID = "KEY_GAME_APP_DATA_ID";
    String KEY_GAME_CATE_ID = "KEY_GAME_CATE_ID";
    String KEY_CACHE_All_GAMES =  "KEY_CACHE_All_GAMES"; //所有游戏
    String KEY_CACHE_PLAYED_GAMES =  "KEY_CACHE_PLAYED_GAMES"; //玩过游戏
    String KEY_CACHE_SEARCH_APP_WORDS = "KEY_CACHE_SEARCH_APP_WORDS";//搜索关键字
    String KEY_CACHE_HOME_MAIN = "KEY_CACHE_HOME_MAIN"; //APP 首页
    String KEY_CACHE_GAMES_CENTER_MAIN = "KEY_CACHE_GAMES_CENTER_MAIN"; //游戏中心主页
    String KEY_CACHE_HOME_ME = "KEY_CACHE_HOME_ME"; //我的


    /**
     * SCENE and TABID hold the same value.
     */
    String SCENE = "AllGames";
    String TABID = "AllGames";
}
