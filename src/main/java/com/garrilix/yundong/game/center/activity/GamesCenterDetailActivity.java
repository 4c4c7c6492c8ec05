package com.garrilix.yundong.game.center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.R;
import com.garrilix.yundong.game.center.presenter.GamesDetailPresenter;
import com.garrilix.yundong.game.center.view.ImagePageView;
import com.garrilix.yundong.listener.OnGameDetailFragmentChangeListener;
import com.garrilix.yundong.listener.OnUpdateDataListener;
import com.garrilix.yundong.listener.OnUpdateViewStatusListener;

import java.util.List;

/**
 * One app's detail, by the id under "KEY_GAME_APP_DATA_ID": loading until it arrives, the app's
 * name as the title, and a screenshot opens the screenshots full screen (back closes them).
 */
public class GamesCenterDetailActivity extends GamesCenterBaseActivity implements OnGameDetailFragmentChangeListener,
        OnUpdateViewStatusListener, OnUpdateDataListener<GameAppData> {
    private ImagePageView mImagePageView;

    /**
     * This is the only key the screen reads; an intent without it gives app id 0.
     */
    public static void start(Context context, int appId) {
        Intent intent = new Intent(context, GamesCenterDetailActivity.class);
        intent.putExtra("KEY_GAME_APP_DATA_ID", appId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter starts from a bean holding just the id; the name and the rest arrive
        // through onUpdateData.
        GameAppData data = new GameAppData();
        data.setId(getIntent().getIntExtra("KEY_GAME_APP_DATA_ID", 0));
        GamesDetailPresenter presenter = new GamesDetailPresenter(this, data);
        presenter.setListener(this);
        presenter.setUpdateViewListener(this);
        presenter.setOnUpdateDataListener(this);
        setPresenter(presenter, "", savedInstanceState);
        // The loading view sits in the layout that setPresenter sets, so this must come after it;
        // hideLoadingView removes it again.
        findViewById(R.id.game_center_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void toImagePageView(List<String> scriptPic, int index) {
        // The screenshot pager is built once, laid over the whole window and reused; later calls
        // only show it and swap the images.
        if (mImagePageView == null) {
            mImagePageView = new ImagePageView(this);
            mImagePageView.onCreate(null);
            ((ViewGroup) findViewById(android.R.id.content)).addView(mImagePageView.getView());
        }
        mImagePageView.getView().setVisibility(View.VISIBLE);
        mImagePageView.setImages(scriptPic, index);
    }

    @Override
    public void toGameSearchView() {
    }

    @Override
    public void hideLoadingView() {
        findViewById(R.id.game_center_loading).setVisibility(View.GONE);
    }

    @Override
    public void onUpdateData(GameAppData data, int type) {
        // The title stays empty until the data arrives.
        setTitleText(data.getAppName());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open screenshot pager, and only leaves the screen when none is
        // showing.
        if (mImagePageView != null && mImagePageView.getView().getVisibility() == View.VISIBLE) {
            mImagePageView.getView().setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
