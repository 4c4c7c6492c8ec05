package com.garrilix.yundong.home.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrilix.yundong.home.activity.HomeActivity;

/**
 * Where the notification's shortcuts land: hands their toHome, toGame, toLottery or toSign on to
 * the home screen, which reads them when it starts or, being single, in onNewIntent.
 */
public class HomeSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All the extras are copied across, and this screen finishes so that it never stays behind
        // the home screen.
        startActivity(new Intent(this, HomeActivity.class).putExtras(getIntent()));
        finish();
    }
}
