package com.garrilix.yundong.Bean;

/**
 * The me tab's last row: the company's name.
 */
public class HomeMeCompany {
    private DataBean data;

    /**
     * Returns null until data is filled.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
