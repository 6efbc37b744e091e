/*
 * Carries a reply's ret code and msg text, readable through getters only.
 */
package com.veltetra.h5.gouwuche.bean;

public class RequestSuccessReq {

    private String msg;
    private int ret;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }
}
