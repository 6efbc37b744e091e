/*
 * Wraps a ret code, msg text and a datas object that holds only a userInfo with an inviteCode.
 */
package com.veltetra.h5.main_my.bean;

public class InitInviteInfosData {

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

        private UserInfoBean userInfo;

        /**
         * Reaching the code takes getDatas().getUserInfo().getInviteCode(), and each level can be
         * null.
         */
        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {

            private String inviteCode;

            public String getInviteCode() {
                return inviteCode;
            }
        }
    }
}
