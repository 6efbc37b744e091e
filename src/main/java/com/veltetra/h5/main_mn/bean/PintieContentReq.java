package com.veltetra.h5.main_mn.bean;

public class PintieContentReq {

    public static class DatasBean {

        public static class ContentBean {
        }
    }
}
