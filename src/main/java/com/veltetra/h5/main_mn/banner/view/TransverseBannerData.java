/*
 * Holds one list of transverse banner entries from MainNewDataReq. The setter keeps the caller's
 * list without copying, and the getter returns it, null until set.
 */
package com.veltetra.h5.main_mn.banner.view;

import com.veltetra.h5.bean.MainNewDataReq;

import java.util.List;

public class TransverseBannerData{
    private List<MainNewDataReq.DatasBean.TransverseBean> transverseList;

    public List<MainNewDataReq.DatasBean.TransverseBean> getTransverseList() {
        return transverseList;
    }

    public void setTransverseList(List<MainNewDataReq.DatasBean.TransverseBean> list){
        this.transverseList = list;
    }
}
