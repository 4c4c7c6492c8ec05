package com.garrilix.yundong.Ui;

import android.os.Bundle;

import com.garrilix.yundong.base.BaseActivity;
import com.garrilix.yundong.home.fragment.HomeMainFragment;

/**
 * MainPageActivity's "首页" tab: the home feed.
 */
public class HomepageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a restore, the fragment manager re-adds the fragment
        // itself, and adding here too would stack two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, HomeMainFragment.newInstance("首页"))
                    .commit();
        }
    }
}
