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

        private List<SkuItemsBean> skuItems;

        public List<SkuItemsBean> getSkuItems() {
            return skuItems;
        }

        public static class SkuItemsBean {

            private String category;
            private String coinRatio;
            private String icon;
            private String id;
            private int isLimit;
            private String isShowStock;
            private String itemName;
            private String itemPrice;
            private String length;
            private double lengthNum;
            private String marketPrice;
            private SkuStockBean skuStock;
            private int selectTotalNum;
            private int specCount;
            private List<SpecItemsBean> specItems;
            private String splitType;
            private String unit;

            public String getCategory() {
                return category;
            }

            public String getCoinRatio() {
                return coinRatio;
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

            public String getUnit() {
                return unit;
            }

            public void setSelectTotalNum(int selectTotalNum) {
                this.selectTotalNum = selectTotalNum;
            }

            public void setSpecItems(List<SpecItemsBean> specItems) {
                this.specItems = specItems;
            }

            public static class SkuStockBean {

                private String buyCount;
                private String maxNum;
                private int stock;

                public String getBuyCount() {
                    return buyCount;
                }

                public String getMaxNum() {
                    return maxNum;
                }

                public int getStock() {
                    return stock;
                }
            }

            public static class SpecItemsBean {

                private String marketPrice;
                private String maxNum;
                private int selectItemNum;
                private String spec;
                private String specName;
                private String specPrice;
                private int stock;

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

                public void setSelectItemNum(int selectItemNum) {
                    this.selectItemNum = selectItemNum;
                }
            }
        }
    }
}
