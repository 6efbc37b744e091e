package com.veltetra.h5.main_mn.bean;

public class ItemPersonalDongtaiReq {

    public static class DatasBean {

        public static class ContentBean {
        }
    }
}
