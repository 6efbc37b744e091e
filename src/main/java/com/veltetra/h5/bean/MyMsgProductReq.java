/*
 * Holds one answer listing notices: ret and msg describe the call, and datas.content is a list of
 * ContentBean entries. Each entry names an article by aid and carries its artType, an operation, a
 * title, content and comment text, a photo, and a nickname and headimg. The classes expose getters
 * only, so every value comes from whatever fills the private fields, and any field the answer
 * leaves out stays null.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * A page of notices about the user's works (old message screen).
 */
public class MyMsgProductReq {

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

        /**
         * Stays null if never set, so callers check it before iterating the entries.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            /**
             * aid is a String here, not an int, so comparing two ids takes equals rather than ==.
             */
            private String aid;
            private String artType;
            private String operation;
            private String title;
            private String content;
            private String comment;
            private String photo;
            private String nickname;
            private String headimg;

            public String getAid() {
                return aid;
            }

            public String getArtType() {
                return artType;
            }

            public String getOperation() {
                return operation;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getComment() {
                return comment;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
