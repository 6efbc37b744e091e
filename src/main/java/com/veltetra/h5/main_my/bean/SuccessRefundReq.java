/*
 * Reply with just a ret status code and a msg text.
 */
package com.veltetra.h5.main_my.bean;

public class SuccessRefundReq {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
