/*
 * Response holder for starting a payment. datas gives the order id and a package object carrying
 * the payment parameters: app id, partner id, prepay id, nonce, timestamp, package and signature.
 */
package com.veltetra.h5.gouwuche.order.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeixinPaySuccessReq {

    private DatasBean datas;
    private String msg;
    private int ret;

    public DatasBean getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DatasBean {

        private String orderId;
        @SerializedName("package")
        private PackageBean packageX;

        public String getOrderId() {
            return orderId;
        }

        public PackageBean getPackageX() {
            return packageX;
        }

        public static class PackageBean {

            private String appid;
            private String noncestr;
            /**
             * The same mapping one level down; this is the inner string named "package", not the
             * object above that holds it.
             */
            @SerializedName("package")
            private String packageX;
            private String partnerid;
            private String paySign;
            /**
             * prepayid is a list while every other parameter is a single string, so the parser
             * expects a JSON array under this key.
             */
            private List<String> prepayid;
            private String timestamp;

            public String getAppid() {
                return appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPaySign() {
                return paySign;
            }

            public List<String> getPrepayid() {
                return prepayid;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
