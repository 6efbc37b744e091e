/*
 * Help entries: ret, msg and datas.rows, each row with a title, content and an open flag.
 */
package com.veltetra.h5.main_sami.bean;

import java.util.List;

public class SamiHelpReq {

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

            private String title;
            private String content;
            /**
             * The one mutable field: setOpen changes it after parsing. It starts false when the
             * JSON lacks it, so each row begins closed unless the server sends true.
             */
            private boolean open;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }
        }
    }
}
