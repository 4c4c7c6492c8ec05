/*
 * Plain pair of an int box value and an int gold amount. Both stay 0 until set.
 */
package com.garrilix.yundong.Bean;

public class CircleLotteryBoxData {

    private int box;
    private int gold;

    public int getBox() {
        return box;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
