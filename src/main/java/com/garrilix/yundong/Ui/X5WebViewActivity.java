package com.garrilix.yundong.Ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrilix.yundong.R;
import com.garrilix.yundong.View.X5WebView;

/**
 * Shows the page of the extra "Url" under the extra "Title" (the page's own title when that is
 * empty); back goes through the page's history before it closes the screen. Without a url there
 * is nothing to show, and the screen closes.
 */
public class X5WebViewActivity extends Activity {

    private X5WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_webview);
        final TextView title = findViewById(R.id.web_title);
        String givenTitle = getIntent().getStringExtra("Title");
        title.setText(givenTitle);
        // Decided once: with no given title, each title the page reports replaces the shown one.
        final boolean useTitleOfPage = TextUtils.isEmpty(givenTitle);
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView = findViewById(R.id.web_view);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (useTitleOfPage) {
                    title.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("Url");
        if (TextUtils.isEmpty(url)) {
            // Closed without loading anything; an empty or absent url can't be shown.
            finish();
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's history, and closes the screen only on the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed with the screen, before the activity itself.
        mWebView.destroy();
        super.onDestroy();
    }
}
