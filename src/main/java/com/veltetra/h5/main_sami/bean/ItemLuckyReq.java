/*
 * One prize of the lottery grid, holding its id, name and photo as strings.
 */
package com.veltetra.h5.main_sami.bean;

public class ItemLuckyReq {

    private String id;
    private String name;
    private String photo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
