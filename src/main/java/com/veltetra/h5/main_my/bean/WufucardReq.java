/*
 * Plain data holder: an int ret, a String msg and a DatasBean wrapping one list of
 * WufuUserCardListBean entries, each a flat set of thirteen String fields. No logic runs; getters
 * return stored references, setters overwrite them, and unset references stay null.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class WufucardReq {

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
        /**
         * Null until set; the getter returns this same List, so callers iterating must check for
         * null, and edits through the returned list change this bean.
         */
        private List<WufuUserCardListBean> wufuUserCardList;

        public List<WufuUserCardListBean> getWufuUserCardList() {
            return wufuUserCardList;
        }

        public void setWufuUserCardList(List<WufuUserCardListBean> wufuUserCardList) {
            this.wufuUserCardList = wufuUserCardList;
        }

        /**
         * isRead is a String despite its is prefix, and num is text too, so both need comparison
         * or parsing by the caller.
         */
        public static class WufuUserCardListBean {

            private String bigPhoto;
            private String donationId;
            /**
             * A field named getTime, so its accessor becomes getGetTime; the same doubling gives
             * getType the accessor getGetType.
             */
            private String getTime;
            private String getType;
            private String id;
            private String isRead;
            private String name;
            private String num;
            private String smallPhoto;
            private String state;
            private String type;
            private String userId;
            /**
             * Stored apart from id; nothing here links it to the id of a WufucardBean in
             * ShareWufuCardReq, so any match is a caller's string comparison.
             */
            private String wufuCardId;

            public String getBigPhoto() {
                return bigPhoto;
            }

            public String getDonationId() {
                return donationId;
            }

            public String getGetTime() {
                return getTime;
            }

            public String getGetType() {
                return getType;
            }

            public String getId() {
                return id;
            }

            public String getIsRead() {
                return isRead;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getSmallPhoto() {
                return smallPhoto;
            }

            public String getState() {
                return state;
            }

            public String getType() {
                return type;
            }

            public String getUserId() {
                return userId;
            }

            public String getWufuCardId() {
                return wufuCardId;
            }

            public void setBigPhoto(String bigPhoto) {
                this.bigPhoto = bigPhoto;
            }

            public void setDonationId(String donationId) {
                this.donationId = donationId;
            }

            public void setGetTime(String getTime) {
                this.getTime = getTime;
            }

            public void setGetType(String getType) {
                this.getType = getType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setSmallPhoto(String smallPhoto) {
                this.smallPhoto = smallPhoto;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setWufuCardId(String wufuCardId) {
                this.wufuCardId = wufuCardId;
            }
        }
    }
}
