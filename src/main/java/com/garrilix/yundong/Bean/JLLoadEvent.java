/*
 * Pairs a failure flag with an int position. Both are fixed at construction because no setters
 * exist.
 */
package com.garrilix.yundong.Bean;

public class JLLoadEvent {

    private boolean isFail;
    private int position;

    public boolean isFail() {
        return isFail;
    }

    public int getPosition() {
        return position;
    }

    public JLLoadEvent(boolean isFail, int position) {
        this.isFail = isFail;
        this.position = position;
    }
}
