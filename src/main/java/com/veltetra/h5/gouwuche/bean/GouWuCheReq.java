/*
 * Holds a nested, mutable tree of plain values with no behavior beyond reading and writing fields.
 * The top level keeps an int ret, a String msg and a DatasBean. The DatasBean keeps an int
 * totalCount and a RowsBean, which splits entries into failure, nosale and success lists. Each
 * entry type pairs five String fields (headimg, id, nickname, userType, username) with a cartItems
 * list and a userSale list. Each nesting level declares its own item classes, so look-alike shapes
 * are distinct types. Getters return stored references and setters replace them, with no checks,
 * copies or static state, so the methods may be called in any order.
 */
package com.veltetra.h5.gouwuche.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Root of the tree. Every field starts at its Java default until a setter runs: datas and msg are
 * null, and ret is 0. A freshly built instance therefore reads as ret 0 with no message and no
 * data.
 */
public class GouWuCheReq {

    /**
     * Stays null until setDatas is called. A chain such as getDatas().getRows().getSuccess() can
     * fail at any of its three links, so each step must be checked before the next one.
     */
    private DatasBean datas;
    private String msg;
    /**
     * Because ret is a primitive int, an instance that never had setRet called returns 0. The
     * class alone cannot tell that apart from an explicit setRet(0).
     */
    private int ret;

    /**
     * Returns the same DatasBean object that is stored, not a copy. Anything changed through the
     * returned object is visible to every other holder of this GouWuCheReq.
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

    /**
     * Stores the reference as given, replacing any earlier one. Passing null is accepted and makes
     * later getDatas calls return null. The caller and this bean share the object from then on.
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
     * Declared static, so it can be built on its own with new GouWuCheReq.DatasBean(), without an
     * enclosing GouWuCheReq. It groups the count with the three-way split held in rows.
     */
    public static class DatasBean {

        private RowsBean rows;
        /**
         * Kept apart from rows, and nothing in these classes computes it from the lists. For
         * example, after setTotalCount(5) and a success list of 2 entries with the other lists
         * null, getTotalCount still returns 5. Callers needing a real size must count the lists
         * themselves. It defaults to 0 when never set.
         */
        private int totalCount;

        public RowsBean getRows() {
            return rows;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setRows(RowsBean rows) {
            this.rows = rows;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Splits entries into three lists by the field they sit in. Each list is independent: an
         * entry placed in one is not checked against the others, so the same object can appear in
         * more than one list.
         */
        public static class RowsBean {
            /**
             * All three lists, failure, nosale and success, declare SuccessBean as their element
             * type. Every element read from any of them therefore has SuccessBean's fields,
             * including CartItemsBeanXX items and SuccessBean's own UserSaleBean entries.
             */
            private List<SuccessBean> failure;
            private List<SuccessBean> nosale;
            private List<SuccessBean> success;

            /**
             * Returns the stored list itself, or null if never set. Adding to or removing from the
             * returned list changes this RowsBean's contents directly.
             */
            public List<SuccessBean> getFailure() {
                return failure;
            }

            public List<SuccessBean> getNosale() {
                return nosale;
            }

            public List<SuccessBean> getSuccess() {
                return success;
            }

            /**
             * Replaces the list reference without copying. A later change the caller makes to the
             * same list object also shows up through getFailure.
             */
            public void setFailure(List<SuccessBean> failure) {
                this.failure = failure;
            }

            public void setNosale(List<SuccessBean> nosale) {
                this.nosale = nosale;
            }

            public void setSuccess(List<SuccessBean> success) {
                this.success = success;
            }

            /**
             * Has the same five String fields as the other entry types, but its cartItems use its
             * own CartItemsBean class and its userSale uses a wildcard list type. Because
             * RowsBean's lists hold SuccessBean, this class only ends up in the tree through code
             * that builds it separately.
             */
            public static class FailureBean {

                private String headimg;
                private String id;
                private String nickname;
                private String userType;
                private String username;
                /**
                 * Element type is FailureBean.CartItemsBean, a class distinct from CartItemsBeanX
                 * and CartItemsBeanXX even though the fields match. A list of one of those types
                 * cannot be assigned here without conversion.
                 */
                private List<CartItemsBean> cartItems;
                /**
                 * The element type is unknown at compile time. Elements can only be read as Object
                 * and must be cast before their fields are used, and nothing but null can be added
                 * through this reference.
                 */
                private List<?> userSale;

                public String getHeadimg() {
                    return headimg;
                }

                public String getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserType() {
                    return userType;
                }

                public String getUsername() {
                    return username;
                }

                public List<CartItemsBean> getCartItems() {
                    return cartItems;
                }

                public List<?> getUserSale() {
                    return userSale;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public void setId(String id) {
                    this.id = id;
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

                public void setCartItems(List<CartItemsBean> cartItems) {
                    this.cartItems = cartItems;
                }

                public void setUserSale(List<?> userSale) {
                    this.userSale = userSale;
                }

                /**
                 * Static nested item class with 26 fields, of which stock is the only one that is
                 * not a String. Numeric-looking values stay as text until a caller parses them.
                 */
                public static class CartItemsBean {

                    /**
                     * Kept as a String even though it reads like a count. Arithmetic needs parsing
                     * first: Integer.parseInt("3") gives 3, while a null value or text that is not
                     * a whole number throws NumberFormatException.
                     */
                    private String buyCount;
                    private String cartId;
                    private String category;
                    private String createTime;
                    private String endTime;
                    private String icon;
                    private String itemName;
                    /**
                     * Both this and marketPrice are text. Comparing them as Strings orders
                     * character by character, so "9.50" sorts after "10.00". Numeric comparison
                     * needs a parse step such as new BigDecimal(value).
                     */
                    private String itemPrice;
                    private String lumpNum;
                    private String marketPrice;
                    private String massId;
                    private String maxNum;
                    private String num;
                    private String productId;
                    private String productItemId;
                    private String reservedStock;
                    private String skuId;
                    private String skuState;
                    private String startTime;
                    private String state;
                    /**
                     * Primitive int, so an item whose stock was never set reports 0. That reads
                     * the same as an explicit setStock(0).
                     */
                    private int stock;
                    private String stockLock;
                    private String title;
                    private String type;
                    private String unit;
                    private String updateTime;

                    /**
                     * Returns the stored String, or null when setBuyCount was never called or was
                     * called with null.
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

                    public String getCreateTime() {
                        return createTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public String getIcon() {
                        return icon;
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

                    public String getSkuState() {
                        return skuState;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public String getState() {
                        return state;
                    }

                    /**
                     * Never null. It falls back to 0 for an unset item, unlike the String getters
                     * around it, which return null in that case.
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
                     * Accepts any String, including null or non-numeric text. Nothing checks the
                     * value against num or maxNum, so those fields may disagree.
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

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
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
                     * Takes an int directly, so a negative value is stored as given. Nothing
                     * checks it against reservedStock or stockLock, which are Strings.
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

            /**
             * Matches FailureBean's five String fields. Its userSale is typed with the concrete
             * NosaleBean.UserSaleBean, so elements can be read without casts, unlike FailureBean's
             * wildcard list.
             */
            public static class NosaleBean {

                private String headimg;
                private String id;
                private String nickname;
                private String userType;
                private String username;
                /**
                 * Holds CartItemsBeanX elements. Those have exactly the fields of
                 * FailureBean.CartItemsBean but share no supertype with it other than Object, so
                 * code serving both must handle each type separately.
                 */
                private List<CartItemsBeanX> cartItems;
                /**
                 * Element type is the static UserSaleBean declared just below in NosaleBean. It is
                 * not the same class as the UserSaleBean inside SuccessBean, which carries four
                 * more fields.
                 */
                private List<UserSaleBean> userSale;

                public String getHeadimg() {
                    return headimg;
                }

                public String getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserType() {
                    return userType;
                }

                public String getUsername() {
                    return username;
                }

                public List<CartItemsBeanX> getCartItems() {
                    return cartItems;
                }

                public List<UserSaleBean> getUserSale() {
                    return userSale;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public void setId(String id) {
                    this.id = id;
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

                public void setCartItems(List<CartItemsBeanX> cartItems) {
                    this.cartItems = cartItems;
                }

                public void setUserSale(List<UserSaleBean> userSale) {
                    this.userSale = userSale;
                }

                /**
                 * Same 26 fields and types as FailureBean.CartItemsBean, declared again as a
                 * separate static class. A change to one set of fields does not carry over to the
                 * other.
                 */
                public static class CartItemsBeanX {

                    private String buyCount;
                    private String cartId;
                    private String category;
                    private String createTime;
                    private String endTime;
                    private String icon;
                    private String itemName;
                    private String itemPrice;
                    private String lumpNum;
                    private String marketPrice;
                    private String massId;
                    private String maxNum;
                    private String num;
                    private String productId;
                    private String productItemId;
                    private String reservedStock;
                    private String skuId;
                    private String skuState;
                    private String startTime;
                    private String state;
                    /**
                     * An unset value reads as 0, like the other int fields here.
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

                    public String getCreateTime() {
                        return createTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public String getIcon() {
                        return icon;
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

                    public String getSkuState() {
                        return skuState;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public String getState() {
                        return state;
                    }

                    /**
                     * Returns 0 for an item built without setStock. Callers cannot tell "none in
                     * stock" from "never filled" by this value alone.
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

                    public void setBuyCount(String buyCount) {
                        this.buyCount = buyCount;
                    }

                    public void setCartId(String cartId) {
                        this.cartId = cartId;
                    }

                    public void setCategory(String category) {
                        this.category = category;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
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

                    public void setSkuState(String skuState) {
                        this.skuState = skuState;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public void setState(String state) {
                        this.state = state;
                    }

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
                 * Static nested class holding 10 String fields and nothing else. Values such as
                 * thresholdMoney and thresholdNum stay as text, and nothing relates startTime and
                 * endTime or checks their format.
                 */
                public static class UserSaleBean {

                    private String endTime;
                    private String id;
                    private String param;
                    private String productId;
                    private String skuId;
                    private String startTime;
                    private String state;
                    /**
                     * Stored as text, like thresholdNum below. Any comparison against a cart total
                     * must parse both sides first, and a null value fails the parse.
                     */
                    private String thresholdMoney;
                    private String thresholdNum;
                    private String type;

                    public String getEndTime() {
                        return endTime;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getParam() {
                        return param;
                    }

                    public String getProductId() {
                        return productId;
                    }

                    public String getSkuId() {
                        return skuId;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public String getState() {
                        return state;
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

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setParam(String param) {
                        this.param = param;
                    }

                    public void setProductId(String productId) {
                        this.productId = productId;
                    }

                    public void setSkuId(String skuId) {
                        this.skuId = skuId;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public void setState(String state) {
                        this.state = state;
                    }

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
             * The element type of all three RowsBean lists, and so the shape every entry read from
             * those lists has. Its cartItems use CartItemsBeanXX and its userSale uses the inner
             * UserSaleBean declared inside this class.
             */
            public static class SuccessBean {

                private String headimg;
                private String id;
                private String nickname;
                private String userType;
                private String username;
                /**
                 * CartItemsBeanXX carries one field more than the other two cart item classes,
                 * splitType. Converting from CartItemsBean or CartItemsBeanX leaves that field
                 * null.
                 */
                private List<CartItemsBeanXX> cartItems;
                /**
                 * Inside SuccessBean, the simple name UserSaleBean resolves to the class declared
                 * in SuccessBean, not to NosaleBean.UserSaleBean. Elements here therefore have
                 * disRulesId, isGroup, productIds and productIdsNum.
                 */
                private List<UserSaleBean> userSale;

                public String getHeadimg() {
                    return headimg;
                }

                public String getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserType() {
                    return userType;
                }

                public String getUsername() {
                    return username;
                }

                public List<CartItemsBeanXX> getCartItems() {
                    return cartItems;
                }

                public List<UserSaleBean> getUserSale() {
                    return userSale;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public void setId(String id) {
                    this.id = id;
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

                public void setCartItems(List<CartItemsBeanXX> cartItems) {
                    this.cartItems = cartItems;
                }

                public void setUserSale(List<UserSaleBean> userSale) {
                    this.userSale = userSale;
                }

                /**
                 * Static nested class with 27 fields: the same 26 as the other cart item classes
                 * plus splitType. Stock is again the only int.
                 */
                public static class CartItemsBeanXX {

                    private String buyCount;
                    private String cartId;
                    private String category;
                    private String createTime;
                    private String endTime;
                    private String icon;
                    private String itemName;
                    private String itemPrice;
                    private String lumpNum;
                    private String marketPrice;
                    private String massId;
                    private String maxNum;
                    private String num;
                    private String productId;
                    private String productItemId;
                    private String reservedStock;
                    private String skuId;
                    private String skuState;
                    /**
                     * The field absent from CartItemsBean and CartItemsBeanX. It stays null unless
                     * setSplitType is called.
                     */
                    private String splitType;
                    private String startTime;
                    private String state;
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

                    public String getCreateTime() {
                        return createTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public String getIcon() {
                        return icon;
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

                    public String getSkuState() {
                        return skuState;
                    }

                    /**
                     * Returns null for items built without setSplitType, so compare with the
                     * constant first, or check for null, before calling methods on the result.
                     */
                    public String getSplitType() {
                        return splitType;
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

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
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

                    public void setSkuState(String skuState) {
                        this.skuState = skuState;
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
                 * Not declared static, so each instance belongs to an enclosing SuccessBean. Code
                 * outside SuccessBean must create one through an existing entry, as in
                 * successBean.new UserSaleBean(). Each instance keeps a hidden reference to that
                 * entry.
                 */
                public class UserSaleBean {

                    private String disRulesId;
                    private String endTime;
                    private String id;
                    /**
                     * Held as a String rather than a boolean. Whatever values it carries must be
                     * compared as text, and Boolean.parseBoolean would treat anything other than
                     * "true", ignoring case, as false.
                     */
                    private String isGroup;
                    private String param;
                    private String productId;
                    /**
                     * Held as a JsonObject. Nothing here converts it to another type.
                     */
                    private JsonObject productIds;
                    /**
                     * A separate int that defaults to 0. Nothing here derives it from productIds:
                     * after setProductIds with an object of three members and no setProductIdsNum
                     * call, this still returns 0.
                     */
                    private int productIdsNum;
                    private String skuId;
                    private String startTime;
                    private String state;
                    private String thresholdMoney;
                    private String thresholdNum;
                    private String type;

                    public String getDisRulesId() {
                        return disRulesId;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getIsGroup() {
                        return isGroup;
                    }

                    public String getParam() {
                        return param;
                    }

                    public String getProductId() {
                        return productId;
                    }

                    /**
                     * Returns the stored Gson JsonObject, not a copy, so add or remove calls on it
                     * change this bean. Gson's JsonObject.get(name) returns null for a missing
                     * member, and this getter returns null if the field was never set.
                     */
                    public JsonObject getProductIds() {
                        return productIds;
                    }

                    /**
                     * Reports the stored count only. To know how many members productIds really
                     * holds, use size() on the JsonObject after a null check.
                     */
                    public int getProductIdsNum() {
                        return productIdsNum;
                    }

                    public String getSkuId() {
                        return skuId;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public String getState() {
                        return state;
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

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setIsGroup(String isGroup) {
                        this.isGroup = isGroup;
                    }

                    public void setParam(String param) {
                        this.param = param;
                    }

                    public void setProductId(String productId) {
                        this.productId = productId;
                    }

                    /**
                     * Keeps the caller's JsonObject reference, so later edits the caller makes to
                     * that object are seen through getProductIds. Null is accepted.
                     */
                    public void setProductIds(JsonObject productIds) {
                        this.productIds = productIds;
                    }

                    /**
                     * Stores the int as given, with no check against productIds. A negative value
                     * is kept unchanged.
                     */
                    public void setProductIdsNum(int productIdsNum) {
                        this.productIdsNum = productIdsNum;
                    }

                    public void setSkuId(String skuId) {
                        this.skuId = skuId;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public void setState(String state) {
                        this.state = state;
                    }

                    public void setThresholdMoney(String thresholdMoney) {
                        this.thresholdMoney = thresholdMoney;
                    }

                    public void setThresholdNum(String thresholdNum) {
                        this.thresholdNum = thresholdNum;
                    }

                    public void setType(String type) {
                        // Setting type here has no effect on the type field of any CartItemsBeanXX
                        // in the same SuccessBean. Each class keeps its own separate value.
                        this.type = type;
                    }
                }
            }
        }
    }
}
