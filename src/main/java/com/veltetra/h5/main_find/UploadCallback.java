/*
 * Handles the reply to one image upload on an OkHttp worker thread. On ret 0 it appends the
 * returned image path and data to the activity's imagePaths and uploadedDatas, then posts
 * AddUploadedImageRunnable so the picked image at index joins the grid.
 */
package com.veltetra.h5.main_find;

import com.google.gson.Gson;
import com.veltetra.h5.main_find.bean.UploadSuccessReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class UploadCallback implements Callback {
    final PublishPingtieActivity activity;
    final List imageList;
    final int index;

    UploadCallback(PublishPingtieActivity activity, List imageList, int index) {
        this.activity = activity;
        this.imageList = imageList;
        this.index = index;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed upload is only logged, so that image never reaches the grid or imagePaths.
        LogUtils.log("PublishPingtieActivity:", "上传失败: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String res = response.body().string();
            Gson gson = new Gson();
            UploadSuccessReq uploadSuccessReq = gson.fromJson(res, UploadSuccessReq.class);
            if (uploadSuccessReq.getRet() == 0) {
                UploadSuccessReq.DatasBean datasBean = uploadSuccessReq.getDatas();
                // imagePaths gets the server path sent on submit; uploadedDatas keeps the whole
                // reply, whose first entry supplies height and width.
                activity.imagePaths.add(uploadSuccessReq.getDatas().getImgUrl());
                activity.uploadedDatas.add(datasBean);

                LogUtils.log("PublishPingtieActivity:", "===img=url==" + uploadSuccessReq.getDatas().getImgUrl()  );
                // The grid and counter are views, so the runnable goes to the UI thread.
                activity.runOnUiThread(new AddUploadedImageRunnable(this));
            } else {
                CommonUtils.showToast(activity.getApplicationContext(), uploadSuccessReq.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
