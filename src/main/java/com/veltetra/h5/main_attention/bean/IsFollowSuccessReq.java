package com.veltetra.h5.main_attention.bean;

/**
 * Answer to a follow or unfollow request; msg tells which one happened.
 */
public class IsFollowSuccessReq {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
