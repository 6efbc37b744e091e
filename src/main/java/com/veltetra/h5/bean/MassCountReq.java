/*
 * Holds a ret code, a msg and a datas object that pairs one page descriptor with a list of rows.
 * Each row carries userId, nickname, count, headimg, sysUser and words as Strings. A caller goes
 * through getDatas(), then getPage() for the paging numbers and getRows() for the entries. Any
 * level left unset reads as null, and nothing links page to rows, so the row count is never
 * checked against perPage.
 */
package com.veltetra.h5.bean;

import java.util.List;

public class MassCountReq {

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

    public static class DatasBean {

        private PageBean page;
        /**
         * Null until setRows is called; the setter keeps the caller's list object, not a copy.
         */
        private List<RowsBean> rows;

        public PageBean getPage() {
            return page;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * page, pageCount and perPage are ints that default to 0, while totalCount is a String. A
         * total must be parsed before arithmetic, and Integer.parseInt throws
         * NumberFormatException on null or empty text.
         */
        public static class PageBean {

            private int page;
            private int pageCount;
            private int perPage;
            /**
             * A String here, whereas NotificationDetailReq keeps totalCount as an int, so code
             * reading both must convert this one.
             */
            private String totalCount;

            public int getPage() {
                return page;
            }

            public int getPageCount() {
                return pageCount;
            }

            public int getPerPage() {
                return perPage;
            }

            public String getTotalCount() {
                return totalCount;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setPerPage(int perPage) {
                this.perPage = perPage;
            }

            public void setTotalCount(String totalCount) {
                this.totalCount = totalCount;
            }
        }

        /**
         * Has userId but no id field; duplicate userIds across rows are neither merged nor
         * detected.
         */
        public static class RowsBean {
            private String userId;
            private String nickname;
            /**
             * A String like the other row fields, so ranking rows by it needs parsing: as text,
             * "100" sorts before "20".
             */
            private String count;
            private String headimg;
            private String sysUser;
            private String words;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCount() {
                return count;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getSysUser() {
                return sysUser;
            }

            public String getWords() {
                return words;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setSysUser(String sysUser) {
                this.sysUser = sysUser;
            }

            public void setWords(String words) {
                this.words = words;
            }
        }
    }
}
