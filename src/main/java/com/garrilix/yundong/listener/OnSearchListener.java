/*
 * Search window callbacks: run a search for a keyword, or jump to a given URL.
 */
package com.garrilix.yundong.listener;

/**
 * 用于游戏搜索窗口监听
 */
public interface OnSearchListener {

    void onSearchAction(String keyWord);
    void jumpToWebSite(String url);

}
