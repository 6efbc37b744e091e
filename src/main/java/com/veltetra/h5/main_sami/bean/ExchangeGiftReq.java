/*
 * Carries only ret and msg, for an answer that has no data beyond its outcome.
 */
package com.veltetra.h5.main_sami.bean;

public class ExchangeGiftReq {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
