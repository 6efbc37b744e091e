/*
 * Wraps a ret code, msg text and one datas object, not a list. It holds an item's name, photo and
 * integral, a createTime, and consignee, phone, address, expressName and expressNo.
 */
package com.veltetra.h5.main_my.bean;

public class PrizeDetailReq {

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

        private String name;
        private String photo;
        /**
         * integral is a String, so numeric use needs a parse.
         */
        private String integral;
        private String createTime;
        private String consignee;
        private String phone;
        private String address;
        /**
         * expressName and expressNo stay null unless filled, so they need a check before display.
         */
        private String expressName;
        private String expressNo;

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

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getExpressName() {
            return expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }
    }
}
