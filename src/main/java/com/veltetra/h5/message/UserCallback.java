package com.veltetra.h5.message;

import com.google.gson.Gson;
import com.veltetra.h5.bean.UserInfosReq;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * The signed-in user's id, name and avatar, which MessageActivity hands to the customer-service
 * chat.
 */
class UserCallback extends StringCallback {
    final MessageActivity activity;

    UserCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(String response) {
        try {
            UserInfosReq userInfosReq = new Gson().fromJson(response, UserInfosReq.class);
            if (userInfosReq.getRet() == 0) {
                activity.kefuUserId = userInfosReq.getDatas().getUserId();
                activity.kefuName = userInfosReq.getDatas().getNickname();
                // headimg is a path on the files host, as in MessageNewActivity.
                activity.kefuAvatar = "https://media.example" + userInfosReq.getDatas().getHeadimg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
