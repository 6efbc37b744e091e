package com.veltetra.h5.slidingmenu.bean;

public class SelectItemReq {
}
