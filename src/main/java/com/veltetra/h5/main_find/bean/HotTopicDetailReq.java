/*
 * Holds a result code, a message and a DatasBean pairing one ArticleTopicBean with a subscribe
 * flag. The topic record is all Strings, including counts and times, so numeric or date use needs
 * parsing by the caller, and every unset field reads as null. Nothing is computed or validated;
 * each getter returns what its setter last stored.
 */
package com.veltetra.h5.main_find.bean;

public class HotTopicDetailReq {

    /**
     * Null until setDatas is called, so reaching the topic needs null checks on both getDatas()
     * and getArticleTopic().
     */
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
     * Topic and flag are stored independently; setting one does not change the other.
     */
    public static class DatasBean {

        private ArticleTopicBean articleTopic;
        /**
         * Primitive boolean, false when never set, so an unset flag reads the same as an explicit
         * false.
         */
        private boolean subscribe;

        public ArticleTopicBean getArticleTopic() {
            return articleTopic;
        }

        /**
         * Uses the JavaBeans is prefix, so the property name is subscribe.
         */
        public boolean isSubscribe() {
            return subscribe;
        }

        public void setArticleTopic(ArticleTopicBean articleTopic) {
            this.articleTopic = articleTopic;
        }

        public void setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
        }

        /**
         * Flat record with no nested lists; unlike DatasBean in FindMRingDataReq, its works,
         * subscribes and tips fields are String rather than int.
         */
        public static class ArticleTopicBean {

            /**
             * Free text; no length or content rule is applied here.
             */
            private String failcause;
            private String creator;
            private String updator;
            private String auditRemark;
            private String describe;
            private String id;
            private String subType;
            private String type;
            private String photo;
            private String content;
            private String state;
            /**
             * Counts are text, so compareTo puts "12" before "3"; Integer.parseInt gives numeric
             * values but throws NumberFormatException on null or non-digit text.
             */
            private String works;
            private String subscribes;
            private String tips;
            /**
             * A String again, so compared directly it orders lexicographically rather than
             * numerically.
             */
            private String sort;
            private String artType;
            /**
             * Times are unparsed text; no format is checked here, so date comparison needs parsing
             * first.
             */
            private String createTime;
            private String updateTime;

            public String getFailcause() {
                return failcause;
            }

            public String getCreator() {
                return creator;
            }

            public String getUpdator() {
                return updator;
            }

            public String getAuditRemark() {
                return auditRemark;
            }

            public String getDescribe() {
                return describe;
            }

            public String getId() {
                return id;
            }

            public String getSubType() {
                return subType;
            }

            public String getType() {
                return type;
            }

            public String getPhoto() {
                return photo;
            }

            public String getContent() {
                return content;
            }

            public String getState() {
                return state;
            }

            public String getWorks() {
                return works;
            }

            public String getSubscribes() {
                return subscribes;
            }

            public String getTips() {
                return tips;
            }

            public String getSort() {
                return sort;
            }

            public String getArtType() {
                return artType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Setters store arguments unchanged, so passing null clears a field back to its
             * initial state.
             */
            public void setFailcause(String failcause) {
                this.failcause = failcause;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setUpdator(String updator) {
                this.updator = updator;
            }

            public void setAuditRemark(String auditRemark) {
                this.auditRemark = auditRemark;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setWorks(String works) {
                this.works = works;
            }

            public void setSubscribes(String subscribes) {
                this.subscribes = subscribes;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setArtType(String artType) {
                this.artType = artType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
