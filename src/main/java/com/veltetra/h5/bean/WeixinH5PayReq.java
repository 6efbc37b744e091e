/*
 * Holds a payment answer as ret, msg and datas, which carries an orderId and a PackageBean whose
 * mweb_url is a list of Strings.
 */
package com.veltetra.h5.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * WeChat H5 payment answer: the order id and the payment package with its mweb_url.
 */
public class WeixinH5PayReq {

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

        private String orderId;
        /**
         * package is a reserved word in Java, so the field is named packageX, and Gson maps the
         * JSON key "package" onto it through this annotation.
         */
        @SerializedName("package")
        private PackageBean packageX;

        public String getOrderId() {
            return orderId;
        }

        public PackageBean getPackageX() {
            return packageX;
        }

        public static class PackageBean {

            /**
             * This is a list, not one String, so a caller takes an element such as get(0) after
             * checking that the list is neither null nor empty.
             */
            private List<String> mweb_url;

            public List<String> getMweb_url() {
                return mweb_url;
            }
        }
    }
}
