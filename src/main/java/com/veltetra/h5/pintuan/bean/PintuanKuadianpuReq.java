/*
 * Holds a reply made of a status code ret, a message msg and a datas payload that carries a
 * content list of flat entries with ids, type codes, user details, an end time and price-like
 * values. A caller reads getDatas, then getContent, then each entry's getters. None of the nested
 * classes has setters or a constructor, so any field that is never filled reads as null, 0 or 0.0.
 */
package com.veltetra.h5.pintuan.bean;

import java.util.List;

public class PintuanKuadianpuReq {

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

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private int blinboxId;
            /**
             * endTime is kept as a raw string and is not parsed here, so any date handling is left
             * to the caller.
             */
            private String endTime;
            private int groupType;
            private int id;
            private String nickname;
            private String photo;
            /**
             * pointDouble is the only floating-point field, while price and total are strings, so
             * a caller must parse those two before any arithmetic.
             */
            private double pointDouble;
            private String price;
            private int productType;
            private String title;
            private String total;
            private String userId;
            private String userType;

            public int getBlinboxId() {
                return blinboxId;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getGroupType() {
                return groupType;
            }

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhoto() {
                return photo;
            }

            public double getPointDouble() {
                return pointDouble;
            }

            public String getPrice() {
                return price;
            }

            public int getProductType() {
                return productType;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal() {
                return total;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserType() {
                return userType;
            }
        }
    }
}
