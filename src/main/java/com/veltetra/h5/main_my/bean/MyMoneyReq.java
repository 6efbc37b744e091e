/*
 * Wraps a ret code, msg text and datas with balance and miMoney strings, a withdrawConfig holding
 * one money value, and a list of discountRules. Each rule pairs a payTotal with a miMoney.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class MyMoneyReq {

    private int ret;
    private String msg;
    private DatasBean datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * balance and miMoney are both Strings, so numeric use needs a parse.
         */
        private String balance;
        private String miMoney;
        private WithdrawConfigBean withdrawConfig;
        /**
         * Kept in the order it was filled. Nothing here sorts the list, merges duplicate payTotal
         * values or checks it for null.
         */
        private List<DiscountRulesBean> discountRules;

        public String getBalance() {
            return balance;
        }

        public String getMiMoney() {
            return miMoney;
        }

        public WithdrawConfigBean getWithdrawConfig() {
            return withdrawConfig;
        }

        public List<DiscountRulesBean> getDiscountRules() {
            return discountRules;
        }

        public static class WithdrawConfigBean {

            private String money;

            public String getMoney() {
                return money;
            }
        }

        public static class DiscountRulesBean {

            private String id;
            private String payTotal;
            private String miMoney;

            public String getId() {
                return id;
            }

            public String getPayTotal() {
                return payTotal;
            }

            public String getMiMoney() {
                return miMoney;
            }
        }
    }
}
