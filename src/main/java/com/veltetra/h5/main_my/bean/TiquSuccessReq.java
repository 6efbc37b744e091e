/*
 * Reply holding nothing but a ret status code.
 */
package com.veltetra.h5.main_my.bean;

public class TiquSuccessReq {

    private int ret;

    public int getRet() {
        return ret;
    }
}
