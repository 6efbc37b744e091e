/*
 * Read-only holder of a status code, a message and one DatasBean with an express fee and a
 * conserve fee, both kept as unparsed Strings that read null when unset.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

public class ExpressDataReq {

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

        private String expressFee;
        private String conserveFee;

        public String getExpressFee() {
            return expressFee;
        }

        public String getConserveFee() {
            return conserveFee;
        }
    }
}
