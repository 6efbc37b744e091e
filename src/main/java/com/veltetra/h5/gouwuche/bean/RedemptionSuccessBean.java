/*
 * Mutable model of a result with three parts: list holds ListBean groups, each with its own
 * CartItemsBean lines and UserSaleBean rule entries; disItems holds DisItemsBean entries; and
 * userSaleCommon is a single rule object with display texts and prices. Each class implements
 * Serializable, so the whole graph can go through Java serialization. Every field has a plain
 * getter, and all but two have a plain setter, with no checks in either. Getters hand back the
 * stored lists and objects themselves, so a caller that edits them changes this bean.
 */
package com.veltetra.h5.gouwuche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Writing an instance needs every reachable object to be serializable, including the List
 * implementations held in the fields, or ObjectOutputStream throws NotSerializableException. No
 * serialVersionUID is declared, so one is computed from the class shape; adding, removing or
 * retyping a field changes it, and copies written before the change can no longer be read.
 */
public class RedemptionSuccessBean implements Serializable {

    private List<DisItemsBean> disItems;
    private List<ListBean> list;
    /**
     * A single object, not a list; getUserSaleCommon returns null until it is set.
     */
    private UserSaleCommonBean userSaleCommon;

    /**
     * Returns the stored list, not a copy, or null when none was set; edits through the result
     * change this bean.
     */
    public List<DisItemsBean> getDisItems() {
        return disItems;
    }

    public List<ListBean> getList() {
        return list;
    }

    public UserSaleCommonBean getUserSaleCommon() {
        return userSaleCommon;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show here
     * as well.
     */
    public void setDisItems(List<DisItemsBean> disItems) {
        this.disItems = disItems;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setUserSaleCommon(UserSaleCommonBean userSaleCommon) {
        this.userSaleCommon = userSaleCommon;
    }

    /**
     * One group of the result with its own id, remark, user fields, cart lines and rule list.
     * isSelect_shop is a boolean kept alongside that data and changed only through
     * setIsSelect_shop.
     */
    public static class ListBean implements Serializable {

        /**
         * cartItems and userSale are independent lists; nothing here ties a cart line to a rule
         * entry, so any pairing is left to the code that reads them.
         */
        private List<CartItemsBean> cartItems;
        private String dataType;
        private String headimg;
        private String id;
        /**
         * Starts false, so a fresh or partly filled group reads false until setIsSelect_shop(true)
         * is called.
         */
        private boolean isSelect_shop;
        private String nickname;
        private String remark;
        private List<UserSaleBean> userSale;
        private String userType;
        private String username;

        /**
         * Returns the stored list or null, so a loop over it needs a null check first.
         */
        public List<CartItemsBean> getCartItems() {
            return cartItems;
        }

        public String getDataType() {
            return dataType;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getId() {
            return id;
        }

        public boolean getIsSelect_shop() {
            return isSelect_shop;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemark() {
            return remark;
        }

        public List<UserSaleBean> getUserSale() {
            return userSale;
        }

        public String getUserType() {
            return userType;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Replaces the whole list reference; the previous list object is no longer reachable from
         * this group.
         */
        public void setCartItems(List<CartItemsBean> cartItems) {
            this.cartItems = cartItems;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Changes only this group's flag; the isSelect flags of its cart lines keep their own
         * values.
         */
        public void setIsSelect_shop(boolean isSelect_shop) {
            this.isSelect_shop = isSelect_shop;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUserSale(List<UserSaleBean> userSale) {
            this.userSale = userSale;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * One cart line. Quantities, prices and ids are Strings, while isLimit and stock are int
         * and lengthNum is double, so arithmetic needs parsing first. Integer.parseInt of null or
         * of text like "1.5" throws NumberFormatException; Double.parseDouble("12.50") gives 12.5.
         */
        public static class CartItemsBean implements Serializable {

            /**
             * buyCount, num, maxNum and lumpNum are all text, and no order between them is
             * enforced here; each is stored exactly as it was given.
             */
            private String buyCount;
            private String cartId;
            private String category;
            private String coinRatio;
            private String createTime;
            private String disId;
            private String discountPrice;
            private String endTime;
            private String icon;
            /**
             * isEdit and isSelect start false and live only in this object, separate from isLimit,
             * an int that starts at 0.
             */
            private boolean isEdit;
            private int isLimit;
            private boolean isSelect;
            private String isStraight;
            private String itemDataType;
            private String itemName;
            private String itemPrice;
            /**
             * length is text and lengthNum is a double; each is set on its own, so nothing keeps
             * lengthNum equal to the parsed length.
             */
            private String length;
            private double lengthNum;
            private String lumpNum;
            private String marketPrice;
            private String massId;
            private String maxNum;
            private String num;
            private String productId;
            private String productItemId;
            private String reservedStock;
            private String skuId;
            private String skuSpecId;
            private String skuState;
            private String spec;
            private String specName;
            private String splitType;
            private String startTime;
            private String state;
            /**
             * stock is an int, while reservedStock and stockLock are Strings, so comparing stock
             * with reservedStock needs reservedStock parsed first.
             */
            private int stock;
            private String stockLock;
            private String title;
            private String type;
            private String unit;
            private String updateTime;

            /**
             * Returns the raw text, which may be null or not numeric; any parsing is up to the
             * caller.
             */
            public String getBuyCount() {
                return buyCount;
            }

            public String getCartId() {
                return cartId;
            }

            public String getCategory() {
                return category;
            }

            public String getCoinRatio() {
                return coinRatio;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDisId() {
                return disId;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getIcon() {
                return icon;
            }

            public boolean getIsEdit() {
                return isEdit;
            }

            public int getIsLimit() {
                return isLimit;
            }

            /**
             * Reads this line's own flag; it does not look at the group's isSelect_shop.
             */
            public boolean getIsSelect() {
                return isSelect;
            }

            public String getIsStraight() {
                return isStraight;
            }

            public String getItemDataType() {
                return itemDataType;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public String getLength() {
                return length;
            }

            /**
             * Returns 0.0 when lengthNum was never set, which cannot be told apart from a real
             * zero.
             */
            public double getLengthNum() {
                return lengthNum;
            }

            public String getLumpNum() {
                return lumpNum;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getMassId() {
                return massId;
            }

            public String getMaxNum() {
                return maxNum;
            }

            /**
             * The quantity as text; turning it into a number needs Integer.parseInt or similar,
             * which throws on null or empty input.
             */
            public String getNum() {
                return num;
            }

            public String getProductId() {
                return productId;
            }

            public String getProductItemId() {
                return productItemId;
            }

            public String getReservedStock() {
                return reservedStock;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getSkuSpecId() {
                return skuSpecId;
            }

            public String getSkuState() {
                return skuState;
            }

            public String getSpec() {
                return spec;
            }

            public String getSpecName() {
                return specName;
            }

            public String getSplitType() {
                return splitType;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getState() {
                return state;
            }

            /**
             * Returns 0 when stock was never set, the same as an explicit zero.
             */
            public int getStock() {
                return stock;
            }

            public String getStockLock() {
                return stockLock;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getUnit() {
                return unit;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Setters store values as given with no parsing or range check; setBuyCount("abc") is
             * accepted and fails only where a caller parses it as a number.
             */
            public void setBuyCount(String buyCount) {
                this.buyCount = buyCount;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCoinRatio(String coinRatio) {
                this.coinRatio = coinRatio;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDisId(String disId) {
                this.disId = disId;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIsEdit(boolean isEdit) {
                this.isEdit = isEdit;
            }

            /**
             * Takes any int; nothing here limits isLimit to particular values.
             */
            public void setIsLimit(int isLimit) {
                this.isLimit = isLimit;
            }

            /**
             * Changes only this line; the group's isSelect_shop is not recomputed.
             */
            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public void setIsStraight(String isStraight) {
                this.isStraight = isStraight;
            }

            public void setItemDataType(String itemDataType) {
                this.itemDataType = itemDataType;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setItemPrice(String itemPrice) {
                this.itemPrice = itemPrice;
            }

            public void setLength(String length) {
                this.length = length;
            }

            /**
             * Sets lengthNum alone; length keeps its old text, so both setters are needed to keep
             * the two in step.
             */
            public void setLengthNum(double lengthNum) {
                this.lengthNum = lengthNum;
            }

            public void setLumpNum(String lumpNum) {
                this.lumpNum = lumpNum;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setMassId(String massId) {
                this.massId = massId;
            }

            public void setMaxNum(String maxNum) {
                this.maxNum = maxNum;
            }

            /**
             * Stores the new quantity text as given; buyCount and maxNum are unchanged.
             */
            public void setNum(String num) {
                this.num = num;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setProductItemId(String productItemId) {
                this.productItemId = productItemId;
            }

            public void setReservedStock(String reservedStock) {
                this.reservedStock = reservedStock;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public void setSkuSpecId(String skuSpecId) {
                this.skuSpecId = skuSpecId;
            }

            public void setSkuState(String skuState) {
                this.skuState = skuState;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public void setSplitType(String splitType) {
                this.splitType = splitType;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * Accepts negative numbers as well; no lower bound is applied.
             */
            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setStockLock(String stockLock) {
                this.stockLock = stockLock;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * One rule entry of a group, with disRulesId, ruleText, thresholds and times.
         * thresholdMoney and thresholdNum are text, so comparing them with a total or a count
         * needs parsing; isLast and isSelect are plain booleans that start false.
         */
        public static class UserSaleBean implements Serializable {

            private String disRulesId;
            /**
             * startTime and endTime are plain Strings; no format is fixed, and nothing here checks
             * that the start comes before the end.
             */
            private String endTime;
            private String isGroup;
            private boolean isLast;
            private boolean isSelect;
            private String isWhole;
            private String param;
            private String ruleText;
            private String startTime;
            private String thresholdMoney;
            private String thresholdNum;
            private String type;

            public String getDisRulesId() {
                return disRulesId;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getIsGroup() {
                return isGroup;
            }

            public boolean getIsLast() {
                return isLast;
            }

            /**
             * Returns this entry's own flag; other entries in the same userSale list are not
             * consulted.
             */
            public boolean getIsSelect() {
                return isSelect;
            }

            public String getIsWhole() {
                return isWhole;
            }

            public String getParam() {
                return param;
            }

            public String getRuleText() {
                return ruleText;
            }

            public String getStartTime() {
                return startTime;
            }

            /**
             * The threshold as raw text, possibly null; Double.parseDouble("99") gives 99.0 for a
             * numeric comparison.
             */
            public String getThresholdMoney() {
                return thresholdMoney;
            }

            public String getThresholdNum() {
                return thresholdNum;
            }

            public String getType() {
                return type;
            }

            public void setDisRulesId(String disRulesId) {
                this.disRulesId = disRulesId;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setIsGroup(String isGroup) {
                this.isGroup = isGroup;
            }

            /**
             * Each entry holds its own isLast flag; setting it on one entry leaves the others in
             * the list unchanged.
             */
            public void setIsLast(boolean isLast) {
                this.isLast = isLast;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public void setIsWhole(String isWhole) {
                this.isWhole = isWhole;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public void setRuleText(String ruleText) {
                this.ruleText = ruleText;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * Stores the text as given; thresholdNum is a separate field and is not touched.
             */
            public void setThresholdMoney(String thresholdMoney) {
                this.thresholdMoney = thresholdMoney;
            }

            public void setThresholdNum(String thresholdNum) {
                this.thresholdNum = thresholdNum;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * A standalone entry with its own productId, skuId, num and prices, all as text. disId and
     * giftId are its other id fields, and nothing here checks them against the cart lines.
     */
    public static class DisItemsBean implements Serializable {

        private String disId;
        private String disType;
        private String giftId;
        private String id;
        private String itemPrice;
        private String name;
        /**
         * num and the two prices are Strings, so any total built from them needs both parsed
         * first; for example "2" and "9.5" give 2 × 9.5 = 19.0 as a double.
         */
        private String num;
        private String photo;
        private String price;
        private String productId;
        private String skuId;

        public String getDisId() {
            return disId;
        }

        public String getDisType() {
            return disType;
        }

        public String getGiftId() {
            return giftId;
        }

        public String getId() {
            return id;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the count as text, or null when unset.
         */
        public String getNum() {
            return num;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setDisId(String disId) {
            this.disId = disId;
        }

        public void setDisType(String disType) {
            this.disType = disType;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores the count text without checking that it is numeric.
         */
        public void setNum(String num) {
            this.num = num;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }

    /**
     * A single rule object at the top level, unlike the per-group UserSaleBean lists. It repeats
     * the rule fields and adds several display texts, a product count and two prices held as
     * doubles.
     */
    public static class UserSaleCommonBean implements Serializable {

        private String disRulesId;
        private String endTime;
        private String giftNum;
        private String isGroup;
        /**
         * isShowMainItem and select_main start false; showDiscountPrice and showMainItemPrice
         * start at 0.0, so an unset price reads as zero.
         */
        private boolean isShowMainItem;
        private String isWhole;
        private String mainDatatype;
        private String param;
        /**
         * productNum is an int here, while giftNum, thresholdNum and the other counts stay text.
         */
        private int productNum;
        private String ruleFullReturnText;
        private String ruleFullReturnTextShort;
        private String ruleText;
        /**
         * ruleTextNotReach and textIcon have getters but no setter, so no method in this class
         * assigns them; on an object built only through the constructor and setters, they stay
         * null.
         */
        private String ruleTextNotReach;
        private String ruleTextShort;
        private boolean select_main;
        private double showDiscountPrice;
        private double showMainItemPrice;
        private String startTime;
        private String textIcon;
        private String thresholdMoney;
        private String thresholdNum;
        private String type;

        public String getDisRulesId() {
            return disRulesId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGiftNum() {
            return giftNum;
        }

        public String getIsGroup() {
            return isGroup;
        }

        /**
         * Starts false, so it reads false until setIsShowMainItem(true) is called.
         */
        public boolean getIsShowMainItem() {
            return isShowMainItem;
        }

        public String getIsWhole() {
            return isWhole;
        }

        public String getMainDatatype() {
            return mainDatatype;
        }

        public String getParam() {
            return param;
        }

        /**
         * Returns 0 when unset, the same as an explicit zero.
         */
        public int getProductNum() {
            return productNum;
        }

        public String getRuleFullReturnText() {
            return ruleFullReturnText;
        }

        public String getRuleFullReturnTextShort() {
            return ruleFullReturnTextShort;
        }

        public String getRuleText() {
            return ruleText;
        }

        /**
         * Returns whatever was assigned to ruleTextNotReach, or null when nothing assigned it.
         */
        public String getRuleTextNotReach() {
            return ruleTextNotReach;
        }

        public String getRuleTextShort() {
            return ruleTextShort;
        }

        public boolean getSelect_main() {
            return select_main;
        }

        /**
         * Arithmetic on this value follows binary double rounding, for example 0.1 + 0.2 gives
         * 0.30000000000000004, so sums built from it may need rounding before display.
         */
        public double getShowDiscountPrice() {
            return showDiscountPrice;
        }

        public double getShowMainItemPrice() {
            return showMainItemPrice;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTextIcon() {
            return textIcon;
        }

        public String getThresholdMoney() {
            return thresholdMoney;
        }

        public String getThresholdNum() {
            return thresholdNum;
        }

        public String getType() {
            return type;
        }

        public void setDisRulesId(String disRulesId) {
            this.disRulesId = disRulesId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGiftNum(String giftNum) {
            this.giftNum = giftNum;
        }

        public void setIsGroup(String isGroup) {
            this.isGroup = isGroup;
        }

        public void setIsShowMainItem(boolean isShowMainItem) {
            this.isShowMainItem = isShowMainItem;
        }

        public void setIsWhole(String isWhole) {
            this.isWhole = isWhole;
        }

        public void setMainDatatype(String mainDatatype) {
            this.mainDatatype = mainDatatype;
        }

        public void setParam(String param) {
            this.param = param;
        }

        /**
         * Accepts any int, including negatives; there is no range check.
         */
        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public void setRuleFullReturnText(String ruleFullReturnText) {
            this.ruleFullReturnText = ruleFullReturnText;
        }

        public void setRuleFullReturnTextShort(String ruleFullReturnTextShort) {
            this.ruleFullReturnTextShort = ruleFullReturnTextShort;
        }

        public void setRuleText(String ruleText) {
            this.ruleText = ruleText;
        }

        /**
         * Sets the short rule text only; ruleText, ruleFullReturnText and ruleFullReturnTextShort
         * are separate fields with their own setters.
         */
        public void setRuleTextShort(String ruleTextShort) {
            this.ruleTextShort = ruleTextShort;
        }

        /**
         * Changes only this flag; isShowMainItem is left as it was.
         */
        public void setSelect_main(boolean select_main) {
            this.select_main = select_main;
        }

        /**
         * Stores the double as given; no rounding is applied here.
         */
        public void setShowDiscountPrice(double showDiscountPrice) {
            this.showDiscountPrice = showDiscountPrice;
        }

        public void setShowMainItemPrice(double showMainItemPrice) {
            this.showMainItemPrice = showMainItemPrice;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setThresholdMoney(String thresholdMoney) {
            this.thresholdMoney = thresholdMoney;
        }

        public void setThresholdNum(String thresholdNum) {
            this.thresholdNum = thresholdNum;
        }

        /**
         * type is free text here; no set of allowed values is checked.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
