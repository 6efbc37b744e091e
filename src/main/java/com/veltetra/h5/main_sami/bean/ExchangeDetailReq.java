/*
 * Holds ret, msg and one exchange record in datas; the order id, name, photo, integral and
 * creation time are all strings.
 */
package com.veltetra.h5.main_sami.bean;

/**
 * One points exchange, as the exchange record detail shows it.
 */
public class ExchangeDetailReq {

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

        private String gOrderId;
        private String name;
        private String photo;
        /**
         * Kept as a string, so any sum or comparison needs parsing first.
         */
        private String integral;
        private String createTime;

        public String getGOrderId() {
            return gOrderId;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getIntegral() {
            return integral;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
