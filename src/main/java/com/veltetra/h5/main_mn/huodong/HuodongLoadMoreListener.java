package com.veltetra.h5.main_mn.huodong;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Asks for the next page of activity posts when the list is scrolled to its end.
 */
class HuodongLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    final HuodongMainActivity activity;

    HuodongLoadMoreListener(HuodongMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.loading) {
            return;
        }
        activity.loading = true;
        // Same page size and tags as the first load; method 2 appends.
        activity.requestArticles(activity.page + 1, 6, "活动,福利", 2);
    }
}
