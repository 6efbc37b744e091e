package com.veltetra.h5.main_mn.bean;

import com.google.gson.JsonObject;

/**
 * All clubs, grouped by initial letter; userList maps each letter to its array of users.
 */
public class ItemAllShetuanReq {

    private int ret;
    private String msg;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private JsonObject userList;

        public JsonObject getUserList() {
            return userList;
        }
    }
}
