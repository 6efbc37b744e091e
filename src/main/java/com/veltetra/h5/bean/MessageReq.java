/*
 * Carries one server answer as a numeric ret, a msg text and a DatasBean of six count Strings,
 * from articleCount through systemCount; with getters only, every value is set from outside the
 * class.
 */
package com.veltetra.h5.bean;

/**
 * Unread counts per message category (old message screen); the counts arrive as strings.
 */
public class MessageReq {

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

    /**
     * Each count is a String, so callers parse it before comparing or adding, and a count never
     * set stays null rather than "0".
     */
    public static class DatasBean {

        private String articleCount;
        private String endCount;
        private String productCount;
        private String replayCount;
        private String startCount;
        private String systemCount;

        public String getArticleCount() {
            return articleCount;
        }

        public String getEndCount() {
            return endCount;
        }

        public String getProductCount() {
            return productCount;
        }

        public String getReplayCount() {
            return replayCount;
        }

        public String getStartCount() {
            return startCount;
        }

        public String getSystemCount() {
            return systemCount;
        }
    }
}
