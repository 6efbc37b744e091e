/*
 * Holds the hot-word answer as ret, msg and datas.rows, a list of RowsBean entries whose only
 * field, remark, carries the word text; with getters only, rows stays null unless the answer sets
 * it.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * The hot search words shown before a search.
 */
public class SearchHotwordReq {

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

            private String remark;

            public String getRemark() {
                return remark;
            }
        }
    }
}
