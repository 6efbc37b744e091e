/*
 * Request item for placing an order; the setters fill its fields, and toString reads them out as
 * one JSON object.
 */
package com.veltetra.h5.gouwuche.order.bean;

import com.google.gson.GsonBuilder;

public class OrderReq {

    private String cartId;
    private String remark;
    private String saleId;

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    /**
     * Only remark goes through Gson, which escapes quotes and backslashes and, with HTML escaping
     * off, leaves < and = literal: say "hi" <3 becomes "say \"hi\" <3". String.valueOf turns a
     * null remark into the text "null".
     */
    @Override
    public String toString() {
        // One JSON object; callers join these into the JSON array they send.
        return "{" +
                "\"cartId\":" + "\"" + cartId + "\"" +
                ",\"remark\":" + new GsonBuilder().disableHtmlEscaping().create().toJson(String.valueOf(remark)) +
                ",\"saleId\":" + "\"" + saleId + "\"" +
                '}';
    }
}
