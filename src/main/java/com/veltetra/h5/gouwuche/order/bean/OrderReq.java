package com.veltetra.h5.gouwuche.order.bean;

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

    @Override
    public String toString() {
        // One JSON object; callers join these into the JSON array they send.
        return "{" +
                "\"cartId\":" + "\"" + cartId + "\"" +
                ",\"remark\":" + "\"" + escapeJson(remark) + "\"" +
                ",\"saleId\":" + "\"" + saleId + "\"" +
                '}';
    }

    private static String escapeJson(String s) {
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
