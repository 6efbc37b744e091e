package com.veltetra.h5.main_attention.bean;

public class ItemRecommendReq {

    public static class DatasBean {

        public static class ContentBean {
        }
    }
}
