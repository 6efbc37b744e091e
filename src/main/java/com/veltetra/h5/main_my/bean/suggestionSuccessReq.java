/*
 * Holds an int ret, a String msg and a datas list whose element type is left open; through List<?>
 * elements read back only as Object, and no element other than null can be added through that
 * reference.
 */
package com.veltetra.h5.main_my.bean;

import java.util.List;

public class suggestionSuccessReq {

    private String msg;
    private int ret;
    private List<?> datas;

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public List<?> getDatas() {
        return datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setDatas(List<?> datas) {
        this.datas = datas;
    }
}
