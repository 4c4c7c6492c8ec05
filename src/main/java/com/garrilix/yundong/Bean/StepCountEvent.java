/*
 * Pairs a show flag with an int step count. The constructor sets both, and setters can change
 * either one.
 */
package com.garrilix.yundong.Bean;

public class StepCountEvent {

    private boolean show;
    /**
     * Stored as an int with no range check.
     */
    private int stepCount;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public StepCountEvent(boolean show, int stepCount) {
        this.show = show;
        this.stepCount = stepCount;
    }

}
