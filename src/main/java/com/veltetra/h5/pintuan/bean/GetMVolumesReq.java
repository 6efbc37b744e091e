/*
 * Holds a response with an int ret, a msg string and a datas list of unspecified element type. If
 * read by Gson, the list's elements arrive as generic maps, lists, numbers or strings.
 */
package com.veltetra.h5.pintuan.bean;

import java.util.List;

public class GetMVolumesReq {

    private List<?> datas;
    private String msg;
    private int ret;

    public List<?> getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public void setDatas(List<?> datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
