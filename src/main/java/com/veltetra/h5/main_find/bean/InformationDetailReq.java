/*
 * Holds the detail of one article: an envelope with status ret, message msg and a single datas
 * object. That object carries the article's text, author, counters, media links, topic, a level
 * icon and a list of SKU items. Each SKU item has price, time and unit text, a stock record and a
 * list of spec choices. Three setters let a caller store a chosen total, a replaced spec list and
 * a per-spec selected count on these same objects. The instances thus carry both the received data
 * and the selection made on it.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class InformationDetailReq {

    private DatasBean datas;
    private String msg;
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

    public static class DatasBean {

        /**
         * Here commentsNum and likesNum are text, while the like flag islikes is an int, so
         * comparing with int counters from other answers needs parsing first.
         */
        private String commentsNum;
        private String content;
        private String createTime;
        /**
         * Null when no level object is present; call getIcon only after a null check.
         */
        private CurrentLevelBean currentLevel;
        /**
         * favoriteId and followId are ints without setters, so they read 0 when absent and cannot
         * be changed through this class.
         */
        private int favoriteId;
        private int followId;
        private String headimg;
        /**
         * The article id is a String here, so parse it before using it as a number.
         */
        private String id;
        private int islikes;
        private String likesNum;
        private String nickname;
        private String photo;
        private String styleName;
        private String summary;
        private String title;
        private String topicContent;
        private String topicId;
        private String userId;
        private String userType;
        private String videoImage;
        private String videoUrl;
        private String visitNum;
        /**
         * May be null or empty; the getter returns the stored list itself.
         */
        private List<SkuItemsBean> skuItems;

        public String getCommentsNum() {
            return commentsNum;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public CurrentLevelBean getCurrentLevel() {
            return currentLevel;
        }

        public int getFavoriteId() {
            return favoriteId;
        }

        public int getFollowId() {
            return followId;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getId() {
            return id;
        }

        public int getIslikes() {
            return islikes;
        }

        public String getLikesNum() {
            return likesNum;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getStyleName() {
            return styleName;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVisitNum() {
            return visitNum;
        }

        public List<SkuItemsBean> getSkuItems() {
            return skuItems;
        }

        public static class CurrentLevelBean {

            private String icon;

            public String getIcon() {
                return icon;
            }
        }

        /**
         * One purchasable item. Prices such as itemPrice and marketPrice, and coinRatio, are text,
         * so any sum or comparison needs parsing and a null price must be handled.
         */
        public static class SkuItemsBean {

            private String category;
            private String coinRatio;
            private String createTime;
            private String endTime;
            private String icon;
            private String id;
            /**
             * isLimit is an int while isShowStock is a String, so the two flags are tested in
             * different ways.
             */
            private int isLimit;
            private String isShowStock;
            private String itemName;
            private String itemPrice;
            /**
             * length is text and lengthNum a double, and nothing here keeps the two in step.
             */
            private String length;
            private double lengthNum;
            private String marketPrice;
            private String productId;
            /**
             * Null when no stock record is present, so check it before calling getStock on it.
             */
            private SkuStockBean skuStock;
            /**
             * Starts at 0 and changes only through setSelectTotalNum.
             */
            private int selectTotalNum;
            /**
             * specCount is its own int and is not derived from specItems, so it can differ from
             * specItems.size().
             */
            private int specCount;
            private List<SpecItemsBean> specItems;
            private String splitType;
            private String startTime;
            private String type;
            private String unit;
            private String updateTime;

            public String getCategory() {
                return category;
            }

            public String getCoinRatio() {
                return coinRatio;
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

            public String getId() {
                return id;
            }

            public int getIsLimit() {
                return isLimit;
            }

            public String getIsShowStock() {
                return isShowStock;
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

            public double getLengthNum() {
                return lengthNum;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getProductId() {
                return productId;
            }

            public SkuStockBean getSkuStock() {
                return skuStock;
            }

            public int getSpecCount() {
                return specCount;
            }

            public List<SpecItemsBean> getSpecItems() {
                return specItems;
            }

            public String getSplitType() {
                return splitType;
            }

            public String getStartTime() {
                return startTime;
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
             * Plain assignment with no range check; a negative value or one above stock is stored
             * as given.
             */
            public void setSelectTotalNum(int selectTotalNum) {
                this.selectTotalNum = selectTotalNum;
            }

            /**
             * Replaces the list reference without copying, so later changes to the passed list
             * show through getSpecItems.
             */
            public void setSpecItems(List<SpecItemsBean> specItems) {
                this.specItems = specItems;
            }

            /**
             * Stock figures for one item. Only stock is an int (0 when absent); buyCount, lumpNum,
             * maxNum, reservedStock and stockLock are text.
             */
            public static class SkuStockBean {

                private String buyCount;
                private String lumpNum;
                private String maxNum;
                private String reservedStock;
                private String skuId;
                private int stock;
                private String stockLock;

                public String getBuyCount() {
                    return buyCount;
                }

                public String getLumpNum() {
                    return lumpNum;
                }

                public String getMaxNum() {
                    return maxNum;
                }

                public String getReservedStock() {
                    return reservedStock;
                }

                public String getSkuId() {
                    return skuId;
                }

                public int getStock() {
                    return stock;
                }

                public String getStockLock() {
                    return stockLock;
                }
            }

            /**
             * One selectable spec of an item, with its own prices, maximum as text and an int
             * stock.
             */
            public static class SpecItemsBean {

                private String id;
                private String marketPrice;
                private String maxNum;
                /**
                 * The count chosen for this spec; it starts at 0 and changes only through
                 * setSelectItemNum.
                 */
                private int selectItemNum;
                private String spec;
                private String specName;
                private String specPrice;
                private int stock;

                public String getId() {
                    return id;
                }

                public String getMarketPrice() {
                    return marketPrice;
                }

                public String getMaxNum() {
                    return maxNum;
                }

                public int getSelectItemNum() {
                    return selectItemNum;
                }

                public String getSpec() {
                    return spec;
                }

                public String getSpecName() {
                    return specName;
                }

                public String getSpecPrice() {
                    return specPrice;
                }

                public int getStock() {
                    return stock;
                }

                /**
                 * Stores the value unchecked. For example, with stock 3, setSelectItemNum(5) keeps
                 * 5, so any limit against stock or maxNum is left to the caller.
                 */
                public void setSelectItemNum(int selectItemNum) {
                    this.selectItemNum = selectItemNum;
                }
            }
        }
    }
}
