package com.garrilix.yundong.game.center.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garrilix.yundong.game.center.presenter.GamesCenterCatePresenter;

/**
 * One category's apps, by the category id, rank and title the game centre hands over.
 */
public class GamesCenterCateActivity extends GamesCenterBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An intent without these extras gives category id 0, rank 0 and a null title.
        GamesCenterCatePresenter presenter = new GamesCenterCatePresenter(this,
                intent.getIntExtra("KEY_GAME_CATE_ID", 0), intent.getIntExtra("KEY_GAME_CATE_RANK", 0));
        setPresenter(presenter, intent.getStringExtra("KEY_GAME_CATE_TITLE"), savedInstanceState);
    }
}
