/*
 * Mutable data holder shaped as a response envelope: a numeric ret and a msg string sit beside a
 * DatasBean, which in turn holds a single ArticleStyleBean of text fields. It only stores and
 * returns values, with no validation, copying or conversion. To reach the style fields, a caller
 * goes through getDatas and then getArticleStyle, and either step can return null when its setter
 * was never called.
 */
package com.veltetra.h5.main_find.bean;

public class StyleDetailReq {

    /**
     * Null until setDatas is called, and getDatas hands back the stored reference unchanged, so
     * code reaching into articleStyle must null-check this level first.
     */
    private DatasBean datas;
    private String msg;
    /**
     * A primitive int, so it reads 0 when never set, which cannot be told apart from an explicit
     * 0.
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
     * Wrapper around exactly one ArticleStyleBean; it adds no logic of its own.
     */
    public static class DatasBean {

        private ArticleStyleBean articleStyle;

        /**
         * Returns null until setArticleStyle is called; nothing in this class creates the nested
         * object.
         */
        public ArticleStyleBean getArticleStyle() {
            return articleStyle;
        }

        public void setArticleStyle(ArticleStyleBean articleStyle) {
            this.articleStyle = articleStyle;
        }

        public static class ArticleStyleBean {

            /**
             * Every field is a String, including createTime, updateTime, sort and state. So no
             * date parsing, numeric ordering or value checking happens here, and whatever text is
             * set is returned as is.
             */
            private String artType;
            private String content;
            private String createTime;
            private String creator;
            private String describe;
            private String id;
            private String photo;
            private String sort;
            private String state;
            private String type;
            private String updateTime;
            private String updator;
            private String works;

            public String getArtType() {
                return artType;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getDescribe() {
                return describe;
            }

            public String getId() {
                return id;
            }

            public String getPhoto() {
                return photo;
            }

            public String getSort() {
                return sort;
            }

            public String getState() {
                return state;
            }

            public String getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdator() {
                return updator;
            }

            public String getWorks() {
                return works;
            }

            public void setArtType(String artType) {
                this.artType = artType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdator(String updator) {
                this.updator = updator;
            }

            public void setWorks(String works) {
                this.works = works;
            }
        }
    }
}
