/*
 * Wraps a ret code, msg text and datas with a couponText string and a rows list of orders. Each
 * row holds order ids, types, a state, the buyer's nickname and headimg, totals as text, and an
 * orderItems list of icon, name, count, price and whole. Compared with MyOrderReq, rows here have
 * no payState, pindanState or actualAmount, and the list is named rows, not content.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class MyOrderIntoTheMailReq {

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
         * Sits beside rows at the datas level, so it is one value for the whole list, not one per
         * row.
         */
        private String couponText;
        private List<RowsBean> rows;

        public String getCouponText() {
            return couponText;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String id;
            private String productId;
            private String groupType;
            private String orderType;
            private String subType;
            /**
             * state is free text here, and no set of allowed values is checked.
             */
            private String state;
            private String nickname;
            private String headimg;
            /**
             * num and actuallyPaid are Strings, so summing or comparing them needs a parse that
             * can fail.
             */
            private String num;
            private String actuallyPaid;
            private String remark;
            private List<OrderItemsBean> orderItems;

            public String getId() {
                return id;
            }

            public String getProductId() {
                return productId;
            }

            public String getGroupType() {
                return groupType;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getSubType() {
                return subType;
            }

            public String getState() {
                return state;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getNum() {
                return num;
            }

            public String getActuallyPaid() {
                return actuallyPaid;
            }

            public String getRemark() {
                return remark;
            }

            public List<OrderItemsBean> getOrderItems() {
                return orderItems;
            }

            /**
             * Every field is a String, whole included, and nothing here computes whole from num
             * and price.
             */
            public static class OrderItemsBean {

                private String icon;
                private String itemName;
                private String num;
                private String price;
                private String whole;

                public String getIcon() {
                    return icon;
                }

                public String getItemName() {
                    return itemName;
                }

                public String getNum() {
                    return num;
                }

                public String getPrice() {
                    return price;
                }

                public String getWhole() {
                    return whole;
                }
            }
        }
    }
}
