package com.veltetra.h5.main_attention.bean;

public class ItemAttentionReq {

    public static class DatasBean {

        public static class ContentBean {
        }
    }
}
