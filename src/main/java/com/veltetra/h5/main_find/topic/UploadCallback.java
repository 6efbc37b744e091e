/*
 * Receives the result of one image upload started by PublishHotContributeActivity.uploadImage.
 * When the server returns ret 0, it records the image URL and the response data on the activity
 * and posts UploadSuccessRunnable to the UI thread to show the image; any other ret shows the
 * server's message.
 */
package com.veltetra.h5.main_find.topic;

import com.google.gson.Gson;
import com.veltetra.h5.main_find.bean.UploadSuccessReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Holds the activity, the picked media list and the index that was uploaded, which
 * UploadSuccessRunnable reads back.
 */
class UploadCallback implements Callback {
    final PublishHotContributeActivity activity;
    final  List mediaList;
    final  int position;

    UploadCallback(PublishHotContributeActivity activity, List mediaList, int position) {
        this.activity = activity;
        this.mediaList = mediaList;
        this.position = position;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure is only logged, so the user gets no message and the image is not
        // added.
        LogUtils.log("PublishHotContributeActivity:", "上传失败: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // The body is read here on OkHttp's background thread. Any parse or read error, or a
            // message that cannot be shown from this thread, drops that upload and is reported
            // to the user on the main thread.
            UploadSuccessReq uploadReq = new Gson().fromJson(response.body().string(),UploadSuccessReq.class);
            if (uploadReq.getRet() == 0) {
                UploadSuccessReq.DatasBean ossBean = uploadReq.getDatas();
                // The URL is added here, before the grid updates, so a publish can already use it.
                this.activity.uploadedUrls.add(uploadReq.getDatas().getImgUrl());
                this.activity.uploadedDatas.add(ossBean);
                this.activity.runOnUiThread(new UploadSuccessRunnable(this));
            } else {
                CommonUtils.showToast(this.activity.getApplicationContext(), uploadReq.getMsg());
            }
        } catch (Exception e) {
            LogUtils.log("PublishHotContributeActivity:", "上传失败: " + e.getMessage());
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(activity.getApplicationContext(), "图片上传失败，请重试");
                }
            });
        }
    }
}
