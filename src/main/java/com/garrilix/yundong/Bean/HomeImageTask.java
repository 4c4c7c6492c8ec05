package com.garrilix.yundong.Bean;

import java.util.List;

/**
 * An image row: each image opens its url (a deep link or a web page).
 */
public class HomeImageTask {
    private DataBean data;

    /**
     * data, its list and each url start as null until filled; check each level before walking the
     * images.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String url;
            private String photo;

            public String getUrl() {
                return url;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
