/*
 * Holds one user's profile fields (id, username, nickname, headimg, userType, dataType) together
 * with two lists: cart lines as CartItemsBeanXX and sale entries as UserSaleBean. Both nested
 * classes implement Serializable as well, which serializing a SuccessBean requires, since Java
 * serialization also writes every element of cartItems and userSale and throws
 * NotSerializableException on any element that does not implement it. Apart from the lists, stock,
 * backMoney and the boolean flags, every value is a String, so prices, counts and times must be
 * parsed before use. Fields have no initializers and start as null, false, 0 or 0.0.
 */
package com.veltetra.h5.gouwuche.bean;

import java.io.Serializable;
import java.util.List;

public class SuccessBean implements Serializable {

    /**
     * Stored by reference: setCartItems keeps the caller's list, so later changes to that list
     * show through getCartItems, and a null argument is kept as null.
     */
    private List<CartItemsBeanXX> cartItems;
    private String dataType;
    private String headimg;
    private String id;
    /**
     * Defaults to false until setIsOrderItemsEx or deserialization sets it.
     */
    private boolean isOrderItemsEx;
    private String nickname;
    /**
     * Has a getter but no setter, so apart from reflection it stays null on a bean filled through
     * setters; callers check for null before iterating.
     */
    private List<UserSaleBean> userSale;
    private String userType;
    private String username;

    public List<CartItemsBeanXX> getCartItems() {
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

    public boolean getIsOrderItemsEx() {
        return isOrderItemsEx;
    }

    public String getNickname() {
        return nickname;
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

    public void setCartItems(List<CartItemsBeanXX> cartItems) {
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

    public void setIsOrderItemsEx(boolean isOrderItemsEx) {
        this.isOrderItemsEx = isOrderItemsEx;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * One entry of userSale: an id, a type, a param and a rule text, two thresholds kept as
     * strings, a backMoney amount and two flags. Only backMoney, lastItem and selectReduce have
     * setters, so the other fields keep whatever deserialization put there.
     */
    public static class UserSaleBean implements Serializable {

        /**
         * A double, so sums across entries pick up binary rounding (0.1 + 0.2 gives
         * 0.30000000000000004); round or format before showing a total.
         */
        private double backMoney;
        private String disRulesId;
        private boolean lastItem;
        private String param;
        private String ruleText;
        private boolean selectReduce;
        /**
         * Kept as text; Double.parseDouble throws on a null or non-numeric value, so check before
         * parsing either threshold.
         */
        private String thresholdMoney;
        private String thresholdNum;
        private String type;

        public double getBackMoney() {
            return backMoney;
        }

        public String getDisRulesId() {
            return disRulesId;
        }

        public boolean isLastItem() {
            return lastItem;
        }

        public String getParam() {
            return param;
        }

        public String getRuleText() {
            return ruleText;
        }

        public boolean getSelectReduce() {
            return selectReduce;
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

        public void setBackMoney(double backMoney) {
            this.backMoney = backMoney;
        }

        public void setLastItem(boolean lastItem) {
            this.lastItem = lastItem;
        }

        public void setSelectReduce(boolean selectReduce) {
            this.selectReduce = selectReduce;
        }
    }

    /**
     * One cart line: ids for cart, product, product item, sku, sku spec and mass, its name, title,
     * icon and unit, several prices, counts, stock fields, states and times. Every field has a
     * setter.
     */
    public static class CartItemsBeanXX implements Serializable {

        /**
         * Counts (buyCount, lumpNum, maxNum, num) are strings; compared as text "9" sorts after
         * "12", so convert with Integer.parseInt, which throws NumberFormatException on null or
         * non-digits, before comparing or adding.
         */
        private String buyCount;
        private String cartId;
        private String category;
        private String coinRatio;
        /**
         * createTime, updateTime, startTime and endTime are plain strings; nothing here checks
         * their format.
         */
        private String createTime;
        private String discountPrice;
        private String endTime;
        private String icon;
        private boolean isSelect;
        private String isStraight;
        private String itemDataType;
        private String itemName;
        /**
         * Prices (itemPrice, marketPrice, discountPrice, pindanPrice) are strings too: "12.50"
         * plus "3" must be parsed to 12.5 + 3.0 = 15.5, because string concatenation would give
         * "12.503".
         */
        private String itemPrice;
        private String lumpNum;
        private String marketPrice;
        private String massId;
        private String maxNum;
        private String num;
        private String pindanPrice;
        private String productId;
        private String productItemId;
        private String reservedStock;
        private String skuId;
        private String skuSpecId;
        private String skuState;
        private String startTime;
        private String state;
        /**
         * The only int field: an unset stock reads as 0, the same value as a line with no stock,
         * while reservedStock and stockLock read null when unset.
         */
        private int stock;
        private String stockLock;
        private String title;
        private String type;
        private String unit;
        private String updateTime;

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

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Returns false for a line never marked, since the field has no initializer.
         */
        public boolean getIsSelect() {
            return isSelect;
        }

        public String getIsStraight() {
            return isStraight;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemPrice() {
            return itemPrice;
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

        public String getNum() {
            return num;
        }

        public String getPindanPrice() {
            return pindanPrice;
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

        public String getStartTime() {
            return startTime;
        }

        public String getState() {
            return state;
        }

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

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Only flips the flag; nothing here recounts totals, so any sum over selected lines has to
         * be rebuilt by the caller.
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
         * Accepts any text with no check against maxNum or stock, so a value such as "0" or "-1"
         * is stored as is.
         */
        public void setNum(String num) {
            this.num = num;
        }

        public void setPindanPrice(String pindanPrice) {
            this.pindanPrice = pindanPrice;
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

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * No range check: negative values are stored unchanged.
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
}
