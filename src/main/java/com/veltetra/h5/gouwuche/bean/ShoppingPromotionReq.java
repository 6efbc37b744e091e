/*
 * Holds a reply with ret, msg and a datas block made of two lists. rows holds product lines with
 * name, icon, prices, quantities, stock, sku and category, and productParamsMap holds name and
 * typeId pairs. Every number in a row is kept as a String, so callers parse it before doing
 * arithmetic or comparing it. In a row only isSelect and num have setters, so those two are the
 * values that can change after the reply is read. A ProductParamsMapBean can have both of its
 * fields replaced.
 */
package com.veltetra.h5.gouwuche.bean;

import java.util.List;

public class ShoppingPromotionReq {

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

        private List<ProductParamsMapBean> productParamsMap;
        private List<RowsBean> rows;

        public List<ProductParamsMapBean> getProductParamsMap() {
            return productParamsMap;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String category;
            private String disMaxNum;
            private String icon;
            private boolean isSelect;
            private String itemName;
            private String itemPrice;
            private String length;
            /**
             * maxNum, disMaxNum, num and stock are strings: compared as text, "3" sorts after
             * "10", so parse them to numbers before checking num against a limit.
             */
            private String maxNum;
            private String num;
            private String price;
            private String skuId;
            private String splitType;
            private String stock;

            public String getCategory() {
                return category;
            }

            public String getDisMaxNum() {
                return disMaxNum;
            }

            public String getIcon() {
                return icon;
            }

            /**
             * Reads false until setIsSelect or deserialization sets it, since the field has no
             * initializer.
             */
            public boolean getIsSelect() {
                return isSelect;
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

            public String getMaxNum() {
                return maxNum;
            }

            public String getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getSplitType() {
                return splitType;
            }

            public String getStock() {
                return stock;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            /**
             * Stores the text as given, with no check that it parses or stays within maxNum or
             * stock.
             */
            public void setNum(String num) {
                this.num = num;
            }
        }

        public static class ProductParamsMapBean {

            private String name;
            private String typeId;

            public String getName() {
                return name;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }
        }
    }
}
