/*
 * Paged list of exchange records: ret, msg and datas.rows, where each row holds name, creation
 * time, integral, order id, photo and gift type, all as strings. There are no setters, so values
 * only arrive by reflective parsing of JSON keys with the same names.
 */
package com.veltetra.h5.main_sami.bean;

import java.util.List;

public class ExchangeLogReq {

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

            private String name;
            private String createTime;
            private String integral;
            private String gOrderId;
            private String photo;
            /**
             * A string, so any check against a gift kind compares text, not numbers.
             */
            private String giftType;

            public String getName() {
                return name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIntegral() {
                return integral;
            }

            public String getGOrderId() {
                return gOrderId;
            }

            public String getPhoto() {
                return photo;
            }

            public String getGiftType() {
                return giftType;
            }
        }
    }
}
