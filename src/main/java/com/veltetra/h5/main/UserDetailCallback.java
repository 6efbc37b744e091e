/*
 * Gson parses the detail response into UserInfosReq, and on ret 0 with datas the user type is
 * stored through PreferenceStore. A non-zero ret or missing datas is dropped without a log line;
 * only a failed request is logged.
 */
package com.veltetra.h5.main;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.veltetra.h5.bean.UserInfosReq;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Saves the signed-in user's type from the user detail.
 */
class UserDetailCallback extends StringCallback {
    private static final String TAG = "UserDetailCallback:";
    private final MainActivityNew activity;

    UserDetailCallback(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtils.log(TAG, "---fail---" + e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        UserInfosReq userInfosReq = new Gson().fromJson(response, UserInfosReq.class);
        if (userInfosReq.getRet() == 0 && userInfosReq.getDatas() != null) {
            PreferenceStore.setUserType(activity.getApplicationContext(), userInfosReq.getDatas().getUserType());
        }
    }
}
