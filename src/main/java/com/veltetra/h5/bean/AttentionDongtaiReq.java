/*
 * Wraps one page of notices: a status code and message, then a DatasBean whose content list holds
 * one ContentBean per notice with its id, kind, title, summary, photo and creation time. Only
 * getters exist, so values stay at their defaults until set from outside, and datas, content and
 * every string may be null.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * A page of notices of one followed kind (old message screen).
 */
public class AttentionDongtaiReq {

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

            private String id;
            /**
             * artType is free text rather than a fixed set of values, so any branching on it has
             * to match the exact string.
             */
            private String artType;
            private String title;
            private String summary;
            private String photo;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getArtType() {
                return artType;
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
