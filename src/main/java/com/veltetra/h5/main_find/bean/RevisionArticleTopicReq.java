/*
 * Holds one result as plain mutable data. The outer object carries msg, ret and a single
 * DatasBean, which pairs a PageBean (page, pageSize, pageCount, totalCount) with a list of
 * ContentBean records. Nothing here computes or validates; getters return stored references and
 * setters overwrite them.
 */
package com.veltetra.h5.main_find.bean;

import java.io.Serializable;
import java.util.List;

public class RevisionArticleTopicReq implements Serializable {

    /**
     * datas is a single object here, not a list as in the other beans of this package, so the
     * records are reached through getDatas().getContent(). Both levels are null until set.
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

    public static class DatasBean implements Serializable {

        private PageBean page;
        private List<ContentBean> content;

        public PageBean getPage() {
            return page;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class PageBean {

            /**
             * page and pageSize are Strings while pageCount and totalCount are ints, so
             * comparisons need a parse first. With page "2" and pageCount 5,
             * Integer.parseInt(page) < pageCount is 2 < 5, which is true. A null or non-numeric
             * page makes parseInt throw NumberFormatException.
             */
            private String page;
            private int pageCount;
            private String pageSize;
            private int totalCount;

            public String getPage() {
                return page;
            }

            public int getPageCount() {
                return pageCount;
            }

            public String getPageSize() {
                return pageSize;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setPage(String page) {
                this.page = page;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setPageSize(String pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }
        }

        public static class ContentBean implements Serializable {

            private int artTopicId;
            /**
             * artType is an int here but a String in PublishStyleTagReq.DatasBean, so moving it
             * between the two needs String.valueOf or Integer.parseInt.
             */
            private int artType;
            private String content;
            private String createTime;
            private int creator;
            private String describe;
            /**
             * Defaults to false and changes only through setIsSelect. Whatever value a caller sets
             * stays with this record and travels with it, since ContentBean is Serializable.
             */
            private boolean isSelect;

            public boolean getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            private String photo;
            private int sort;
            private int state;
            private int subType;
            private int subscribes;
            private int tips;
            private String type;
            private int works;

            public int getArtTopicId() {
                return artTopicId;
            }

            public int getArtType() {
                return artType;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getCreator() {
                return creator;
            }

            public String getDescribe() {
                return describe;
            }

            public String getPhoto() {
                return photo;
            }

            public int getSort() {
                return sort;
            }

            public int getState() {
                return state;
            }

            public int getSubType() {
                return subType;
            }

            public int getSubscribes() {
                return subscribes;
            }

            public int getTips() {
                return tips;
            }

            public String getType() {
                return type;
            }

            public int getWorks() {
                return works;
            }

            public void setArtTopicId(int artTopicId) {
                this.artTopicId = artTopicId;
            }

            public void setArtType(int artType) {
                this.artType = artType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(int creator) {
                this.creator = creator;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setSubType(int subType) {
                this.subType = subType;
            }

            public void setSubscribes(int subscribes) {
                this.subscribes = subscribes;
            }

            public void setTips(int tips) {
                this.tips = tips;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setWorks(int works) {
                this.works = works;
            }
        }
    }
}
