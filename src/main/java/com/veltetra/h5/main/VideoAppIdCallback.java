/*
 * Reads the response with org.json instead of a bean class and saves the app id only when ret is 0
 * and datas is an object.
 */
package com.veltetra.h5.main;

import com.squareup.okhttp.Request;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the app id of the video cloud, read from datas.appId.
 */
class VideoAppIdCallback extends StringCallback {
    private static final String TAG = "VideoAppIdCallback:";
    private final MainActivityNew activity;

    VideoAppIdCallback(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtils.log(TAG, "---fail---" + e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject datas = json.optJSONObject("datas");
            // optInt falls back to -1, so a missing ret counts as failure; optJSONObject gives
            // null when datas is absent or not an object.
            if (json.optInt("ret", -1) == 0 && datas != null) {
                PreferenceStore.setVideoAppId(activity.getApplicationContext(), datas.optString("appId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
