/*
 * Holds a ret code, a msg and a datas object whose only content is a list of navigation entries.
 * Each entry is a flat set of String properties. A caller reaches the entries through
 * getDatas().getNavigation(), and both levels are null until set, so both need a check before
 * iterating. The classes share no state and need no call order, because every setter just replaces
 * one field.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * If the matching setter is never called, ret reads 0 and msg and datas read null.
 */
public class MainNavReq {

    /**
     * getDatas returns this same object, so changes made through it show up in this instance.
     */
    private DatasBean datas;
    private String msg;
    /**
     * ret is a primitive, so a value that was never set cannot be told apart from an explicit 0.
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

    /**
     * Stores the reference as given; calling setDatas(null) makes later getDatas() calls return
     * null.
     */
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
     * Static nested, so it can be created on its own as new MainNavReq.DatasBean(). The simple
     * name DatasBean is reused by other holders in this package, so outside this class it needs
     * the MainNavReq prefix.
     */
    public static class DatasBean {
        /**
         * Not initialised, so getNavigation() returns null rather than an empty list until
         * setNavigation runs.
         */
        private List<NavigationBean> navigation;

        public List<NavigationBean> getNavigation() {
            return navigation;
        }

        /**
         * Keeps the caller's list object, not a copy, so adding to that list afterwards changes
         * what getNavigation() returns.
         */
        public void setNavigation(List<NavigationBean> navigation) {
            this.navigation = navigation;
        }

        /**
         * Every property is a String, including id, pid, sort, version and createTime. Ordering or
         * arithmetic on these needs an explicit parse by the caller.
         */
        public static class NavigationBean {

            /**
             * androidRouter, iosRouter and link sit side by side as separate values, and nothing
             * in this class picks one of them.
             */
            private String androidRouter;
            private String backendParams;
            private String code;
            private String contentType;
            private String createTime;
            private String creator;
            private String extParams;
            /**
             * The class defines no equals or hashCode, so two entries with equal id strings are
             * still distinct objects and are never merged here.
             */
            private String id;
            private String interfaceBackend;
            private String interfaceFrontend;
            private String iosRouter;
            private String link;
            private String menuType;
            private String module;
            private String name;
            private String openType;
            private String params;
            /**
             * Held as one String despite the plural name; it is not split into separate ids in
             * this class.
             */
            private String parentIds;
            private String photo;
            private String photoClick;
            /**
             * No lookup from pid to another entry's id is done here, and the navigation list stays
             * flat.
             */
            private String pid;
            private String position;
            private String relationTag;
            private String remark;
            private String showType;
            /**
             * As a String, "10".compareTo("9") is negative, so text ordering puts "10" before "9".
             * A numeric sort needs Integer.parseInt first, which throws on null or non-digit text.
             */
            private String sort;
            private String state;
            private String subType;
            private String type;
            /**
             * Raw text like createTime; no date parsing or time zone is applied in this class.
             */
            private String updateTime;
            private String updator;
            private String version;

            /**
             * Each getter returns its field unchanged, or null if the setter was never called;
             * none trims or derives a value.
             */
            public String getAndroidRouter() {
                return androidRouter;
            }

            public String getBackendParams() {
                return backendParams;
            }

            public String getCode() {
                return code;
            }

            public String getContentType() {
                return contentType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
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

            /**
             * Setters accept any String, including null or empty, and overwrite without checks.
             */
            public void setAndroidRouter(String androidRouter) {
                this.androidRouter = androidRouter;
            }

            public void setBackendParams(String backendParams) {
                this.backendParams = backendParams;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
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
    }
}
