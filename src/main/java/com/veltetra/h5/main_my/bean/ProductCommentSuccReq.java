/*
 * Holds a reply with a status code ret, a message and a datas payload whose only content is a
 * wufucard entry carrying a bigPhoto string.
 */
package com.veltetra.h5.main_my.bean;

import java.io.Serializable;

public class ProductCommentSuccReq {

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
         * Stays null until set from outside the class, so getWufucard may return null.
         */
        private WufucardBean wufucard;

        public WufucardBean getWufucard() {
            return wufucard;
        }

        /**
         * Serializable: PintieMainActivity reads it back from the "wufucard" Intent extra.
         */
        public static class WufucardBean implements Serializable {

            private String bigPhoto;

            public String getBigPhoto() {
                return bigPhoto;
            }
        }
    }
}
