/*
 * Response holder for a paid order. Its ret, msg and datas envelope carries the order id and a
 * nested card object that holds one big photo.
 */
package com.veltetra.h5.gouwuche.order.bean;

import java.io.Serializable;

public class PaySuccessReq {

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
        private WufucardBean wufucard;

        public String getOrderId() {
            return orderId;
        }

        public WufucardBean getWufucard() {
            return wufucard;
        }

        /**
         * Only this innermost class implements Serializable, so the card object alone, not the
         * response around it, can go through Java serialization.
         */
        public static class WufucardBean implements Serializable {

            private String bigPhoto;

            public String getBigPhoto() {
                return bigPhoto;
            }
        }
    }
}
