package com.veltetra.h5.main_attention.bean;

/**
 * One product type of the filter menu: its key and its label.
 */
public class ProductTypeListReq {

    private String pType;
    private String pTypeItem;

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public String getpTypeItem() {
        return pTypeItem;
    }

    public void setpTypeItem(String pTypeItem) {
        this.pTypeItem = pTypeItem;
    }
}
