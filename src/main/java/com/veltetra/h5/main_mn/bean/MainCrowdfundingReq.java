/*
 * Gson target for crowdfunding products grouped in sections. The outer datas is a DatasBeanX
 * holding a list also named datas, so rows are reached through getDatas().getDatas().
 */
package com.veltetra.h5.main_mn.bean;

import java.util.List;

/**
 * Crowdfunding products grouped in sections.
 */
public class MainCrowdfundingReq {

    private int ret;
    private String msg;
    private DatasBeanX datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBeanX getDatas() {
        return datas;
    }

    public static class DatasBeanX {

        /**
         * This inner list maps the JSON's nested "datas" inside "datas"; it is null if that array
         * is missing.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {

            private String title;
            private String photo;
            /**
             * 0.0 when the JSON leaves the price out.
             */
            private double price;

            public String getTitle() {
                return title;
            }

            public String getPhoto() {
                return photo;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
