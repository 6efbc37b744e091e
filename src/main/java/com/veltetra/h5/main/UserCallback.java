/*
 * Gson parses the response into MyUserReq. On ret 0 with datas, the id, nickname and head image go
 * to PreferenceStore, and the user id is then posted to the activity's callbackHandler, whose
 * MainHandler calls JPushInterface.setAlias with AliasCallback. A failed request or non-zero ret
 * is only logged, and nothing is stored.
 */
package com.veltetra.h5.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_my.bean.MyUserReq;
import com.veltetra.h5.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Saves the signed-in user's id, nickname and head image, and sets the user id as the push alias.
 */
class UserCallback extends StringCallback {
    private static final String TAG = "UserCallback:";
    private final MainActivityNew activity;

    UserCallback(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtils.log(TAG, "---fail---" + e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        MyUserReq myUserReq = new Gson().fromJson(response, MyUserReq.class);
        if (myUserReq.getRet() == 0 && myUserReq.getDatas() != null) {
            MyUserReq.DatasBean user = myUserReq.getDatas();
            PreferenceStore.setUserId(activity.getApplicationContext(), user.getUserId());
            PreferenceStore.setNickName(activity.getApplicationContext(), user.getNickname());
            PreferenceStore.setHeadImg(activity.getApplicationContext(), user.getHeadimg());
            // TextUtils.isEmpty is true for both null and "", so no alias message is sent without
            // a user id, while the preferences above are written either way.
            if (!TextUtils.isEmpty(user.getUserId())) {
                activity.callbackHandler.sendMessage(activity.callbackHandler.obtainMessage(MainHandler.MSG_SET_ALIAS, user.getUserId()));
            }
        } else {
            LogUtils.log(TAG, myUserReq.getMsg());
        }
    }
}
