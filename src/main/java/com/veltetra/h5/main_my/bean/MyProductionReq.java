/*
 * Wraps a ret code, msg text and datas whose content list holds items. Ids, state, title, body,
 * media and times are text fields, while visits, likes, comments, works and subscribes are int
 * counters.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class MyProductionReq {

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

            private String id;
            private String artType;
            private String state;
            private String title;
            private String content;
            private String photo;
            private String price;
            /**
             * integral and price are Strings here, while MyFavoriteReq holds integral as an int.
             */
            private String integral;
            /**
             * videoUrl and videoImage stay null unless filled, so check them before loading.
             */
            private String videoUrl;
            private String videoImage;
            /**
             * customerTime, publishTime and updateTime are text with no format enforced here.
             */
            private String customerTime;
            private String publishTime;
            private String updateTime;
            /**
             * The int counters read 0 when unset, so a missing count and a real zero look the
             * same.
             */
            private int visitNum;
            /**
             * likeNum and likesNum are separate fields, and so are commentNum and commentsNum.
             * Nothing here merges them, so a caller reading the wrong one sees 0.
             */
            private int likeNum;
            private int likesNum;
            private int commentNum;
            /**
             * commentsNum is an int here but a String in MyResponseReq.
             */
            private int commentsNum;
            private int works;
            private int subscribes;

            public String getId() {
                return id;
            }

            public String getArtType() {
                return artType;
            }

            public String getState() {
                return state;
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

            public String getPrice() {
                return price;
            }

            public String getIntegral() {
                return integral;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public String getCustomerTime() {
                return customerTime;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getVisitNum() {
                return visitNum;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public int getCommentsNum() {
                return commentsNum;
            }

            public int getWorks() {
                return works;
            }

            public int getSubscribes() {
                return subscribes;
            }
        }
    }
}
