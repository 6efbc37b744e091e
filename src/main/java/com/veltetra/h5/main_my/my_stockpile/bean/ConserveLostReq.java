/*
 * Holds a status code, a message and a datas list whose element type is left open, so callers must
 * check and cast each element themselves.
 */
package com.veltetra.h5.main_my.my_stockpile.bean;

import java.util.List;

public class ConserveLostReq {

    private int ret;
    private String msg;
    private List<?> datas;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<?> getDatas() {
        return datas;
    }

    public void setDatas(List<?> datas) {
        this.datas = datas;
    }
}
