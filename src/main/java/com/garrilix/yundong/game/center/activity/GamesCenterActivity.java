package com.garrilix.yundong.game.center.activity;

import android.os.Bundle;

import com.garrilix.yundong.game.center.presenter.GamesCenterPresenter;

/**
 * The game centre: banner, categories and the list of apps.
 */
public class GamesCenterActivity extends GamesCenterBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new GamesCenterPresenter(this), "游戏中心", savedInstanceState);
    }
}
