/*
 * Request item for a freight quote; the setters fill its fields, and toString is the only way they
 * are read back out.
 */
package com.veltetra.h5.gouwuche.order.bean;

public class OrderFreightReq {

    private String skuId;
    private int num;
    private String skuSpecId;

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSkuSpecId(String skuSpecId) {
        this.skuSpecId = skuSpecId;
    }

    /**
     * Example: skuId "12", num 2 and skuSpecId "7" give {"skuId":"12","num":2,"skuSpecId":"7"}.
     * num goes in bare, the ids go in quotes as given, and a null id becomes "null" in quotes.
     */
    @Override
    public String toString() {
        // One JSON object; callers join these into the JSON array they send.
        return "{" +
                "\"skuId\":" + "\"" + skuId + "\"" +
                ",\"num\":" + num +
                ",\"skuSpecId\":" + "\"" + skuSpecId + "\"" +
                '}';
    }
}
