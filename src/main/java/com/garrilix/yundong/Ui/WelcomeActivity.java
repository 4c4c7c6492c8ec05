package com.garrilix.yundong.Ui;

import android.content.Intent;
import android.os.Bundle;

import com.garrilix.yundong.base.BaseActivity;

/**
 * The app's start: hands over to the splash ad, which opens the home screen or the login.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, CsjSplashActivity.class));
        // Finished at once, so back from the splash or from home never returns to this empty
        // screen.
        finish();
    }
}
