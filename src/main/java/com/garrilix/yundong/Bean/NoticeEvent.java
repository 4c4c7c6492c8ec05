/*
 * Carries four independent boolean flags, fixed at construction with no setters. Nothing stops a
 * sender from setting several of them at once, or none.
 */
package com.garrilix.yundong.Bean;

/*
 *  公告事件
 * */
public class NoticeEvent {


    private boolean toHome, toGame, toSign, toLottery;

    public boolean isToHome() {
        return toHome;
    }

    public boolean isToGame() {
        return toGame;
    }

    public boolean isToSign() {
        return toSign;
    }

    public boolean isToLottery() {
        return toLottery;
    }

    /**
     * Arguments follow field order: home, game, sign, lottery.
     */
    public NoticeEvent(boolean toHome, boolean toGame, boolean toSign, boolean toLottery) {
        this.toHome = toHome;
        this.toGame = toGame;
        this.toSign = toSign;
        this.toLottery = toLottery;
    }
}
