/*
 * Wraps a ret code, msg text and datas whose content list holds entries. Each has a productId, the
 * author's nickname and headimg, a createTime, remark text and a skuInfo naming the item and its
 * productType.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class MyProductCommentReq {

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

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            /**
             * productId is a String, whereas MyFavoriteReq holds productId as an int.
             */
            private String productId;
            private String nickname;
            private String headimg;
            /**
             * createTime is text with no format enforced here.
             */
            private String createTime;
            private String remark;
            /**
             * Null unless filled, so read skuInfo fields only after a null check.
             */
            private SkuInfoBean skuInfo;

            public String getProductId() {
                return productId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRemark() {
                return remark;
            }

            public SkuInfoBean getSkuInfo() {
                return skuInfo;
            }

            public static class SkuInfoBean {

                private String itemName;
                /**
                 * A String here, as in GetSystemNotice, while MyFavoriteReq keeps productType as
                 * an int.
                 */
                private String productType;

                public String getItemName() {
                    return itemName;
                }

                public String getProductType() {
                    return productType;
                }
            }
        }
    }
}
