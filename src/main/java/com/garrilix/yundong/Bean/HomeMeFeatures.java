package com.garrilix.yundong.Bean;

import java.util.List;

/**
 * The me tab's feature rows; each opens its url, and a notice shows beside it.
 */
public class HomeMeFeatures {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String text;
            private String url;
            /**
             * notice is the text shown beside the row; it may be null or empty.
             */
            private String notice;
            /**
             * When true, the row is drawn without its divider.
             */
            private boolean hideDivider;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public String getNotice() {
                return notice;
            }

            public boolean isHideDivider() {
                return hideDivider;
            }
        }
    }
}
