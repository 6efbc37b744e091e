package com.veltetra.h5.message;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Asks AttentionDongtaiActivity for the next page when its list is scrolled to the end.
 */
class LoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    final AttentionDongtaiActivity activity;

    LoadMoreListener(AttentionDongtaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.isLoading = true;
        activity.loadData(activity.pageNo + 1, activity.type);
    }
}
