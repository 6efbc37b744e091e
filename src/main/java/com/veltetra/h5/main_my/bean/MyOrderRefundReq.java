/*
 * Holds a nested tree of plain data objects: the top level keeps an integer ret, a String msg and
 * a DatasBean, which in turn holds lists of ContentBean and GiftLstBean entries plus one
 * OrderInfoBean. Each ContentBean carries its own OrderItemsBean list and a list of lists of
 * OrderRefundInfosBean, and each OrderItemsBean may hold ItemTechBean entries that themselves hold
 * ItemTechsBean entries. No class has logic or validation: every getter returns the field as
 * stored and every setter overwrites it, so no order of calls is required and unset references
 * stay null. Most numeric-looking values are Strings, left for callers to parse.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

/**
 * Outer holder whose only nested payload is datas, so every other class in this file is reached
 * through getDatas().
 */
public class MyOrderRefundReq {

    private DatasBean datas;
    private String msg;
    /**
     * Kept as a primitive int, so an instance whose setRet never ran reads as 0, and nothing here
     * tells that apart from an explicit 0.
     */
    private int ret;

    /**
     * Returns the stored DatasBean reference, so changes made through it alter this object; it is
     * null until setDatas runs, so chains such as getDatas().getContent() must check that first.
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
     * Replaces the whole payload at once and accepts null, after which getDatas returns null.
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
     * Three independent parts with no cross-checks between them: the content list, the gift list
     * and a single orderInfo; none is built from the others.
     */
    public static class DatasBean {
        /**
         * Null until set rather than empty, so a loop over getContent() needs a null guard; an
         * empty list and a missing list are distinct states here.
         */
        private List<ContentBean> content;

        private List<GiftLstBean> giftLst;

        private OrderInfoBean orderInfo;

        /**
         * Hands back the stored List itself, so adding or removing entries through the returned
         * list changes this bean's content.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public List<GiftLstBean> getGiftLst() {
            return giftLst;
        }

        /**
         * A single object, not a list, even though content may hold several entries; no index or
         * id in this class links it to a particular content entry.
         */
        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setGiftLst(List<GiftLstBean> giftLst) {
            this.giftLst = giftLst;
        }

        public void setOrderInfo(OrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        /**
         * One order-level record made of mostly String fields, six Object fields whose runtime
         * type is not fixed here, and two nested collections. Amounts such as actualAmount,
         * actuallyPaid and total are text, so a value like "12.50" must be parsed by the caller
         * before any arithmetic.
         */
        public static class ContentBean {

            private String actualAmount;
            private String actuallyPaid;
            /**
             * Declared as Object, as are couponId, couponNum, payMethod, pindanState and
             * userCoupon; the setters accept any value or null, so a caller must test the runtime
             * type with instanceof before casting.
             */
            private Object coupon;
            private Object couponId;
            private Object couponNum;
            /**
             * Kept as a String; no date parsing or format check happens, so any text stored is
             * returned unchanged.
             */
            private String createTime;
            private String designBsId;
            private String groupType;
            private String headimg;
            private String id;
            private String massId;
            private String nickname;
            /**
             * A count held as text; Integer.parseInt throws NumberFormatException for null or for
             * text like "2x", so callers should parse with a guard.
             */
            private String num;
            private String objectId;
            private String orderSn;
            private String orderType;
            private Object payMethod;
            /**
             * payState and state are separate String fields, and no method keeps them consistent
             * with each other.
             */
            private String payState;
            private String photo;
            private Object pindanState;
            private String productId;
            private String remark;
            private String state;
            private String title;
            private String total;
            private String type;
            private Object userCoupon;
            private String userId;
            private String userType;
            /**
             * Per-entry item list; each element carries its own isSelect flag and itemTech list.
             */
            private List<OrderItemsBean> orderItems;
            /**
             * A list of lists: the outer index picks an inner list and each inner list holds
             * OrderRefundInfosBean entries, so reaching a refundId takes two get calls, e.g.
             * getOrderRefundInfos().get(0).get(1).getRefundId() for the second entry of the first
             * inner list; either level may be null or empty.
             */
            private List<List<OrderRefundInfosBean>> orderRefundInfos;

            public String getActualAmount() {
                return actualAmount;
            }

            public String getActuallyPaid() {
                return actuallyPaid;
            }

            /**
             * Returns whatever Object was stored with its runtime type unchanged; a cast such as
             * (String) getCoupon() throws ClassCastException if a different type was set.
             */
            public Object getCoupon() {
                return coupon;
            }

            public Object getCouponId() {
                return couponId;
            }

            public Object getCouponNum() {
                return couponNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDesignBsId() {
                return designBsId;
            }

            public String getGroupType() {
                return groupType;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getId() {
                return id;
            }

            public String getMassId() {
                return massId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getNum() {
                return num;
            }

            public String getObjectId() {
                return objectId;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public String getOrderType() {
                return orderType;
            }

            public Object getPayMethod() {
                return payMethod;
            }

            public String getPayState() {
                return payState;
            }

            public String getPhoto() {
                return photo;
            }

            public Object getPindanState() {
                return pindanState;
            }

            public String getProductId() {
                return productId;
            }

            public String getRemark() {
                return remark;
            }

            public String getState() {
                return state;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal() {
                return total;
            }

            public String getType() {
                return type;
            }

            public Object getUserCoupon() {
                return userCoupon;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserType() {
                return userType;
            }

            public List<OrderItemsBean> getOrderItems() {
                return orderItems;
            }

            /**
             * Returns the outer list itself; the inner lists are also the stored references, so
             * changes at either level show through to this bean.
             */
            public List<List<OrderRefundInfosBean>> getOrderRefundInfos() {
                return orderRefundInfos;
            }


            public void setActualAmount(String actualAmount) {
                this.actualAmount = actualAmount;
            }

            public void setActuallyPaid(String actuallyPaid) {
                this.actuallyPaid = actuallyPaid;
            }

            public void setCoupon(Object coupon) {
                this.coupon = coupon;
            }

            public void setCouponId(Object couponId) {
                this.couponId = couponId;
            }

            public void setCouponNum(Object couponNum) {
                this.couponNum = couponNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDesignBsId(String designBsId) {
                this.designBsId = designBsId;
            }

            public void setGroupType(String groupType) {
                this.groupType = groupType;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMassId(String massId) {
                this.massId = massId;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setObjectId(String objectId) {
                this.objectId = objectId;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            /**
             * Any Object is accepted, so two ContentBean instances may hold payMethod values of
             * different runtime types, and readers of getPayMethod must not assume one.
             */
            public void setPayMethod(Object payMethod) {
                this.payMethod = payMethod;
            }

            public void setPayState(String payState) {
                this.payState = payState;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setPindanState(Object pindanState) {
                this.pindanState = pindanState;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserCoupon(Object userCoupon) {
                this.userCoupon = userCoupon;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            /**
             * Stores the caller's list reference as is, so later changes the caller makes to that
             * list show up through getOrderItems.
             */
            public void setOrderItems(List<OrderItemsBean> orderItems) {
                this.orderItems = orderItems;
            }

            /**
             * Takes the outer list as is; inner lists are neither copied nor checked, so a null
             * inner list stays null and calling get on it throws NullPointerException.
             */
            public void setOrderRefundInfos(List<List<OrderRefundInfosBean>> orderRefundInfos) {
                this.orderRefundInfos = orderRefundInfos;
            }

            /**
             * One line of an order. Every field except isSelect and itemTech is a String,
             * including price, pindanPrice and actuallyPaid, so comparing prices needs parsing
             * first: compared as text, "9.9" sorts after "10.0".
             */
            public static class OrderItemsBean {

                private String actuallyPaid;
                private String category;
                private String endTime;
                private String icon;
                private String id;
                private String itemName;
                private String itemState;
                private String num;
                private String orderId;
                private String orderItemType;
                private String pindanPrice;
                private String price;
                /**
                 * A text state per item, separate from ContentBean.state; nothing here derives one
                 * from the other.
                 */
                private String refundState;
                private String skuId;
                private String skuSpecId;
                private String specName;
                private String storageType;
                private String type;
                private String unit;
                /**
                 * Held as a String despite its is prefix, so a check must compare text rather than
                 * test a boolean; its accessors are getIsStraight and setIsStraight.
                 */
                private String isStraight;
                /**
                 * The element type ItemTechBean is declared as a sibling nested in ContentBean,
                 * not inside this class; the simple name resolves because both classes are members
                 * of ContentBean.
                 */
                private List<ItemTechBean> itemTech;

                /**
                 * The only boolean in this class; it starts false and changes only through
                 * setIsSelect, so a new item reads as not selected until a caller sets it.
                 */
                private boolean isSelect;

                /**
                 * Uses the getIsSelect and setIsSelect pair rather than the isX form usual for
                 * booleans, so callers must use these exact names.
                 */
                public boolean getIsSelect() {
                    return isSelect;
                }

                /**
                 * Assigns without this. because the parameter is named select; renaming the
                 * parameter to isSelect would turn the line into a self-assignment of the
                 * parameter and leave the field unchanged.
                 */
                public void setIsSelect(boolean select) {
                    isSelect = select;
                }

                /**
                 * Returns text, while the same name in OrderInfoBean returns a double, so moving a
                 * value between the two needs a parse, e.g. Double.parseDouble("12.5") gives 12.5.
                 */
                public String getActuallyPaid() {
                    return actuallyPaid;
                }

                public String getCategory() {
                    return category;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getIcon() {
                    return icon;
                }

                public String getId() {
                    return id;
                }

                public String getItemName() {
                    return itemName;
                }

                public String getItemState() {
                    return itemState;
                }

                public String getNum() {
                    return num;
                }

                public String getOrderId() {
                    return orderId;
                }

                public String getOrderItemType() {
                    return orderItemType;
                }

                public String getPindanPrice() {
                    return pindanPrice;
                }

                public String getPrice() {
                    return price;
                }

                public String getRefundState() {
                    return refundState;
                }

                public String getSkuId() {
                    return skuId;
                }

                public String getSkuSpecId() {
                    return skuSpecId;
                }

                public String getSpecName() {
                    return specName;
                }

                public String getStorageType() {
                    return storageType;
                }

                public String getType() {
                    return type;
                }

                public String getUnit() {
                    return unit;
                }

                /**
                 * Returns the stored list or null; the ItemTechBean entries inside are the same
                 * objects this item holds.
                 */
                public List<ItemTechBean> getItemTech() {
                    return itemTech;
                }

                public String getIsStraight() {
                    return isStraight;
                }

                public void setIsStraight(String isStraight) {
                    this.isStraight = isStraight;
                }

                public void setActuallyPaid(String actuallyPaid) {
                    this.actuallyPaid = actuallyPaid;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public void setItemState(String itemState) {
                    this.itemState = itemState;
                }


                public void setNum(String num) {
                    this.num = num;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public void setOrderItemType(String orderItemType) {
                    this.orderItemType = orderItemType;
                }

                public void setPindanPrice(String pindanPrice) {
                    this.pindanPrice = pindanPrice;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setRefundState(String refundState) {
                    this.refundState = refundState;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }

                public void setSkuSpecId(String skuSpecId) {
                    this.skuSpecId = skuSpecId;
                }

                public void setSpecName(String specName) {
                    this.specName = specName;
                }

                public void setStorageType(String storageType) {
                    this.storageType = storageType;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                /**
                 * Stores the given list reference without copying, so the caller and this item
                 * share one list afterwards.
                 */
                public void setItemTech(List<ItemTechBean> itemTech) {
                    this.itemTech = itemTech;
                }
            }

            /**
             * Describes one entry of an item's itemTech list; besides its String fields it nests
             * ItemTechsBean children in itemTechs, making a two-level tree under each order item.
             */
            public static class ItemTechBean {

                private String icon;
                private String id;
                /**
                 * A plural name but a single String; any separator inside the text is not parsed
                 * or split here.
                 */
                private String parentIds;
                private String photo;
                private String skuId;
                private String techParam;
                private String techType;
                /**
                 * Child entries of this tech record; null until setItemTechs runs, not an empty
                 * list.
                 */
                private List<ItemTechsBean> itemTechs;

                public String getIcon() {
                    return icon;
                }

                public String getId() {
                    return id;
                }

                public String getParentIds() {
                    return parentIds;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getSkuId() {
                    return skuId;
                }

                public String getTechParam() {
                    return techParam;
                }

                public String getTechType() {
                    return techType;
                }


                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setParentIds(String parentIds) {
                    this.parentIds = parentIds;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }

                public void setTechParam(String techParam) {
                    this.techParam = techParam;
                }

                public void setTechType(String techType) {
                    this.techType = techType;
                }

                /**
                 * Declared after the setters; member order has no effect, and this returns the
                 * same list reference setItemTechs stored.
                 */
                public List<ItemTechsBean> getItemTechs() {
                    return itemTechs;
                }

                public void setItemTechs(List<ItemTechsBean> itemTechs) {
                    this.itemTechs = itemTechs;
                }

                /**
                 * Leaf of the tech tree made of four Strings; parentId and parentName are stored
                 * per child, and nothing checks that parentId matches the enclosing ItemTechBean's
                 * id, so any consistency between them comes from whoever fills the objects.
                 */
                public static class ItemTechsBean {
                    private String id;
                    private String parentId;
                    private String parentName;
                    private String showName;


                    public String getId() {
                        return id;
                    }

                    public String getParentId() {
                        return parentId;
                    }

                    public String getParentName() {
                        return parentName;
                    }

                    public String getShowName() {
                        return showName;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setParentId(String parentId) {
                        this.parentId = parentId;
                    }

                    public void setParentName(String parentName) {
                        this.parentName = parentName;
                    }

                    public void setShowName(String showName) {
                        this.showName = showName;
                    }
                }
            }

            /**
             * Three String ids; no method here links orderId or orderItemId to the ContentBean or
             * OrderItemsBean ids, so matching a refund to an item is a caller's string comparison,
             * e.g. refund.getOrderItemId().equals(item.getId()).
             */
            public static class OrderRefundInfosBean {

                private String orderId;
                private String orderItemId;
                private String refundId;

                public String getOrderId() {
                    return orderId;
                }

                public String getOrderItemId() {
                    return orderItemId;
                }

                public String getRefundId() {
                    return refundId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public void setOrderItemId(String orderItemId) {
                    this.orderItemId = orderItemId;
                }

                public void setRefundId(String refundId) {
                    this.refundId = refundId;
                }
            }
        }

        /**
         * Four Strings, with num as text like the other counts; the list holding these sits beside
         * content in DatasBean, not inside any ContentBean, so this structure does not tie a gift
         * to one content entry.
         */
        public static class GiftLstBean {

            private String id;
            private String name;
            private String num;
            private String photo;

            public String getId() {
                return id;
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

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }

        /**
         * Summary object held once per DatasBean; it mixes primitive doubles, a String time, an
         * Object payMethod and a nested DisInfoBean.
         */
        public static class OrderInfoBean{

            /**
             * Unlike ContentBean, which stores actuallyPaid and total as Strings, this class holds
             * them as primitive doubles, so they follow binary floating-point rounding, e.g. 0.1 +
             * 0.2 gives 0.30000000000000004.
             */
            private double actuallyPaid;

            private String createTime;

            /**
             * Null until setDisInfo runs, so a chain like getDisInfo().getFreight() needs a null
             * check first.
             */
            private DisInfoBean disInfo;

            /**
             * Object-typed as in ContentBean; the two payMethod fields are stored independently
             * and nothing keeps them equal.
             */
            private Object payMethod;

            /**
             * A primitive, so it cannot be null; an unset total reads as 0.0, the same as an
             * explicit zero.
             */
            private double total;

            public void setActuallyPaid(double actuallyPaid) {
                this.actuallyPaid = actuallyPaid;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDisInfo(DisInfoBean disInfo) {
                this.disInfo = disInfo;
            }

            public void setPayMethod(Object payMethod) {
                this.payMethod = payMethod;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            public double getActuallyPaid() {
                return actuallyPaid;
            }

            public String getCreateTime() {
                return createTime;
            }

            public DisInfoBean getDisInfo() {
                return disInfo;
            }

            public Object getPayMethod() {
                return payMethod;
            }

            public double getTotal() {
                return total;
            }

            /**
             * Six String fields kept as text, including actualAmount, which is a String here while
             * the enclosing OrderInfoBean's amounts are doubles; converting between the two is
             * left to the caller.
             */
            public static class DisInfoBean{

                private String actualAmount;

                private String conserveFee;

                private String disSn;

                private String discount;

                /**
                 * freight and shipping are separate Strings; nothing here combines them or relates
                 * either one to actualAmount.
                 */
                private String freight;

                private String shipping;

                public void setActualAmount(String actualAmount) {
                    this.actualAmount = actualAmount;
                }

                public void setConserveFee(String conserveFee) {
                    this.conserveFee = conserveFee;
                }

                public void setDisSn(String disSn) {
                    this.disSn = disSn;
                }

                public void setDiscount(String discount) {
                    this.discount = discount;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public void setShipping(String shipping) {
                    this.shipping = shipping;
                }

                /**
                 * Returns the text as stored; Double.parseDouble on it throws
                 * NumberFormatException for non-numeric text and NullPointerException for null.
                 */
                public String getActualAmount() {
                    return actualAmount;
                }

                public String getConserveFee() {
                    return conserveFee;
                }

                public String getDisSn() {
                    return disSn;
                }

                public String getDiscount() {
                    return discount;
                }

                public String getFreight() {
                    return freight;
                }

                public String getShipping() {
                    return shipping;
                }
            }
        }
    }
}
