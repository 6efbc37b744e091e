/*
 * Answer to a sign-in: ret, msg and datas, which holds the points gained as an int and a card
 * object with one big photo string.
 */
package com.veltetra.h5.main_sami.bean;

public class SigninSuccessReq {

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
         * The field name getPoint produces the getter name getGetPoint; renaming the field would
         * break its match with the JSON key.
         */
        private int getPoint;
        private WufucardBean wufucard;

        public int getGetPoint() {
            return getPoint;
        }

        public WufucardBean getWufucard() {
            return wufucard;
        }

        public static class WufucardBean {

            private String bigPhoto;

            public String getBigPhoto() {
                return bigPhoto;
            }
        }
    }
}
