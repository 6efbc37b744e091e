/*
 * Wraps a ret code, msg text and datas whose content list holds entries of remark, createTime,
 * orderTotal and type, all as Strings.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class MyWalletReq {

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

            private String remark;
            private String createTime;
            /**
             * orderTotal is text, so summing entries needs a parse that fails on null or
             * non-numeric values.
             */
            private String orderTotal;
            /**
             * type is free text, and no allowed values are checked.
             */
            private String type;

            public String getRemark() {
                return remark;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getOrderTotal() {
                return orderTotal;
            }

            public String getType() {
                return type;
            }
        }
    }
}
