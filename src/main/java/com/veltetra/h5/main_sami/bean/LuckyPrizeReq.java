package com.veltetra.h5.main_sami.bean;

import java.util.List;

/**
 * The eight prizes of the points lottery grid, in ring order.
 */
public class LuckyPrizeReq {

    private int ret;
    private String msg;
    private List<ItemLuckyReq> datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<ItemLuckyReq> getDatas() {
        return datas;
    }
}
