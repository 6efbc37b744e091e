/*
 * Holds only a ret code and msg text, read through getters.
 */
package com.veltetra.h5.main_my.bean;

public class BindPhoneReq {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
