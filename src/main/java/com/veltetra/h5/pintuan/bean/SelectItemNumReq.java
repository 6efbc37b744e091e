/*
 * Carries one selection: a material id, a sku id, a spec item id, a total count and an array of
 * buy counts. Each value is stored as given, with no check that the counts agree with the total.
 */
package com.veltetra.h5.pintuan.bean;

public class SelectItemNumReq {
    private String SelectMaterialId;
    private int selectTotalNum;
    private String skuId;
    private String specItemId;
    /**
     * getBuyNum and setBuyNum pass the array itself, not a copy, so writing into the returned or
     * supplied array changes this object.
     */
    private int[] buyNum;

    public int[] getBuyNum() {
        return buyNum;
    }

    public String getSelectMaterialId() {
        return SelectMaterialId;
    }

    public int getSelectTotalNum() {
        return selectTotalNum;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpecItemId() {
        return specItemId;
    }

    public void setBuyNum(int[] buyNum) {
        this.buyNum = buyNum;
    }

    public void setSelectMaterialId(String selectMaterialId) {
        SelectMaterialId = selectMaterialId;
    }

    public void setSelectTotalNum(int selectTotalNum) {
        this.selectTotalNum = selectTotalNum;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpecItemId(String specItemId) {
        this.specItemId = specItemId;
    }
}
