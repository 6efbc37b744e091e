package com.veltetra.h5.pintuan.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Pull-down refresh and pull-up load-more around one scrolling child, on the 1.1 SmartRefreshLayout,
 * which gives it the classics header and footer. Screens end a pull with refreshFinish /
 * loadMoreFinish (result 0 is success) or mark that nothing more is to load.
 */
public class PintuanPullToRefreshLayout extends SmartRefreshLayout {

    public PintuanPullToRefreshLayout(Context context) {
        super(context);
    }

    public PintuanPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                listener.onRefresh(PintuanPullToRefreshLayout.this);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                listener.onLoadMore(PintuanPullToRefreshLayout.this);
            }
        });
    }

    /**
     * Ends the pull-down; result 0 is success.
     */
    public void refreshFinish(int result) {
        finishRefresh(result == 0);
    }

    /**
     * Ends the pull-up; result 0 is success.
     */
    public void loadMoreFinish(int result) {
        finishLoadMore(result == 0);
    }

    /**
     * Ends the pull in progress and shows that there is nothing more to load.
     */
    public void finishWithNoData() {
        if (getState() == RefreshState.Refreshing) {
            finishRefreshWithNoMoreData();
        } else {
            finishLoadMoreWithNoMoreData();
        }
    }

    public void finishLoadMoreWithNoData() {
        finishWithNoData();
    }

    public void finishNoMoreData() {
        finishWithNoData();
    }

    public void showNoMoreData() {
        finishWithNoData();
    }

    public void setNoMoreData() {
        finishWithNoData();
    }

    public interface OnRefreshListener {

        void onRefresh(PintuanPullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PintuanPullToRefreshLayout pullToRefreshLayout);
    }
}
