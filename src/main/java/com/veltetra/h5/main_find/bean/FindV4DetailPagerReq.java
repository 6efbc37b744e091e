/*
 * Holds one page of detail items: an envelope with status ret, message msg and datas, whose
 * content list carries the items. Each item holds a post's author, text, media links and counters.
 * Unlike the other read-only beans, this class gives setters to followId, islikes and likesNum. A
 * caller can therefore change an item's follow and like state in place, on the same object that
 * every other holder sees, while all other fields keep what they were given.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class FindV4DetailPagerReq {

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
         * May be null. getContent returns the stored list, so callers share it rather than getting
         * a copy.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String artType;
            private String commentsNum;
            private String createTime;
            private String creator;
            /**
             * followId, islikes and likesNum are ints that read 0 when unset, so a real 0 cannot
             * be told apart from an absent value.
             */
            private int followId;
            private String headimg;
            private int id;
            private int islikes;
            private int likesNum;
            private String nickname;
            private String photo;
            private String summary;
            private String title;
            private String topic;
            private String userId;
            private String userType;
            private String videoImage;
            private String videoUrl;
            private String visitNum;

            public String getArtType() {
                return artType;
            }

            public String getCommentsNum() {
                return commentsNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public int getFollowId() {
                return followId;
            }

            public String getHeadimg() {
                return headimg;
            }

            public int getId() {
                return id;
            }

            public int getIslikes() {
                return islikes;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhoto() {
                return photo;
            }

            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }

            public String getTopic() {
                return topic;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserType() {
                return userType;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVisitNum() {
                return visitNum;
            }

            /**
             * Plain assignment with no check or notification. For example,
             * setLikesNum(getLikesNum() + 1) on a count of 4 leaves 5 in this object only, and
             * islikes has to be set in its own call.
             */
            public void setFollowId(int followId) {
                this.followId = followId;
            }

            public void setIslikes(int islikes) {
                this.islikes = islikes;
            }

            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }
        }
    }
}
