/*
 * Relays Tencent SDK WebView loading events to implementers: progress changes, page start with its
 * favicon, and page finish.
 */
package com.garrilix.yundong.listener;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

public interface WebLoadingListener {
    void onProgressChanged(WebView view, int progress);
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
}
