package com.veltetra.h5.main_mn.bean;

public class MainCrowdfundingReq {

    public static class DatasBeanX {

        public static class DatasBean {
        }
    }
}
