/*
 * Plain data holder with a status int ret, a String msg and a DatasBean that carries four Strings
 * and one WufucardBean describing a single card. Nothing validates or converts: each getter
 * returns the stored field and each setter overwrites it, so unset references are null and ret
 * reads 0.
 */
package com.veltetra.h5.main_my.bean;

public class ShareWufuCardReq {

    private DatasBean datas;
    private String msg;
    /**
     * Primitive, so an instance never given a value reads 0, the same as an explicit 0.
     */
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
     * Holds a single WufucardBean, not a list, alongside four String values.
     */
    public static class DatasBean {

        private String invite;
        private String boxKey;
        private WufucardBean wufucard;
        private String luck;
        private String monopoly;

        public String getInvite() {
            return invite;
        }

        public String getBoxKey() {
            return boxKey;
        }

        /**
         * Returns null if setWufucard never ran, so chained calls like getWufucard().getName()
         * need a null check.
         */
        public WufucardBean getWufucard() {
            return wufucard;
        }

        public String getLuck() {
            return luck;
        }

        public String getMonopoly() {
            return monopoly;
        }

        public void setInvite(String invite) {
            this.invite = invite;
        }

        public void setBoxKey(String boxKey) {
            this.boxKey = boxKey;
        }

        public void setWufucard(WufucardBean wufucard) {
            this.wufucard = wufucard;
        }

        public void setLuck(String luck) {
            this.luck = luck;
        }

        public void setMonopoly(String monopoly) {
            this.monopoly = monopoly;
        }

        /**
         * Every field is a String, including prob, sort, totalNum and usedNum, so numeric use
         * needs parsing; compared as text, sort value "10" comes before "9".
         */
        public static class WufucardBean {

            private String bigPhoto;
            private String id;
            private String name;
            private String notGetPhoto;
            /**
             * The lower-case s differs from smallPhoto, and the accessors keep it as
             * getNotGetsmallPhoto and setNotGetsmallPhoto, so callers must match that casing
             * exactly.
             */
            private String notGetsmallPhoto;
            private String prob;
            private String smallPhoto;
            private String sort;
            private String special;
            private String state;
            /**
             * totalNum and usedNum are both text, so any difference between them needs two parses
             * first, e.g. "5" and "2" parse to 5 and 2, giving 3.
             */
            private String totalNum;
            private String type;
            private String usedNum;

            public String getBigPhoto() {
                return bigPhoto;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNotGetPhoto() {
                return notGetPhoto;
            }

            public String getNotGetsmallPhoto() {
                return notGetsmallPhoto;
            }

            public String getProb() {
                return prob;
            }

            public String getSmallPhoto() {
                return smallPhoto;
            }

            public String getSort() {
                return sort;
            }

            public String getSpecial() {
                return special;
            }

            public String getState() {
                return state;
            }

            public String getTotalNum() {
                return totalNum;
            }

            public String getType() {
                return type;
            }

            public String getUsedNum() {
                return usedNum;
            }

            public void setBigPhoto(String bigPhoto) {
                this.bigPhoto = bigPhoto;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNotGetPhoto(String notGetPhoto) {
                this.notGetPhoto = notGetPhoto;
            }

            public void setNotGetsmallPhoto(String notGetsmallPhoto) {
                this.notGetsmallPhoto = notGetsmallPhoto;
            }

            public void setProb(String prob) {
                this.prob = prob;
            }

            public void setSmallPhoto(String smallPhoto) {
                this.smallPhoto = smallPhoto;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setSpecial(String special) {
                this.special = special;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setTotalNum(String totalNum) {
                this.totalNum = totalNum;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Overwrites the stored text with no range or format check, so a value larger than
             * totalNum is accepted.
             */
            public void setUsedNum(String usedNum) {
                this.usedNum = usedNum;
            }
        }
    }
}
