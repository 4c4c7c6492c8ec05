package com.garrilix.yundong.Bean;

import java.util.List;

/**
 * The home feed's header row: the user's gold, name, steps, avatar and the limited-time task's
 * seconds left (0 claimable, -1 none left today), with the header tasks loaded beside it.
 */
public class HomeMainUserInfo {
    private DataBean data;
    /**
     * Set on its own through setTaskBeanList, so it may still be null while data is filled.
     */
    private List<MainHeaderTaskBean> taskBeanList;

    public DataBean getData() {
        return data;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }

    public static class DataBean {
        private int gold;
        private String nickname;
        private int steps;
        /**
         * Seconds left on the limited-time task: a positive value counts down, 0 means it can be
         * claimed, and -1 means none are left today.
         */
        private int residuetime;
        private String userhead;

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSteps() {
            return steps;
        }

        public int getResiduetime() {
            return residuetime;
        }

        public String getUserhead() {
            return userhead;
        }
    }
}
