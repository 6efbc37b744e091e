package com.veltetra.h5.bean;

import java.util.List;

/**
 * A page of notices about the user's works (old message screen).
 */
public class MyMsgProductReq {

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

            private String aid;
            private String artType;
            private String operation;
            private String title;
            private String content;
            private String comment;
            private String photo;
            private String nickname;
            private String headimg;
        }
    }
}
