package com.garrilix.yundong.Ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.base.BaseActivity;

/**
 * About the app: its name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        // The back view only finishes this activity, so whichever screen opened it shows again.
        findViewById(R.id.telephone_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + ToolUtil.getVersionName(this));
    }
}
