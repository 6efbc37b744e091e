package com.veltetra.h5.bean;

import java.util.List;

/**
 * A page of system notices (old message screen).
 */
public class SysteminformformReq {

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

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String operation;
            private String odbjectId;
            private String createTime;
            private ContentBean content;

            public static class ContentBean {

                private String title;
                private String msg;
            }
        }
    }
}
