/* Stand-in for the CSJ (Pangle) ad SDK: no network; ads load at once and report to their listeners. */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(View view) {
        super(view);
    }

    /**
     * Both settings are ignored here; the SDK applies them to its draw video's play and pause.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setPauseIcon(Bitmap bitmap, int size) {
    }
}
