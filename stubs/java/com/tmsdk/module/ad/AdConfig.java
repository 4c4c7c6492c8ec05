/* Stand-in for the Tencent TMSDK ad and coin-task service: no network; ads and tasks come from the stand-in itself. */
package com.tmsdk.module.ad;

import android.os.Bundle;

/** One ad position: its business and the options asked for (number of ads, channel). */
public class AdConfig {
    final BUSINESS business;
    final Bundle options;

    public enum AD_KEY {
        AD_NUM, AD_CHANNEL_NO
    }

    public enum BUSINESS {
        COIN_DOWNLOAD_APP_AD, COIN_VIDEO_EXIT
    }

    public AdConfig(BUSINESS business, Bundle options) {
        this.business = business;
        this.options = options;
    }

    @Override
    public String toString() {
        return "AdConfig{" + business + ", " + options.getInt(AD_KEY.AD_NUM.name()) + "}";
    }
}
