/*
 * Holds a three-level tree of entries as plain mutable data. The outer object carries msg, ret and
 * a list of DatasBeanX, and each DatasBeanX carries its own list of DatasBean items and a list of
 * ChildrenBean nodes. ChildrenBean repeats DatasBeanX's string fields but types its datas and
 * children as List<?>, so the typed structure stops at the second level. No method computes,
 * validates or copies anything: every getter returns the stored reference and every setter
 * overwrites it. Calls may therefore come in any order, and unset fields read as null, or 0 for
 * ret.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class MRingMainInformationReq {

    private String msg;
    /**
     * ret is a primitive int, so a response whose ret was never set reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int ret;
    /**
     * Stays null until setDatas is called, so iterating getDatas() on a fresh instance without a
     * null check throws NullPointerException.
     */
    private List<DatasBeanX> datas;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing elements through the returned
     * list changes this object's state for every other holder of the reference.
     */
    public List<DatasBeanX> getDatas() {
        return datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here. Passing null puts the field back in its unset state.
     */
    public void setDatas(List<DatasBeanX> datas) {
        this.datas = datas;
    }

    /**
     * A static nested class, so it can be created with new MRingMainInformationReq.DatasBeanX()
     * without an outer instance, and it keeps no link back to the object whose list holds it.
     */
    public static class DatasBeanX {

        private String id;
        private String name;
        private String code;
        private String position;
        private String remark;
        /**
         * sort is held as text, so ordering entries by it needs a numeric parse first. Compared as
         * strings, "10" comes before "9" because '1' is less than '9', while Integer.parseInt
         * gives 9 before 10. A null or non-numeric sort makes parseInt throw
         * NumberFormatException.
         */
        private String sort;
        /**
         * createTime, updateTime and state are also strings with no format check. Whatever text
         * was set is returned unchanged, and no date or number parsing happens here.
         */
        private String createTime;
        private String creator;
        private String updateTime;
        private String updator;
        private String state;
        private String module;
        /**
         * pid and parentIds are independent strings. Nothing here checks that pid matches the
         * enclosing entry or appears in parentIds, so the nesting of the objects comes only from
         * the datas and children lists.
         */
        private String pid;
        private String parentIds;
        private String menuType;
        private String subType;
        private String openType;
        private String type;
        private String params;
        private String extParams;
        private String link;
        private String photo;
        private String photoClick;
        private String version;
        private String relationTag;
        /**
         * Each platform's router has its own field and getter, so a null iosRouter says nothing
         * about androidRouter, and no getter falls back to the other.
         */
        private String iosRouter;
        private String androidRouter;
        private String interfaceFrontend;
        private String interfaceBackend;
        private String backendParams;
        private String showType;
        /**
         * Shares its name with the outer datas field, but the element type differs: DatasBean
         * here, DatasBeanX outside. A list from one level therefore cannot be passed to the other
         * level's setter without a compile error.
         */
        private List<DatasBean> datas;
        /**
         * Each ChildrenBean has the same string fields as this class but is a distinct type. A
         * DatasBeanX cannot be stored in this list; moving one across means copying it field by
         * field.
         */
        private List<ChildrenBean> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getPosition() {
            return position;
        }

        public String getRemark() {
            return remark;
        }

        public String getSort() {
            return sort;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreator() {
            return creator;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdator() {
            return updator;
        }

        public String getState() {
            return state;
        }

        public String getModule() {
            return module;
        }

        public String getPid() {
            return pid;
        }

        public String getParentIds() {
            return parentIds;
        }

        public String getMenuType() {
            return menuType;
        }

        public String getSubType() {
            return subType;
        }

        public String getOpenType() {
            return openType;
        }

        public String getType() {
            return type;
        }

        public String getParams() {
            return params;
        }

        public String getExtParams() {
            return extParams;
        }

        public String getLink() {
            return link;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPhotoClick() {
            return photoClick;
        }

        public String getVersion() {
            return version;
        }

        public String getRelationTag() {
            return relationTag;
        }

        public String getIosRouter() {
            return iosRouter;
        }

        public String getAndroidRouter() {
            return androidRouter;
        }

        public String getInterfaceFrontend() {
            return interfaceFrontend;
        }

        public String getInterfaceBackend() {
            return interfaceBackend;
        }

        public String getBackendParams() {
            return backendParams;
        }

        public String getShowType() {
            return showType;
        }

        /**
         * Like the outer getter, this returns the live list reference, so mutations through it
         * change this entry.
         */
        public List<DatasBean> getDatas() {
            return datas;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdator(String updator) {
            this.updator = updator;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setParentIds(String parentIds) {
            this.parentIds = parentIds;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setExtParams(String extParams) {
            this.extParams = extParams;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPhotoClick(String photoClick) {
            this.photoClick = photoClick;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setRelationTag(String relationTag) {
            this.relationTag = relationTag;
        }

        public void setIosRouter(String iosRouter) {
            this.iosRouter = iosRouter;
        }

        public void setAndroidRouter(String androidRouter) {
            this.androidRouter = androidRouter;
        }

        public void setInterfaceFrontend(String interfaceFrontend) {
            this.interfaceFrontend = interfaceFrontend;
        }

        public void setInterfaceBackend(String interfaceBackend) {
            this.interfaceBackend = interfaceBackend;
        }

        public void setBackendParams(String backendParams) {
            this.backendParams = backendParams;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * An item inside a first-level entry's datas list. It has a flat set of string fields and
         * no further nesting.
         */
        public static class DatasBean {

            private String id;
            private String type;
            private String ad_location;
            private String photo;
            /**
             * url and urlNew, like photo and photoNew, are stored side by side with no fallback
             * between them. getUrl never returns urlNew when url is null, so the caller decides
             * which of the pair to use.
             */
            private String url;
            private String photoNew;
            private String urlNew;
            private String alt;
            private String createTime;
            private String state;
            /**
             * endTime is plain text and is never compared with the current time here. An item
             * whose endTime has passed is still stored and returned like any other.
             */
            private String endTime;
            private String position;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getAd_location() {
                return ad_location;
            }

            public String getPhoto() {
                return photo;
            }

            public String getUrl() {
                return url;
            }

            public String getPhotoNew() {
                return photoNew;
            }

            public String getUrlNew() {
                return urlNew;
            }

            public String getAlt() {
                return alt;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getState() {
                return state;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getPosition() {
                return position;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setAd_location(String ad_location) {
                this.ad_location = ad_location;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setPhotoNew(String photoNew) {
                this.photoNew = photoNew;
            }

            public void setUrlNew(String urlNew) {
                this.urlNew = urlNew;
            }

            public void setAlt(String alt) {
                this.alt = alt;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }

        /**
         * Second-level node that mirrors DatasBeanX field for field, except that datas and
         * children are untyped.
         */
        public static class ChildrenBean {

            private String id;
            private String name;
            private String code;
            private String position;
            private String remark;
            private String sort;
            private String createTime;
            private String creator;
            private String updateTime;
            private String updator;
            private String state;
            private String module;
            private String pid;
            private String parentIds;
            private String menuType;
            private String subType;
            private String openType;
            private String type;
            private String params;
            private String extParams;
            private String link;
            private String photo;
            private String photoClick;
            private String version;
            private String relationTag;
            private String iosRouter;
            private String androidRouter;
            private String interfaceFrontend;
            private String interfaceBackend;
            private String backendParams;
            private String showType;
            /**
             * List<?> accepts a list of any element type, so elements come back as Object and must
             * be checked with instanceof before a cast. A blind cast of the wrong type fails with
             * ClassCastException where the element is used, not when the list is set.
             */
            private List<?> datas;
            /**
             * children is untyped as well, so a third level, if present, arrives as elements of
             * unknown type rather than as ChildrenBean instances.
             */
            private List<?> children;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getPosition() {
                return position;
            }

            public String getRemark() {
                return remark;
            }

            public String getSort() {
                return sort;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdator() {
                return updator;
            }

            public String getState() {
                return state;
            }

            public String getModule() {
                return module;
            }

            public String getPid() {
                return pid;
            }

            public String getParentIds() {
                return parentIds;
            }

            public String getMenuType() {
                return menuType;
            }

            public String getSubType() {
                return subType;
            }

            public String getOpenType() {
                return openType;
            }

            public String getType() {
                return type;
            }

            public String getParams() {
                return params;
            }

            public String getExtParams() {
                return extParams;
            }

            public String getLink() {
                return link;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPhotoClick() {
                return photoClick;
            }

            public String getVersion() {
                return version;
            }

            public String getRelationTag() {
                return relationTag;
            }

            public String getIosRouter() {
                return iosRouter;
            }

            public String getAndroidRouter() {
                return androidRouter;
            }

            public String getInterfaceFrontend() {
                return interfaceFrontend;
            }

            public String getInterfaceBackend() {
                return interfaceBackend;
            }

            public String getBackendParams() {
                return backendParams;
            }

            public String getShowType() {
                return showType;
            }

            /**
             * Returns the stored wildcard list. Adding to a List<?> compiles only for null, so
             * callers can read and remove elements through it but cannot insert new ones without a
             * cast.
             */
            public List<?> getDatas() {
                return datas;
            }

            public List<?> getChildren() {
                return children;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdator(String updator) {
                this.updator = updator;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setModule(String module) {
                this.module = module;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setParentIds(String parentIds) {
                this.parentIds = parentIds;
            }

            public void setMenuType(String menuType) {
                this.menuType = menuType;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }

            public void setOpenType(String openType) {
                this.openType = openType;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public void setExtParams(String extParams) {
                this.extParams = extParams;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setPhotoClick(String photoClick) {
                this.photoClick = photoClick;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setRelationTag(String relationTag) {
                this.relationTag = relationTag;
            }

            public void setIosRouter(String iosRouter) {
                this.iosRouter = iosRouter;
            }

            public void setAndroidRouter(String androidRouter) {
                this.androidRouter = androidRouter;
            }

            public void setInterfaceFrontend(String interfaceFrontend) {
                this.interfaceFrontend = interfaceFrontend;
            }

            public void setInterfaceBackend(String interfaceBackend) {
                this.interfaceBackend = interfaceBackend;
            }

            public void setBackendParams(String backendParams) {
                this.backendParams = backendParams;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            /**
             * Accepts any list, for example a List<String> or a List<ChildrenBean>. The element
             * type is recorded nowhere, so a reader of this field cannot recover it later.
             */
            public void setDatas(List<?> datas) {
                this.datas = datas;
            }

            public void setChildren(List<?> children) {
                this.children = children;
            }
        }
    }
}
