/*
 * Holds a result made of an integer code, a message and a list of entries. Each entry carries a
 * name, an image string, words, a nickname and three untyped values. Every member is a plain field
 * with a getter and a setter, and no method validates or copies what it is given.
 */
package com.veltetra.h5.bean;

import java.util.List;

public class SystemCountReq {

    /**
     * ret starts at 0, and msg and datas start as null until their setters run, so getDatas can
     * return null.
     */
    private int ret;
    private String msg;
    private List<DatasBean> datas;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The caller's list is stored as is, so later changes to that list show through getDatas.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String name;
        private String headimg;
        private String words;
        private String nickname;
        /**
         * count, userId and sysUser are typed Object, so callers must check and cast whatever
         * value was set before using it.
         */
        private Object count;
        private Object userId;
        private Object sysUser;

        public void setName(String name) {
            this.name = name;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setCount(Object count) {
            this.count = count;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public void setSysUser(Object sysUser) {
            this.sysUser = sysUser;
        }

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getWords() {
            return words;
        }

        public String getNickname() {
            return nickname;
        }

        public Object getCount() {
            return count;
        }

        public Object getUserId() {
            return userId;
        }

        public Object getSysUser() {
            return sysUser;
        }
    }
}
