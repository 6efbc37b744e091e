/*
 * Mutable data holder with a numeric ret, a msg string and a nested DatasBean carrying a signature
 * string and an integer expireTime; it only stores and returns values.
 */
package com.veltetra.h5.main_find.bean;

public class VideoSignatrueReq {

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

    public static class DatasBean {

        /**
         * Plain int with no unit given in this class; it reads 0 when never set.
         */
        private int expireTime;
        private String signature;

        public int getExpireTime() {
            return expireTime;
        }

        public String getSignature() {
            return signature;
        }

        public void setExpireTime(int expireTime) {
            this.expireTime = expireTime;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
