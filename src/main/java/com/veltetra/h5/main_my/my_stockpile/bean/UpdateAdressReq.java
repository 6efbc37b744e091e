/*
 * Read-only holder of a status code, a message and one DatasBean.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

public class UpdateAdressReq {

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
         * total is a double that reads 0.0 when unset, while freight stays a String that reads
         * null.
         */
        private double total;
        private String freight;

        public double getTotal() {
            return total;
        }

        public String getFreight() {
            return freight;
        }
    }
}
