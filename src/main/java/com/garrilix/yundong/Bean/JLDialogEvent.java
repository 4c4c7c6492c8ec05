/*
 * Wraps a single boolean flag. The constructor gives it, and its setter can change it later; the
 * class holds no other state or logic.
 */
package com.garrilix.yundong.Bean;

public class JLDialogEvent {

    private boolean showCountDownAd;

    public boolean isShowCountDownAd() {
        return showCountDownAd;
    }

    public void setShowCountDownAd(boolean showCountDownAd) {
        this.showCountDownAd = showCountDownAd;
    }

    public JLDialogEvent(boolean showCountDownAd) {
        this.showCountDownAd = showCountDownAd;
    }
}
