/*
 * Represents one answer page: ret, msg and datas.content, a list of ContentBean entries. Each
 * entry carries an item's id, artType, text and media fields, author fields, counters, an integral
 * and price, and an optional topic. Most fields are read-only, but followId, islikes and likesNum
 * have setters, so those three can be changed on a held entry without a new answer.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * A page of articles, posts or questions found by a search or listed under a topic.
 */
public class SearchArticleReq {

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
             * id is an int here, while other answers in this package carry ids as Strings; convert
             * one side before comparing.
             */
            private int id;
            private String artType;
            private String title;
            private String content;
            private String photo;
            /**
             * width and height arrive as Strings, so sizing code parses them first, and either
             * stays null if unset.
             */
            private String width;
            private String height;
            private String videoImage;
            private String videoUrl;
            private String createTime;
            /**
             * creator and userId are separate ints; nothing in this class ties them together.
             */
            private int creator;
            private int userId;
            private String userType;
            private String nickname;
            private String headimg;
            /**
             * Unlike userId and creator, this is a settable String, so its value is replaced by
             * assigning a new String rather than by arithmetic.
             */
            private String followId;
            /**
             * islikes and likesNum are independent: setting one leaves the other as it was, so a
             * caller changing islikes from 0 to 1 also moves likesNum itself, for example from 12
             * to 13.
             */
            private int islikes;
            private int likesNum;
            private int commentsNum;
            private int visitNum;
            private int shareNm;
            private int integral;
            private double price;
            private int topicId;
            private String topic;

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

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            /**
             * createTime is a String, so sorting or date arithmetic needs parsing first.
             */
            public String getCreateTime() {
                return createTime;
            }

            public int getCreator() {
                return creator;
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

            public String getFollowId() {
                return followId;
            }

            /**
             * Changes only this ContentBean; other objects holding their own entry for the same id
             * keep their old value.
             */
            public void setFollowId(String followId) {
                this.followId = followId;
            }

            public int getIslikes() {
                return islikes;
            }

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

            /**
             * The counters from likesNum to shareNm are ints that read 0 when the answer leaves
             * them out.
             */
            public int getShareNm() {
                return shareNm;
            }

            public int getIntegral() {
                // topicId and topic belong together; when unset, topicId reads 0 and topic stays
                // null.
                return integral;
            }

            public double getPrice() {
                return price;
            }

            public int getTopicId() {
                return topicId;
            }

            public String getTopic() {
                return topic;
            }
        }
    }
}
