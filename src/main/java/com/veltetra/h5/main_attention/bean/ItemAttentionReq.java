/*
 * Each item in datas.content merges a post (title, text, photo, topic, time, price) with its
 * author (id, type, nickname, head image) and four counters. Every field has a getter, and only
 * islikes and likesNum have setters, so those two are the only item values code can change after
 * parsing. Until set, numbers are 0 and strings and the list are null.
 */
package com.veltetra.h5.main_attention.bean;

import java.util.List;

/**
 * A page of posts by the users one follows.
 */
public class ItemAttentionReq {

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
         * The list is named content, and each item also has a string field named content; the two
         * are distinct.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private int id;
            private String artType;
            private String title;
            private String content;
            private String photo;
            private String topic;
            private String createTime;
            /**
             * price is a double, while the ids and counters are ints.
             */
            private double price;
            private int userId;
            private String userType;
            private String nickname;
            private String headimg;
            private int islikes;
            private int likesNum;
            private int commentsNum;
            private int visitNum;
            private int shareNm;

            public int getId() {
                return id;
            }

            public String getArtType() {
                return artType;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPhoto() {
                return photo;
            }

            public String getTopic() {
                return topic;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getPrice() {
                return price;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserType() {
                return userType;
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
             * Together with setLikesNum, this updates a parsed item in place; every other field
             * keeps its parsed value.
             */
            public void setIslikes(int islikes) {
                this.islikes = islikes;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public int getCommentsNum() {
                return commentsNum;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public int getShareNm() {
                return shareNm;
            }
        }
    }
}
