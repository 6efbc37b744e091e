/*
 * Holds one item's name, its display name and a clicked flag, as a Serializable bean with plain
 * getters and setters.
 */
package com.veltetra.h5.bean;

import java.io.Serializable;

public class ThemeItemReq implements Serializable {
    private String itemName;

    private String showName;

    /**
     * Starts false and changes only through setChick.
     */
    private boolean chick; //是否点击了

    public String getItemName() {
        return itemName;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
