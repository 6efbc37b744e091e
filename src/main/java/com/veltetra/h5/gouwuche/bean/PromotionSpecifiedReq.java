/*
 * Pairs a SKU id with a count and renders both as JSON-style text.
 */
package com.veltetra.h5.gouwuche.bean;

public class PromotionSpecifiedReq {
    private int count;
    private String skuId;

    public int getCount() {
        return count;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public String toString() {
        // For skuId "A1" and count 2 this yields {"skuId":"A1","count":2}; a null skuId prints as
        // "null" in quotes.
        return "{" +
                "\"skuId\":" + "\"" + skuId + "\"" +
                ",\"count\":" + count +
                '}';
    }
}
