package com.veltetra.h5.main_find.bean;

import java.util.List;

public class ArtcleRecommendReq {

    private List<DatasBean> datas;
    private String msg;
    private int ret;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DatasBean {

        private String createTime;
        private String id;
        private String photo;
        private String title;

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }
    }
}
