/*
 * Bare result envelope: a message string and an int result code.
 */
package com.veltetra.h5.main_find.bean;

public class replySuccessReq {

    private String msg;
    private int ret;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }
}
