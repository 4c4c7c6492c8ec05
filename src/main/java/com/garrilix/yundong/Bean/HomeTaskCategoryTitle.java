package com.garrilix.yundong.Bean;

/**
 * A title row over a group of tasks.
 */
public class HomeTaskCategoryTitle {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The title text; null until filled.
         */
        private String text;

        public String getText() {
            return text;
        }
    }
}
