package com.garrilix.yundong.game.center.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.yundong.R;
import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.base.IBasePresenter;

/**
 * A game centre screen: its presenter's view under a back bar with the title; the presenter
 * follows the screen's lifecycle.
 */
public class GamesCenterBaseActivity extends BaseActivity {
    private IBasePresenter mPresenter;

    /**
     * A subclass must call this once from onCreate. It sets the content view, and the lifecycle
     * methods below use mPresenter without a null check.
     */
    protected void setPresenter(IBasePresenter presenter, String title, Bundle savedInstanceState) {
        setContentView(R.layout.biz_game_center_activity);
        findViewById(R.id.telephone_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitleText(title);
        mPresenter = presenter;
        // The presenter is created before its view is taken, so getView is read only after
        // onCreate.
        presenter.onCreate(savedInstanceState);
        ((ViewGroup) findViewById(R.id.game_center_content)).addView(presenter.getView());
    }

    protected void setTitleText(String title) {
        ((TextView) findViewById(R.id.game_center_title)).setText(title);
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
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
