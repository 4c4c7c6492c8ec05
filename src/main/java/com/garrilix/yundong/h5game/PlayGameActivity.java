package com.garrilix.yundong.h5game;

import android.os.Bundle;

import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.h5game.fragment.PlayGameFragment;

/**
 * Plays one H5 game: hosts PlayGameFragment, handing it this screen's extras (the game under
 * "KEY_GAME_DATA") as its arguments.
 */
public class PlayGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore the fragment manager brings the fragment back with its arguments, so adding
        // another would stack a second one.
        if (savedInstanceState == null) {
            PlayGameFragment fragment = new PlayGameFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
