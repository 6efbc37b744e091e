/*
 * Read-only holder of a status code, a message and one DatasBean with a free-shipping flag, an
 * orderDistributeId and a total.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

public class HuodanBalancePayReq {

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

        private boolean freeShipping;
        private String orderDistributeId;
        /**
         * total is a String to be parsed by callers, and freeShipping reads false whenever it was
         * never set.
         */
        private String total;

        public boolean isFreeShipping() {
            return freeShipping;
        }

        public String getOrderDistributeId() {
            return orderDistributeId;
        }

        public String getTotal() {
            return total;
        }
    }
}
