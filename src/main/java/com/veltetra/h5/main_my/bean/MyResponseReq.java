/*
 * Wraps a ret code, msg text and datas whose content list holds entries tying a commentId to an
 * articleId, artType and title. Each entry also has the comment text, a commentsNum, the author's
 * nickname and headimg, and a createTime, all as Strings.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class MyResponseReq {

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

            private String commentId;
            /**
             * articleId is a String, while MyFavoriteReq holds articleId as an int.
             */
            private String articleId;
            private String artType;
            private String title;
            private String comment;
            /**
             * A String here, unlike the int commentsNum in MyProductionReq, so counting with it
             * needs a parse that can fail on null.
             */
            private String commentsNum;
            private String nickname;
            private String headimg;
            private String createTime;

            public String getCommentId() {
                return commentId;
            }

            public String getArticleId() {
                return articleId;
            }

            public String getArtType() {
                return artType;
            }

            public String getTitle() {
                return title;
            }

            public String getComment() {
                return comment;
            }

            public String getCommentsNum() {
                return commentsNum;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
