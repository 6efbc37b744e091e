/*
 * Plain holder pairing two strings, a selection list and a pType value, each read and written
 * through its own getter and setter.
 */
package com.veltetra.h5.slidingmenu.bean;

public class TransmitDataReq {

    private String selectList;
    private String pType;

    public String getSelectList() {
        return selectList;
    }

    public String getpType() {
        return pType;
    }

    public void setSelectList(String selectList) {
        this.selectList = selectList;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }
}
