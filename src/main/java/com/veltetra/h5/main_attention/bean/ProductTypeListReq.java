package com.veltetra.h5.main_attention.bean;

public class ProductTypeListReq {
}
