/*
 * Gson-mapped reply envelope: ret and msg carry status, and datas holds the order id, a pay-order
 * id and a package string, all read-only.
 */
package com.veltetra.h5.gouwuche.order.bean;

import com.google.gson.annotations.SerializedName;

public class AlipayH5Req {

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

        private String miPayOrderId;
        private String orderId;
        /**
         * The JSON key package is a Java keyword, so Gson maps it onto packageX.
         */
        @SerializedName("package")
        private String packageX;

        public String getMiPayOrderId() {
            return miPayOrderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPackageX() {
            return packageX;
        }
    }
}
