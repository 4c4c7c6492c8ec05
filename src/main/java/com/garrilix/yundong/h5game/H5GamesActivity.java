package com.garrilix.yundong.h5game;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.h5game.fragment.AllGamesFragment;
import com.garrilix.yundong.h5game.fragment.PlayedGamesFragment;
import com.garrilix.yundong.listener.OnChangeFragmentListener;

/**
 * The H5 mini games: all games first; the played-games button and the back button switch between
 * them.
 */
public class H5GamesActivity extends BaseActivity implements OnChangeFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every create, even after a restore, so it replaces whatever fragment was
        // restored.
        toAllGameView();
    }

    @Override
    public void toAllGameView() {
        // A fresh fragment on each switch, so nothing carries over between views.
        AllGamesFragment fragment = new AllGamesFragment();
        fragment.setListener(this);
        show(fragment);
    }

    @Override
    public void toPlayedGameView() {
        PlayedGamesFragment fragment = new PlayedGamesFragment();
        fragment.setListener(this);
        show(fragment);
    }

    private void show(Fragment fragment) {
        // Replace with no back stack: switching drops the old fragment, and back leaves the
        // screen.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
