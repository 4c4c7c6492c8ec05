package com.garrilix.yundong.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view: scripts and DOM storage on, and links open inside it.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        // Code-built views get the same settings as inflated ones.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages that use localStorage need DOM storage as well as scripts.
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
