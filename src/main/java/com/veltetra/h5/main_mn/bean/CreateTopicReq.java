package com.veltetra.h5.main_mn.bean;

/**
 * Answer to creating a post or draft; datas is the new id.
 */
public class CreateTopicReq {

    private int ret;
    private String msg;
    private int datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public int getDatas() {
        return datas;
    }
}
