/*
 * Models a nested list result: a top-level ret code and msg, then a list of DatasBean entries.
 * Each entry carries string settings, one ParamsArrayBean, an untyped children list and its own
 * list of ListBean item records. Data goes in only through setters and comes out through getters,
 * and no method computes, validates or converts anything. Unset object fields stay null and unset
 * numeric fields stay 0.
 */
package com.veltetra.h5.main_mn.bean;

import java.util.List;

public class HotListMainReq {

    private String msg;
    /**
     * ret and msg are stored exactly as received, and nothing in this class reads or interprets
     * ret.
     */
    private int ret;
    /**
     * Null until setDatas runs. A null list and an empty list are different states, so iteration
     * should check for null first.
     */
    private List<DatasBean> datas;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Returns the list instance held in the field rather than a copy, so adding or removing
     * entries through it changes this object.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Keeps the caller's list instance, so after this call the caller and this object share one
     * list.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Shares its simple name with GetcomprehensiveReq.DatasBean in the same package. The two are
     * unrelated types, so name this one HotListMainReq.DatasBean wherever both are in scope.
     */
    public static class DatasBean {

        /**
         * id and pid are Strings here while ListBean.id is an int, so moving a value between the
         * two levels needs Integer.parseInt or String.valueOf.
         */
        private String id;
        private String code;
        private String pid;
        /**
         * sort is text, so String.compareTo puts "10" before "9". Parse it to a number before
         * ordering entries by it.
         */
        private String sort;
        private String type;
        private String photo;
        private String photoClick;
        /**
         * A single nested object rather than a collection; it is null until setParamsArray runs.
         */
        private ParamsArrayBean paramsArray;
        private String androidRouter;
        private String iosRouter;
        private String link;
        private String params;
        private String name;
        private String position;
        private String remark;
        private String menuType;
        private String module;
        private String subType;
        private String showType;
        /**
         * parentIds is one String, and nothing in this class splits it into parts.
         */
        private String parentIds;
        private String creator;
        private String createTime;
        private String updator;
        private String updateTime;
        private String version;
        private String backendParams;
        private String extParams;
        private String interfaceFrontend;
        private String interfaceBackend;
        private String openType;
        private String relationTag;
        /**
         * state is a String at this level but an int in ListBean, and showType differs the same
         * way. Comparing the same-named field across the two levels needs a conversion.
         */
        private String state;
        /**
         * The only primitive field of DatasBean, so it reads 0 when never set, indistinguishable
         * from an explicit 0.
         */
        private int commodityForm;
        /**
         * With a wildcard element type, reads yield Object and add accepts only null. Callers must
         * cast each element, and can change the contents only by passing a new list to
         * setChildren.
         */
        private List<?> children;
        /**
         * This entry's item records; null until setList runs.
         */
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getPid() {
            return pid;
        }

        public String getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPhotoClick() {
            return photoClick;
        }

        /**
         * Returns the same ParamsArrayBean instance, so setting recommendType on the result
         * changes this entry.
         */
        public ParamsArrayBean getParamsArray() {
            return paramsArray;
        }

        public String getAndroidRouter() {
            return androidRouter;
        }

        public String getIosRouter() {
            return iosRouter;
        }

        public String getLink() {
            return link;
        }

        public String getParams() {
            return params;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getRemark() {
            return remark;
        }

        public String getMenuType() {
            return menuType;
        }

        public String getModule() {
            return module;
        }

        public String getSubType() {
            return subType;
        }

        public String getShowType() {
            return showType;
        }

        public String getParentIds() {
            return parentIds;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdator() {
            return updator;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getVersion() {
            return version;
        }

        public String getBackendParams() {
            return backendParams;
        }

        public String getExtParams() {
            return extParams;
        }

        public String getInterfaceFrontend() {
            return interfaceFrontend;
        }

        public String getInterfaceBackend() {
            return interfaceBackend;
        }

        public String getOpenType() {
            return openType;
        }

        public String getRelationTag() {
            return relationTag;
        }

        public String getState() {
            return state;
        }

        public int getCommodityForm() {
            return commodityForm;
        }

        /**
         * Returns the stored list itself. Its elements come out as Object and need an instanceof
         * check before any cast.
         */
        public List<?> getChildren() {
            return children;
        }

        /**
         * Returns the list given to setList without copying, so changes made through it show up in
         * this entry.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPhotoClick(String photoClick) {
            this.photoClick = photoClick;
        }

        /**
         * Stores the reference given, so later changes to that object are visible through
         * getParamsArray; passing null clears it.
         */
        public void setParamsArray(ParamsArrayBean paramsArray) {
            this.paramsArray = paramsArray;
        }

        public void setAndroidRouter(String androidRouter) {
            this.androidRouter = androidRouter;
        }

        public void setIosRouter(String iosRouter) {
            this.iosRouter = iosRouter;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public void setParentIds(String parentIds) {
            this.parentIds = parentIds;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdator(String updator) {
            this.updator = updator;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setBackendParams(String backendParams) {
            this.backendParams = backendParams;
        }

        public void setExtParams(String extParams) {
            this.extParams = extParams;
        }

        public void setInterfaceFrontend(String interfaceFrontend) {
            this.interfaceFrontend = interfaceFrontend;
        }

        public void setInterfaceBackend(String interfaceBackend) {
            this.interfaceBackend = interfaceBackend;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setRelationTag(String relationTag) {
            this.relationTag = relationTag;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setCommodityForm(int commodityForm) {
            this.commodityForm = commodityForm;
        }

        /**
         * Accepts a list of any element type and keeps that same instance.
         */
        public void setChildren(List<?> children) {
            this.children = children;
        }

        /**
         * Keeps the caller's list instance, so the caller and this entry share one list after the
         * call.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Holds a single recommendType string. Being static, it can be created without any
         * DatasBean.
         */
        public static class ParamsArrayBean {

            private String recommendType;

            public String getRecommendType() {
                return recommendType;
            }

            public void setRecommendType(String recommendType) {
                this.recommendType = recommendType;
            }
        }

        /**
         * One item record that mixes typed fields (int, double, String, List of String) with
         * fields declared as Object. The Object fields start as null and need a type check before
         * use.
         */
        public static class ListBean {

            private int id;
            /**
             * summary, skuList and content are declared as Object, so any assigned value is kept
             * as is and must be checked with instanceof before casting.
             */
            private Object summary;
            private String headimg;
            private String photo;
            private String srSkuId;
            private Object skuList;
            private Object content;
            private String startTime;
            private String endTime;
            /**
             * state is an int here while DatasBean.state is a String.
             */
            private int state;
            /**
             * price and the other double price fields read 0.0 when never set, so a zero cannot
             * tell an absent value from a real one. blinboxPrice, by contrast, is an Object and
             * reads null when unset.
             */
            private double price;
            private double marketPrice;
            private double groupPrice;
            private double sharePrice;
            /**
             * stock and total are independent ints, and no method in this class ties one to the
             * other.
             */
            private int stock;
            private int total;
            private Object blinboxState;
            /**
             * userId and creator are ints here, while DatasBean.creator is a String.
             */
            private int userId;
            private int creator;
            private int productType;
            private String noticeId;
            /**
             * pdId, pdStartTime and pdEndTime are Object, unlike the String startTime and endTime
             * above, so they hold whatever type is assigned.
             */
            private Object pdId;
            private Object pdStartTime;
            private Object pdEndTime;
            /**
             * pointDouble, isStraight and mock are plain ints with no range check, so any int a
             * setter receives is stored.
             */
            private int pointDouble;
            private int isStraight;
            private Object activityTitle;
            private double originalPrice;
            private int mock;
            private Object tags;
            private Object fileId;
            private String nickname;
            private String userType;
            private Object supportId;
            /**
             * showType is an int here but a String in DatasBean.
             */
            private int showType;
            private Object userTags;
            /**
             * blinboxState, blinboxPrice and blinboxId are all Object and null until set, so each
             * needs a type check before use.
             */
            private Object blinboxPrice;
            private Object blinboxId;
            private double smallMarketPrice;
            private double bigMarketPrice;
            private Object want;
            private Object username;
            private int groupType;
            private String category;
            private String title;
            /**
             * The only List field of ListBean; it is null until setCustomLabel runs.
             */
            private List<String> customLabel;

            public int getId() {
                return id;
            }

            /**
             * Returns the stored Object unchanged. Its declared type allows any value, so check it
             * with instanceof before casting.
             */
            public Object getSummary() {
                return summary;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getPhoto() {
                return photo;
            }

            public String getSrSkuId() {
                return srSkuId;
            }

            public Object getSkuList() {
                return skuList;
            }

            public Object getContent() {
                return content;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            /**
             * Returns the int as stored, or 0 if setState was never called.
             */
            public int getState() {
                return state;
            }

            public double getPrice() {
                return price;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public double getGroupPrice() {
                return groupPrice;
            }

            public double getSharePrice() {
                return sharePrice;
            }

            public int getStock() {
                return stock;
            }

            public int getTotal() {
                return total;
            }

            public Object getBlinboxState() {
                return blinboxState;
            }

            public int getUserId() {
                return userId;
            }

            public int getCreator() {
                return creator;
            }

            public int getProductType() {
                return productType;
            }

            public String getNoticeId() {
                return noticeId;
            }

            public Object getPdId() {
                return pdId;
            }

            public Object getPdStartTime() {
                return pdStartTime;
            }

            public Object getPdEndTime() {
                return pdEndTime;
            }

            public int getPointDouble() {
                return pointDouble;
            }

            public int getIsStraight() {
                return isStraight;
            }

            public Object getActivityTitle() {
                return activityTitle;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public int getMock() {
                return mock;
            }

            public Object getTags() {
                return tags;
            }

            public Object getFileId() {
                return fileId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserType() {
                return userType;
            }

            public Object getSupportId() {
                return supportId;
            }

            public int getShowType() {
                return showType;
            }

            public Object getUserTags() {
                return userTags;
            }

            public Object getBlinboxPrice() {
                return blinboxPrice;
            }

            public Object getBlinboxId() {
                return blinboxId;
            }

            public double getSmallMarketPrice() {
                return smallMarketPrice;
            }

            public double getBigMarketPrice() {
                return bigMarketPrice;
            }

            public Object getWant() {
                return want;
            }

            public Object getUsername() {
                return username;
            }

            public int getGroupType() {
                return groupType;
            }

            public String getCategory() {
                return category;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Returns the stored list itself, so a caller's edits change this record.
             */
            public List<String> getCustomLabel() {
                return customLabel;
            }

            /**
             * Stores any int, negatives and 0 included, with no check.
             */
            public void setId(int id) {
                this.id = id;
            }

            /**
             * Accepts any Object, including null, and stores it without conversion.
             */
            public void setSummary(Object summary) {
                this.summary = summary;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setSrSkuId(String srSkuId) {
                this.srSkuId = srSkuId;
            }

            public void setSkuList(Object skuList) {
                this.skuList = skuList;
            }

            public void setContent(Object content) {
                this.content = content;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setState(int state) {
                this.state = state;
            }

            /**
             * Stores the double as given; negative values, NaN and infinities are all accepted.
             */
            public void setPrice(double price) {
                this.price = price;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setGroupPrice(double groupPrice) {
                this.groupPrice = groupPrice;
            }

            public void setSharePrice(double sharePrice) {
                this.sharePrice = sharePrice;
            }

            /**
             * Stores any int, negatives included, without comparing it to total.
             */
            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setBlinboxState(Object blinboxState) {
                this.blinboxState = blinboxState;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setCreator(int creator) {
                this.creator = creator;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public void setNoticeId(String noticeId) {
                this.noticeId = noticeId;
            }

            public void setPdId(Object pdId) {
                this.pdId = pdId;
            }

            public void setPdStartTime(Object pdStartTime) {
                this.pdStartTime = pdStartTime;
            }

            public void setPdEndTime(Object pdEndTime) {
                this.pdEndTime = pdEndTime;
            }

            public void setPointDouble(int pointDouble) {
                this.pointDouble = pointDouble;
            }

            public void setIsStraight(int isStraight) {
                this.isStraight = isStraight;
            }

            public void setActivityTitle(Object activityTitle) {
                this.activityTitle = activityTitle;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setMock(int mock) {
                this.mock = mock;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public void setFileId(Object fileId) {
                this.fileId = fileId;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            /**
             * userType is kept as a String with no restriction on its value.
             */
            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setSupportId(Object supportId) {
                this.supportId = supportId;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public void setUserTags(Object userTags) {
                this.userTags = userTags;
            }

            public void setBlinboxPrice(Object blinboxPrice) {
                this.blinboxPrice = blinboxPrice;
            }

            public void setBlinboxId(Object blinboxId) {
                this.blinboxId = blinboxId;
            }

            public void setSmallMarketPrice(double smallMarketPrice) {
                this.smallMarketPrice = smallMarketPrice;
            }

            public void setBigMarketPrice(double bigMarketPrice) {
                this.bigMarketPrice = bigMarketPrice;
            }

            public void setWant(Object want) {
                this.want = want;
            }

            /**
             * username is an Object while nickname is a String, and each setter stores exactly
             * what it receives.
             */
            public void setUsername(Object username) {
                this.username = username;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Keeps the caller's list instance; passing null returns the field to its unset state.
             */
            public void setCustomLabel(List<String> customLabel) {
                this.customLabel = customLabel;
            }
        }
    }
}
