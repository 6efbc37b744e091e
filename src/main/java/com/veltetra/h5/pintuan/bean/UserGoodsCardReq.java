/*
 * Holds one product line for a goods request: the setters fill the product id, item id, quantity
 * and SKU spec id, and toString turns them into one JSON object. Fields left unset print as 0, or
 * null for the spec id.
 */
package com.veltetra.h5.pintuan.bean;

public class UserGoodsCardReq {

    private int productId;
    private int productItemId;
    private int num;
    private String skuSpecId;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductItemId(int productItemId) {
        this.productItemId = productItemId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSkuSpecId(String skuSpecId) {
        this.skuSpecId = skuSpecId;
    }

    /**
     * The numbers print bare and the spec id in quotes: product 3, item 7, num 2 and spec a1 give
     * {"productId":3,"productItemId":7,"num":2,"skuSpecId":"a1"}.
     */
    @Override
    public String toString() {
        // One JSON object; callers join these into the JSON array they send.
        return "{" +
                "\"productId\":" + productId +
                ",\"productItemId\":" + productItemId +
                ",\"num\":" + num +
                ",\"skuSpecId\":" + "\"" + skuSpecId + "\"" +
                '}';
    }
}
