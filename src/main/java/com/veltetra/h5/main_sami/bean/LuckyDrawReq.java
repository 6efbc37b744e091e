package com.veltetra.h5.main_sami.bean;

/**
 * Result of one lottery draw: the id of the prize won.
 */
public class LuckyDrawReq {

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

        private int id;

        public int getId() {
            return id;
        }
    }
}
