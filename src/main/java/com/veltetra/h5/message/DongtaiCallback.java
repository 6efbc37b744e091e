/*
 * Parses the answer into AttentionDongtaiReq and updates AttentionDongtaiActivity's fields in
 * place: contentList grows, the adapter gets the whole list, and ll_blank and recyclerview swap
 * visibility. isLoading, set by the load-more listener, tells a further page apart from the first.
 * This callback clears it in every outcome.
 */
package com.veltetra.h5.message;

import android.view.View;

import com.google.gson.Gson;
import com.veltetra.h5.bean.AttentionDongtaiReq;
import com.veltetra.h5.utils.CommonUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * One page of followed notices for AttentionDongtaiActivity. An empty first page shows the blank
 * view; a load-more page is appended and becomes the last loaded page (pageNo).
 */
class DongtaiCallback extends StringCallback {
    final AttentionDongtaiActivity activity;

    DongtaiCallback(AttentionDongtaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.isLoading = false;
        activity.recyclerview.setPullLoadMoreCompleted();
    }

    @Override
    public void onResponse(String response) {
        // Ended before parsing, so the footer stops even when parsing throws.
        activity.recyclerview.setPullLoadMoreCompleted();
        try {
            AttentionDongtaiReq req = new Gson().fromJson(response, AttentionDongtaiReq.class);
            if (req.getRet() != 0) {
                CommonUtils.showToast(activity.getApplicationContext(), req.getMsg());
                // The finally block still clears isLoading after this return.
                return;
            }
            List<AttentionDongtaiReq.DatasBean.ContentBean> content = req.getDatas().getContent();
            if (content == null || content.size() == 0) {
                if (!activity.isLoading) {
                    activity.ll_blank.setVisibility(View.VISIBLE);
                    activity.recyclerview.setVisibility(View.GONE);
                }
                return;
            }
            activity.ll_blank.setVisibility(View.GONE);
            activity.recyclerview.setVisibility(View.VISIBLE);
            activity.contentList.addAll(content);
            activity.adapter.setItems(activity.contentList);
            if (activity.isLoading) {
                // Advanced only after a non-empty further page. With pageNo at 2, an empty page 3
                // leaves it at 2, so the next scroll asks for page 3 again.
                activity.pageNo++;
                activity.adapter.notifyDataSetChanged();
            } else {
                // The first page attaches the adapter; later pages only notify it.
                activity.recyclerview.setAdapter(activity.adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.isLoading = false;
        }
    }
}
