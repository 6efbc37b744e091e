/*
 * Holds two limit settings under one result code and message: DatasBean carries a CommentLimitBean
 * and a WordLimitBean, each a trio of ID, value and remark strings. The value is text, so a caller
 * needing a number must parse it, and Integer.parseInt throws NumberFormatException on null or
 * non-digit input.
 */
package com.veltetra.h5.main_find.bean;

public class GetLimitWordNumReq {

    private DatasBean datas;
    private String msg;
    private int ret;

    public DatasBean getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * The two limit objects are independent; either may be null if never set.
     */
    public static class DatasBean {

        private CommentLimitBean commentLimit;
        private WordLimitBean wordLimit;

        public CommentLimitBean getCommentLimit() {
            return commentLimit;
        }

        public WordLimitBean getWordLimit() {
            return wordLimit;
        }

        public void setCommentLimit(CommentLimitBean commentLimit) {
            this.commentLimit = commentLimit;
        }

        public void setWordLimit(WordLimitBean wordLimit) {
            this.wordLimit = wordLimit;
        }

        public static class CommentLimitBean {

            private String ID;
            /**
             * Kept as a String; for example "200" has to be parsed to 200 before it can be used in
             * a length comparison.
             */
            private String value;
            private String remark;

            public String getID() {
                return ID;
            }

            public String getRemark() {
                return remark;
            }

            public String getValue() {
                return value;
            }

            /**
             * The parameter is named id but it writes the upper-case ID field, which reads back
             * through getID.
             */
            public void setID(String id) {
                this.ID = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Same three fields as CommentLimitBean but a separate class, so neither can be passed
         * where the other is expected.
         */
        public static class WordLimitBean {

            private String ID;
            private String value;
            private String remark;

            public String getID() {
                return ID;
            }

            public String getRemark() {
                return remark;
            }

            public String getValue() {
                return value;
            }

            public void setID(String id) {
                this.ID = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
