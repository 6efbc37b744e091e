package com.veltetra.h5.bean;

/**
 * Picture captcha: the image as base64 and the token that goes back with the typed code.
 */
public class CaptchaCodeReq {

    private int ret;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String base64Img;
        private String token;

        public String getBase64Img() {
            return base64Img;
        }

        public String getToken() {
            return token;
        }
    }
}
