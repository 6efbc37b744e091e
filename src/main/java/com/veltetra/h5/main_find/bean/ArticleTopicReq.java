package com.veltetra.h5.main_find.bean;

import java.util.List;

public class ArticleTopicReq {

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

        private String content;

        public String getContent() {
            return content;
        }
    }
}
