package com.garrilix.yundong.Bean;

/**
 * The me tab's user card: city, name, registration day, gold, money to withdraw, money withdrawn
 * and all the steps walked.
 */
public class HomeMeUserInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String city;
        private String nickname;
        private String regTime;
        private int gold;
        /**
         * money and withdraw are text as received, while gold is an int; parse them before
         * arithmetic.
         */
        private String money;
        private String withdraw;
        /**
         * A long holds step totals beyond an int's 2,147,483,647.
         */
        private long total_steps;
        private String userhead;

        public String getCity() {
            return city;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRegTime() {
            return regTime;
        }

        public int getGold() {
            return gold;
        }

        public String getMoney() {
            return money;
        }

        public String getWithdraw() {
            return withdraw;
        }

        public long getTotal_steps() {
            return total_steps;
        }

        public String getUserhead() {
            return userhead;
        }
    }
}
