/*
 * Holds a status ret, a message msg and one datas object whose list carries topics, each made of
 * three strings: content, id and photo.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class FindHotTopicMoreReq {

    private DatasBean datas;
    private String msg;
    private int ret;

    public DatasBean getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DatasBean {

        /**
         * Null when unset. The id of each entry is text here, not a number, so parse it before
         * numeric use.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String content;
            private String id;
            private String photo;

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
