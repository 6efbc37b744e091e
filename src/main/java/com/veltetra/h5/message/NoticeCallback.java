/*
 * Parses the unread-count reply with Gson and passes its datas to the activity given at
 * construction. Network errors and replies that fail to parse are only printed.
 */
package com.veltetra.h5.message;

import com.google.gson.Gson;
import com.veltetra.h5.bean.MessageReq;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Unread counts per category for MessageActivity's badges.
 */
class NoticeCallback extends StringCallback {
    final MessageActivity activity;

    NoticeCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(String response) {
        try {
            MessageReq messageReq = new Gson().fromJson(response, MessageReq.class);
            // Only ret 0 updates the badges; any other ret is dropped without a message.
            if (messageReq.getRet() == 0) {
                activity.showCounts(messageReq.getDatas());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
