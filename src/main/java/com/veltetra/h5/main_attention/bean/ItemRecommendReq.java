/*
 * Response model for a page of recommended users: ret and msg, then datas.content, a list with one
 * ContentBean per user. Each bean carries the user's id, nickname, head image path, words, user
 * type, fan count and followId. Only getters exist except for followId.
 */
package com.veltetra.h5.main_attention.bean;

import java.util.List;

/**
 * A page of recommended users to follow.
 */
public class ItemRecommendReq {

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

            private int id;
            private String nickname;
            private String headimg;
            private String words;
            private String userType;
            private int fans;
            /**
             * Not 0 when the user is already followed.
             */
            private int followId;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getWords() {
                return words;
            }

            public String getUserType() {
                return userType;
            }

            public int getFans() {
                return fans;
            }

            public int getFollowId() {
                return followId;
            }

            /**
             * The only setter in the model, so followId is the one value that can change after
             * parsing; e.g. setting it to 0 makes a user read as not followed, and any nonzero id
             * as followed.
             */
            public void setFollowId(int followId) {
                this.followId = followId;
            }
        }
    }
}
