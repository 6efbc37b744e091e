/*
 * Holds one tag choice: a display name and whether it is currently selected, each kept as a plain
 * field with its own getter and setter.
 */
package com.veltetra.h5.main_my.useraddress.bean;

public class ItemTagReq {

    private String itemName;
    private boolean select;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
