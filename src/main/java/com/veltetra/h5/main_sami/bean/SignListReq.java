/*
 * Sign-in state answer: ret, msg and datas, which holds a day count, a sign state flag, the points
 * balance and a list of sign-in records, each only a creation time string.
 */
package com.veltetra.h5.main_sami.bean;

import java.util.List;

public class SignListReq {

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

        /**
         * day and myPoint stay 0, and signState stays false, when their keys are missing.
         */
        private int day;
        private boolean signState;
        private int myPoint;
        private List<UserSingninListBean> userSingninList;

        public int getDay() {
            return day;
        }

        public boolean isSignState() {
            return signState;
        }

        public int getMyPoint() {
            return myPoint;
        }

        /**
         * Null, not empty, when the key is absent.
         */
        public List<UserSingninListBean> getUserSingninList() {
            return userSingninList;
        }

        public static class UserSingninListBean {

            private String createTime;

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
