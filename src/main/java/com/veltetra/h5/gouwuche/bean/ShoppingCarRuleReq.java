/*
 * Holds a reply with a ret code and a datas block, which lists ListBean entries and an overall
 * totalBackMoney. Each entry has a disId, an info text and a backMoney amount. Every class here
 * has getters only, so its fields are set by reflection or keep their Java defaults.
 */
package com.veltetra.h5.gouwuche.bean;

import java.util.List;

public class ShoppingCarRuleReq {

    private DatasBean datas;
    private int ret;

    public DatasBean getDatas() {
        return datas;
    }

    public int getRet() {
        return ret;
    }

    public static class DatasBean {

        private List<ListBean> list;
        /**
         * An int, so unlike each entry's double backMoney it carries no fractional part; a value
         * such as 2.5 cannot be held here.
         */
        private int totalBackMoney;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalBackMoney() {
            return totalBackMoney;
        }

        public static class ListBean {

            private double backMoney;
            private int disId;
            private String info;

            public double getBackMoney() {
                return backMoney;
            }

            public int getDisId() {
                return disId;
            }

            public String getInfo() {
                return info;
            }
        }
    }
}
