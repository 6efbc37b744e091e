/*
 * Holds a page of system notices: datas.rows lists RowsBean entries, each with an operation, an
 * odbjectId, a createTime and a nested ContentBean carrying the notice's title and msg. Reading a
 * notice's text takes two steps, row.getContent() and then getTitle() or getMsg(), and the first
 * returns null when a row's content was never set.
 */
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
            /**
             * createTime is a String, so ordering rows by time needs parsing first.
             */
            private String createTime;
            private ContentBean content;

            public String getOperation() {
                return operation;
            }

            public String getOdbjectId() {
                return odbjectId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public ContentBean getContent() {
                return content;
            }

            public static class ContentBean {

                private String title;
                /**
                 * This msg belongs to one notice and is separate from the answer's top-level msg,
                 * which has the same name.
                 */
                private String msg;

                public String getTitle() {
                    return title;
                }

                public String getMsg() {
                    return msg;
                }
            }
        }
    }
}
