/*
 * Holds a reply made of a status code ret, a message msg and a datas payload whose content list
 * holds entries with a nickname, a headimg, a createTime, several text fields and a nested skuInfo
 * that has only an item name. A caller walks getDatas, then getContent, then each entry's getters.
 * Every class here has getters only, so unset fields read as null or 0.
 */
package com.veltetra.h5.pintuan.bean;

import java.util.List;

public class ProductCommentReq {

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

            private String createTime;
            private String headimg;
            private String nickname;
            private String originality;
            /**
             * photos is a single string rather than a list, so any split into several images is up
             * to the caller.
             */
            private String photos;
            private String quality;
            private String remark;
            private SkuInfoBean skuInfo;

            public String getCreateTime() {
                return createTime;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getOriginality() {
                return originality;
            }

            public String getPhotos() {
                return photos;
            }

            public String getQuality() {
                return quality;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * This returns null when skuInfo was never set, and a chained
             * getSkuInfo().getItemName() then throws NullPointerException.
             */
            public SkuInfoBean getSkuInfo() {
                return skuInfo;
            }

            public static class SkuInfoBean {

                private String itemName;

                public String getItemName() {
                    return itemName;
                }
            }
        }
    }
}
