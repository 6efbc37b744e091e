/*
 * Gson target for one page of a theme's products: ret and msg carry the status, and datas.content
 * holds the list of entries.
 */
package com.veltetra.h5.main_mn.bean;

import java.util.List;

/**
 * A page of products of one theme.
 */
public class ThemeFragmentReq {

    /**
     * There are no setters here, so only Gson fills these fields, which it does through
     * reflection.
     */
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
         * This stays null when the JSON has no content field, because Gson leaves an unset list
         * null rather than empty.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String title;
            private String photo;
            /**
             * Missing numbers read as 0 and missing strings as null; endTime stays as text and is
             * not parsed.
             */
            private double price;
            private int total;
            private String endTime;
            private String nickname;
            private String headimg;

            public String getTitle() {
                return title;
            }

            public String getPhoto() {
                return photo;
            }

            public double getPrice() {
                return price;
            }

            public int getTotal() {
                return total;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
