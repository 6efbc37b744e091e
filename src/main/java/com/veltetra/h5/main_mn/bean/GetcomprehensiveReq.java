/*
 * Wraps a response-shaped result: an int ret, a msg string and one nested DatasBean. The DatasBean
 * holds three double values (massComprehensive, originality, quality) and a rank string. Values
 * are only stored and returned, so datas stays null and every number stays 0 until its setter
 * runs.
 */
package com.veltetra.h5.main_mn.bean;

public class GetcomprehensiveReq {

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

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Static nested, so it can be created without an outer GetcomprehensiveReq instance. Its
     * doubles read 0.0 when never set, which cannot be told apart from an explicit 0.0.
     */
    public static class DatasBean {

        private double massComprehensive;
        private double originality;
        private double quality;
        /**
         * rank is held as text rather than a number, so ordering by it numerically needs parsing
         * first.
         */
        private String rank;

        public double getMassComprehensive() {
            return massComprehensive;
        }

        public double getOriginality() {
            return originality;
        }

        public double getQuality() {
            return quality;
        }

        public String getRank() {
            return rank;
        }

        public void setMassComprehensive(double massComprehensive) {
            this.massComprehensive = massComprehensive;
        }

        public void setOriginality(double originality) {
            this.originality = originality;
        }

        public void setQuality(double quality) {
            this.quality = quality;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }
    }
}
