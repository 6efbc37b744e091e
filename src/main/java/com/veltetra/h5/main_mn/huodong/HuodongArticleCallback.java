package com.veltetra.h5.main_mn.huodong;

import com.google.gson.Gson;
import com.veltetra.h5.main_mn.bean.PintieContentReq;
import com.veltetra.h5.utils.CommonUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * Response of one page of activity posts. Method 1 is the first load and sets the adapter; any
 * other method appends a further page, which then becomes the last loaded page (page).
 */
class HuodongArticleCallback extends StringCallback {
    final HuodongMainActivity activity;
    final int method;

    HuodongArticleCallback(HuodongMainActivity activity, int method) {
        this.activity = activity;
        this.method = method;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.loading = false;
        activity.recyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onResponse(String response) {
        activity.loading = false;
        activity.recyclerView.setPullLoadMoreCompleted();
        try {
            PintieContentReq req = new Gson().fromJson(response, PintieContentReq.class);
            if (req.getRet() != 0) {
                CommonUtils.showToast(activity.getApplicationContext(), req.getMsg());
                return;
            }
            List<PintieContentReq.DatasBean.ContentBean> content = req.getDatas().getContent();
            if (content == null || content.size() == 0) {
                return;
            }
            activity.contentList.addAll(content);
            // Layout 1: the vertical list that recyclerView.setLinearLayout() set up.
            activity.adapter.setItems(activity.contentList, 1);
            if (method == 1) {
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.page++;
                activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
