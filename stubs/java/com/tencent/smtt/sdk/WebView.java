/* Stand-in for the X5 (TBS) web SDK: the system WebView serves as the X5 core. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike this, X5's own WebView extends FrameLayout rather than the system WebView.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
