/*
 * Models the stockpile list response as a tree of Serializable beans: a status code and message
 * wrap one DatasBean, which carries validity fields, paging data, a list of content entries each
 * holding its order items, two counters and a list of clearance notices. Gson's @SerializedName
 * binds unprefixed JSON keys to fields prefixed pb_, cb_ and oib_, while unannotated fields use
 * their own names as keys. The selection flags on entries and items are mutable state changed
 * through setters, and they travel with the object when it is serialized.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so the whole response can be placed in an Intent or Bundle; that works
 * only because every nested bean reachable from it implements Serializable as well, and only if
 * the List instances it holds are serializable too.
 */
public class MyStockpileReq implements Serializable {

    /**
     * Status code of the response; stays 0 when Gson finds no ret key, so a real 0 cannot be told
     * apart from an absent value.
     */
    private int ret;
    private String msg;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Also Serializable, since it is reachable from the outer object and would otherwise make
     * serializing that object fail with NotSerializableException.
     */
    public static class DatasBean implements Serializable{

        /**
         * Kept as an int rather than a boolean, so callers compare it against numbers; a missing
         * key leaves 0.
         */
        private int isValid;
        private String validDate;
        /**
         * Paging block; null when the response omits it, so callers reading its counts should
         * check it first.
         */
        private PageBean page;
        private String clearanceRead;
        /**
         * Entries each carrying their own order items; null rather than empty when the key is
         * absent.
         */
        private List<ContentBean> content;
        /**
         * overdueOrder and conserveLostNum are plain ints, so a missing key and a real zero look
         * the same.
         */
        private int overdueOrder;
        private int conserveLostNum;
        private List<ClearanceNoticeBean> clearanceNotice;


        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public String getClearanceRead() {
            return clearanceRead;
        }

        public void setClearanceRead(String clearanceRead) {
            this.clearanceRead = clearanceRead;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public int getOverdueOrder() {
            return overdueOrder;
        }

        public void setOverdueOrder(int overdueOrder) {
            this.overdueOrder = overdueOrder;
        }

        public int getConserveLostNum() {
            return conserveLostNum;
        }

        public void setConserveLostNum(int conserveLostNum) {
            this.conserveLostNum = conserveLostNum;
        }

        public List<ClearanceNoticeBean> getClearanceNotice() {
            return clearanceNotice;
        }

        public void setClearanceNotice(List<ClearanceNoticeBean> clearanceNotice) {
            this.clearanceNotice = clearanceNotice;
        }

        /**
         * Paging data whose four fields carry a pb_ prefix; the annotations bind them to the JSON
         * keys pageSize, page, pageCount and totalCount, so the prefix never appears in the JSON
         * and renaming a field leaves parsing unchanged.
         */
        public static class PageBean implements Serializable {
            /**
             * Page size and current page are Strings while the two totals below are ints, so only
             * the totals work in arithmetic without parsing; a page of "2" must be parsed before
             * comparing it with a pageCount of 5.
             */
            @SerializedName("pageSize")
            private String pb_pageSize;
            @SerializedName("page")
            private String pb_page;
            @SerializedName("pageCount")
            private int pb_pageCount;
            @SerializedName("totalCount")
            private int pb_totalCount;

            /**
             * Returns the page size as raw text; a null or empty value needs handling before
             * Integer.parseInt, which throws NumberFormatException for both.
             */
            public String getPb_pageSize() {
                return pb_pageSize;
            }

            public void setPb_pageSize(String pb_pageSize) {
                this.pb_pageSize = pb_pageSize;
            }

            public String getPb_page() {
                return pb_page;
            }

            public void setPb_page(String pb_page) {
                this.pb_page = pb_page;
            }

            public int getPb_pageCount() {
                return pb_pageCount;
            }

            public void setPb_pageCount(int pb_pageCount) {
                this.pb_pageCount = pb_pageCount;
            }

            public int getPb_totalCount() {
                return pb_totalCount;
            }

            public void setPb_totalCount(int pb_totalCount) {
                this.pb_totalCount = pb_totalCount;
            }
        }

        /**
         * One entry of the content list, holding user fields (headimg, nickname, userId, username,
         * userType), an id, a remark and the order items grouped under it; each cb_ field is bound
         * by its annotation to the unprefixed JSON key.
         */
        public static class ContentBean implements Serializable {
            /**
             * groupType has no annotation, so Gson reads it from a key of the same name.
             */
            private String groupType;
            /**
             * With no annotation this flag maps to a key named isSelect_shop and stays false when
             * that key is absent, so entries start unselected unless the response sets it.
             */
            private boolean isSelect_shop;  //商铺是否选中
            @SerializedName("orderItems")
            private List<OrderItemsBean> cb_orderItems;
            @SerializedName("headimg")
            private String cb_headimg;
            @SerializedName("nickname")
            private String cb_nickname;
            @SerializedName("userId")
            private String cb_userId;
            @SerializedName("remark")
            private String cb_remark;
            @SerializedName("id")
            private String cb_id;
            @SerializedName("userType")
            private String cb_userType;
            @SerializedName("productId")
            private String cb_productId;
            @SerializedName("username")
            private String cb_username;



            public String getGroupType() {
                return groupType;
            }

            public void setGroupType(String groupType) {
                this.groupType = groupType;
            }

            /**
             * The flag is not transient, so a selection made through setIsSelect_shop is kept when
             * the object is serialized into a Bundle and read back on the other side.
             */
            public boolean getIsSelect_shop() {
                return isSelect_shop;
            }

            public void setIsSelect_shop(boolean isSelect_shop) {
                this.isSelect_shop = isSelect_shop;
            }

            /**
             * Returns the stored list itself, so toggling isSelect on its items changes this entry
             * in place; null when the response omitted orderItems.
             */
            public List<OrderItemsBean> getCb_orderItems() {
                return cb_orderItems;
            }

            public void setCb_orderItems(List<OrderItemsBean> cb_orderItems) {
                this.cb_orderItems = cb_orderItems;
            }

            public String getCb_headimg() {
                return cb_headimg;
            }

            public void setCb_headimg(String cb_headimg) {
                this.cb_headimg = cb_headimg;
            }

            public String getCb_nickname() {
                return cb_nickname;
            }

            public void setCb_nickname(String cb_nickname) {
                this.cb_nickname = cb_nickname;
            }

            public String getCb_userId() {
                return cb_userId;
            }

            public void setCb_userId(String cb_userId) {
                this.cb_userId = cb_userId;
            }

            public String getCb_remark() {
                return cb_remark;
            }

            public void setCb_remark(String cb_remark) {
                this.cb_remark = cb_remark;
            }

            public String getCb_id() {
                return cb_id;
            }

            public void setCb_id(String cb_id) {
                this.cb_id = cb_id;
            }

            public String getCb_userType() {
                return cb_userType;
            }

            public void setCb_userType(String cb_userType) {
                this.cb_userType = cb_userType;
            }

            public String getCb_productId() {
                return cb_productId;
            }

            public void setCb_productId(String cb_productId) {
                this.cb_productId = cb_productId;
            }

            public String getCb_username() {
                return cb_username;
            }

            public void setCb_username(String cb_username) {
                this.cb_username = cb_username;
            }

            /**
             * A single order item within an entry; it mixes unannotated fields, read from keys of
             * the same name, with oib_ fields bound to unprefixed keys such as price, num and
             * icon.
             */
            public static class OrderItemsBean implements Serializable {
                /**
                 * stockDays is the only int in this bean; a missing key gives 0, while every other
                 * missing value is null or false.
                 */
                private int stockDays;
                /**
                 * Like the entry flag, isSelect is serialized with the item and defaults to false,
                 * so items arrive unselected unless the response sets it.
                 */
                private boolean isSelect; // 此数据是否选中
                /**
                 * actuallyPaid and price are Strings, so totals over several items need each value
                 * parsed; "12.50" and "3.00" sum to 15.50 only after conversion to a number.
                 */
                private String actuallyPaid;
                private String arrivalDate;
                private String productType;
                private String specName;  //规格
                private String readyDate;
                private String skuSpecId; // 规格 id

                @SerializedName("refundState")
                private String oib_refundState;
                @SerializedName("price")
                private String oib_price;
                @SerializedName("id")
                private String oib_id;
                /**
                 * The quantity is text as well; a num of "2" must be parsed before it can multiply
                 * a price.
                 */
                @SerializedName("num")
                private String oib_num;
                @SerializedName("type")
                private String oib_type;
                @SerializedName("productId")
                private String oib_productId;
                @SerializedName("icon")
                private String oib_icon;
                @SerializedName("itemName")
                private String oib_itemName;
                @SerializedName("itemState")
                private String oib_itemState;
                @SerializedName("unit")
                private String oib_unit;


                public boolean getIsSelect() {
                    return isSelect;
                }

                /**
                 * Writes the flag read by getIsSelect; because getCb_orderItems hands out the
                 * stored list, a change here is seen by every holder of that entry.
                 */
                public void setIsSelect(boolean select) {
                    this.isSelect = select;
                }

                public String getActuallyPaid() {
                    return actuallyPaid;
                }

                public void setActuallyPaid(String actuallyPaid) {
                    this.actuallyPaid = actuallyPaid;
                }

                public String getArrivalDate() {
                    return arrivalDate;
                }

                public void setArrivalDate(String arrivalDate) {
                    this.arrivalDate = arrivalDate;
                }

                public String getSkuSpecId() {
                    return skuSpecId;
                }

                public void setSkuSpecId(String skuSpecId) {
                    this.skuSpecId = skuSpecId;
                }

                public String getReadyDate() {
                    return readyDate;
                }

                public void setReadyDate(String readyDate) {
                    this.readyDate = readyDate;
                }



                public int getStockDays() {
                    return stockDays;
                }

                public void setStockDays(int stockDays) {
                    this.stockDays = stockDays;
                }

                public String getProductType() {
                    return productType;
                }

                public void setProductType(String productType) {
                    this.productType = productType;
                }

                public String getSpecName() {
                    return specName;
                }

                public void setSpecName(String specName) {
                    this.specName = specName;
                }

                public String getOib_refundState() {
                    return oib_refundState;
                }

                public void setOib_refundState(String oib_refundState) {
                    this.oib_refundState = oib_refundState;
                }

                public String getOib_price() {
                    return oib_price;
                }

                public void setOib_price(String oib_price) {
                    this.oib_price = oib_price;
                }

                public String getOib_id() {
                    return oib_id;
                }

                public void setOib_id(String oib_id) {
                    this.oib_id = oib_id;
                }

                public String getOib_num() {
                    return oib_num;
                }

                public void setOib_num(String oib_num) {
                    this.oib_num = oib_num;
                }

                public String getOib_type() {
                    return oib_type;
                }

                public void setOib_type(String oib_type) {
                    this.oib_type = oib_type;
                }

                public String getOib_productId() {
                    return oib_productId;
                }

                public void setOib_productId(String oib_productId) {
                    this.oib_productId = oib_productId;
                }

                public String getOib_icon() {
                    return oib_icon;
                }

                public void setOib_icon(String oib_icon) {
                    this.oib_icon = oib_icon;
                }

                public String getOib_itemName() {
                    return oib_itemName;
                }

                public void setOib_itemName(String oib_itemName) {
                    this.oib_itemName = oib_itemName;
                }

                public String getOib_itemState() {
                    return oib_itemState;
                }

                public void setOib_itemState(String oib_itemState) {
                    this.oib_itemState = oib_itemState;
                }

                public String getOib_unit() {
                    return oib_unit;
                }

                public void setOib_unit(String oib_unit) {
                    this.oib_unit = oib_unit;
                }

            }
        }

        // 清库存公告使用字段
        public static class ClearanceNoticeBean implements Serializable {
            private String category;
            private String content;
            /**
             * Times are kept as unparsed text, so ordering or comparing them needs parsing or a
             * format whose text order matches time order.
             */
            private String createTime; // 时间
            private String id;
            /**
             * sort is a String, so comparing values directly is lexicographic: "10" orders before
             * "9"; parse to a number first when ordering notices by it.
             */
            private String sort;
            private String state;
            private String title;
            private String updateTime;


            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }


    }
}
