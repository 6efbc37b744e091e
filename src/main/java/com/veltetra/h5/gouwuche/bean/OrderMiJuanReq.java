/*
 * Models a reply with msg, ret and a datas object whose content is a list of entries, each holding
 * ids, amounts, times and flags, mostly as strings. The outer class and DatasBean have only
 * getters. ContentBean adds setters for just isSelectable and pitchOn, the only two fields that
 * can change once the object exists. Reading an entry goes through getDatas().getContent(), and
 * either step returns null when that part is absent.
 */
package com.veltetra.h5.gouwuche.bean;

import java.util.List;

public class OrderMiJuanReq {

    private DatasBean datas;
    private String msg;
    /**
     * An int, so a missing ret reads as 0, the value UpdateCallback takes as success for its own
     * reply type.
     */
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

            private String categoryIds;
            private String couponId;
            /**
             * getDisRuleIds returns this list itself, so changes made through the result show up
             * in the entry.
             */
            private List<String> disRuleIds;
            private String discount;
            private String discountType;
            private String endTime;
            private String fullAmount;
            private String id;
            private String isClearGoods;
            private String isRuleTogether;
            private String isSelectable;
            private String isTogether;
            private String limitAmount;
            private String name;
            /**
             * pitchOn is the only boolean here and starts false. isSelectable is a String, so
             * callers compare it as text.
             */
            private boolean pitchOn;
            private String productIds;
            private String type;
            private String userIds;

            public String getCategoryIds() {
                return categoryIds;
            }

            public String getCouponId() {
                return couponId;
            }

            public List<String> getDisRuleIds() {
                return disRuleIds;
            }

            public String getDiscount() {
                return discount;
            }

            public String getDiscountType() {
                return discountType;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getFullAmount() {
                return fullAmount;
            }

            public String getId() {
                return id;
            }

            public String getIsClearGoods() {
                return isClearGoods;
            }

            public String getIsRuleTogether() {
                return isRuleTogether;
            }

            public String getIsSelectable() {
                return isSelectable;
            }

            public String getIsTogether() {
                return isTogether;
            }

            public String getLimitAmount() {
                return limitAmount;
            }

            public String getName() {
                return name;
            }

            public boolean isPitchOn() {
                return pitchOn;
            }

            public String getProductIds() {
                return productIds;
            }

            public String getType() {
                return type;
            }

            public String getUserIds() {
                return userIds;
            }

            /**
             * Stores the text as given; no check limits which strings are accepted.
             */
            public void setIsSelectable(String isSelectable) {
                this.isSelectable = isSelectable;
            }

            public void setPitchOn(boolean pitchOn) {
                this.pitchOn = pitchOn;
            }
        }
    }
}
