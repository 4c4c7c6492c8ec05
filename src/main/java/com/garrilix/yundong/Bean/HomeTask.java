package com.garrilix.yundong.Bean;

import java.util.List;

/**
 * A group of task rows; each ListBean is one row of the home or me tab.
 */
public class HomeTask {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * times of maxTimes done today; countdown in seconds until the task opens again.
         */
        public static class ListBean {
            private String title;
            private String content;
            private String content2;
            private String icon;
            private String url;
            private String btnContent;
            /**
             * rewardGold is text as received; parse it before adding it to the user's gold.
             */
            private String rewardGold;
            private String rewardIcon;
            /**
             * When true, the row is drawn without its divider.
             */
            private boolean hideDivider;
            /**
             * times counts today's completions against maxTimes. For example, 2 of 5 leaves 3 more
             * for today.
             */
            private int times;
            private int maxTimes;
            /**
             * Seconds until the task opens again; for example, 90 is one and a half minutes.
             */
            private int countdown;
            private int todaySteps;
            private boolean hasGotStepRed;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getContent2() {
                return content2;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public String getBtnContent() {
                return btnContent;
            }

            public String getRewardGold() {
                return rewardGold;
            }

            public String getRewardIcon() {
                return rewardIcon;
            }

            public boolean isHideDivider() {
                return hideDivider;
            }

            public int getTimes() {
                return times;
            }

            public int getMaxTimes() {
                return maxTimes;
            }

            public int getCountdown() {
                return countdown;
            }

            public int getTodaySteps() {
                return todaySteps;
            }

            public boolean isHasGotStepRed() {
                return hasGotStepRed;
            }
        }
    }
}
