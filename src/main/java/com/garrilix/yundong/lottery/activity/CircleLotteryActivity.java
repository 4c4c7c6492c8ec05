package com.garrilix.yundong.lottery.activity;

import android.os.Bundle;

import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.lottery.fragment.CircleLotteryFragment;

/**
 * The lucky-wheel page on its own: the lottery fragment, not as a home tab, so its back button
 * shows and closes this screen.
 */
public class CircleLotteryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the restored fragment is already attached; adding another would stack a
        // second lottery page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CircleLotteryFragment.newInstance(false))
                    .commit();
        }
    }
}
