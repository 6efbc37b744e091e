/*
 * Response holder for account money. Its ret, msg and datas envelope carries balance and miMoney,
 * both kept as strings rather than numbers.
 */
package com.veltetra.h5.gouwuche.order.bean;

public class moneyReq {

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

    public static class DatasBean {

        private String balance;
        private String miMoney;

        public String getBalance() {
            return balance;
        }

        public String getMiMoney() {
            return miMoney;
        }
    }
}
