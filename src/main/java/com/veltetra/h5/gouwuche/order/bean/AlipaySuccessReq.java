/*
 * Read-only holder for an integer ret code and a plain string datas value.
 */
package com.veltetra.h5.gouwuche.order.bean;

public class AlipaySuccessReq {

    private String datas;
    private int ret;

    public String getDatas() {
        return datas;
    }

    public int getRet() {
        return ret;
    }
}
