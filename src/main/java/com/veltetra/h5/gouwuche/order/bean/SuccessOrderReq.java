/*
 * Response holder for a created order. Its ret, msg and datas envelope holds the sku ids, an order
 * id string, a total and a nested freight object with its own total.
 */
package com.veltetra.h5.gouwuche.order.bean;

public class SuccessOrderReq {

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

        private FreightBean freight;
        private String orderIds;
        private String skuId;
        private String skuSpecId;
        /**
         * This total is a string, while freight.total below is a double, so combining the two
         * needs a parse first.
         */
        private String total;

        public FreightBean getFreight() {
            return freight;
        }

        public String getOrderIds() {
            return orderIds;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSkuSpecId() {
            return skuSpecId;
        }

        public String getTotal() {
            return total;
        }

        public static class FreightBean {

            private double total;

            public double getTotal() {
                return total;
            }
        }
    }
}
