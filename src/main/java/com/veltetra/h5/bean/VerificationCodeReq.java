package com.veltetra.h5.bean;

/**
 * Answer to a request for an SMS verification code.
 */
public class VerificationCodeReq {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
