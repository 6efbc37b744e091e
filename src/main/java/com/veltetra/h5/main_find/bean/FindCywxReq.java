/*
 * Models a nested result in three layers: a top level with a ret code and a msg, a DatasBean
 * holding paging counters and a list of RowsBean entries, and an optional
 * ImageDatabaseBottomInfoBean on each row. Data moves only through getters and setters. No method
 * computes, checks or converts a value, so the order of setter calls does not change the final
 * object. Unset object fields read as null and unset int fields read as 0, so readers must tell an
 * absent value from a real zero or null themselves.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

/**
 * Outer wrapper in which datas is the only field with nested content; msg and ret sit beside it
 * and nothing checks them.
 */
public class FindCywxReq {

    /**
     * Stays null until setDatas is called, so callers reaching for page or rows must null-check
     * here first.
     */
    private DatasBean datas;
    private String msg;
    /**
     * Plain int with a default of 0, so a ret that was never set cannot be told apart from one set
     * to 0.
     */
    private int ret;

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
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
     * Declared as a static nested class, so it can be built with new FindCywxReq.DatasBean()
     * without an outer instance; the same holds for each nested bean below.
     */
    public static class DatasBean {

        private PageBean page;
        /**
         * The list is kept by reference: setRows stores the caller's list and getRows hands back
         * that same list, so both sides see later additions or removals. Null and empty are
         * distinct states here.
         */
        private List<RowsBean> rows;

        public PageBean getPage() {
            return page;
        }

        /**
         * May return null when setRows was never called, and iterating it directly would then
         * throw NullPointerException.
         */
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
         * Holds four independent int counters, none computed from the others; for example,
         * totalCount 45 with perPage 10 leaves pageCount at whatever was set, not at 5.
         */
        public static class PageBean {

            /**
             * Shares its name with the page field in DatasBean, but this one is an int, not a
             * PageBean.
             */
            private int page;
            private int pageCount;
            private int perPage;
            private int totalCount;

            public int getPage() {
                return page;
            }

            public int getPageCount() {
                return pageCount;
            }

            public int getPerPage() {
                return perPage;
            }

            public int getTotalCount() {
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

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }
        }

        /**
         * One entry of rows. Most scalar values, including counts and sizes, are kept as String,
         * while the four is-prefixed flags are int.
         */
        public static class RowsBean {

            private String category;
            private String color;
            private String creator;
            private String customTags;
            private String divideRatio;
            /**
             * Counts such as favoriteNum, likeNum, wantNum and zanNum are Strings, so using one as
             * a number needs a parse such as Integer.parseInt, which throws NumberFormatException
             * for null or non-digit text.
             */
            private String favoriteNum;
            private String headimg;
            /**
             * height and width are also Strings, so an aspect ratio needs both parsed first; for
             * example, "300" and "200" give 1.5 with double division.
             */
            private String height;
            private String id;
            /**
             * Null unless set; this is the only row field that holds another bean.
             */
            private ImageDatabaseBottomInfoBean imageDatabaseBottomInfo;
            /**
             * The is-prefixed flags default to 0 when never set, and the class gives no meaning to
             * any value.
             */
            private int isFavorite;
            private int isLike;
            private int isWant;
            private int isZan;
            private String likeNum;
            private String mixPhoto;
            private String nickname;
            private String photo;
            private String state;
            private String summary;
            /**
             * tags and customTags are single Strings, so any splitting into separate tags is left
             * to callers.
             */
            private String tags;
            private String title;
            private String type;
            private String wantNum;
            private String width;
            private String zanNum;
            private String zoomRatio;

            public String getCategory() {
                return category;
            }

            public String getColor() {
                return color;
            }

            public String getCreator() {
                return creator;
            }

            public String getCustomTags() {
                return customTags;
            }

            public String getDivideRatio() {
                return divideRatio;
            }

            public String getFavoriteNum() {
                return favoriteNum;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getHeight() {
                return height;
            }

            public String getId() {
                return id;
            }

            /**
             * Returns the nested bean itself, not a copy, so setting fields on it changes this
             * row.
             */
            public ImageDatabaseBottomInfoBean getImageDatabaseBottomInfo() {
                return imageDatabaseBottomInfo;
            }

            public int getIsFavorite() {
                return isFavorite;
            }

            public int getIsLike() {
                return isLike;
            }

            public int getIsWant() {
                return isWant;
            }

            public int getIsZan() {
                return isZan;
            }

            public String getLikeNum() {
                return likeNum;
            }

            public String getMixPhoto() {
                return mixPhoto;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhoto() {
                return photo;
            }

            public String getState() {
                return state;
            }

            public String getSummary() {
                return summary;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getWantNum() {
                return wantNum;
            }

            public String getWidth() {
                return width;
            }

            public String getZanNum() {
                return zanNum;
            }

            public String getZoomRatio() {
                return zoomRatio;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setCustomTags(String customTags) {
                this.customTags = customTags;
            }

            public void setDivideRatio(String divideRatio) {
                this.divideRatio = divideRatio;
            }

            public void setFavoriteNum(String favoriteNum) {
                this.favoriteNum = favoriteNum;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImageDatabaseBottomInfo(ImageDatabaseBottomInfoBean imageDatabaseBottomInfo) {
                this.imageDatabaseBottomInfo = imageDatabaseBottomInfo;
            }

            public void setIsFavorite(int isFavorite) {
                this.isFavorite = isFavorite;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public void setIsWant(int isWant) {
                this.isWant = isWant;
            }

            public void setIsZan(int isZan) {
                this.isZan = isZan;
            }

            public void setLikeNum(String likeNum) {
                this.likeNum = likeNum;
            }

            public void setMixPhoto(String mixPhoto) {
                this.mixPhoto = mixPhoto;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setWantNum(String wantNum) {
                this.wantNum = wantNum;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public void setZanNum(String zanNum) {
                this.zanNum = zanNum;
            }

            public void setZoomRatio(String zoomRatio) {
                this.zoomRatio = zoomRatio;
            }

            /**
             * Holds ten String fields with no conversions; position and size values such as xAxes,
             * yAxes, width and widthInside stay text until a caller parses them.
             */
            public static class ImageDatabaseBottomInfoBean {

                private String height;
                private String heightInside;
                private String id;
                private String paramTopId;
                private String photo;
                private String width;
                private String widthInside;
                /**
                 * The field is xAxes but its accessors are getXAxes and setXAxes. Under JavaBeans
                 * decapitalization that property name stays XAxes, so tools that map by field name
                 * and tools that map by property name use different keys. The same applies to
                 * yAxes.
                 */
                private String xAxes;
                private String yAxes;
                /**
                 * RowsBean has its own zoomRatio field; the two are separate and nothing copies
                 * one into the other.
                 */
                private String zoomRatio;

                public String getHeight() {
                    return height;
                }

                public String getHeightInside() {
                    return heightInside;
                }

                public String getId() {
                    return id;
                }

                public String getParamTopId() {
                    return paramTopId;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getWidth() {
                    return width;
                }

                public String getWidthInside() {
                    return widthInside;
                }

                public String getXAxes() {
                    return xAxes;
                }

                public String getYAxes() {
                    return yAxes;
                }

                public String getZoomRatio() {
                    return zoomRatio;
                }

                public void setHeight(String height) {
                    this.height = height;
                }

                public void setHeightInside(String heightInside) {
                    this.heightInside = heightInside;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setParamTopId(String paramTopId) {
                    this.paramTopId = paramTopId;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public void setWidth(String width) {
                    this.width = width;
                }

                public void setWidthInside(String widthInside) {
                    this.widthInside = widthInside;
                }

                public void setXAxes(String xAxes) {
                    this.xAxes = xAxes;
                }

                public void setYAxes(String yAxes) {
                    this.yAxes = yAxes;
                }

                public void setZoomRatio(String zoomRatio) {
                    this.zoomRatio = zoomRatio;
                }
            }
        }
    }


}
