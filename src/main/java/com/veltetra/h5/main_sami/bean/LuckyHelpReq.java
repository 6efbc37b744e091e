/*
 * Help entries for the lottery: ret and datas.rows, where each row is a title and a content
 * string.
 */
package com.veltetra.h5.main_sami.bean;

import java.util.List;

public class LuckyHelpReq {

    /**
     * There is no msg field, so a server message in the answer is dropped during parsing.
     */
    private int ret;
    private DatasBean datas;

    public int getRet() {
        return ret;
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

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
