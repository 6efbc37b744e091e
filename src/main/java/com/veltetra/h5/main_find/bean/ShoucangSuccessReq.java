/*
 * Result envelope with msg, ret and a single int datas payload, 0 when never set.
 */
package com.veltetra.h5.main_find.bean;

public class ShoucangSuccessReq {

    private int datas;
    private String msg;
    private int ret;

    public int getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }
}
