/*
 * Holds a three-level tree of plain values. An outer holder keeps an int result code, a message
 * and one DatasBeanX, which holds a flag and a list of RowsBean. Each RowsBean has a typed list of
 * ChildrenBean and a typed list of DatasBean, and each DatasBean may list VisitListBean entries.
 * No member computes, checks or converts anything: each getter returns exactly what its setter
 * last stored, or the field's default. Typing stops at ChildrenBean, whose own children and datas
 * lists are wildcard-typed, so deeper entries come back only as Object.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

/**
 * A new instance has ret 0, msg null and datas null, so a ret of 0 alone cannot tell an unset
 * holder from one whose code was set to 0.
 */
public class FindMRingDataReq {

    /**
     * Single payload object, null until setDatas is called, so reaching rows through
     * getDatas().getRows() needs a null check at each step.
     */
    private DatasBeanX datas;
    private String msg;
    /**
     * Primitive int, so it is never null; this class gives no meaning to any particular number.
     */
    private int ret;

    /**
     * Returns the stored reference itself, not a copy, so changes made through it show up in this
     * holder as well.
     */
    public DatasBeanX getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Stores the given reference as is; null is accepted and puts the holder back in its initial
     * state.
     */
    public void setDatas(DatasBeanX datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Payload wrapper pairing one boolean with the row list; the two are set and read
     * independently of each other.
     */
    public static class DatasBeanX {

        /**
         * Defaults to false when never set, so an unset flag reads the same as an explicit false.
         */
        private boolean showCywx;
        /**
         * Row list held by reference; it may be null, empty or contain null entries, because
         * nothing here filters it.
         */
        private List<RowsBean> rows;

        /**
         * Hands back the same list object, so a caller that adds or removes rows through it
         * changes this wrapper's contents.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Uses the JavaBeans is prefix for a boolean property, so the property name seen by bean
         * tools is showCywx.
         */
        public boolean isShowCywx() {
            return showCywx;
        }

        /**
         * Only the reference is kept, so later edits the caller makes to the passed list stay
         * visible through getRows.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setShowCywx(boolean showCywx) {
            this.showCywx = showCywx;
        }

        /**
         * One node of the row tree. Every scalar field is a String, including ones whose names
         * suggest numbers or times, so any parsing or comparison is left to the caller.
         */
        public static class RowsBean {

            /**
             * Identifier kept as text; nothing here enforces uniqueness across rows.
             */
            private String id;
            /**
             * Another identifier as text; nothing here links it to an actual row or checks that
             * such a row exists.
             */
            private String pid;
            private String module;
            private String name;
            private String code;
            /**
             * Kept as a String, so ordering rows by it with compareTo is lexicographic: "10" sorts
             * before "9" because '1' is less than '9'. Numeric order needs the values parsed
             * first.
             */
            private String sort;
            private String interfaceFrontend;
            private String interfaceBackend;
            private String params;
            /**
             * A single String rather than a list; this class defines no separator or format for
             * several ids inside it.
             */
            private String parentIds;
            private String backendParams;
            private String extParams;
            private String relationTag;
            private String type;
            private String subType;
            private String state;
            private String position;
            private String photo;
            private String photoClick;
            private String link;
            private String remark;
            private String creator;
            /**
             * Time kept as raw text with no format parsed or validated here, so comparing two
             * values as dates requires parsing them.
             */
            private String createTime;
            private String menuType;
            /**
             * Text, so "1.10" compares before "1.9" with compareTo, since the third characters are
             * '1' and '9'.
             */
            private String version;
            private String updateTime;
            private String updator;
            /**
             * This and iosRouter are held side by side; the class keeps both values and never
             * chooses between them.
             */
            private String androidRouter;
            private String iosRouter;
            private String openType;
            private String showType;
            /**
             * Typed list of DatasBean items for this row, separate from the outer holder's single
             * datas object even though the names match.
             */
            private List<DatasBean> datas;
            /**
             * Typed list of child nodes; these entries are real ChildrenBean objects, unlike the
             * wildcard lists one level further down.
             */
            private List<ChildrenBean> children;

            /**
             * Each getter in this class returns its field directly with no defaulting, so an unset
             * field reads as null rather than as an empty string.
             */
            public String getAndroidRouter() {
                return androidRouter;
            }

            public String getBackendParams() {
                return backendParams;
            }

            /**
             * Returns the live list reference, so adding or removing children through it changes
             * this row.
             */
            public List<ChildrenBean> getChildren() {
                return children;
            }

            public String getCode() {
                return code;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            /**
             * Same live-reference behaviour as getChildren, here for the row's DatasBean items.
             */
            public List<DatasBean> getDatas() {
                return datas;
            }

            public String getExtParams() {
                return extParams;
            }

            public String getId() {
                return id;
            }

            public String getInterfaceBackend() {
                return interfaceBackend;
            }

            public String getInterfaceFrontend() {
                return interfaceFrontend;
            }

            public String getIosRouter() {
                return iosRouter;
            }

            public String getLink() {
                return link;
            }

            public String getMenuType() {
                return menuType;
            }

            public String getModule() {
                return module;
            }

            public String getName() {
                return name;
            }

            public String getOpenType() {
                return openType;
            }

            public String getParams() {
                return params;
            }

            public String getParentIds() {
                return parentIds;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPhotoClick() {
                return photoClick;
            }

            public String getPid() {
                return pid;
            }

            public String getPosition() {
                return position;
            }

            public String getRelationTag() {
                return relationTag;
            }

            public String getRemark() {
                return remark;
            }

            public String getShowType() {
                return showType;
            }

            /**
             * Returns the text value; see the field for why comparing these strings does not give
             * numeric order.
             */
            public String getSort() {
                return sort;
            }

            public String getState() {
                return state;
            }

            public String getSubType() {
                return subType;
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

            public String getVersion() {
                return version;
            }

            /**
             * Setters in this class store their arguments unchanged; passing null resets a field
             * to the same state as never setting it.
             */
            public void setAndroidRouter(String androidRouter) {
                this.androidRouter = androidRouter;
            }

            public void setBackendParams(String backendParams) {
                this.backendParams = backendParams;
            }

            /**
             * Keeps the caller's list object; a later call replaces the whole list rather than
             * merging with the old one.
             */
            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            /**
             * The DatasBean list is stored by reference, the same as in setChildren.
             */
            public void setDatas(List<DatasBean> datas) {
                this.datas = datas;
            }

            public void setExtParams(String extParams) {
                this.extParams = extParams;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInterfaceBackend(String interfaceBackend) {
                this.interfaceBackend = interfaceBackend;
            }

            public void setInterfaceFrontend(String interfaceFrontend) {
                this.interfaceFrontend = interfaceFrontend;
            }

            public void setIosRouter(String iosRouter) {
                this.iosRouter = iosRouter;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setMenuType(String menuType) {
                this.menuType = menuType;
            }

            public void setModule(String module) {
                this.module = module;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOpenType(String openType) {
                this.openType = openType;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public void setParentIds(String parentIds) {
                this.parentIds = parentIds;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setPhotoClick(String photoClick) {
                this.photoClick = photoClick;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setRelationTag(String relationTag) {
                this.relationTag = relationTag;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            /**
             * Any text is accepted, including non-numeric values, since no parsing happens on
             * store.
             */
            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setSubType(String subType) {
                this.subType = subType;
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

            public void setVersion(String version) {
                this.version = version;
            }

            /**
             * Second-level node with the same scalar String fields as RowsBean but no shared
             * supertype, so code that handles both must treat them separately or copy values field
             * by field.
             */
            public static class ChildrenBean {

                private String id;
                private String pid;
                private String module;
                private String name;
                private String code;
                /**
                 * Also a String, so the lexicographic ordering described for RowsBean sort applies
                 * here too.
                 */
                private String sort;
                private String interfaceFrontend;
                private String interfaceBackend;
                private String params;
                private String parentIds;
                private String backendParams;
                private String extParams;
                private String relationTag;
                private String type;
                private String subType;
                private String state;
                private String position;
                private String photo;
                private String photoClick;
                private String link;
                private String remark;
                private String creator;
                private String createTime;
                private String menuType;
                private String version;
                private String updateTime;
                private String updator;
                private String androidRouter;
                private String iosRouter;
                private String openType;
                private String showType;
                /**
                 * Wildcard list: elements come back only as Object, and through this type the
                 * compiler allows nothing but null to be added, so the tree is not typed below
                 * this level.
                 */
                private List<?> children;
                /**
                 * Also wildcard-typed; unlike RowsBean's datas, its entries are not DatasBean at
                 * compile time and need a cast before being used as one.
                 */
                private List<?> datas;

                public String getAndroidRouter() {
                    return androidRouter;
                }

                public String getBackendParams() {
                    return backendParams;
                }

                /**
                 * Returns List<?>; reading an entry as a specific type means casting each element,
                 * which throws ClassCastException if the runtime type differs.
                 */
                public List<?> getChildren() {
                    return children;
                }

                public String getCode() {
                    return code;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getCreator() {
                    return creator;
                }

                /**
                 * Same wildcard return as getChildren; each element is typed only as Object.
                 */
                public List<?> getDatas() {
                    return datas;
                }

                public String getExtParams() {
                    return extParams;
                }

                public String getId() {
                    return id;
                }

                public String getInterfaceBackend() {
                    return interfaceBackend;
                }

                public String getInterfaceFrontend() {
                    return interfaceFrontend;
                }

                public String getIosRouter() {
                    return iosRouter;
                }

                public String getLink() {
                    return link;
                }

                public String getMenuType() {
                    return menuType;
                }

                public String getModule() {
                    return module;
                }

                public String getName() {
                    return name;
                }

                public String getOpenType() {
                    return openType;
                }

                public String getParams() {
                    return params;
                }

                public String getParentIds() {
                    return parentIds;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getPhotoClick() {
                    return photoClick;
                }

                public String getPid() {
                    return pid;
                }

                public String getPosition() {
                    return position;
                }

                public String getRelationTag() {
                    return relationTag;
                }

                public String getRemark() {
                    return remark;
                }

                public String getShowType() {
                    return showType;
                }

                public String getSort() {
                    return sort;
                }

                public String getState() {
                    return state;
                }

                public String getSubType() {
                    return subType;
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

                public String getVersion() {
                    return version;
                }

                public void setAndroidRouter(String androidRouter) {
                    this.androidRouter = androidRouter;
                }

                public void setBackendParams(String backendParams) {
                    this.backendParams = backendParams;
                }

                /**
                 * Accepts a list of any element type, for example a List<String> or a
                 * List<ChildrenBean>, since List<?> matches both.
                 */
                public void setChildren(List<?> children) {
                    this.children = children;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                /**
                 * Any list is accepted here as well; element types are not checked when the list
                 * is stored.
                 */
                public void setDatas(List<?> datas) {
                    this.datas = datas;
                }

                public void setExtParams(String extParams) {
                    this.extParams = extParams;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setInterfaceBackend(String interfaceBackend) {
                    this.interfaceBackend = interfaceBackend;
                }

                public void setInterfaceFrontend(String interfaceFrontend) {
                    this.interfaceFrontend = interfaceFrontend;
                }

                public void setIosRouter(String iosRouter) {
                    this.iosRouter = iosRouter;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setMenuType(String menuType) {
                    this.menuType = menuType;
                }

                public void setModule(String module) {
                    this.module = module;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOpenType(String openType) {
                    this.openType = openType;
                }

                public void setParams(String params) {
                    this.params = params;
                }

                public void setParentIds(String parentIds) {
                    this.parentIds = parentIds;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public void setPhotoClick(String photoClick) {
                    this.photoClick = photoClick;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public void setRelationTag(String relationTag) {
                    this.relationTag = relationTag;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setShowType(String showType) {
                    this.showType = showType;
                }

                public void setSort(String sort) {
                    this.sort = sort;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public void setSubType(String subType) {
                    this.subType = subType;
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

                public void setVersion(String version) {
                    this.version = version;
                }
            }

            /**
             * Content item attached to a row. Unlike the node types it mixes int and String
             * fields, so numeric fields default to 0 and text fields to null when never set.
             */
            public static class DatasBean {

                /**
                 * The underscore is kept in the accessor names, so the bean property name is
                 * ad_location.
                 */
                private String ad_location;
                private String alt;
                /**
                 * Like every int field here, it cannot signal absence: an unset value and a real 0
                 * read the same.
                 */
                private int artTopicId;
                private int artType;
                private String content;
                private String coverPhoto;
                private String createTime;
                /**
                 * An int here, whereas creator in RowsBean and ChildrenBean is a String; moving a
                 * value between them needs a conversion such as String.valueOf or
                 * Integer.parseInt.
                 */
                private int creator;
                private String designTags;
                private String endTime;
                private String id;
                private String nickname;
                private String photo;
                private String photoNew;
                private String position;
                /**
                 * Numeric here, so ordering items by it compares numbers, with 9 before 10, unlike
                 * the String sort on the node types.
                 */
                private int sort;
                private String state;
                private int subType;
                private int subscribes;
                private int tips;
                private String title;
                private String type;
                private String url;
                private String urlNew;
                /**
                 * Typed list of VisitListBean entries, null until set.
                 */
                private List<VisitListBean> visitList;
                /**
                 * Count kept as text while subscribes, tips and works are int; Integer.parseInt on
                 * it throws NumberFormatException for null or non-digit text.
                 */
                private String visitNum;
                /**
                 * Also text, so it needs the same parsing as visitNum before any arithmetic.
                 */
                private String workNum;
                private int works;

                public String getAd_location() {
                    return ad_location;
                }

                public String getAlt() {
                    return alt;
                }

                public int getArtTopicId() {
                    return artTopicId;
                }

                public int getArtType() {
                    return artType;
                }

                public String getContent() {
                    return content;
                }

                public String getCoverPhoto() {
                    return coverPhoto;
                }

                public String getCreateTime() {
                    return createTime;
                }

                /**
                 * Returns 0 when no creator was set, since the field is a primitive int.
                 */
                public int getCreator() {
                    return creator;
                }

                public String getDesignTags() {
                    return designTags;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getPhotoNew() {
                    return photoNew;
                }

                public String getPosition() {
                    return position;
                }

                public int getSort() {
                    return sort;
                }

                public String getState() {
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

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public String getUrlNew() {
                    return urlNew;
                }

                public List<VisitListBean> getVisitList() {
                    return visitList;
                }

                public String getVisitNum() {
                    return visitNum;
                }

                public String getWorkNum() {
                    return workNum;
                }

                public int getWorks() {
                    return works;
                }

                public void setAd_location(String ad_location) {
                    this.ad_location = ad_location;
                }

                public void setAlt(String alt) {
                    this.alt = alt;
                }

                /**
                 * Any int is accepted, including negative values; no range is enforced.
                 */
                public void setArtTopicId(int artTopicId) {
                    this.artTopicId = artTopicId;
                }

                public void setArtType(int artType) {
                    this.artType = artType;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCoverPhoto(String coverPhoto) {
                    this.coverPhoto = coverPhoto;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setCreator(int creator) {
                    this.creator = creator;
                }

                public void setDesignTags(String designTags) {
                    this.designTags = designTags;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public void setPhotoNew(String photoNew) {
                    this.photoNew = photoNew;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                /**
                 * Stores the int unchanged; no ordering is applied to any list when it changes.
                 */
                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setState(String state) {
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

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setUrlNew(String urlNew) {
                    this.urlNew = urlNew;
                }

                /**
                 * Stores the caller's list by reference, so later edits to that list show through
                 * getVisitList.
                 */
                public void setVisitList(List<VisitListBean> visitList) {
                    this.visitList = visitList;
                }

                public void setVisitNum(String visitNum) {
                    this.visitNum = visitNum;
                }

                public void setWorkNum(String workNum) {
                    this.workNum = workNum;
                }

                public void setWorks(int works) {
                    this.works = works;
                }

                /**
                 * Leaf of the tree: three String values per entry, with no nested lists below it.
                 */
                public static class VisitListBean {
                    private String headimg;
                    private String themeId;
                    private String userId;

                    /**
                     * Returns the stored text as is; no format is checked on store or read.
                     */
                    public String getHeadimg() {
                        return headimg;
                    }

                    public String getThemeId() {
                        return themeId;
                    }

                    public String getUserId() {
                        return userId;
                    }

                    public void setHeadimg(String headimg) {
                        this.headimg = headimg;
                    }

                    public void setThemeId(String themeId) {
                        this.themeId = themeId;
                    }

                    public void setUserId(String userId) {
                        this.userId = userId;
                    }
                }
            }
        }
    }
}
