/*
 * Holds a result made of an integer code, a message and one data object. The data object nests a
 * string order id, an int order id and a package object of seven string fields. Every member is a
 * plain field with a getter and a setter, and nothing is validated.
 */
package com.veltetra.h5.bean;

import com.google.gson.annotations.SerializedName;

public class WeixinAppletReq {

    /**
     * ret starts at 0, and msg and datas start as null, so callers that read nested fields through
     * getDatas must check it first.
     */
    private int ret;
    private String msg;
    private DatasBean datas;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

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

        private String orderId;
        /**
         * Held as an int, so it reads 0 when never set and cannot exceed 2147483647.
         */
        private int miPayOrderId;
        /**
         * package is a reserved word in Java, so the field is named packageX, and this annotation
         * makes Gson read and write it under the key "package". Renaming the field keeps that
         * mapping, but changing the annotation value breaks it.
         */
        @SerializedName("package")
        private PackageBean packageX;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setMiPayOrderId(int miPayOrderId) {
            this.miPayOrderId = miPayOrderId;
        }

        public void setPackageX(PackageBean packageX) {
            this.packageX = packageX;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getMiPayOrderId() {
            return miPayOrderId;
        }

        public PackageBean getPackageX() {
            return packageX;
        }

        public static class PackageBean {

            /**
             * These names keep their underscores because, with default Gson settings and no
             * annotations, each field matches a key spelled exactly the same, such as trx_no or
             * order_amout. Renaming any of them changes the key it maps to. The amount is kept as
             * a String, not a number.
             */
            private String trx_no;
            private String app_id;
            private String order_amout;
            private String product_name;
            private String order_no;
            private String original_id;
            private String payee_name;

            public void setTrx_no(String trx_no) {
                this.trx_no = trx_no;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public void setOrder_amout(String order_amout) {
                this.order_amout = order_amout;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public void setOriginal_id(String original_id) {
                this.original_id = original_id;
            }

            public void setPayee_name(String payee_name) {
                this.payee_name = payee_name;
            }

            public String getTrx_no() {
                return trx_no;
            }

            public String getApp_id() {
                return app_id;
            }

            public String getOrder_amout() {
                return order_amout;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getOriginal_id() {
                return original_id;
            }

            public String getPayee_name() {
                return payee_name;
            }
        }
    }
}
