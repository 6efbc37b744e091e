/*
 * Wraps a ret code, msg text and one datas object of counters and user strings, read through
 * getters only.
 */
package com.veltetra.h5.main_my.bean;

public class MainMyReq {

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
         * noticeCount and conserveNotice are ints that read 0 when unset. conserveCount is a
         * String that reads null, so display code must handle null for it but not for the other
         * two.
         */
        private int noticeCount;
        private int conserveNotice;
        private String conserveCount;
        private String userType;
        private String inviteCode;

        public int getNoticeCount() {
            return noticeCount;
        }

        public int getConserveNotice() {
            return conserveNotice;
        }

        public String getConserveCount() {
            return conserveCount;
        }

        public String getUserType() {
            return userType;
        }

        public String getInviteCode() {
            return inviteCode;
        }
    }
}
