/*
 * Keeps a result code, a message and a wildcard list whose entries come back only as Object; the
 * setter accepts a list of any element type.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class HotTopicAttentionReq {

    private int ret;
    private String msg;
    private List<?> datas;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<?> getDatas() {
        return datas;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDatas(List<?> datas) {
        this.datas = datas;
    }
}
