package com.veltetra.h5.bean;

/**
 * Login or register answer: the access token and whether this is the user's first login.
 */
public class LoginOrRegisterReq {

    private int ret;
    private String msg;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String access_token;
        private int isFirst;

        public String getAccess_token() {
            return access_token;
        }

        public int getIsFirst() {
            return isFirst;
        }
    }
}
