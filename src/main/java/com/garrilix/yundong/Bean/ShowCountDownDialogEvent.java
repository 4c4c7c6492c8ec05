/*
 * Pairs a show flag with a long remaining time. Both are set by the constructor and changeable
 * through setters.
 */
package com.garrilix.yundong.Bean;

public class ShowCountDownDialogEvent {

    private boolean show;
    /**
     * Stored as given; nothing here checks it for negative values.
     */
    private long residueTime;

    public long getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(long residueTime) {
        this.residueTime = residueTime;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public ShowCountDownDialogEvent(boolean show, long residueTime) {
        this.show = show;
        this.residueTime = residueTime;
    }
}
