/*
 * Response shape with a ret code, a msg and a list of entries, each holding only strings: ad
 * location, alt text, creation and end times, id, photo, position, state, type, url and urlNew.
 * There are no setters or constructor, so the fields are only filled by a reflective JSON parser
 * such as the Gson used in this package, which matches JSON keys to field names exactly.
 */
package com.veltetra.h5.main_sami.bean;

import java.util.List;

public class ActivityReq {

    /**
     * Stays 0 when the key is absent, and the shown callers read 0 as success.
     */
    private int ret;
    private String msg;
    private List<DatasBean> datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String ad_location;
        private String alt;
        private String createTime;
        private String endTime;
        private String id;
        private String photo;
        private String position;
        private String state;
        private String type;
        private String url;
        private String urlNew;

        public String getAd_location() {
            return ad_location;
        }

        public String getAlt() {
            return alt;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPosition() {
            return position;
        }

        public String getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlNew() {
            return urlNew;
        }
    }
}
