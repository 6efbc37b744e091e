/*
 * Wraps a ret code, msg text and datas holding a rows list of entries. A row mixes article,
 * product, blinbox and author fields in one flat object, so which ones matter depends on type or
 * artType as callers read them. select is the one writable field, changed through setSelect; all
 * other fields have only getters.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class MyFavoriteReq {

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

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String id;
            private String type;
            private String artType;
            /**
             * articleId and productId are ints that read 0 when unset, while id and objectId are
             * Strings that read null.
             */
            private int articleId;
            private String objectId;
            private int productId;
            /**
             * An int here, whereas ProductDataBean in GetSystemNotice keeps productType as a
             * String. Code shared between the two must convert.
             */
            private int productType;
            private String groupType;
            /**
             * blinboxId and blinboxState are ints, so 0 stands for both unset and a real 0.
             */
            private int blinboxId;
            private int blinboxState;
            private String title;
            private String content;
            private String photo;
            /**
             * price is kept as a String, so arithmetic on it needs a parse that can fail on null
             * or non-numeric text.
             */
            private String price;
            private int total;
            /**
             * An int here, while MyProductionReq keeps integral as a String.
             */
            private int integral;
            private String createTime;
            private String endTime;
            private int userId;
            private String userType;
            private String nickname;
            private String headimg;
            /**
             * Starts false unless filled. setSelect is the only method in this file that changes
             * any field.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getArtType() {
                return artType;
            }

            public int getArticleId() {
                return articleId;
            }

            public String getObjectId() {
                return objectId;
            }

            public int getProductId() {
                return productId;
            }

            public int getProductType() {
                return productType;
            }

            public String getGroupType() {
                return groupType;
            }

            public int getBlinboxId() {
                return blinboxId;
            }

            public int getBlinboxState() {
                return blinboxState;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }

            public int getTotal() {
                return total;
            }

            public int getIntegral() {
                return integral;
            }

            public String getCreateTime() {
                return createTime;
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

            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
