package com.veltetra.h5.main_mn.bean;

public class MainCrowdTabReq {

    public static class DatasBean {

        public static class ContentBean {
        }
    }
}
