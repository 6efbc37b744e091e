package com.veltetra.h5.main_attention.bean;

import java.util.List;

/**
 * Today's posts of the users one follows; only whether there are any is read.
 */
public class ItemTodayMiquanReq {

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

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
        }
    }
}
