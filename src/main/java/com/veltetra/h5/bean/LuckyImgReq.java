package com.veltetra.h5.bean;

/**
 * A lucky-draw image entry of the old tab host.
 */
public class LuckyImgReq {
}
