/*
 * Holds a ret code, a msg and a datas object with two int values, isSysgen and overdueOrder. Every
 * field is mutable and unchecked, and the ints read 0 when never set.
 */
package com.veltetra.h5.bean;

public class RequestOverdueOrderReq {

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

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Has no page or list, only two primitives, so getDatas() may return null but these two fields
     * never do.
     */
    public static class DatasBean {

        private int isSysgen;
        private int overdueOrder;

        public int getIsSysgen() {
            return isSysgen;
        }

        public int getOverdueOrder() {
            return overdueOrder;
        }

        public void setIsSysgen(int isSysgen) {
            this.isSysgen = isSysgen;
        }

        public void setOverdueOrder(int overdueOrder) {
            this.overdueOrder = overdueOrder;
        }
    }
}
