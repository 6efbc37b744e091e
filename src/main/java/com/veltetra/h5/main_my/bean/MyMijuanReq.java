/*
 * Wraps a ret code, msg text and datas whose content list holds entries keyed by couponId. Each
 * entry has names, amounts, time bounds and a state, and every entry field is a String, amounts
 * and times included.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class MyMijuanReq {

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
         * Null unless filled. An empty list and a null list are different cases for callers.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String couponId;
            private String name;
            private String type;
            private String info;
            private String couponText;
            /**
             * discount, fullAmount and limitAmount are text, so any arithmetic or comparison needs
             * a parse, which fails on null or non-numeric values.
             */
            private String discount;
            /**
             * Nothing here ties discountType to how discount should be read.
             */
            private String discountType;
            private String fullAmount;
            private String limitAmount;
            /**
             * startTime, endTime and useTime carry no fixed format here, so ordering them as text
             * may not match time order.
             */
            private String startTime;
            private String endTime;
            private String useTime;
            private String state;

            public String getCouponId() {
                return couponId;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getInfo() {
                return info;
            }

            public String getCouponText() {
                return couponText;
            }

            public String getDiscount() {
                return discount;
            }

            public String getDiscountType() {
                return discountType;
            }

            public String getFullAmount() {
                return fullAmount;
            }

            public String getLimitAmount() {
                return limitAmount;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getUseTime() {
                return useTime;
            }

            public String getState() {
                return state;
            }
        }
    }
}
