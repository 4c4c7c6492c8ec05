package com.garrilix.yundong.game.center.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.game.center.presenter.GamesSplashPresenter;

/**
 * The game centre's splash: a splash ad, or none, then the game centre.
 */
public class GamesSplashActivity extends BaseActivity {
    private GamesSplashPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_games_splash_activity);
        // The views are looked up after setContentView; the presenter gets the ad container, the
        // bottom bar and the skip text.
        mPresenter = new GamesSplashPresenter(this, (FrameLayout) findViewById(R.id.splash_container),
                (RelativeLayout) findViewById(R.id.splash_bottom), (TextView) findViewById(R.id.splash_skip));
        // The splash begins with the permission check; what comes next is left to the presenter.
        mPresenter.checkAndRequestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }
}
