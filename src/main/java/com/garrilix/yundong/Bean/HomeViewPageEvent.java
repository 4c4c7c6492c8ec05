package com.garrilix.yundong.Bean;

/**
 * Asks the home screen to show one of its pages; the pager orders them main, lottery, game, me.
 */
public class HomeViewPageEvent {
    /**
     * These are pager indices: main 0, lottery 1, game 2, me 3. Only 0 and 2 are named here.
     */
    public static final int HOME_MAIN_PAGE = 0;
    public static final int HOME_CMGAME_PAGE = 2;

    private int position;

    public HomeViewPageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
