/*
 * Write-only order line item: callers fill the fields through setters, then toString renders them
 * as one JSON object by string concatenation.
 */
package com.veltetra.h5.gouwuche.order.bean;

public class BuyOrderReq {

    private String productId;
    private String productItemId;
    private int count;
    private String skuSpecId;
    private String saleId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductItemId(String productItemId) {
        this.productItemId = productItemId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSkuSpecId(String skuSpecId) {
        this.skuSpecId = skuSpecId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    /**
     * Strings go inside quotes exactly as they stand, while count is written as a bare number. For
     * example, productId p1 with count 2 gives {"productId":"p1",…,"count":2,…}. An unset String
     * field prints as null inside quotes.
     */
    @Override
    public String toString() {
        // One JSON object; callers join these into the JSON array they send.
        return "{" +
                "\"productId\":" + "\"" + productId + "\"" +
                ",\"productItemId\":" + "\"" + productItemId + "\"" +
                ",\"count\":" + count +
                ",\"skuSpecId\":" + "\"" + skuSpecId + "\"" +
                ",\"saleId\":" + "\"" + saleId + "\"" +
                '}';
    }
}
