/*
 * Reply carrying only a ret status code, read through getRet.
 */
package com.veltetra.h5.main_my.bean;

public class SuccessDeleteReq {

    private int ret;

    public int getRet() {
        return ret;
    }
}
