package com.veltetra.h5.main_mn.bean;

public class ItemNewShetuanReq {

    public static class DatasBean {

        public static class ContentBean {
        }
    }
}
