/*
 * Declares two no-argument navigation callbacks, one for the all-games view, one for played games.
 */
package com.garrilix.yundong.listener;

/**
 * fragment跳转监听
 */
public interface OnChangeFragmentListener {

    void toAllGameView();

    void toPlayedGameView();

}
