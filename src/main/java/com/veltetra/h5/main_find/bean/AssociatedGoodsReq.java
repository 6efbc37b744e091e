package com.veltetra.h5.main_find.bean;

import java.util.List;

public class AssociatedGoodsReq {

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

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private boolean isSelect;
            private int isShowStock;
            private String photo;
            private String price;
            private int skuId;
            private List<SpecItemsBean> specItems;
            private int stock;
            private String title;
            private String total;
            private String unit;

            public boolean getIsSelect() {
                return isSelect;
            }

            public int getIsShowStock() {
                return isShowStock;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }

            public int getSkuId() {
                return skuId;
            }

            public List<SpecItemsBean> getSpecItems() {
                return specItems;
            }

            public int getStock() {
                return stock;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal() {
                return total;
            }

            public String getUnit() {
                return unit;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public static class SpecItemsBean {

                private String specName;
                private String specPrice;

                public String getSpecName() {
                    return specName;
                }

                public String getSpecPrice() {
                    return specPrice;
                }
            }
        }
    }
}
