package com.veltetra.h5.main_mn.bean;

public class ItemAllShetuanReq {

    public static class DatasBean {
    }
}
