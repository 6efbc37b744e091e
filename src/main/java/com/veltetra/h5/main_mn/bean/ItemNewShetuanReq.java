/*
 * Gson target for one page of clubs. ret and msg carry the server's status and message, and
 * datas.content lists the clubs of the page. Every field has only a getter, except followId, which
 * can also be set after parsing.
 */
package com.veltetra.h5.main_mn.bean;

import java.util.List;

/**
 * A page of clubs (newest or overall order).
 */
public class ItemNewShetuanReq {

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
         * Null if the JSON has no content array, so readers check it before use.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private int id;
            private String nickname;
            private String headimg;
            private String words;
            private String massEvaluation;
            /**
             * Gson leaves the numeric fields at 0 when the JSON omits them.
             */
            private int fans;
            /**
             * Null when the club is not followed.
             */
            private String followId;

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

            public String getMassEvaluation() {
                return massEvaluation;
            }

            public int getFans() {
                return fans;
            }

            public String getFollowId() {
                return followId;
            }

            /**
             * followId is the only field with a setter, so a row's follow state can be changed in
             * place after parsing.
             */
            public void setFollowId(String followId) {
                this.followId = followId;
            }
        }
    }
}
