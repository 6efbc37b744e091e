/*
 * Response with ret, msg and a datas object whose rows list holds entries of content text,
 * creation time and integral value, all kept as strings.
 */
package com.veltetra.h5.main_sami.bean;

import java.util.List;

public class ChoujiangListReq {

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

        /**
         * Null when the JSON has no rows key, so callers must check it before iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String content;
            private String createTime;
            private String integral;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
