/*
 * Holds a reply made of a status code ret, a message msg and a datas payload that carries only a
 * list of recommended entries, each an icon string and a product id string; every level has
 * getters only, with no setters or constructors.
 */
package com.veltetra.h5.pintuan.bean;

import java.util.List;

public class PintuanAddSuccReq {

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

        private List<SkuRecommendListBean> skuRecommendList;

        public List<SkuRecommendListBean> getSkuRecommendList() {
            return skuRecommendList;
        }

        public static class SkuRecommendListBean {

            private String icon;
            private String productId;

            public String getIcon() {
                return icon;
            }

            public String getProductId() {
                return productId;
            }
        }
    }
}
