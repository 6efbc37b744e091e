/*
 * Read-only holder for a delivery bill: a status code and message wrapping one DatasBean, which
 * carries the bill's header fields, a list of OrderItemsBean and a list of ExpressListBean. Every
 * field is private, with a getter and no setter or constructor, so nothing in these classes
 * assigns them and only reflection, such as a JSON mapper, can fill them. A field that is never
 * assigned stays null, or 0 for ret.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

import java.util.List;

public class DeliverbilldetailReq {

    private int ret;
    private String msg;
    /**
     * Stays null when no body was assigned, so check it before reading any bill field.
     */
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

    /**
     * Amounts such as freight, conserveFee, discount and actualAmount, and flags such as state,
     * payMethod and isSysgen, are all kept as raw Strings, so callers must parse them before any
     * arithmetic or comparison.
     */
    public static class DatasBean {

        private String orderDistributeId;
        private String disSn;
        private String state;
        private String createTime;
        private String contacter;
        private String phone;
        private String address;
        private String remark;
        private String payMethod;
        private String sendType;
        private String express;
        /**
         * Typed as Object, unlike the String trackingNo of each ExpressListBean, so check its
         * runtime type before treating it as text.
         */
        private Object trackingNo;
        private String freight;
        private String conserveFee;
        private String discount;
        private String actualAmount;
        private String isSysgen;
        /**
         * Both lists stay null when never assigned; check them before iterating.
         */
        private List<OrderItemsBean> orderItems;
        private List<ExpressListBean> expressList;

        public String getOrderDistributeId() {
            return orderDistributeId;
        }

        public String getDisSn() {
            return disSn;
        }

        public String getState() {
            return state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContacter() {
            return contacter;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public String getSendType() {
            return sendType;
        }

        public String getExpress() {
            return express;
        }

        public Object getTrackingNo() {
            return trackingNo;
        }

        public String getFreight() {
            return freight;
        }

        public String getConserveFee() {
            return conserveFee;
        }

        public String getDiscount() {
            return discount;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public String getIsSysgen() {
            return isSysgen;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public List<ExpressListBean> getExpressList() {
            return expressList;
        }

        /**
         * One ordered line; num and price are Strings too, so a line total needs both parsed
         * first.
         */
        public static class OrderItemsBean {

            private String icon;
            private String itemName;
            private String num;
            private String price;
            private String specName;
            private String unit;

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

            public String getSpecName() {
                return specName;
            }

            public String getUnit() {
                return unit;
            }
        }

        /**
         * Pairs a carrier shortName with a tracking number, both as text.
         */
        public static class ExpressListBean {

            private String shortName;
            private String trackingNo;

            public String getShortName() {
                return shortName;
            }

            public String getTrackingNo() {
                return trackingNo;
            }
        }
    }
}
