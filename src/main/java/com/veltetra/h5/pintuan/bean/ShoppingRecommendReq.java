/*
 * Models a paged listing response as a tree of plain beans with no logic of their own. The outer
 * object carries an int ret, a msg string and a single DatasBean. DatasBean holds a PageBean, a
 * list of ContentBean items, a ProductTypeListBean keyed by digit strings, and several lists of
 * small id/name or id/text records, each typed by its own nested static class. The SerializedName
 * import ties it to Gson, which fills the private fields directly by reflection, so the getters
 * and setters serve only callers. Nothing here validates a field or links one field to another.
 */
package com.veltetra.h5.pintuan.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShoppingRecommendReq {

    /**
     * datas is a single object here, unlike the list in GetMVolumesReq. If Gson finds a JSON array
     * or a bare string under this key, it throws a JsonSyntaxException. A JSON null or an absent
     * key leaves the field null.
     */
    private DatasBean datas;
    private String msg;
    /**
     * ret is a primitive int, so an absent key and an explicit 0 both read as 0, and this field
     * alone cannot tell them apart.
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
     * Every field here is a reference type, so each key missing from the payload leaves its field
     * null rather than holding an empty list. Callers iterating content or any lookup list should
     * check for null first.
     */
    public static class DatasBean {

        private PageBean page;
        /**
         * productTypeList is read as a JSON object with fixed digit keys, while
         * productTypeListArray and productTypeListArrayV3 are read as arrays of id/text pairs. The
         * three are filled independently, and nothing keeps them in step.
         */
        private ProductTypeListBean productTypeList;
        private List<ContentBean> content;
        private List<ProductParamsMapBean> productParamsMap;
        private List<ProductParamsMapBsBean> productParamsMapBs;
        private List<ProductParamsMapHouseBean> productParamsMapHouse;
        private List<ProductTypeListArrayBean> productTypeListArray;
        private List<ProductTypeListArrayV3Bean> productTypeListArrayV3;
        private List<SamiHouseTagsBean> samiHouseTags;

        /**
         * Getters return the stored objects themselves, so a caller that changes a returned
         * PageBean or list changes this DatasBean too.
         */
        public PageBean getPage() {
            return page;
        }

        public ProductTypeListBean getProductTypeList() {
            return productTypeList;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public List<ProductParamsMapBean> getProductParamsMap() {
            return productParamsMap;
        }

        public List<ProductParamsMapBsBean> getProductParamsMapBs() {
            return productParamsMapBs;
        }

        public List<ProductParamsMapHouseBean> getProductParamsMapHouse() {
            return productParamsMapHouse;
        }

        public List<ProductTypeListArrayBean> getProductTypeListArray() {
            return productTypeListArray;
        }

        public List<ProductTypeListArrayV3Bean> getProductTypeListArrayV3() {
            return productTypeListArrayV3;
        }

        public List<SamiHouseTagsBean> getSamiHouseTags() {
            return samiHouseTags;
        }

        /**
         * Setters replace the stored reference without copying or checking it, so passing null
         * clears the field.
         */
        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setProductTypeList(ProductTypeListBean productTypeList) {
            this.productTypeList = productTypeList;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public void setProductParamsMap(List<ProductParamsMapBean> productParamsMap) {
            this.productParamsMap = productParamsMap;
        }

        public void setProductParamsMapBs(List<ProductParamsMapBsBean> productParamsMapBs) {
            this.productParamsMapBs = productParamsMapBs;
        }

        public void setProductParamsMapHouse(List<ProductParamsMapHouseBean> productParamsMapHouse) {
            this.productParamsMapHouse = productParamsMapHouse;
        }

        public void setProductTypeListArray(List<ProductTypeListArrayBean> productTypeListArray) {
            this.productTypeListArray = productTypeListArray;
        }

        public void setProductTypeListArrayV3(List<ProductTypeListArrayV3Bean> productTypeListArrayV3) {
            this.productTypeListArrayV3 = productTypeListArrayV3;
        }

        public void setSamiHouseTags(List<SamiHouseTagsBean> samiHouseTags) {
            this.samiHouseTags = samiHouseTags;
        }

        /**
         * page and pageSize are held as String while pageCount and totalCount are int, so paging
         * arithmetic needs parsing first. For example, pageSize "10" with totalCount 35 gives
         * Integer.parseInt("10") = 10 and ceil(35 / 10.0) = 4 pages. pageCount is stored as sent
         * and never recomputed from the other two.
         */
        public static class PageBean {

            private String page;
            private int pageCount;
            private String pageSize;
            private int totalCount;
            /**
             * seriesList has a wildcard element type, so Gson builds its elements as generic
             * values: maps for objects, lists for arrays, Double for numbers and String for text.
             */
            private List<?> seriesList;

            public String getPage() {
                return page;
            }

            public int getPageCount() {
                return pageCount;
            }

            public String getPageSize() {
                return pageSize;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public List<?> getSeriesList() {
                return seriesList;
            }

            /**
             * setPage takes text, so a caller holding an int page number must convert it first,
             * e.g. String.valueOf(2) gives "2".
             */
            public void setPage(String page) {
                this.page = page;
            }

            public void setPageCount(int pageCount) {
                this.pageCount = pageCount;
            }

            public void setPageSize(String pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setSeriesList(List<?> seriesList) {
                this.seriesList = seriesList;
            }
        }

        /**
         * Only the keys "0", "1", "3", "4", "6", "7" and "8" have fields. Gson skips any other key
         * in the object, such as "2" or "5", and a listed key that is absent leaves its field
         * null. Each itemN getter and setter reads or writes the value for key "N".
         */
        public static class ProductTypeListBean {

            // JSON object keyed by numeric strings
            @SerializedName("0")
            private String item0;
            @SerializedName("1")
            private String item1;
            @SerializedName("3")
            private String item3;
            @SerializedName("4")
            private String item4;
            @SerializedName("6")
            private String item6;
            @SerializedName("7")
            private String item7;
            @SerializedName("8")
            private String item8;

            public String getItem0() {
                return item0;
            }

            public String getItem1() {
                return item1;
            }

            public String getItem3() {
                return item3;
            }

            public String getItem4() {
                return item4;
            }

            public String getItem6() {
                return item6;
            }

            public String getItem7() {
                return item7;
            }

            public String getItem8() {
                return item8;
            }

            /**
             * When this bean is written back out with Gson, each itemN field goes under its digit
             * key, and null fields are left out under Gson's default settings.
             */
            public void setItem0(String item0) {
                this.item0 = item0;
            }

            public void setItem1(String item1) {
                this.item1 = item1;
            }

            public void setItem3(String item3) {
                this.item3 = item3;
            }

            public void setItem4(String item4) {
                this.item4 = item4;
            }

            public void setItem6(String item6) {
                this.item6 = item6;
            }

            public void setItem7(String item7) {
                this.item7 = item7;
            }

            public void setItem8(String item8) {
                this.item8 = item8;
            }
        }

        /**
         * Mixes typed fields with fields declared as Object. For each Object field, Gson's default
         * handling picks the Java type from the JSON token: null stays null, text becomes String,
         * true or false becomes Boolean, every number becomes Double, an array becomes a List and
         * an object becomes a map. Callers must check the runtime type before casting, since the
         * declared type gives no guarantee.
         */
        public static class ContentBean {

            private Object activityTitle;
            /**
             * Prices are double, so sums carry binary rounding error: 0.1 + 0.2 gives
             * 0.30000000000000004. Round or use BigDecimal before showing or comparing totals;
             * none of the price fields is derived from another here.
             */
            private double bigMarketPrice;
            /**
             * The int fields default to 0 when their key is missing. Gson rejects a fractional
             * number such as 1.5 for them with a JsonSyntaxException, but accepts a quoted integer
             * such as "12".
             */
            private int blinboxId;
            private double blinboxPrice;
            private int blinboxState;
            private String category;
            private Object content;
            private int creator;
            /**
             * startTime and endTime are plain strings kept exactly as sent. Ordering or comparing
             * them needs parsing in the sender's format, since nothing here converts them.
             */
            private String endTime;
            private Object fileId;
            private double groupPrice;
            private int groupType;
            private String headimg;
            private int id;
            private double marketPrice;
            private int mock;
            private String nickname;
            /**
             * pdEndTime, pdId and pdStartTime are Object, so a numeric value arrives as Double: an
             * id sent as 123 becomes 123.0, and String.valueOf on it yields "123.0", not "123".
             * Use intValue or longValue when an integer is needed.
             */
            private Object pdEndTime;
            private Object pdId;
            private Object pdStartTime;
            private String photo;
            private int pointDouble;
            private double price;
            private int productType;
            private double sharePrice;
            private Object showType;
            /**
             * skuList is Object, so a JSON array under it arrives as a List of generic maps, not
             * typed beans, and reading its entries means looking up keys in each map.
             */
            private Object skuList;
            private double smallMarketPrice;
            private String startTime;
            /**
             * state, like groupType, productType and mock, is a bare int; this class gives these
             * fields no named constants and no range checks.
             */
            private int state;
            private String summary;
            private Object tags;
            private String title;
            private int total;
            private int userId;
            private Object userTags;
            private String userType;
            private Object username;
            private Object want;

            /**
             * Getters return the stored value or reference directly. For the Object fields, that
             * is the generic structure Gson built, so changes to it are seen by later readers.
             */
            public Object getActivityTitle() {
                return activityTitle;
            }

            public double getBigMarketPrice() {
                return bigMarketPrice;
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

            public String getCategory() {
                return category;
            }

            public Object getContent() {
                return content;
            }

            public int getCreator() {
                return creator;
            }

            public String getEndTime() {
                return endTime;
            }

            public Object getFileId() {
                return fileId;
            }

            public double getGroupPrice() {
                return groupPrice;
            }

            public int getGroupType() {
                return groupType;
            }

            public String getHeadimg() {
                return headimg;
            }

            public int getId() {
                return id;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public int getMock() {
                return mock;
            }

            public String getNickname() {
                return nickname;
            }

            public Object getPdEndTime() {
                return pdEndTime;
            }

            public Object getPdId() {
                return pdId;
            }

            public Object getPdStartTime() {
                return pdStartTime;
            }

            public String getPhoto() {
                return photo;
            }

            public int getPointDouble() {
                return pointDouble;
            }

            public double getPrice() {
                return price;
            }

            public int getProductType() {
                return productType;
            }

            public double getSharePrice() {
                return sharePrice;
            }

            public Object getShowType() {
                return showType;
            }

            public Object getSkuList() {
                return skuList;
            }

            public double getSmallMarketPrice() {
                return smallMarketPrice;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getState() {
                return state;
            }

            public String getSummary() {
                return summary;
            }

            public Object getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public int getTotal() {
                return total;
            }

            public int getUserId() {
                return userId;
            }

            public Object getUserTags() {
                return userTags;
            }

            public String getUserType() {
                return userType;
            }

            public Object getUsername() {
                return username;
            }

            public Object getWant() {
                return want;
            }

            /**
             * Setters store their argument unchecked. An Object setter accepts any type, so a
             * later cast by a reader can fail at run time.
             */
            public void setActivityTitle(Object activityTitle) {
                this.activityTitle = activityTitle;
            }

            public void setBigMarketPrice(double bigMarketPrice) {
                this.bigMarketPrice = bigMarketPrice;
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

            public void setCategory(String category) {
                this.category = category;
            }

            public void setContent(Object content) {
                this.content = content;
            }

            public void setCreator(int creator) {
                this.creator = creator;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setFileId(Object fileId) {
                this.fileId = fileId;
            }

            public void setGroupPrice(double groupPrice) {
                this.groupPrice = groupPrice;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setMock(int mock) {
                this.mock = mock;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPdEndTime(Object pdEndTime) {
                this.pdEndTime = pdEndTime;
            }

            public void setPdId(Object pdId) {
                this.pdId = pdId;
            }

            public void setPdStartTime(Object pdStartTime) {
                this.pdStartTime = pdStartTime;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setPointDouble(int pointDouble) {
                this.pointDouble = pointDouble;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public void setSharePrice(double sharePrice) {
                this.sharePrice = sharePrice;
            }

            public void setShowType(Object showType) {
                this.showType = showType;
            }

            public void setSkuList(Object skuList) {
                this.skuList = skuList;
            }

            public void setSmallMarketPrice(double smallMarketPrice) {
                this.smallMarketPrice = smallMarketPrice;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserTags(Object userTags) {
                this.userTags = userTags;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setUsername(Object username) {
                this.username = username;
            }

            public void setWant(Object want) {
                this.want = want;
            }
        }

        /**
         * All six fields are String, including ID and typeId, so numeric comparison or sorting
         * needs parsing first; as text, "10" sorts before "9". Gson matches JSON keys to field
         * names with exact case, so only a key "ID" fills the ID field, and a key "id" is ignored.
         */
        public static class ProductParamsMapBean {

            private String ID;
            private String itemName;
            private String name;
            private String showName;
            private String type;
            private String typeId;

            public String getID() {
                return ID;
            }

            public String getItemName() {
                return itemName;
            }

            public String getName() {
                return name;
            }

            public String getShowName() {
                return showName;
            }

            public String getType() {
                return type;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }
        }

        /**
         * Has the same six String fields as ProductParamsMapBean but is a separate type. A
         * List<ProductParamsMapBean> therefore cannot be passed to setProductParamsMapBs, and
         * moving data between the two needs a field-by-field copy. The same exact-case rule for
         * the ID key applies.
         */
        public static class ProductParamsMapBsBean {

            private String ID;
            private String itemName;
            private String name;
            private String showName;
            private String type;
            private String typeId;

            public String getID() {
                return ID;
            }

            public String getItemName() {
                return itemName;
            }

            public String getName() {
                return name;
            }

            public String getShowName() {
                return showName;
            }

            public String getType() {
                return type;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }
        }

        /**
         * A third type with the same field set, filled from the productParamsMapHouse array. It
         * shares no supertype with the other two, so code handling all three must be written once
         * per type.
         */
        public static class ProductParamsMapHouseBean {

            private String ID;
            private String itemName;
            private String name;
            private String showName;
            private String type;
            private String typeId;

            public String getID() {
                return ID;
            }

            public String getItemName() {
                return itemName;
            }

            public String getName() {
                return name;
            }

            public String getShowName() {
                return showName;
            }

            public String getType() {
                return type;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }
        }

        /**
         * Pairs an int id with a text label. A missing id reads as 0, which cannot be told apart
         * from a real id of 0, while a missing text stays null.
         */
        public static class ProductTypeListArrayBean {

            private int id;
            private String text;

            public int getId() {
                return id;
            }

            public String getText() {
                return text;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * Has the same shape as ProductTypeListArrayBean yet is a distinct class, so the two lists
         * are not assignable to each other and each needs its own handling.
         */
        public static class ProductTypeListArrayV3Bean {

            private int id;
            private String text;

            public int getId() {
                return id;
            }

            public String getText() {
                return text;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * Holds an ID string and a tag string, both null when absent; ID is filled only by the
         * JSON key "ID" with exact case, as in the param map beans.
         */
        public static class SamiHouseTagsBean {

            private String ID;
            private String tag;

            public String getID() {
                return ID;
            }

            public String getTag() {
                return tag;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            /**
             * Like the other setters, it stores the value as given, with no trimming and no
             * duplicate check across the samiHouseTags list.
             */
            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
