package com.garrilix.yundong.game.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrilix.yundong.R;
import com.garrilix.yundong.game.center.presenter.GamesCenterPresenter;

/**
 * The game centre: banner, categories and the list of apps; the title bar's search entry opens the
 * game search.
 */
public class GamesCenterActivity extends GamesCenterBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPresenter sets the content view, so the search entry can only be looked up after this
        // call.
        setPresenter(new GamesCenterPresenter(this), "游戏中心", savedInstanceState);
        View search = findViewById(R.id.game_center_search);
        // Shown on this screen; the other game centre screens share the layout and leave the entry
        // as it is.
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GamesCenterActivity.this, SearchAppActivity.class));
            }
        });
    }
}
