package com.garrilix.yundong.Bean;

import java.util.List;

/**
 * Lottery page payload: the draws allowed per day, the draws the user has made, and the boxes.
 */
public class CircleLotteryPageData {

    private int day_draws_num;
    private int user_draws_num;
    private List<BoxsBean> boxs;

    public int getDay_draws_num() {
        return day_draws_num;
    }

    public int getUser_draws_num() {
        return user_draws_num;
    }

    /**
     * Returns the held list itself, not a copy; it stays null if the reply set no boxes.
     */
    public List<BoxsBean> getBoxs() {
        return boxs;
    }

    /**
     * One box; is_open is 0 while it is still closed.
     */
    public static class BoxsBean {

        private int is_open;

        /**
         * Compare with 0 to find closed boxes; any other value counts as open.
         */
        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }
    }
}
