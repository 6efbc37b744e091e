/*
 * Result envelope whose datas payload is a single string, beside msg and ret.
 */
package com.veltetra.h5.main_find.bean;

public class UpdateUserHeadReq {

    private String datas;
    private String msg;
    private int ret;

    public String getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }
}
