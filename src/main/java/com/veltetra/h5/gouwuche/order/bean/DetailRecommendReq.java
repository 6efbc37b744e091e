/*
 * Three-level bean: a ret code, a datas object, and inside it a list of SKU entries. Each entry
 * describes one item with its name, price, icon, stock, state and start and end times. Every value
 * is text except isSelect, which is also the only field with a setter, so entries can be marked
 * after they are loaded.
 */
package com.veltetra.h5.gouwuche.order.bean;

import java.util.List;

public class DetailRecommendReq {

    private DatasBean datas;
    private int ret;

    public DatasBean getDatas() {
        return datas;
    }

    public int getRet() {
        return ret;
    }

    public static class DatasBean {

        /**
         * The getter hands back this list itself, not a copy, so setIsSelect calls on its entries
         * change this bean.
         */
        private List<SkuListBean> skuList;

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public static class SkuListBean {

            private String category;
            private String creator;
            private String endTime;
            private String icon;
            /**
             * This is a primitive, so it reads false until it is set.
             */
            private boolean isSelect;
            private String isStraight;
            private String itemName;
            /**
             * Price is kept as text, like stock, so a caller must parse it before doing any
             * arithmetic.
             */
            private String itemPrice;
            private String productId;
            private String skuId;
            private String startTime;
            private String state;
            private String stock;

            public String getCategory() {
                return category;
            }

            public String getCreator() {
                return creator;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getIcon() {
                return icon;
            }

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

            public String getStock() {
                return stock;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
