/*
 * Gson target for one page of posts under a board tab. Each row carries the post's title, photo
 * and size, its author's nickname and avatar, and counters. islikes and likesNum have setters, so
 * a like can be shown on the row in place without reloading the page. ret and msg give the status,
 * and datas.content lists the rows.
 */
package com.veltetra.h5.main_mn.bean;

import java.util.List;

/**
 * A page of posts under one tab of the post board.
 */
public class PintieContentReq {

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
         * Null when the JSON has no content array.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private int id;
            private String artType;
            private String title;
            private String photo;
            /**
             * width and height stay the server's strings; any use as numbers needs parsing by the
             * reader.
             */
            private String width;
            private String height;
            private String nickname;
            private String headimg;
            /**
             * An int code whose values come from the server; the class does not check them.
             */
            private int islikes;
            private int likesNum;
            private int commentsNum;
            private int visitNum;

            public int getId() {
                return id;
            }

            public String getArtType() {
                return artType;
            }

            public String getTitle() {
                return title;
            }

            public String getPhoto() {
                return photo;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public int getIslikes() {
                return islikes;
            }

            /**
             * The setters change only the local row object; nothing here tells the server.
             */
            public void setIslikes(int islikes) {
                this.islikes = islikes;
            }

            public int getLikesNum() {
                return likesNum;
            }

            /**
             * The setter stores the value it is given; the class itself never adds to or subtracts
             * from the count.
             */
            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public int getCommentsNum() {
                return commentsNum;
            }

            /**
             * commentsNum and visitNum have getters only, so they keep the values from the last
             * load.
             */
            public int getVisitNum() {
                return visitNum;
            }
        }
    }
}
