/*
 * Holds a boolean continue flag and an int type, set by the constructor and changeable through
 * setters.
 */
package com.garrilix.yundong.Bean;

public class LotteryContinueEvent {
    /**
     * Candidate values for type; the constructor and setType accept any int and never check
     * against these.
     */
    public static int TYPE_APP = 1005;
    public static int TYPE_VIDEO = 1006;
    private boolean continueLottery;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isContinueLottery() {
        return continueLottery;
    }

    public void setContinueLottery(boolean continueLottery) {
        this.continueLottery = continueLottery;
    }

    public LotteryContinueEvent(boolean continueLottery, int type) {
        this.continueLottery = continueLottery;
        this.type = type;
    }
}
