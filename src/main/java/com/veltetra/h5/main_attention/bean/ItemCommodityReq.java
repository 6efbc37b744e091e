/*
 * Holds a page of products. datas carries the product items plus two id-and-text lists,
 * productTypeListArrayV3 and productTypeListArrayV4, which have the same shape. Each item combines
 * text, media links, prices, several int codes, a start and end time given as strings, its author
 * and a list of sku entries. Only the V3 entries have setters, so they are the only objects here
 * whose values code can change after parsing.
 */
package com.veltetra.h5.main_attention.bean;

import java.util.List;

/**
 * A page of products with the product type tabs and filter types.
 */
public class ItemCommodityReq {

    private int ret;
    private String msg;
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

        private List<ContentBean> content;
        /**
         * V3 and V4 entries hold the same id and text pair but are separate classes, so a list of
         * one cannot be passed where the other is expected.
         */
        private List<ProductTypeListArrayV3Bean> productTypeListArrayV3;
        private List<ProductTypeListArrayV4Bean> productTypeListArrayV4;

        public List<ContentBean> getContent() {
            return content;
        }

        public List<ProductTypeListArrayV3Bean> getProductTypeListArrayV3() {
            return productTypeListArrayV3;
        }

        public List<ProductTypeListArrayV4Bean> getProductTypeListArrayV4() {
            return productTypeListArrayV4;
        }

        /**
         * Fields absent from the response stay at Java defaults, so the int codes below read as 0
         * and the strings and lists as null.
         */
        public static class ContentBean {

            private int id;
            private String title;
            private String content;
            private String artType;
            private String photo;
            private String photoNew;
            private String videoImage;
            private String videoUrl;
            /**
             * price and marketPrice are doubles, while SkuListBean.itemPrice is a string, so
             * comparing an item price with a sku price needs a parse first.
             */
            private double price;
            private double marketPrice;
            private int total;
            private int showType;
            private int groupType;
            private int productType;
            private int blinboxId;
            private int pointDouble;
            private int coinRatio;
            private List<String> customLabel;
            /**
             * startTime and endTime are plain strings, so callers must parse them before ordering
             * or comparing.
             */
            private String startTime;
            private String endTime;
            private int userId;
            private String userType;
            private String nickname;
            private String headimg;
            /**
             * Each sku entry holds only an icon and a price string.
             */
            private List<SkuListBean> skuList;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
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

            public String getVideoImage() {
                return videoImage;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public double getPrice() {
                return price;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public int getTotal() {
                return total;
            }

            public int getShowType() {
                return showType;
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

            public int getPointDouble() {
                return pointDouble;
            }

            public int getCoinRatio() {
                return coinRatio;
            }

            public List<String> getCustomLabel() {
                return customLabel;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserType() {
                return userType;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public List<SkuListBean> getSkuList() {
                return skuList;
            }
        }

        /**
         * Declared in DatasBean beside ContentBean rather than inside it, though ContentBean is
         * the only class here that refers to it.
         */
        public static class SkuListBean {

            private String icon;
            private String itemPrice;

            public String getIcon() {
                return icon;
            }

            public String getItemPrice() {
                return itemPrice;
            }
        }

        /**
         * The setters let code build or change V3 entries after parsing, whereas V4 entries keep
         * their parsed values.
         */
        public static class ProductTypeListArrayV3Bean {

            private int id;
            private String text;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * Same fields as V3, but with getters only.
         */
        public static class ProductTypeListArrayV4Bean {

            private int id;
            private String text;

            public int getId() {
                return id;
            }

            public String getText() {
                return text;
            }
        }
    }
}
