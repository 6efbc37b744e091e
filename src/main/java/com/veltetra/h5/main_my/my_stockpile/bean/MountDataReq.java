/*
 * Models a response with an int status code, a message and one nested datas object holding three
 * text values: the amount actually paid, an express description and the express fee.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

public class MountDataReq {

    private int ret;
    private String msg;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        /**
         * The amounts are Strings, so the paid total and the fee must be parsed before arithmetic;
         * for example "10.00" and "5.00" give 15.00 only after conversion, and a value never set
         * stays null.
         */
        private String totalActuallyPaid;
        private String expressDescription;
        private String expressFee;

        public String getTotalActuallyPaid() {
            return totalActuallyPaid;
        }

        public void setTotalActuallyPaid(String totalActuallyPaid) {
            this.totalActuallyPaid = totalActuallyPaid;
        }

        public String getExpressDescription() {
            return expressDescription;
        }

        public void setExpressDescription(String expressDescription) {
            this.expressDescription = expressDescription;
        }

        public String getExpressFee() {
            return expressFee;
        }

        public void setExpressFee(String expressFee) {
            this.expressFee = expressFee;
        }
    }
}
