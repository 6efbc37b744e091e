/*
 * Recommended items answer: ret, msg and datas.content, a list whose entries carry ids, title,
 * photo, poster avatar and nickname, type codes, a price, a total, a start time, a notice id and
 * custom labels. A nested calendar class with date, week and start time strings is also declared
 * here. Apart from setNoticeId, every member is a getter, so after parsing only that one field can
 * change.
 */
package com.veltetra.h5.main_sami.bean;

import java.util.List;

public class RecommendReq {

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
            private String title;
            private String photo;
            private String headimg;
            private String nickname;
            private int userId;
            private String userType;
            /**
             * productType and groupType are plain int codes; a missing key leaves them at 0.
             */
            private int productType;
            private int groupType;
            private int blinboxId;
            /**
             * A double, so amounts are held in binary floating point; displayed prices need
             * rounding or formatting.
             */
            private double price;
            private int total;
            private String startTime;
            private String noticeId;
            /**
             * Null when the key is absent, not an empty list.
             */
            private List<String> customLabel;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPhoto() {
                return photo;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserType() {
                return userType;
            }

            public int getProductType() {
                return productType;
            }

            public int getGroupType() {
                return groupType;
            }

            public int getBlinboxId() {
                return blinboxId;
            }

            public double getPrice() {
                return price;
            }

            public int getTotal() {
                return total;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getNoticeId() {
                return noticeId;
            }

            /**
             * Changes the entry in place, so any list or adapter holding this object sees the new
             * value.
             */
            public void setNoticeId(String noticeId) {
                this.noticeId = noticeId;
            }

            public List<String> getCustomLabel() {
                return customLabel;
            }
        }

        public static class CalendarListBean {

            private String date;
            private String week;
            private String startTime;

            public String getDate() {
                return date;
            }

            public String getWeek() {
                return week;
            }

            public String getStartTime() {
                return startTime;
            }
        }
    }
}
