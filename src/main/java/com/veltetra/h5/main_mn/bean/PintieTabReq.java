package com.veltetra.h5.main_mn.bean;

import com.google.gson.JsonObject;

/**
 * The tabs of the post board; articleTags maps each key to one tab entry.
 */
public class PintieTabReq {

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

        private JsonObject articleTags;

        public JsonObject getArticleTags() {
            return articleTags;
        }
    }
}
