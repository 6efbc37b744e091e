package com.veltetra.h5.main_attention.bean;

public class ItemCommodityReq {

    public static class DatasBean {

        public static class ContentBean {
        }

        public static class ProductTypeListArrayV3Bean {
        }

        public static class ProductTypeListArrayV4Bean {
        }

        public static class SkuListBean {
        }
    }
}
