/*
 * Holds one notice page: ret and msg, and datas.content, a list of ContentBean entries with an id,
 * title, summary, photo and createTime, all Strings. Only getters exist, so each value comes from
 * whatever fills the private fields and stays null when unset.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * A page of new-arrival notices (old message screen).
 */
public class ShangxinReq {

    private int ret;
    private String msg;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            /**
             * The id is a String here, so comparisons use equals rather than ==.
             */
            private String id;
            private String title;
            private String summary;
            private String photo;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
