package com.veltetra.h5.main_mn.bean;

public class CreateTopicReq {

    public static class DatasBean {
    }
}
