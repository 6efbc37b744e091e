/*
 * Holds msg, ret and one DatasBean as a tree of plain serializable beans. DatasBean fans out into
 * a product record, single crowd and blindbox records, and several lists. The item data is three
 * levels deep: DatasBean.productItems lists ProductItemsBeanX groups, each group lists
 * ProductItemsBean entries, and each entry lists SpecItemsBean specs. Every accessor reads or
 * writes exactly one field, with no copying, parsing or checks. Parsing numeric text, null
 * handling and keeping duplicated fields consistent are therefore left to callers; buyCount,
 * isShowStock, coinRatio and databaseName each appear at more than one level.
 */
package com.veltetra.h5.pintuan.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Every class in this tree implements Serializable without declaring serialVersionUID, so Java
 * serialization derives the version from each class's shape. Adding, removing or retyping any
 * field in any nested bean makes previously serialized instances fail to read back. Default Java
 * serialization also records private field names, so renaming a field has the same effect even
 * when its accessors stay unchanged.
 */
public class PintuanProductReq implements Serializable {

    /**
     * Holds whatever text was assigned. No accessor here trims, defaults or checks it, so it is
     * null until setMsg runs.
     */
    private String msg;
    /**
     * A primitive int, so an instance never assigned a value reports 0 from getRet. Code that
     * treats 0 as a particular outcome cannot tell it apart from a value that was never set.
     */
    private int ret;
    /**
     * Stays null until setDatas is called. getDatas hands back this exact instance rather than a
     * copy, so a caller that edits the returned bean edits this object's data too.
     */
    private DatasBean datas;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Declared static, so each DatasBean carries no hidden reference to a PintuanProductReq and
     * can be built, held and serialized on its own. Every field is independent: lists default to
     * null, pindanLogCount to 0, and no accessor fills one field from another.
     */
    public static class DatasBean implements Serializable {

        /**
         * A single ProductBean, not a list. The product's item groups live separately in
         * productItems below, and nothing here links the two by id.
         */
        private ProductBean product;
        /**
         * CrowdBean and BlindboxBean are single records like product. Each stays null unless its
         * setter runs, so readers must test for null before reading their fields.
         */
        private CrowdBean crowd;
        /**
         * The accessors keep the lowercase p (getpStockRemark, setpStockRemark). A JavaBeans
         * introspector strips get/set and lowercases the first character, yielding pStockRemark,
         * the same as the field. Renaming the accessors to getPStockRemark would instead yield
         * PStockRemark, because a name whose first two letters are both uppercase is left as is.
         */
        private String pStockRemark;
        private BlindboxBean blindbox;
        /**
         * Stored and returned by reference with no copying. getPindanLog returns the same list
         * object that setPindanLog received, so changes made through either side are visible to
         * both.
         */
        private List<PindanLogBean> pindanLog;
        /**
         * Kept apart from pindanLog and never derived from it, so the two may disagree; for
         * example, a list of 2 entries can sit beside a count of 5. A count that was never set
         * reads as 0.
         */
        private int pindanLogCount;
        /**
         * Each CategoryListBean entry carries its own isSelect flag. Nothing here enforces that at
         * most one entry is selected, so any single-choice rule is up to callers.
         */
        private List<CategoryListBean> categoryList;
        private List<ArticleListBean> articleList;
        /**
         * Holds UserSaleBean records. Each may carry its own giftList of GiftListBean entries, a
         * type declared at this same DatasBean level.
         */
        private List<UserSaleBean> userSale;
        /**
         * Top of the three-level item tree: each ProductItemsBeanX here owns a list of
         * ProductItemsBean, and each of those owns a list of SpecItemsBean. The field name matches
         * ProductItemsBeanX.productItems, but the element types differ, so the two lists cannot be
         * assigned to each other.
         */
        private List<ProductItemsBeanX> productItems;
        /**
         * CouponListBean records keep amounts, dates and id lists as text. See that class for how
         * isGet is exposed.
         */
        private List<CouponListBean> couponList;

        public ProductBean getProduct() {
            return product;
        }

        public CrowdBean getCrowd() {
            return crowd;
        }

        public String getpStockRemark() {
            return pStockRemark;
        }

        public BlindboxBean getBlindbox() {
            return blindbox;
        }

        public List<PindanLogBean> getPindanLog() {
            return pindanLog;
        }

        public int getPindanLogCount() {
            return pindanLogCount;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public List<UserSaleBean> getUserSale() {
            return userSale;
        }

        public List<ProductItemsBeanX> getProductItems() {
            return productItems;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public void setCrowd(CrowdBean crowd) {
            this.crowd = crowd;
        }

        public void setpStockRemark(String pStockRemark) {
            this.pStockRemark = pStockRemark;
        }

        public void setBlindbox(BlindboxBean blindbox) {
            this.blindbox = blindbox;
        }

        public void setPindanLog(List<PindanLogBean> pindanLog) {
            this.pindanLog = pindanLog;
        }

        public void setPindanLogCount(int pindanLogCount) {
            this.pindanLogCount = pindanLogCount;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }

        public void setUserSale(List<UserSaleBean> userSale) {
            this.userSale = userSale;
        }

        public void setProductItems(List<ProductItemsBeanX> productItems) {
            this.productItems = productItems;
        }

        public void setCouponList(List<CouponListBean> couponList) {
            this.couponList = couponList;
        }

        /**
         * A flat record of one product, with no nested beans other than the customLabel string
         * list. Most values are Strings, including every time field (startTime, endTime,
         * pdStartTime, pdEndTime, createTime, updateTime, newTime, advanceArriveTime), and none is
         * parsed or checked here.
         */
        public static class ProductBean implements Serializable {

            private String state;
            private String updateTime;
            /**
             * skuIds is a single String, as is skuNum further down, rather than a list or a
             * number. Splitting it into separate ids, or converting it to a count, is left to the
             * caller.
             */
            private String skuIds;
            private String id;
            private String createTime;
            /**
             * Times are plain text, so String.compareTo orders them character by character. That
             * matches chronological order only when every value uses the same fixed-width layout;
             * for instance, "9" sorts after "10" because '9' is greater than '1'.
             */
            private String startTime;
            private String title;
            private String content;
            /**
             * The only double in this record. When unset it reads as 0.0, which cannot be told
             * apart from a real zero.
             */
            private double pointDouble;
            private String endTime;
            private String sort;
            private String remark;
            private String fileId;
            private String pdStartTime;
            private String pdEndTime;
            /**
             * pdLimitNum is an int, while thresholdScore and the similarly named limitNum in
             * PindanLogBean are Strings, so comparing them needs a parse step. An unset pdLimitNum
             * reads as 0.
             */
            private int pdLimitNum;
            private String thresholdScore;
            private String productType;
            /**
             * directCoupon and directSecond are ints that default to 0. Nothing here restricts
             * them to any range or set of values.
             */
            private int directCoupon;
            private int directSecond;
            /**
             * isShowStock is text, not a boolean, and the item-level ProductItemsBean has its own
             * isShowStock. The two are stored separately, and nothing copies one into the other.
             */
            private String isShowStock;
            private String advanceArriveTime;
            private String author;
            private String videoUrl;
            /**
             * coinRatio is also declared on ProductItemsBean. Each level keeps its own value, so a
             * caller choosing between them must decide which one wins.
             */
            private String coinRatio;
            private String groupType;

            private String fans;
            private String note;
            private String creator;
            private String supplyType;
            private String pdCategory;
            private String summary;
            private String tags;
            private String photo;
            private String headimg;
            private String nickname;
            private String newTime;
            /**
             * A List<String> that stays null when never set. getCustomLabel returns the stored
             * list itself, so callers must tell null from empty, and edits to the returned list
             * show through the bean.
             */
            private List<String> customLabel;
            /**
             * favoriteId is an int, while noticeId and userId are Strings. An unset favoriteId
             * reads as 0.
             */
            private int favoriteId;
            private String noticeId;
            private String userId;
            private String userType;
            private String skuNum;
            private String updator;

            public String getFans() {
                return fans;
            }

            public void setFans(String fans) {
                this.fans = fans;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getSupplyType() {
                return supplyType;
            }

            public void setSupplyType(String supplyType) {
                this.supplyType = supplyType;
            }

            public String getPdCategory() {
                return pdCategory;
            }

            public void setPdCategory(String pdCategory) {
                this.pdCategory = pdCategory;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getNewTime() {
                return newTime;
            }

            public void setNewTime(String newTime) {
                this.newTime = newTime;
            }

            public List<String> getCustomLabel() {
                return customLabel;
            }

            public void setCustomLabel(List<String> customLabel) {
                this.customLabel = customLabel;
            }

            public int getFavoriteId() {
                return favoriteId;
            }

            public void setFavoriteId(int favoriteId) {
                this.favoriteId = favoriteId;
            }

            public String getNoticeId() {
                return noticeId;
            }

            public void setNoticeId(String noticeId) {
                this.noticeId = noticeId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getSkuNum() {
                return skuNum;
            }

            public void setSkuNum(String skuNum) {
                this.skuNum = skuNum;
            }

            public String getUpdator() {
                return updator;
            }

            public void setUpdator(String updator) {
                this.updator = updator;
            }

            public String getCoinRatio() {
                return coinRatio;
            }

            public void setCoinRatio(String coinRatio) {
                this.coinRatio = coinRatio;
            }

            public String getGroupType() {
                return groupType;
            }

            public void setGroupType(String groupType) {
                this.groupType = groupType;
            }

            public String getState() {
                return state;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getSkuIds() {
                return skuIds;
            }

            public String getId() {
                return id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public double getPointDouble() {
                return pointDouble;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getSort() {
                return sort;
            }

            public String getRemark() {
                return remark;
            }

            public String getFileId() {
                return fileId;
            }

            public String getPdStartTime() {
                return pdStartTime;
            }

            public String getPdEndTime() {
                return pdEndTime;
            }

            public int getPdLimitNum() {
                return pdLimitNum;
            }

            public String getThresholdScore() {
                return thresholdScore;
            }

            public String getProductType() {
                return productType;
            }

            public int getDirectCoupon() {
                return directCoupon;
            }

            public int getDirectSecond() {
                return directSecond;
            }

            public String getIsShowStock() {
                return isShowStock;
            }

            public String getAdvanceArriveTime() {
                return advanceArriveTime;
            }

            public String getAuthor() {
                return author;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setSkuIds(String skuIds) {
                this.skuIds = skuIds;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setPointDouble(double pointDouble) {
                this.pointDouble = pointDouble;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public void setPdStartTime(String pdStartTime) {
                this.pdStartTime = pdStartTime;
            }

            public void setPdEndTime(String pdEndTime) {
                this.pdEndTime = pdEndTime;
            }

            public void setPdLimitNum(int pdLimitNum) {
                this.pdLimitNum = pdLimitNum;
            }

            public void setThresholdScore(String thresholdScore) {
                this.thresholdScore = thresholdScore;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public void setDirectCoupon(int directCoupon) {
                this.directCoupon = directCoupon;
            }

            public void setDirectSecond(int directSecond) {
                this.directSecond = directSecond;
            }

            public void setIsShowStock(String isShowStock) {
                this.isShowStock = isShowStock;
            }

            public void setAdvanceArriveTime(String advanceArriveTime) {
                this.advanceArriveTime = advanceArriveTime;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }

        /**
         * A group of ProductItemsBean entries with its own buyCount, soldOut and itemSort. None of
         * these is computed from the child list: buyCount here is not a sum of the children's
         * buyCount values, and soldOut is not changed when child stock reaches zero.
         */
        public static class ProductItemsBeanX implements Serializable{

            private String databaseId;
            private String databaseName;
            /**
             * Same name as DatasBean.productItems but one level deeper, holding ProductItemsBean
             * elements. It is null until setProductItems runs and is returned by reference.
             */
            private List<ProductItemsBean> productItems;
            /**
             * buyCount appears as an int at three levels (this group, ProductItemsBean and
             * SpecItemsBean) and as a String in PindanLogBean. Each is a separate field, so
             * updating one leaves the others unchanged.
             */
            private int buyCount;
            /**
             * An int rather than a boolean, defaulting to 0. This class gives no meaning to
             * particular values.
             */
            private int soldOut;

            /**
             * Only stored; no method here sorts by it. A caller ordering groups could use
             * Comparator.comparingInt(ProductItemsBeanX::getItemSort). Unset values all count as 0
             * and so sort together.
             */
            private int itemSort;

            public int getItemSort() {
                return itemSort;
            }

            public void setItemSort(int itemSort) {
                this.itemSort = itemSort;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public String getDatabaseId() {
                return databaseId;
            }

            public String getDatabaseName() {
                return databaseName;
            }

            public List<ProductItemsBean> getProductItems() {
                return productItems;
            }

            public int getSoldOut() {
                return soldOut;
            }

            public void setSoldOut(int soldOut) {
                this.soldOut = soldOut;
            }

            public void setDatabaseId(String databaseId) {
                this.databaseId = databaseId;
            }

            public void setDatabaseName(String databaseName) {
                this.databaseName = databaseName;
            }

            public void setProductItems(List<ProductItemsBean> productItems) {
                this.productItems = productItems;
            }

            /**
             * Declared static inside ProductItemsBeanX, so it is named
             * ProductItemsBeanX.ProductItemsBean and holds no reference to its group. Its
             * databaseName is a separate copy of the group's field, not a link. Prices and several
             * counts are text, while stock, buyCount and specCount are ints, so arithmetic across
             * them needs parsing.
             */
            public static class ProductItemsBean implements Serializable{
                private String splitName;
                private String splitType;

                private String icon;
                /**
                 * itemPrice, marketPrice and pindanPrice are Strings. new BigDecimal(itemPrice)
                 * turns "19.90" into an exact decimal. It throws NullPointerException when the
                 * field is unset and NumberFormatException on non-numeric text, so parsing code
                 * has to handle both cases.
                 */
                private String itemPrice;
                private String marketPrice;
                /**
                 * stock is an int that defaults to 0, while the related stockLock and
                 * reservedStock are Strings. Computing a figure from all three requires parsing
                 * the two text fields first.
                 */
                private int stock;
                /**
                 * isLimit is an int and maxNum a String, so a limit check needs
                 * Integer.parseInt(maxNum). That call throws NumberFormatException when maxNum is
                 * null or not digits.
                 */
                private int isLimit;
                private String maxNum;
                private String specName;
                /**
                 * The field is named isSelectMaterial, but its accessors are getSelectMaterial and
                 * setSelectMaterial, so a JavaBeans introspector reports the property as
                 * selectMaterial. Tools that bind by field name see isSelectMaterial; tools that
                 * bind by accessor see selectMaterial. Renaming either side changes only one of
                 * those views.
                 */
                private boolean isSelectMaterial;
                private String isStraight;
                private String pindanPrice;
                private int buyCount;
                private String endTime;
                private String startTime;
                /**
                 * skuId, id and skuSpecId are three independent text identifiers on the same item,
                 * and each spec carries its own skuId too. Nothing here checks that any of them
                 * agree.
                 */
                private String skuId;
                private String itemName;
                private String unit;
                private String id;
                /**
                 * lumpNum is text, while lengthNum and skuLength are doubles defaulting to 0.0.
                 * The two doubles are stored independently, and neither is derived from the other.
                 */
                private String lumpNum;
                private double lengthNum;
                private String type;

                private String  stockLock;
                private String  reservedStock;

                private String  remark;
                private String  createTime;
                private String  updateTime;
                /**
                 * specCount is stored apart from specItems and never checked against its size. A
                 * loop bounded by specCount can run past the end of a shorter specItems list and
                 * throw IndexOutOfBoundsException.
                 */
                private int specCount;
                private String category;

                /**
                 * A plain int with no link to the selectItemNum values of the specs. Nothing here
                 * totals them, so any sum has to be kept in step by whoever sets these fields.
                 */
                private int selectTotalNum;



                private String databaseName;

                /**
                 * The innermost list of the item tree. It is null until setSpecItems runs and is
                 * returned by reference, so edits through the getter change this item.
                 */
                private List<SpecItemsBean> specItems;

                private String  coinRatio;

                /**
                 * These snake_case fields keep the underscores in their accessor names too
                 * (getCommodity_category, getSku_material and so on). As a result, the JavaBeans
                 * property names match the field names exactly, and renaming either one breaks
                 * that match.
                 */
                private String commodity_category;
                private String sku_material;
                private String sku_workmanship;
                private String sku_style;
                private double skuLength;
                private String  sale_mode;
                private String  isShowStock;
                private String  skuSpecId;

                public String getIsShowStock() {
                    return isShowStock;
                }

                public void setIsShowStock(String isShowStock) {
                    this.isShowStock = isShowStock;
                }


                public String getSkuSpecId() {
                    return skuSpecId;
                }

                public void setSkuSpecId(String skuSpecId) {
                    this.skuSpecId = skuSpecId;
                }

                public int getIsLimit() {
                    return isLimit;
                }

                public void setIsLimit(int isLimit) {
                    this.isLimit = isLimit;
                }

                public String getMaxNum() {
                    return maxNum;
                }

                public void setMaxNum(String maxNum) {
                    this.maxNum = maxNum;
                }

                public String getIsStraight() {
                    return isStraight;
                }

                public void setIsStraight(String isStraight) {
                    this.isStraight = isStraight;
                }

                public String getPindanPrice() {
                    return pindanPrice;
                }

                public void setPindanPrice(String pindanPrice) {
                    this.pindanPrice = pindanPrice;
                }

                public String getDatabaseName() {
                    return databaseName;
                }

                public void setDatabaseName(String databaseName) {
                    this.databaseName = databaseName;
                }

                /**
                 * JavaBeans allows a boolean getter to use the get prefix, so getSelectMaterial
                 * still yields a readable selectMaterial property alongside setSelectMaterial.
                 */
                public boolean getSelectMaterial() {
                    return isSelectMaterial;
                }

                public void setSelectMaterial(boolean selectMaterial) {
                    isSelectMaterial = selectMaterial;
                }

                public int getSelectTotalNum() {
                    return selectTotalNum;
                }

                public void setSelectTotalNum(int selectTotalNum) {
                    this.selectTotalNum = selectTotalNum;
                }

                public String getSpecName() {
                    return specName;
                }

                public void setSpecName(String specName) {
                    this.specName = specName;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getItemPrice() {
                    return itemPrice;
                }

                public void setItemPrice(String itemPrice) {
                    this.itemPrice = itemPrice;
                }

                public String getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(String marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public List<SpecItemsBean> getSpecItems() {
                    return specItems;
                }

                public void setSpecItems(List<SpecItemsBean> specItems) {
                    this.specItems = specItems;
                }

                public int getSpecCount() {
                    return specCount;
                }

                public void setSpecCount(int specCount) {
                    this.specCount = specCount;
                }

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getReservedStock() {
                    return reservedStock;
                }

                public void setReservedStock(String reservedStock) {
                    this.reservedStock = reservedStock;
                }

                public String getStockLock() {
                    return stockLock;
                }

                public void setStockLock(String stockLock) {
                    this.stockLock = stockLock;
                }

                public int getBuyCount() {
                    return buyCount;
                }

                public void setBuyCount(int buyCount) {
                    this.buyCount = buyCount;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getSkuId() {
                    return skuId;
                }

                public String getItemName() {
                    return itemName;
                }

                public String getUnit() {
                    return unit;
                }

                public String getId() {
                    return id;
                }

                public String getLumpNum() {
                    return lumpNum;
                }

                public double getLengthNum() {
                    return lengthNum;
                }

                public String getType() {
                    return type;
                }

                public String getCoinRatio() {
                    return coinRatio;
                }

                public void setCoinRatio(String coinRatio) {
                    this.coinRatio = coinRatio;
                }


                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setLumpNum(String lumpNum) {
                    this.lumpNum = lumpNum;
                }

                public void setLengthNum(double lengthNum) {
                    this.lengthNum = lengthNum;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getCommodity_category() {
                    return commodity_category;
                }

                public void setCommodity_category(String commodity_category) {
                    this.commodity_category = commodity_category;
                }

                public String getSplitName() {
                    return splitName;
                }

                public void setSplitName(String splitName) {
                    this.splitName = splitName;
                }

                public String getSplitType() {
                    return splitType;
                }

                public void setSplitType(String splitType) {
                    this.splitType = splitType;
                }

                public String getSku_material() {
                    return sku_material;
                }

                public void setSku_material(String sku_material) {
                    this.sku_material = sku_material;
                }

                public String getSku_workmanship() {
                    return sku_workmanship;
                }

                public void setSku_workmanship(String sku_workmanship) {
                    this.sku_workmanship = sku_workmanship;
                }

                public String getSku_style() {
                    return sku_style;
                }

                public void setSku_style(String sku_style) {
                    this.sku_style = sku_style;
                }

                public double getSkuLength() {
                    return skuLength;
                }

                public void setSkuLength(double skuLength) {
                    this.skuLength = skuLength;
                }

                public String getSale_mode() {
                    return sale_mode;
                }

                public void setSale_mode(String sale_mode) {
                    this.sale_mode = sale_mode;
                }

                /**
                 * One spec of an item, with its own prices, stock and selection state. specPrice,
                 * marketPrice and pindanPrice are text. Like the enclosing classes, it is
                 * Serializable.
                 */
                public static class SpecItemsBean implements Serializable{

                    /**
                     * spec and specName are both text and are set separately. Nothing keeps them
                     * in agreement.
                     */
                    private String spec;
                    /**
                     * The spec's price strings are stored apart from the enclosing item's
                     * itemPrice, marketPrice and pindanPrice. No method here falls back from a
                     * spec value to the item value when one is null.
                     */
                    private String specPrice;
                    private String marketPrice;
                    private String pindanPrice;
                    /**
                     * stock is an int here, as on the item, while stockLock and reservedStock stay
                     * Strings. A spec's stock is not summed into its item's stock.
                     */
                    private int stock;
                    private String skuId;
                    private String id;
                    private String lumpNum;
                    private String stockLock;
                    private String reservedStock;
                    private String specName;
                    /**
                     * selectItemNum and buyCount are separate ints, each 0 until set. Neither is
                     * bounded by stock or maxNum in this class, so a value above stock is accepted
                     * as given.
                     */
                    private int selectItemNum;

                    /**
                     * Text again, like the item's maxNum. Comparing it with selectItemNum needs
                     * Integer.parseInt first, which throws on null or non-digit text.
                     */
                    private String  maxNum;

                    private int buyCount;
                    /**
                     * Exposed as getSelectSpec and setSelectSpec, so the JavaBeans property is
                     * selectSpec while the field is isSelectSpec, the same split as
                     * isSelectMaterial on the item. Nothing here clears the flag on sibling specs
                     * when one is set.
                     */
                    private boolean isSelectSpec;
                    public int getSelectItemNum() {
                        return selectItemNum;
                    }

                    public void setSelectItemNum(int selectItemNum) {
                        this.selectItemNum = selectItemNum;
                    }

                    public boolean getSelectSpec() {
                        return isSelectSpec;
                    }

                    public void setSelectSpec(boolean selectSpec) {
                        isSelectSpec = selectSpec;
                    }

                    public int getBuyCount() {
                        return buyCount;
                    }

                    public void setBuyCount(int buyCount) {
                        this.buyCount = buyCount;
                    }

                    public String getMaxNum() {
                        return maxNum;
                    }

                    public void setMaxNum(String maxNum) {
                        this.maxNum = maxNum;
                    }

                    public String getSpecName() {
                        return specName;
                    }

                    public void setSpecName(String specName) {
                        this.specName = specName;
                    }

                    public String getSpec() {
                        return spec;
                    }

                    public void setSpec(String spec) {
                        this.spec = spec;
                    }

                    public String getSpecPrice() {
                        return specPrice;
                    }

                    public void setSpecPrice(String specPrice) {
                        this.specPrice = specPrice;
                    }

                    public String getMarketPrice() {
                        return marketPrice;
                    }

                    public void setMarketPrice(String marketPrice) {
                        this.marketPrice = marketPrice;
                    }

                    public String getPindanPrice() {
                        return pindanPrice;
                    }

                    public void setPindanPrice(String pindanPrice) {
                        this.pindanPrice = pindanPrice;
                    }

                    public int getStock() {
                        return stock;
                    }

                    public void setStock(int stock) {
                        this.stock = stock;
                    }

                    public String getSkuId() {
                        return skuId;
                    }

                    public void setSkuId(String skuId) {
                        this.skuId = skuId;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getLumpNum() {
                        return lumpNum;
                    }

                    public void setLumpNum(String lumpNum) {
                        this.lumpNum = lumpNum;
                    }

                    public String getStockLock() {
                        return stockLock;
                    }

                    public void setStockLock(String stockLock) {
                        this.stockLock = stockLock;
                    }

                    public String getReservedStock() {
                        return reservedStock;
                    }

                    public void setReservedStock(String reservedStock) {
                        this.reservedStock = reservedStock;
                    }
                }
            }
        }

        /**
         * Every value is a String, including the amounts and quantities, so any ratio has to be
         * parsed first. supportAmount "250" against objectiveAmount "1000" gives 250 / 1000 = 0.25
         * once converted. Comparing the raw strings with compareTo instead puts "250" after
         * "1000", because '2' sorts after '1'.
         */
        public static class CrowdBean implements Serializable {

            private String state;
            private String supportQty;
            private String productId;
            private String createTime;
            private String supportAmount;
            private String objectiveAmount;
            private String creator;
            private String id;
            private String type;
            private String objectiveQty;
            /**
             * A separate value from supportQty; neither is derived from the other. It is null
             * until setSupportCount runs.
             */
            private String  supportCount;

            public String getSupportCount() {
                return supportCount;
            }

            public void setSupportCount(String supportCount) {
                this.supportCount = supportCount;
            }

            public String getState() {
                return state;
            }

            public String getSupportQty() {
                return supportQty;
            }

            public String getProductId() {
                return productId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getSupportAmount() {
                return supportAmount;
            }

            public String getObjectiveAmount() {
                return objectiveAmount;
            }

            public String getCreator() {
                return creator;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getObjectiveQty() {
                return objectiveQty;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setSupportQty(String supportQty) {
                this.supportQty = supportQty;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setSupportAmount(String supportAmount) {
                this.supportAmount = supportAmount;
            }

            public void setObjectiveAmount(String objectiveAmount) {
                this.objectiveAmount = objectiveAmount;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setObjectiveQty(String objectiveQty) {
                this.objectiveQty = objectiveQty;
            }
        }

        /**
         * Holds only a price string and a product id string. The product id is not checked against
         * DatasBean.product, so a caller that needs them to match must compare them itself.
         */
        public static class BlindboxBean implements Serializable {
            private String price;
            private String productId;

            public String getPrice() {
                return price;
            }

            public String getProductId() {
                return productId;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }
        }

        /**
         * A log entry with its own list of MembersBean. Unlike on the item beans, buyCount and
         * limitNum are Strings here, so code that reuses numeric logic written for
         * ProductItemsBean.buyCount must parse them first.
         */
        public static class PindanLogBean implements Serializable {

            private String headimg;
            private String nickname;
            private String buyCount;
            private String updator;
            private String limitNum;
            private String productId;
            private String createTime;
            private String creator;
            /**
             * Text, like the product's time fields. Nothing here checks whether it has passed.
             */
            private String expireTime;
            private String id;
            private String updateTime;
            private String sort;
            private String state;
            /**
             * Related to limitNum only by callers, for example members.size() compared with
             * Integer.parseInt(limitNum); parseInt throws NumberFormatException if limitNum is
             * null or non-numeric. A null members list also needs a check before size() is called.
             */
            private List<MembersBean> members;

            public String getHeadimg() {
                return headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getBuyCount() {
                return buyCount;
            }

            public String getUpdator() {
                return updator;
            }

            public String getLimitNum() {
                return limitNum;
            }

            public String getProductId() {
                return productId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public String getId() {
                return id;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getSort() {
                return sort;
            }

            public String getState() {
                return state;
            }

            public List<MembersBean> getMembers() {
                return members;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setBuyCount(String buyCount) {
                this.buyCount = buyCount;
            }

            public void setUpdator(String updator) {
                this.updator = updator;
            }

            public void setLimitNum(String limitNum) {
                this.limitNum = limitNum;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setMembers(List<MembersBean> members) {
                this.members = members;
            }

            /**
             * Static nested inside PindanLogBean. Its three Strings are each null until set, and
             * nothing here links userId to the other fields.
             */
            public static class MembersBean implements Serializable{

                private String headimg;
                private String nickname;
                private String userId;

                public String getHeadimg() {
                    return headimg;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserId() {
                    return userId;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }
        }

        /**
         * Here the boolean field and its accessors line up: getIsSelect and setIsSelect give a
         * JavaBeans property named isSelect, the same as the field. This differs from
         * ProductItemsBean, where the field isSelectMaterial maps to the property selectMaterial.
         */
        public static class CategoryListBean implements Serializable {

            /**
             * category_id and category_name keep underscores in both field and accessor names, so
             * the derived property names equal the field names.
             */
            private String category_id;
            private String category_name;
            private boolean isSelect;

            public String getCategory_id() {
                return category_id;
            }

            public String getCategory_name() {
                return category_name;
            }
            public boolean getIsSelect() {
                return isSelect;
            }
            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setIsSelect(boolean select) {
                isSelect = select;
            }
        }

        /**
         * An article with text fields, a single photo string and a photoCount int. photoCount
         * defaults to 0 and is not derived from photo, so the two can disagree.
         */
        public static class ArticleListBean implements Serializable {

            private String artType;
            private String content;
            private String id;
            private String fileId;
            private String createTime;
            private String title;
            private String userId;
            private int photoCount;
            private String headimg;
            private String photo;
            private String nickname;
            private String userType;
            /**
             * videoImage and videoUrl are independent Strings. Either may be null while the other
             * is set, since no method pairs them.
             */
            private String videoImage;
            private String videoUrl;

            public String getArtType() {
                return artType;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getFileId() {
                return fileId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTitle() {
                return title;
            }

            public String getUserId() {
                return userId;
            }

            public int getPhotoCount() {
                return photoCount;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserType() {
                return userType;
            }
            public String getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }


            public void setArtType(String artType) {
                this.artType = artType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setPhotoCount(int photoCount) {
                this.photoCount = photoCount;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }


        }

        /**
         * A rule record in which every threshold and count is a String, alongside a map-typed
         * productIds, a GiftListBean list and an int productIdsNum. productId and skuId are single
         * text ids kept apart from the productIds map.
         */
        public static class UserSaleBean implements Serializable {

            private String id;
            private String state;
            private String type;
            /**
             * isGroup is a String, not a boolean, like isLoop on GiftListBean, so any yes/no test
             * on it is a text comparison chosen by the caller.
             */
            private String isGroup;
            private String param;
            private String startTime;
            private String endTime;
            private String remark;
            private String disRulesId;
            /**
             * thresholdNum and thresholdMoney need parsing before any numeric comparison. As text,
             * "50" compares greater than "100" because '5' sorts after '1'.
             */
            private String thresholdNum;
            private String thresholdMoney;
            private String giftNum;
            private String productId;
            private String skuId;
            /**
             * A JSON object, not a String. CouponListBean.productIds is a plain String, so the
             * two productIds fields cannot be passed to each other. Gson fills the map with
             * serializable values, so the bean stays Serializable. productIdsNum below is stored
             * separately and is not counted from this value.
             */
            private Map<String, Object> productIds;
            /**
             * ruleText and ruleTextShort are independent Strings. Setting one does not fill,
             * shorten or clear the other.
             */
            private String ruleText;
            private String ruleTextShort;

            /**
             * GiftListBean is declared as a sibling of this class inside DatasBean rather than
             * nested here, so its name is DatasBean.GiftListBean. giftList stays null when never
             * set.
             */
            private List<GiftListBean> giftList;


            /**
             * Defaults to 0 when never set, so a missing value reads the same as a genuine zero.
             */
            private int productIdsNum;

            public int getProductIdsNum() {
                return productIdsNum;
            }

            public void setProductIdsNum(int productIdsNum) {
                this.productIdsNum = productIdsNum;
            }

            public List<GiftListBean> getGiftList() {
                return giftList;
            }

            public void setGiftList(List<GiftListBean> giftList) {
                this.giftList = giftList;
            }

            public String getId() {
                return id;
            }

            public String getState() {
                return state;
            }

            public String getType() {
                return type;
            }

            public String getIsGroup() {
                return isGroup;
            }

            public String getParam() {
                return param;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getRemark() {
                return remark;
            }

            public String getDisRulesId() {
                return disRulesId;
            }

            public String getThresholdNum() {
                return thresholdNum;
            }

            public String getThresholdMoney() {
                return thresholdMoney;
            }

            public String getGiftNum() {
                return giftNum;
            }

            public String getProductId() {
                return productId;
            }

            public String getSkuId() {
                return skuId;
            }

            /**
             * Map values are typed Object, so a caller must cast each one. A cast to the wrong
             * type throws ClassCastException at the point of reading, not when the map is stored.
             */
            public Map<String, Object> getProductIds() {
                return productIds;
            }

            public String getRuleText() {
                return ruleText;
            }

            public String getRuleTextShort() {
                return ruleTextShort;
            }

            public void setRuleTextShort(String ruleTextShort) {
                this.ruleTextShort = ruleTextShort;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setIsGroup(String isGroup) {
                this.isGroup = isGroup;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setDisRulesId(String disRulesId) {
                this.disRulesId = disRulesId;
            }

            public void setThresholdNum(String thresholdNum) {
                this.thresholdNum = thresholdNum;
            }

            public void setThresholdMoney(String thresholdMoney) {
                this.thresholdMoney = thresholdMoney;
            }

            public void setGiftNum(String giftNum) {
                this.giftNum = giftNum;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public void setProductIds(Map<String, Object> productIds) {
                this.productIds = productIds;
            }

            public void setRuleText(String ruleText) {
                this.ruleText = ruleText;
            }
        }

        /**
         * All five fields are Strings, each null until its setter runs. disId is not checked
         * against any UserSaleBean id here.
         */
        public static class GiftListBean implements Serializable {
            private String disId;
            private String id;
            private String isLoop;
            private String name;
            private String photo;

            public String getDisId() {
                return disId;
            }

            public String getId() {
                return id;
            }

            public String getIsLoop() {
                return isLoop;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setDisId(String disId) {
                this.disId = disId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsLoop(String isLoop) {
                this.isLoop = isLoop;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }

        /**
         * A coupon record whose amounts, counts, dates and id lists are all Strings; only isGet is
         * a boolean. No method here checks dates, remaining counts or eligibility.
         */
        public static class CouponListBean implements Serializable{

            private String endTime;
            private String startTime;
            /**
             * A String here, whereas UserSaleBean.productIds is a map, so values cannot be
             * assigned across the two classes.
             */
            private String productIds;
            private String state;
            private String discountType;
            /**
             * fullAmount, discount and limitAmount are text. Comparing fullAmount "100" against a
             * value of 80 needs new BigDecimal(fullAmount).compareTo(new BigDecimal("80")), which
             * returns 1 here, and the constructor throws on null or non-numeric text.
             */
            private String fullAmount;
            private String discount;
            private String info;
            private String type;
            /**
             * remain, and total further down, are Strings rather than ints, so arithmetic between
             * them needs parsing. validDay is text as well.
             */
            private String remain;
            private String name;
            /**
             * categoryIds and userIds each hold all their ids in one String. Splitting them into
             * separate ids is left to the caller.
             */
            private String categoryIds;
            private String userIds;
            /**
             * The boolean field isGet is exposed through isIsGet and setIsGet. A JavaBeans
             * introspector strips the is/set prefix and lowercases the first letter, so the
             * property is named isGet, matching the field.
             */
            private boolean isGet;
            private String id;
            private String remark;
            private String couponCode;
            private String couponText;
            private String limitAmount;
            private String typeName;
            private String total;
            private String validDay;

            public String getEndTime() {
                return endTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getProductIds() {
                return productIds;
            }

            public String getState() {
                return state;
            }

            public String getDiscountType() {
                return discountType;
            }

            public String getFullAmount() {
                return fullAmount;
            }

            public String getDiscount() {
                return discount;
            }

            public String getInfo() {
                return info;
            }

            public String getType() {
                return type;
            }

            public String getRemain() {
                return remain;
            }

            public String getName() {
                return name;
            }

            public String getCategoryIds() {
                return categoryIds;
            }

            public String getUserIds() {
                return userIds;
            }

            public boolean isIsGet() {
                return isGet;
            }

            public String getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public String getCouponText() {
                return couponText;
            }

            public String getLimitAmount() {
                return limitAmount;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setProductIds(String productIds) {
                this.productIds = productIds;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setDiscountType(String discountType) {
                this.discountType = discountType;
            }

            public void setFullAmount(String fullAmount) {
                this.fullAmount = fullAmount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setRemain(String remain) {
                this.remain = remain;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCategoryIds(String categoryIds) {
                this.categoryIds = categoryIds;
            }

            public void setUserIds(String userIds) {
                this.userIds = userIds;
            }

            public void setIsGet(boolean isGet) {
                this.isGet = isGet;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setCouponCode(String couponCode) {
                this.couponCode = couponCode;
            }

            public void setCouponText(String couponText) {
                this.couponText = couponText;
            }

            public void setLimitAmount(String limitAmount) {
                this.limitAmount = limitAmount;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setValidDay(String validDay) {
                this.validDay = validDay;
            }

            public String getTotal() {
                return total;
            }

            public String getValidDay() {
                return validDay;
            }
        }
    }
}
