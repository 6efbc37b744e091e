/*
 * Gson parses the response into MainNavReq, and item i of the navigation fills slot i of the
 * activity's four parallel arrays. setupTabs reads those arrays, so it is called only after the
 * loop. A failed request or a non-zero ret is only logged, and no tabs are built.
 */
package com.veltetra.h5.main;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.veltetra.h5.bean.MainNavReq;
import com.veltetra.h5.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * Fills the tab host's titles, icons and tab keys from the homepage navigation, then builds the
 * tabs.
 */
class HomepageCallback extends StringCallback {
    private static final String TAG = "HomepageCallback:";
    private final MainActivityNew activity;

    HomepageCallback(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtils.log(TAG, "---fail---" + e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        MainNavReq mainNavReq = new Gson().fromJson(response, MainNavReq.class);
        if (mainNavReq.getRet() == 0 && mainNavReq.getDatas() != null && mainNavReq.getDatas().getNavigation() != null) {
            List<MainNavReq.DatasBean.NavigationBean> navigation = mainNavReq.getDatas().getNavigation();
            // The loop stops at the shorter of the list and the five slots. Seven items fill slots
            // 0 to 4 and drop the rest; three items fill slots 0 to 2, and slots 3 and 4 keep
            // their earlier values, null on first load.
            for (int i = 0; i < navigation.size() && i < activity.titles.length; i++) {
                MainNavReq.DatasBean.NavigationBean item = navigation.get(i);
                activity.titles[i] = item.getName();
                activity.unselectedIcons[i] = item.getPhoto();
                activity.selectedIcons[i] = item.getPhotoClick();
                // code becomes the tab key that setupTabs and TabPagerAdapter look up in their
                // maps keyed index, discover, sami, focus and my.
                activity.tabKeys[i] = item.getCode();
            }
            activity.setupTabs();
        } else {
            LogUtils.log(TAG, mainNavReq.getMsg());
        }
    }
}
