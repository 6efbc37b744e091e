/*
 * Holds a nested tree of plain mutable holders: a root with an int status, a message string and
 * one DatasBean. DatasBean carries an int count and one RowsBean, which sorts entries into three
 * lists: one of flat FailureBean records and two of grouped SuccessBean records. Each SuccessBean
 * groups ListBeanX entries (each owning CartItemsBeanX lines and UserSaleBeanX rules),
 * DisItemsBean entries and a single UserSaleCommonBean. Every class keeps only the implicit
 * no-argument constructor and pairs each private field with a getter that returns it and a setter
 * that overwrites it, so a fresh instance holds null, 0 or 0.0 until set, and setters may be
 * called in any order. No method validates, copies or cross-checks values, so keeping fields
 * consistent is left to whoever fills and reads the tree.
 */
package com.veltetra.h5.gouwuche.bean;

import java.util.List;

/**
 * Root of the tree; ret and msg sit beside datas rather than inside it, so the status and message
 * stay readable even when datas was never set and is null.
 */
public class RedemptionGouWuCheReq {

    /**
     * Null until setDatas is called, so a chained read such as getDatas().getRows() throws
     * NullPointerException on an instance whose payload was never filled.
     */
    private DatasBean datas;
    /**
     * Free text with no length or content check; null when never set.
     */
    private String msg;
    /**
     * Primitive int, so an instance whose ret was never set reports 0, the same value as an
     * explicit setRet(0); code that needs to tell "missing" from zero cannot do it with this
     * field.
     */
    private int ret;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * DatasBean are seen by every other holder of this root.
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
     * Replaces the whole payload reference; the previous DatasBean is left untouched, and passing
     * null clears it.
     */
    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Accepts any int, negative values included; no range is enforced here.
     */
    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Middle layer; totalCount and rows are set independently, so the count is never derived from
     * or checked against the list sizes. Example: setting rows whose success list holds 3 entries
     * and then setTotalCount(10) makes getTotalCount return 10, and nothing recomputes it.
     */
    public static class DatasBean {

        /**
         * Null until set; holds the three result lists.
         */
        private RowsBean rows;
        /**
         * Primitive int defaulting to 0, so an unset count looks the same as an explicit zero.
         */
        private int totalCount;

        public RowsBean getRows() {
            return rows;
        }

        /**
         * Returns the stored number as is; it does not count anything in rows.
         */
        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Stores the given RowsBean reference without copying, so later changes to that object
         * show through this DatasBean.
         */
        public void setRows(RowsBean rows) {
            this.rows = rows;
        }

        /**
         * Overwrites the count with any int, including a negative one.
         */
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Sorts entries into three lists. nosale and success share the element type SuccessBean,
         * so one SuccessBean object can be moved between them or sit in both at once, while
         * failure uses the flat FailureBean with no grouping or rule objects.
         */
        public static class RowsBean {
            /**
             * Flat list of FailureBean records; null until set.
             */
            private List<FailureBean> failure;
            /**
             * Same element type as success, so the same reading code can serve both lists.
             */
            private List<SuccessBean> nosale;
            /**
             * Grouped entries; null until set, and an empty list is a distinct state from null.
             */
            private List<SuccessBean> success;

            /**
             * Returns null when setFailure was never called, so iterate only after a null check.
             */
            public List<FailureBean> getFailure() {
                return failure;
            }

            /**
             * Returns the live list reference; adding or removing through it changes what this
             * RowsBean holds.
             */
            public List<SuccessBean> getNosale() {
                return nosale;
            }

            /**
             * Returns the stored list as is; element order is whatever order the list was given
             * in.
             */
            public List<SuccessBean> getSuccess() {
                return success;
            }

            /**
             * Stores the caller's list reference, not a copy, so later add or remove calls on that
             * list show up here and the other way round.
             */
            public void setFailure(List<FailureBean> failure) {
                this.failure = failure;
            }

            /**
             * Overwrites only nosale; the success and failure lists are left as they were.
             */
            public void setNosale(List<SuccessBean> nosale) {
                this.nosale = nosale;
            }

            /**
             * Stores the reference given; passing the same list object as setNosale makes both
             * getters return one shared list.
             */
            public void setSuccess(List<SuccessBean> success) {
                this.success = success;
            }

            /**
             * Flat record of thirty fields. Most numeric-looking values are kept as String and
             * only stock is an int, so any arithmetic on the others needs parsing first.
             */
            public static class FailureBean {
                /**
                 * Kept as text; Integer.parseInt on this value throws NumberFormatException when
                 * it is null or not a whole number.
                 */
                private String buyCount;
                /**
                 * Identifier kept as text; nothing ties it to the cartId of any CartItemsBeanX.
                 */
                private String cartId;
                private String category;
                /**
                 * Timestamps here are plain strings with no format enforced, so comparing two of
                 * them with compareTo orders by text, not by time, unless every value uses the
                 * same fixed-width layout.
                 */
                private String createTime;
                private String disId;
                private String endTime;
                private String icon;
                private String isStraight;
                private String itemName;
                /**
                 * Price kept as text; parsing it with BigDecimal keeps the exact decimal value,
                 * for example new BigDecimal("0.10") is exact, whereas the double 0.1 is not.
                 */
                private String itemPrice;
                /**
                 * String counterpart of lengthNum in CartItemsBeanX; this record has no numeric
                 * form of it.
                 */
                private String length;
                private String lumpNum;
                private String marketPrice;
                private String massId;
                /**
                 * Kept as text, so a comparison such as num against maxNum needs both parsed
                 * first; as strings, "9".compareTo("10") is positive.
                 */
                private String maxNum;
                private String num;
                private String productId;
                private String productItemId;
                private String reservedStock;
                private String skuId;
                private String skuState;
                private String splitType;
                private String startTime;
                private String state;
                /**
                 * Primitive int, so a record whose stock was never set reports 0,
                 * indistinguishable from real zero stock.
                 */
                private int stock;
                private String stockLock;
                private String title;
                private String type;
                private String unit;
                private String updateTime;

                /**
                 * Returns the raw text; no parsing happens here.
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

                public String getDisId() {
                    return disId;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getIcon() {
                    return icon;
                }

                public String getIsStraight() {
                    return isStraight;
                }

                public String getItemName() {
                    return itemName;
                }

                /**
                 * Returns the raw price string; rounding or currency handling is left to the
                 * reader.
                 */
                public String getItemPrice() {
                    return itemPrice;
                }

                public String getLength() {
                    return length;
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
                 * Returns the int as stored, which may be 0 for an unset field.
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
                 * Stores any string, including null or non-numeric text; no check happens until
                 * someone parses it.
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

                public void setDisId(String disId) {
                    this.disId = disId;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setIsStraight(String isStraight) {
                    this.isStraight = isStraight;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                /**
                 * Accepts any text; an unparseable value fails only later, when a reader converts
                 * it.
                 */
                public void setItemPrice(String itemPrice) {
                    this.itemPrice = itemPrice;
                }

                public void setLength(String length) {
                    this.length = length;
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

                /**
                 * Accepts any int, including a negative value; no lower bound is enforced.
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
             * Groups entries inside nosale or success: a list of ListBeanX, a list of
             * DisItemsBean, one UserSaleCommonBean and an int sort key.
             */
            public static class SuccessBean {

                /**
                 * Null until set; a separate list from the per-line data held under list.
                 */
                private List<DisItemsBean> disItems;
                /**
                 * Each element carries its own cart lines and its own UserSaleBeanX list.
                 */
                private List<ListBeanX> list;
                /**
                 * Primitive int defaulting to 0; nothing in these classes orders any list by it,
                 * so unset entries all tie at 0.
                 */
                private int sort;
                /**
                 * A single object, unlike the per-entry UserSaleBeanX lists; null until set.
                 */
                private UserSaleCommonBean userSaleCommon;

                /**
                 * Returns the live list or null; callers iterating it need a null check first.
                 */
                public List<DisItemsBean> getDisItems() {
                    return disItems;
                }

                /**
                 * Returns the stored reference, so changes through it alter this SuccessBean's
                 * entries.
                 */
                public List<ListBeanX> getList() {
                    return list;
                }

                /**
                 * Returns the raw key; any ordering by it is done outside these classes.
                 */
                public int getSort() {
                    return sort;
                }

                public UserSaleCommonBean getUserSaleCommon() {
                    return userSaleCommon;
                }

                /**
                 * Stores the reference without copying or validating its elements.
                 */
                public void setDisItems(List<DisItemsBean> disItems) {
                    this.disItems = disItems;
                }

                /**
                 * Replaces the whole list reference; the old list is not cleared or changed.
                 */
                public void setList(List<ListBeanX> list) {
                    this.list = list;
                }

                /**
                 * Any int is accepted, so duplicate or negative keys are possible.
                 */
                public void setSort(int sort) {
                    this.sort = sort;
                }

                /**
                 * Overwrites the single rule object; passing null removes it.
                 */
                public void setUserSaleCommon(UserSaleCommonBean userSaleCommon) {
                    this.userSaleCommon = userSaleCommon;
                }

                /**
                 * One entry inside a SuccessBean, carrying identity strings plus its own
                 * CartItemsBeanX lines and UserSaleBeanX rules.
                 */
                public static class ListBeanX {

                    /**
                     * Null until set; each element is a full CartItemsBeanX line.
                     */
                    private List<CartItemsBeanX> cartItems;
                    private String headimg;
                    /**
                     * Kept as text. equals and hashCode are not overridden anywhere here, so two
                     * ListBeanX objects with the same id are still different objects to contains,
                     * remove or a HashSet.
                     */
                    private String id;
                    private String nickname;
                    /**
                     * Per-entry rules, separate from the one UserSaleCommonBean held by the
                     * enclosing SuccessBean.
                     */
                    private List<UserSaleBeanX> userSale;
                    /**
                     * Plain text with no set of allowed values; comparisons must match the exact
                     * string.
                     */
                    private String userType;
                    private String username;

                    /**
                     * Returns the live list or null.
                     */
                    public List<CartItemsBeanX> getCartItems() {
                        return cartItems;
                    }

                    public String getHeadimg() {
                        return headimg;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    /**
                     * Returns the stored list reference as is; no filtering by date or state
                     * happens here.
                     */
                    public List<UserSaleBeanX> getUserSale() {
                        return userSale;
                    }

                    public String getUserType() {
                        return userType;
                    }

                    public String getUsername() {
                        return username;
                    }

                    /**
                     * Stores the given list without copying, so the caller and this entry share
                     * it.
                     */
                    public void setCartItems(List<CartItemsBeanX> cartItems) {
                        this.cartItems = cartItems;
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

                    /**
                     * Overwrites the rule list reference; the cart lines are left untouched.
                     */
                    public void setUserSale(List<UserSaleBeanX> userSale) {
                        this.userSale = userSale;
                    }

                    public void setUserType(String userType) {
                        this.userType = userType;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }

                    /**
                     * Cart line holding every field of FailureBean plus eight more: coinRatio,
                     * isLimit, lengthNum, skuSpecId, spec, specName, storageType and unitLen. The
                     * two classes share no supertype, so turning one into the other means copying
                     * field by field.
                     */
                    public static class CartItemsBeanX {

                        /**
                         * Text, like the FailureBean field of the same name; parse before doing
                         * arithmetic on it.
                         */
                        private String buyCount;
                        private String cartId;
                        private String category;
                        /**
                         * Ratio kept as a string; parsing it with BigDecimal avoids the rounding a
                         * double would bring.
                         */
                        private String coinRatio;
                        private String createTime;
                        private String disId;
                        private String endTime;
                        private String icon;
                        /**
                         * Primitive int, so an unset flag reads as 0; no other values are
                         * rejected.
                         */
                        private int isLimit;
                        private String isStraight;
                        private String itemName;
                        private String itemPrice;
                        /**
                         * Text form of the length; setting it does not update lengthNum.
                         */
                        private String length;
                        /**
                         * Separate numeric field, never derived from length. Example:
                         * setLength("2.5") leaves getLengthNum at 0.0 until setLengthNum(2.5) is
                         * also called.
                         */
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
                        /**
                         * Extra identifier not present in FailureBean; null when the source omits
                         * it.
                         */
                        private String skuSpecId;
                        private String skuState;
                        /**
                         * Held independently of specName; neither one is derived from the other.
                         */
                        private String spec;
                        private String specName;
                        private String splitType;
                        private String startTime;
                        private String state;
                        /**
                         * Primitive int defaulting to 0, as in FailureBean.
                         */
                        private int stock;
                        private String stockLock;
                        private String storageType;
                        private String title;
                        private String type;
                        private String unit;
                        /**
                         * Text with no link to unit or length; consistency between them is not
                         * checked.
                         */
                        private String unitLen;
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

                        public String getDisId() {
                            return disId;
                        }

                        public String getEndTime() {
                            return endTime;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        /**
                         * Returns the stored int; 0 when never set.
                         */
                        public int getIsLimit() {
                            return isLimit;
                        }

                        public String getIsStraight() {
                            return isStraight;
                        }

                        public String getItemName() {
                            return itemName;
                        }

                        /**
                         * Returns the price text unchanged.
                         */
                        public String getItemPrice() {
                            return itemPrice;
                        }

                        public String getLength() {
                            return length;
                        }

                        /**
                         * Returns the double as stored; 0.0 when never set, whatever length says.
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
                         * Raw text; compare with maxNum only after parsing both, since "9" sorts
                         * after "10" as text.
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
                         * Returns 0 for an unset field, the same as real zero stock.
                         */
                        public int getStock() {
                            return stock;
                        }

                        public String getStockLock() {
                            return stockLock;
                        }

                        public String getStorageType() {
                            return storageType;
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

                        public String getUnitLen() {
                            return unitLen;
                        }

                        public String getUpdateTime() {
                            return updateTime;
                        }

                        /**
                         * Any string is stored, including null or non-numeric text.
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

                        public void setEndTime(String endTime) {
                            this.endTime = endTime;
                        }

                        public void setIcon(String icon) {
                            this.icon = icon;
                        }

                        /**
                         * Overwrites the flag with any int, negative values included.
                         */
                        public void setIsLimit(int isLimit) {
                            this.isLimit = isLimit;
                        }

                        public void setIsStraight(String isStraight) {
                            this.isStraight = isStraight;
                        }

                        public void setItemName(String itemName) {
                            this.itemName = itemName;
                        }

                        public void setItemPrice(String itemPrice) {
                            this.itemPrice = itemPrice;
                        }

                        /**
                         * Changes only the text form; call setLengthNum too when both forms must
                         * agree.
                         */
                        public void setLength(String length) {
                            this.length = length;
                        }

                        /**
                         * Changes only the numeric form; length is left as it was.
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
                         * Accepts negative values; no bound is enforced.
                         */
                        public void setStock(int stock) {
                            this.stock = stock;
                        }

                        public void setStockLock(String stockLock) {
                            this.stockLock = stockLock;
                        }

                        public void setStorageType(String storageType) {
                            this.storageType = storageType;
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

                        public void setUnitLen(String unitLen) {
                            this.unitLen = unitLen;
                        }

                        public void setUpdateTime(String updateTime) {
                            this.updateTime = updateTime;
                        }
                    }

                    /**
                     * Rule record with the same seventeen field names and types as
                     * UserSaleCommonBean, but a distinct type, so one cannot be assigned to the
                     * other without copying each field.
                     */
                    public static class UserSaleBeanX {

                        private String disRulesId;
                        private String endTime;
                        private String giftNum;
                        /**
                         * Flag kept as a String rather than a boolean, so checks must compare text
                         * exactly.
                         */
                        private String isFive;
                        private String isGroup;
                        private String isWhole;
                        /**
                         * Opaque text; nothing here parses it or relates it to wholeParam.
                         */
                        private String param;
                        /**
                         * One of three text forms kept side by side; none is derived from the
                         * others.
                         */
                        private String ruleText;
                        private String ruleTextNotReach;
                        private String ruleTextShort;
                        private String startTime;
                        private String textIcon;
                        /**
                         * Amount kept as text; as strings "9".compareTo("10") is positive, so
                         * threshold checks must parse first.
                         */
                        private String thresholdMoney;
                        /**
                         * Count kept as text, with the same parsing needs as thresholdMoney.
                         */
                        private String thresholdNum;
                        /**
                         * Separate from thresholdNum; the two are not kept in step.
                         */
                        private String thresholdWholeNum;
                        private String type;
                        private String wholeParam;

                        public String getDisRulesId() {
                            return disRulesId;
                        }

                        /**
                         * Returns the raw timestamp string; no date parsing or range check happens
                         * here.
                         */
                        public String getEndTime() {
                            return endTime;
                        }

                        public String getGiftNum() {
                            return giftNum;
                        }

                        public String getIsFive() {
                            return isFive;
                        }

                        public String getIsGroup() {
                            return isGroup;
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

                        public String getRuleTextNotReach() {
                            return ruleTextNotReach;
                        }

                        public String getRuleTextShort() {
                            return ruleTextShort;
                        }

                        public String getStartTime() {
                            return startTime;
                        }

                        public String getTextIcon() {
                            return textIcon;
                        }

                        /**
                         * Returns the text as stored; callers parse it before comparing with
                         * prices.
                         */
                        public String getThresholdMoney() {
                            return thresholdMoney;
                        }

                        public String getThresholdNum() {
                            return thresholdNum;
                        }

                        public String getThresholdWholeNum() {
                            return thresholdWholeNum;
                        }

                        public String getType() {
                            return type;
                        }

                        public String getWholeParam() {
                            return wholeParam;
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

                        public void setIsFive(String isFive) {
                            this.isFive = isFive;
                        }

                        public void setIsGroup(String isGroup) {
                            this.isGroup = isGroup;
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

                        public void setRuleTextNotReach(String ruleTextNotReach) {
                            this.ruleTextNotReach = ruleTextNotReach;
                        }

                        public void setRuleTextShort(String ruleTextShort) {
                            this.ruleTextShort = ruleTextShort;
                        }

                        public void setStartTime(String startTime) {
                            this.startTime = startTime;
                        }

                        public void setTextIcon(String textIcon) {
                            this.textIcon = textIcon;
                        }

                        /**
                         * Stores any text, including values that will not parse.
                         */
                        public void setThresholdMoney(String thresholdMoney) {
                            this.thresholdMoney = thresholdMoney;
                        }

                        public void setThresholdNum(String thresholdNum) {
                            this.thresholdNum = thresholdNum;
                        }

                        public void setThresholdWholeNum(String thresholdWholeNum) {
                            this.thresholdWholeNum = thresholdWholeNum;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        public void setWholeParam(String wholeParam) {
                            this.wholeParam = wholeParam;
                        }
                    }
                }

                /**
                 * Item record with three separate identifier strings (disId, giftId, id) and two
                 * price strings (price and itemPrice), none derived from another.
                 */
                public static class DisItemsBean {

                    private String disId;
                    private String disType;
                    private String giftId;
                    private String id;
                    private String itemPrice;
                    private String name;
                    /**
                     * Count kept as text; Integer.parseInt throws NumberFormatException when it is
                     * null or not a whole number.
                     */
                    private String num;
                    private String photo;
                    /**
                     * Held apart from itemPrice; setting one leaves the other unchanged.
                     */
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

                    public String getNum() {
                        return num;
                    }

                    public String getPhoto() {
                        return photo;
                    }

                    /**
                     * Returns the raw price text.
                     */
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
                     * Stores any string without checking it is numeric.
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
                 * Single rule object per SuccessBean, field for field the same as UserSaleBeanX
                 * but a separate type.
                 */
                public static class UserSaleCommonBean {

                    private String disRulesId;
                    private String endTime;
                    private String giftNum;
                    private String isFive;
                    private String isGroup;
                    private String isWhole;
                    private String param;
                    private String ruleText;
                    private String ruleTextNotReach;
                    private String ruleTextShort;
                    private String startTime;
                    private String textIcon;
                    /**
                     * Amount as text; parse before any comparison, since text ordering differs
                     * from numeric ordering.
                     */
                    private String thresholdMoney;
                    private String thresholdNum;
                    private String thresholdWholeNum;
                    /**
                     * Plain text; no set of allowed values is checked here.
                     */
                    private String type;
                    private String wholeParam;

                    public String getDisRulesId() {
                        return disRulesId;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public String getGiftNum() {
                        return giftNum;
                    }

                    public String getIsFive() {
                        return isFive;
                    }

                    public String getIsGroup() {
                        return isGroup;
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

                    public String getRuleTextNotReach() {
                        return ruleTextNotReach;
                    }

                    public String getRuleTextShort() {
                        return ruleTextShort;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public String getTextIcon() {
                        return textIcon;
                    }

                    /**
                     * Returns the string as stored, possibly null.
                     */
                    public String getThresholdMoney() {
                        return thresholdMoney;
                    }

                    public String getThresholdNum() {
                        return thresholdNum;
                    }

                    public String getThresholdWholeNum() {
                        return thresholdWholeNum;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getWholeParam() {
                        return wholeParam;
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

                    public void setIsFive(String isFive) {
                        this.isFive = isFive;
                    }

                    public void setIsGroup(String isGroup) {
                        this.isGroup = isGroup;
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

                    public void setRuleTextNotReach(String ruleTextNotReach) {
                        this.ruleTextNotReach = ruleTextNotReach;
                    }

                    public void setRuleTextShort(String ruleTextShort) {
                        this.ruleTextShort = ruleTextShort;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public void setTextIcon(String textIcon) {
                        this.textIcon = textIcon;
                    }

                    /**
                     * Overwrites the amount with any text, including null.
                     */
                    public void setThresholdMoney(String thresholdMoney) {
                        this.thresholdMoney = thresholdMoney;
                    }

                    public void setThresholdNum(String thresholdNum) {
                        this.thresholdNum = thresholdNum;
                    }

                    public void setThresholdWholeNum(String thresholdWholeNum) {
                        this.thresholdWholeNum = thresholdWholeNum;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    /**
                     * Stores the value independently of param; neither is derived from the other.
                     */
                    public void setWholeParam(String wholeParam) {
                        this.wholeParam = wholeParam;
                    }
                }
            }
        }
    }
}
