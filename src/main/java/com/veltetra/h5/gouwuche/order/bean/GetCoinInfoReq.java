/*
 * Response holder for two coin amounts. It has ret and datas but no msg field, and both amounts
 * are strings, so callers parse them before doing any arithmetic.
 */
package com.veltetra.h5.gouwuche.order.bean;

public class GetCoinInfoReq {

    private DatasBean datas;
    private int ret;

    public DatasBean getDatas() {
        return datas;
    }

    public int getRet() {
        return ret;
    }

    public static class DatasBean {

        private String maxCreativeCoin;
        private String myCoin;

        public String getMaxCreativeCoin() {
            return maxCreativeCoin;
        }

        public String getMyCoin() {
            return myCoin;
        }
    }
}
