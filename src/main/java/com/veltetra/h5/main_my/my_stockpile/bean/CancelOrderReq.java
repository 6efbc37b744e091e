/*
 * Holds a status code and message, exposed through read-only getters.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

public class CancelOrderReq {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
