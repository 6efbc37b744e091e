/*
 * Response listing named entries, each with a boolean isSelect flag read through getisSelect.
 * There is no setter, so the flag keeps the value it was parsed with.
 */
package com.veltetra.h5.main_find.bean;

import java.util.List;

public class TopiclistV2DataReq {

    private List<DatasBeanX> datas;
    private String msg;
    private int ret;

    public List<DatasBeanX> getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DatasBeanX {

        private boolean isSelect;
        private String name;

        public boolean getisSelect() {
            return isSelect;
        }

        public String getName() {
            return name;
        }
    }
}
