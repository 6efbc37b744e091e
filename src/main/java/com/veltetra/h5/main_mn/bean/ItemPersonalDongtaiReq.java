/*
 * Gson target for one page of a user's articles, posts and questions. Only getters are provided,
 * so each parsed row keeps the values the server sent. ret and msg give the status, and
 * datas.content lists the rows.
 */
package com.veltetra.h5.main_mn.bean;

import java.util.List;

/**
 * A page of a user's articles, posts and questions.
 */
public class ItemPersonalDongtaiReq {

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
         * Null when the JSON omits the array; an empty array gives an empty list.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private int id;
            /**
             * artType tells the kinds of row apart; the code keeps the server's string and does
             * not check it.
             */
            private String artType;
            private String title;
            /**
             * The row's own text field, separate from the list field named content one level up in
             * DatasBean.
             */
            private String content;
            private String photo;
            /**
             * Kept as the server's string; nothing here parses it into a time.
             */
            private String createTime;
            private int integral;
            private int likesNum;
            private int commentsNum;
            /**
             * Primitive counts default to 0 when the JSON leaves them out, so a missing count
             * reads the same as a real zero.
             */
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

            public String getContent() {
                return content;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIntegral() {
                return integral;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public int getCommentsNum() {
                return commentsNum;
            }

            public int getVisitNum() {
                return visitNum;
            }
        }
    }
}
