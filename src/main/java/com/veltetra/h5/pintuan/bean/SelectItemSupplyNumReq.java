/*
 * Holds one selected count; as an int field, it reads as 0 until set.
 */
package com.veltetra.h5.pintuan.bean;

public class SelectItemSupplyNumReq {
    private int selectNum;

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
