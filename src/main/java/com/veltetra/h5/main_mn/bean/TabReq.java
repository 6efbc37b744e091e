/*
 * Plain holder of one tab's five text values with a getter and a setter for each; values are
 * stored as given, with no check or conversion.
 */
package com.veltetra.h5.main_mn.bean;

/**
 * One tab of the post board, filled from its JSON entry.
 */
public class TabReq {

    /**
     * Every field is a String, even ones that look numeric or like flags, and any field never set
     * stays null.
     */
    private String ID;
    private String showList;
    private String tags;
    private String openType;
    private String url;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getShowList() {
        return showList;
    }

    public void setShowList(String showList) {
        this.showList = showList;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
