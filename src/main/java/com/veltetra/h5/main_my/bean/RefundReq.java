/*
 * Models a reply listing orders: a ret code and msg, then for each order its ids, state, buyer
 * nickname and avatar, photo, count, amounts, an untyped pindanState and its order items. Each
 * item carries its own name, icon, count, prices, unit, state, refund state, end time, nested tech
 * labels and a local selection flag. The getters only hand back stored values; nothing here
 * converts or checks them.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class RefundReq {

    /**
     * The screens shown treat ret 0 in replies from this package, such as MyFavoriteReq and
     * PrizeDetailReq, as success and show msg otherwise.
     */
    private int ret;
    private String msg;
    /**
     * Has no initial value, so it is null unless filled; callers check for null as well as for an
     * empty list.
     */
    private List<DatasBean> datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String id;
        private String productId;
        private String state;
        private String nickname;
        private String headimg;
        private String photo;
        /**
         * Counts and money amounts are kept as strings, so any sum or comparison must parse them
         * first and cope with null or non-numeric text.
         */
        private String num;
        private String actualAmount;
        private String actuallyPaid;
        /**
         * Declared as Object, so it holds whatever shape is filled in and callers must check its
         * type before casting.
         */
        private Object pindanState;
        private List<OrderItemsBean> orderItems;

        public String getId() {
            return id;
        }

        public String getProductId() {
            return productId;
        }

        public String getState() {
            return state;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNum() {
            return num;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public String getActuallyPaid() {
            return actuallyPaid;
        }

        public Object getPindanState() {
            return pindanState;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public static class OrderItemsBean {

            private String itemId;
            private String itemName;
            private String itemIcon;
            private String itemNum;
            private String itemPrice;
            private String pindanPrice;
            private String itemUnit;
            private String itemState;
            private String itemRefundState;
            private String endTime;
            /**
             * Each ItemTechBean wraps a further list, so a label is reached as
             * itemTech.get(i).getItemTechs().get(j).getShowName().
             */
            private List<ItemTechBean> itemTech;
            /**
             * The only field with a setter, so callers can mark an item as chosen after the reply
             * is read; it starts false.
             */
            private boolean isSelect;

            public String getItemId() {
                return itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemIcon() {
                return itemIcon;
            }

            public String getItemNum() {
                return itemNum;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public String getPindanPrice() {
                return pindanPrice;
            }

            public String getItemUnit() {
                return itemUnit;
            }

            public String getItemState() {
                return itemState;
            }

            public String getItemRefundState() {
                return itemRefundState;
            }

            public String getEndTime() {
                return endTime;
            }

            public List<ItemTechBean> getItemTech() {
                return itemTech;
            }

            public boolean getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }

        public static class ItemTechBean {

            private List<ItemTechsBean> itemTechs;

            public List<ItemTechsBean> getItemTechs() {
                return itemTechs;
            }

            public static class ItemTechsBean {

                private String showName;

                public String getShowName() {
                    return showName;
                }
            }
        }
    }
}
