/*
 * Maps the home-page reply into a tree: ret and msg give the status, and DatasBean holds four
 * lists (banner, transverse, popupBanner, portrait) plus the coin money text and the coin count.
 * Each PortraitBean is one module that can carry adList, list and children. Each ChildrenBean
 * repeats most module fields with its own adList and list but has no children field, so the tree
 * is at most two module levels deep. ListBean and ListBeanX hold the same fields; ListBean has
 * setters and some getters, ListBeanX has only getters.
 */
package com.veltetra.h5.bean;

import java.util.List;

/**
 * Home page data: banners, transverse entries, popups, the portrait modules and the coin summary.
 */
public class MainNewDataReq {

    /**
     * ret is an int with default 0, so a reply without a status cannot be told from one that sent
     * 0.
     */
    private int ret;
    private String msg;
    /**
     * datas is null when absent, so check it before reaching any of the lists below.
     */
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * Each of the four lists may be null rather than empty. Their order is kept as received,
         * since nothing here sorts or filters them.
         */
        private List<BannerBean> banner;
        private List<TransverseBean> transverse;
        private List<PopupBannerBean> popupBanner;
        private List<PortraitBean> portrait;
        /**
         * coinMoney is text and coinNum an int, so coinMoney has to be parsed before it can take
         * part in any arithmetic with coinNum.
         */
        private String coinMoney;
        private int coinNum;

        /**
         * The getters return the stored list reference itself, so a caller that adds or removes
         * items changes what every later reader of this bean sees.
         */
        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<TransverseBean> getTransverse() {
            return transverse;
        }

        public List<PopupBannerBean> getPopupBanner() {
            return popupBanner;
        }

        public List<PortraitBean> getPortrait() {
            return portrait;
        }

        public String getCoinMoney() {
            return coinMoney;
        }

        public int getCoinNum() {
            return coinNum;
        }

        /**
         * BannerBean holds only an image, a type string and a target url; this class maps no type
         * to an action.
         */
        public static class BannerBean {

            private String photo;
            private String type;
            private String url;

            public String getPhoto() {
                return photo;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * TransverseBean pairs an image and a name with a link, an openType and a params string.
         * params is raw text, so the reader must parse any structure inside it.
         */
        public static class TransverseBean {

            private String id;
            private String name;
            private String photo;
            private String link;
            private String openType;
            private String params;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getLink() {
                return link;
            }

            public String getOpenType() {
                return openType;
            }

            public String getParams() {
                return params;
            }
        }

        /**
         * PopupBannerBean has both url and urlNew, and nothing here chooses between them, so a
         * reader must pick one and handle either being null. popupType is a String, not a number.
         */
        public static class PopupBannerBean {

            private String photo;
            private String type;
            private String url;
            private String urlNew;
            private String popupType;

            public String getPhoto() {
                return photo;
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

            public String getPopupType() {
                return popupType;
            }
        }

        /**
         * PortraitBean is one home-page module: display fields, routing fields (link, openType,
         * androidRouter, iosRouter, interfaceFrontend), bookkeeping fields, and the content lists
         * adList, list and children. Every field except adList and children has a setter, so a
         * module can also be built locally, for example as a padding entry.
         */
        public static class PortraitBean {

            /**
             * id is a String here but an int in ListBean, so ids from the two levels cannot be
             * compared directly.
             */
            private String id;
            private String code;
            private String name;
            private String photo;
            private String photoClick;
            private String link;
            private String params;
            /**
             * position, sort, state and version are Strings. Ordering modules by sort needs
             * numeric parsing, since "10" sorts before "2" as text.
             */
            private String position;
            private String remark;
            /**
             * showType, contentType, type and subType have no fixed set of values in this class;
             * matching them means exact string comparison, and any of them may be null.
             */
            private String showType;
            private String openType;
            private String contentType;
            private String interfaceFrontend;
            /**
             * Routes for both platforms are kept side by side, and nothing in this class chooses
             * between them.
             */
            private String androidRouter;
            private String iosRouter;
            private String backendParams;
            private String menuType;
            private String subType;
            private String type;
            private String sort;
            private String state;
            private String version;
            private String creator;
            private String createTime;
            private String updator;
            /**
             * creator, createTime, updator and updateTime are plain text; no timestamp parsing
             * happens here.
             */
            private String updateTime;
            /**
             * Set on the padding labels of the home page's second label row.
             */
            private boolean isShow;
            /**
             * Marks the first littleSlide module of the home page.
             */
            private boolean needRefresh;
            /**
             * adList and children can be read but not replaced through this class; list is the
             * only one of the three that can also be replaced, through setList.
             */
            private List<AdListBean> adList;
            private List<ListBean> list;
            private List<ChildrenBean> children;

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getPhotoClick() {
                return photoClick;
            }

            public void setPhotoClick(String photoClick) {
                this.photoClick = photoClick;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getParams() {
                return params;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getShowType() {
                return showType;
            }

            public void setShowType(String showType) {
                this.showType = showType;
            }

            public String getOpenType() {
                return openType;
            }

            public void setOpenType(String openType) {
                this.openType = openType;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getInterfaceFrontend() {
                return interfaceFrontend;
            }

            public void setInterfaceFrontend(String interfaceFrontend) {
                this.interfaceFrontend = interfaceFrontend;
            }

            public void setAndroidRouter(String androidRouter) {
                this.androidRouter = androidRouter;
            }

            public void setIosRouter(String iosRouter) {
                this.iosRouter = iosRouter;
            }

            public void setBackendParams(String backendParams) {
                this.backendParams = backendParams;
            }

            public void setMenuType(String menuType) {
                this.menuType = menuType;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setVersion(String version) {
                this.version = version;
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

            /**
             * getIsShow returns false unless setIsShow(true) was called, because a boolean field
             * starts as false.
             */
            public boolean getIsShow() {
                return isShow;
            }

            public void setIsShow(boolean isShow) {
                this.isShow = isShow;
            }

            /**
             * needRefresh starts as false and only this setter touches it; setting it changes
             * nothing else in this class.
             */
            public void setNeedRefresh(boolean needRefresh) {
                this.needRefresh = needRefresh;
            }

            public List<AdListBean> getAdList() {
                return adList;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * setList stores the given reference in place of the old list. Passing null leaves the
             * module with no item list, and later readers of getList must then handle null.
             */
            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * AdListBean carries alt and urlNew besides photo, type and url. The children-level
             * AdListBeanX has neither, so code shared between the two levels can rely only on
             * photo, type and url.
             */
            public static class AdListBean {

                private String photo;
                private String alt;
                private String type;
                private String url;
                private String urlNew;

                public String getPhoto() {
                    return photo;
                }

                public String getAlt() {
                    return alt;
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
            }

            /**
             * ListBean is one content or product card inside a module. Its fields match ListBeanX
             * one for one, so adding or renaming a field here without doing the same there makes
             * the two levels differ.
             */
            public static class ListBean {

                /**
                 * id, stock, total, state and the other int fields read 0 when absent, so a 0
                 * stock cannot be told from a missing one.
                 */
                private int id;
                private String title;
                private String content;
                private String summary;
                private String artType;
                private String photo;
                /**
                 * photo, photoNew, coverPhoto and videoImage are four separate image strings. This
                 * class does not pick one, so a reader must choose and fall back when the
                 * preferred one is null.
                 */
                private String photoNew;
                private String coverPhoto;
                private String videoImage;
                private String link;
                private String urlParam;
                /**
                 * price, marketPrice, originalPrice and blinboxPrice are doubles, so amounts such
                 * as 0.1 are binary approximations. Format them for display (19.9 printed with two
                 * decimals shows 19.90) and avoid == when comparing them.
                 */
                private double price;
                private double marketPrice;
                private double originalPrice;
                /**
                 * stock and total are separate ints, and this class keeps no link between them;
                 * any ratio built from them must guard against a total of 0.
                 */
                private int stock;
                private int total;
                private int state;
                private int groupType;
                private int productType;
                /**
                 * blinboxId and pdId start as 0, so a check such as blinboxId > 0 cannot tell an
                 * absent id from a real id of 0.
                 */
                private int blinboxId;
                private double blinboxPrice;
                private int blinboxState;
                private int pdId;
                /**
                 * pdStartTime, pdEndTime, startTime and endTime are kept as text. Comparing them
                 * as times needs parsing, and plain string order matches time order only if every
                 * value uses one fixed-width format.
                 */
                private String pdStartTime;
                private String pdEndTime;
                private String startTime;
                private String endTime;
                private int supportId;
                private int isStraight;
                private int mock;
                /**
                 * pointDouble and coinRatio are ints with no range check, and a coinRatio of 0 is
                 * the same as the absent value.
                 */
                private int pointDouble;
                private int coinRatio;
                private String srSkuId;
                /**
                 * customLabel is the only list of plain strings here. It may be null, and code
                 * that checks its size must treat null apart from empty.
                 */
                private List<String> customLabel;
                private String tags;
                private String designTags;
                private String fileId;
                /**
                 * creator and userId are ints here, while creator is a String on PortraitBean, so
                 * the same name carries different types at each level.
                 */
                private int creator;
                private int userId;
                private String userType;
                private String username;
                private String nickname;
                private String headimg;
                private String author;
                private int isNew;
                private String mustContent;
                /**
                 * embryoTemplateIds and embryoTemplateRelation are raw strings; any list or
                 * mapping they hold is not split here.
                 */
                private String embryoTemplateIds;
                private String embryoTemplateRelation;
                /**
                 * visitNum and workNum are Strings, unlike the int counters above, so they may
                 * hold text that is not a number.
                 */
                private String visitNum;
                private String workNum;
                /**
                 * Inside ListBean, the simple name VisitListBean means PortraitBean.VisitListBean,
                 * the nearest class of that name in scope.
                 */
                private List<VisitListBean> visitList;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public String getArtType() {
                    return artType;
                }

                public void setArtType(String artType) {
                    this.artType = artType;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public String getPhotoNew() {
                    return photoNew;
                }

                public void setPhotoNew(String photoNew) {
                    this.photoNew = photoNew;
                }

                public String getCoverPhoto() {
                    return coverPhoto;
                }

                public void setCoverPhoto(String coverPhoto) {
                    this.coverPhoto = coverPhoto;
                }

                public String getVideoImage() {
                    return videoImage;
                }

                public void setVideoImage(String videoImage) {
                    this.videoImage = videoImage;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setUrlParam(String urlParam) {
                    this.urlParam = urlParam;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public void setMarketPrice(double marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public void setOriginalPrice(double originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public int getGroupType() {
                    return groupType;
                }

                public void setGroupType(int groupType) {
                    this.groupType = groupType;
                }

                public int getProductType() {
                    return productType;
                }

                public void setProductType(int productType) {
                    this.productType = productType;
                }

                public int getBlinboxId() {
                    return blinboxId;
                }

                public void setBlinboxId(int blinboxId) {
                    this.blinboxId = blinboxId;
                }

                public void setBlinboxPrice(double blinboxPrice) {
                    this.blinboxPrice = blinboxPrice;
                }

                public void setBlinboxState(int blinboxState) {
                    this.blinboxState = blinboxState;
                }

                public int getPdId() {
                    return pdId;
                }

                public void setPdId(int pdId) {
                    this.pdId = pdId;
                }

                public String getPdStartTime() {
                    return pdStartTime;
                }

                public void setPdStartTime(String pdStartTime) {
                    this.pdStartTime = pdStartTime;
                }

                public String getPdEndTime() {
                    return pdEndTime;
                }

                public void setPdEndTime(String pdEndTime) {
                    this.pdEndTime = pdEndTime;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public int getSupportId() {
                    return supportId;
                }

                public void setSupportId(int supportId) {
                    this.supportId = supportId;
                }

                public int getIsStraight() {
                    return isStraight;
                }

                public void setIsStraight(int isStraight) {
                    this.isStraight = isStraight;
                }

                public int getMock() {
                    return mock;
                }

                public void setMock(int mock) {
                    this.mock = mock;
                }

                public int getPointDouble() {
                    return pointDouble;
                }

                public void setPointDouble(int pointDouble) {
                    this.pointDouble = pointDouble;
                }

                public int getCoinRatio() {
                    return coinRatio;
                }

                public void setCoinRatio(int coinRatio) {
                    this.coinRatio = coinRatio;
                }

                public String getSrSkuId() {
                    return srSkuId;
                }

                public void setSrSkuId(String srSkuId) {
                    this.srSkuId = srSkuId;
                }

                public List<String> getCustomLabel() {
                    return customLabel;
                }

                public void setCustomLabel(List<String> customLabel) {
                    this.customLabel = customLabel;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                public String getDesignTags() {
                    return designTags;
                }

                public void setDesignTags(String designTags) {
                    this.designTags = designTags;
                }

                public void setFileId(String fileId) {
                    this.fileId = fileId;
                }

                public int getCreator() {
                    return creator;
                }

                public void setCreator(int creator) {
                    this.creator = creator;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getUserType() {
                    return userType;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getHeadimg() {
                    return headimg;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public void setIsNew(int isNew) {
                    this.isNew = isNew;
                }

                public void setMustContent(String mustContent) {
                    this.mustContent = mustContent;
                }

                public void setEmbryoTemplateIds(String embryoTemplateIds) {
                    this.embryoTemplateIds = embryoTemplateIds;
                }

                public void setEmbryoTemplateRelation(String embryoTemplateRelation) {
                    this.embryoTemplateRelation = embryoTemplateRelation;
                }

                public String getVisitNum() {
                    return visitNum;
                }

                public void setVisitNum(String visitNum) {
                    this.visitNum = visitNum;
                }

                public String getWorkNum() {
                    return workNum;
                }

                public void setWorkNum(String workNum) {
                    this.workNum = workNum;
                }

                public List<VisitListBean> getVisitList() {
                    return visitList;
                }

                public void setVisitList(List<VisitListBean> visitList) {
                    this.visitList = visitList;
                }
            }

            /**
             * PortraitBean.VisitListBean has setters for all three fields but a getter only for
             * headimg; ChildrenBean declares its own VisitListBean, which has getters for all
             * three.
             */
            public static class VisitListBean {

                private int userId;
                private String headimg;
                private String themeId;

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getHeadimg() {
                    return headimg;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public void setThemeId(String themeId) {
                    this.themeId = themeId;
                }
            }

            /**
             * ChildrenBean is a second-level module. It keeps PortraitBean's string fields but has
             * no isShow, needRefresh or children, so nesting stops here. It has only getters, so
             * its values stay as they were first filled.
             */
            public static class ChildrenBean {

                /**
                 * As at module level, all these fields are Strings and may be null; nothing here
                 * trims or checks them.
                 */
                private String id;
                private String code;
                private String name;
                private String photo;
                private String photoClick;
                private String link;
                private String params;
                private String position;
                private String remark;
                private String showType;
                private String openType;
                private String contentType;
                private String interfaceFrontend;
                /**
                 * androidRouter and iosRouter are both kept, and choosing the one for the running
                 * platform is left to the reader.
                 */
                private String androidRouter;
                private String iosRouter;
                private String backendParams;
                private String menuType;
                private String subType;
                private String type;
                private String sort;
                private String state;
                private String version;
                private String creator;
                private String createTime;
                private String updator;
                private String updateTime;
                /**
                 * adList and list here use AdListBeanX and ListBeanX, which are nested in
                 * ChildrenBean, not the module-level AdListBean and ListBean. Items from the two
                 * levels are therefore distinct types even where their fields match.
                 */
                private List<AdListBeanX> adList;
                private List<ListBeanX> list;

                public String getId() {
                    return id;
                }

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getPhotoClick() {
                    return photoClick;
                }

                public String getLink() {
                    return link;
                }

                public String getParams() {
                    return params;
                }

                public String getPosition() {
                    return position;
                }

                public String getRemark() {
                    return remark;
                }

                public String getShowType() {
                    return showType;
                }

                public String getOpenType() {
                    return openType;
                }

                public String getContentType() {
                    return contentType;
                }

                public String getInterfaceFrontend() {
                    return interfaceFrontend;
                }

                public String getAndroidRouter() {
                    return androidRouter;
                }

                public String getIosRouter() {
                    return iosRouter;
                }

                public String getBackendParams() {
                    return backendParams;
                }

                public String getMenuType() {
                    return menuType;
                }

                public String getSubType() {
                    return subType;
                }

                public String getType() {
                    return type;
                }

                public String getSort() {
                    return sort;
                }

                public String getState() {
                    return state;
                }

                public String getVersion() {
                    return version;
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

                public List<AdListBeanX> getAdList() {
                    return adList;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                public static class AdListBeanX {

                    private String photo;
                    private String type;
                    private String url;

                    public String getPhoto() {
                        return photo;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getUrl() {
                        return url;
                    }
                }

                /**
                 * ListBeanX has the same fields and types as ListBean but only getters, so
                 * children-level items cannot be changed through this class.
                 */
                public static class ListBeanX {

                    private int id;
                    private String title;
                    private String content;
                    private String summary;
                    private String artType;
                    private String photo;
                    private String photoNew;
                    private String coverPhoto;
                    private String videoImage;
                    private String link;
                    private String urlParam;
                    /**
                     * These prices are doubles, as in ListBean, so the same rounding care applies
                     * when showing or comparing them.
                     */
                    private double price;
                    private double marketPrice;
                    private double originalPrice;
                    private int stock;
                    private int total;
                    private int state;
                    private int groupType;
                    private int productType;
                    private int blinboxId;
                    private double blinboxPrice;
                    private int blinboxState;
                    /**
                     * pdId and blinboxId start as 0, so 0 serves both as an unset id and as a
                     * possible real one.
                     */
                    private int pdId;
                    private String pdStartTime;
                    private String pdEndTime;
                    private String startTime;
                    private String endTime;
                    private int supportId;
                    private int isStraight;
                    private int mock;
                    private int pointDouble;
                    private int coinRatio;
                    private String srSkuId;
                    /**
                     * customLabel may be null here too, separately from being empty.
                     */
                    private List<String> customLabel;
                    private String tags;
                    private String designTags;
                    private String fileId;
                    private int creator;
                    private int userId;
                    private String userType;
                    private String username;
                    private String nickname;
                    private String headimg;
                    private String author;
                    private int isNew;
                    private String mustContent;
                    private String embryoTemplateIds;
                    private String embryoTemplateRelation;
                    private String visitNum;
                    private String workNum;
                    /**
                     * Inside ListBeanX, the simple name VisitListBean means
                     * ChildrenBean.VisitListBean, which hides the class of the same name in
                     * PortraitBean; the two are not interchangeable.
                     */
                    private List<VisitListBean> visitList;

                    public int getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getContent() {
                        return content;
                    }

                    public String getSummary() {
                        return summary;
                    }

                    public String getArtType() {
                        return artType;
                    }

                    public String getPhoto() {
                        return photo;
                    }

                    public String getPhotoNew() {
                        return photoNew;
                    }

                    public String getCoverPhoto() {
                        return coverPhoto;
                    }

                    public String getVideoImage() {
                        return videoImage;
                    }

                    public String getLink() {
                        return link;
                    }

                    public String getUrlParam() {
                        return urlParam;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public double getMarketPrice() {
                        return marketPrice;
                    }

                    public double getOriginalPrice() {
                        return originalPrice;
                    }

                    public int getStock() {
                        return stock;
                    }

                    public int getTotal() {
                        return total;
                    }

                    public int getState() {
                        return state;
                    }

                    public int getGroupType() {
                        return groupType;
                    }

                    public int getProductType() {
                        return productType;
                    }

                    public int getBlinboxId() {
                        return blinboxId;
                    }

                    public double getBlinboxPrice() {
                        return blinboxPrice;
                    }

                    public int getBlinboxState() {
                        return blinboxState;
                    }

                    public int getPdId() {
                        return pdId;
                    }

                    public String getPdStartTime() {
                        return pdStartTime;
                    }

                    public String getPdEndTime() {
                        return pdEndTime;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public int getSupportId() {
                        return supportId;
                    }

                    public int getIsStraight() {
                        return isStraight;
                    }

                    public int getMock() {
                        return mock;
                    }

                    public int getPointDouble() {
                        return pointDouble;
                    }

                    public int getCoinRatio() {
                        return coinRatio;
                    }

                    public String getSrSkuId() {
                        return srSkuId;
                    }

                    public List<String> getCustomLabel() {
                        return customLabel;
                    }

                    public String getTags() {
                        return tags;
                    }

                    public String getDesignTags() {
                        return designTags;
                    }

                    public String getFileId() {
                        return fileId;
                    }

                    public int getCreator() {
                        return creator;
                    }

                    public int getUserId() {
                        return userId;
                    }

                    public String getUserType() {
                        return userType;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getHeadimg() {
                        return headimg;
                    }

                    public String getAuthor() {
                        return author;
                    }

                    public int getIsNew() {
                        return isNew;
                    }

                    public String getMustContent() {
                        return mustContent;
                    }

                    public String getEmbryoTemplateIds() {
                        return embryoTemplateIds;
                    }

                    public String getEmbryoTemplateRelation() {
                        return embryoTemplateRelation;
                    }

                    public String getVisitNum() {
                        return visitNum;
                    }

                    public String getWorkNum() {
                        return workNum;
                    }

                    public List<VisitListBean> getVisitList() {
                        return visitList;
                    }
                }

                /**
                 * ChildrenBean.VisitListBean has the same fields as PortraitBean.VisitListBean but
                 * offers getters for userId, headimg and themeId; userId reads 0 when absent.
                 */
                public static class VisitListBean {

                    private int userId;
                    private String headimg;
                    private String themeId;

                    public int getUserId() {
                        return userId;
                    }

                    public String getHeadimg() {
                        return headimg;
                    }

                    public String getThemeId() {
                        return themeId;
                    }
                }
            }
        }
    }
}
