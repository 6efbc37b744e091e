/*
 * Response holding a list of entries, each an id and a content string. Unlike most beans here,
 * DatasBean has setters, so entries can also be built or edited in client code.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class TopicListReq {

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
        private String id;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
