package com.veltetra.h5.slidingmenu.bean;

import com.google.gson.Gson;

/**
 * One chosen filter item; its JSON text goes into the filter list sent with a request.
 */
public class SelectItemReq {

    private String itemName;
    private String itemValue;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
