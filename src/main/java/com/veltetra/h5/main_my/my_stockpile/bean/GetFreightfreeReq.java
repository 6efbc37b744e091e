/*
 * Read-only holder of a status code, a message and one DatasBean whose single value,
 * freightFreeConfig, is an unparsed String left for callers to interpret.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

public class GetFreightfreeReq {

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

        private String freightFreeConfig;

        public String getFreightFreeConfig() {
            return freightFreeConfig;
        }
    }
}
