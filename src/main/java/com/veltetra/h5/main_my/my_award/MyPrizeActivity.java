/*
 * Shows the user's prizes as a list, loading ten rows per page from the prize list endpoint.
 * loadPrizes sends the request with the current page, and the loadingMore flag decides whether the
 * progress bar shows; showPrizes appends the returned rows to prizes, the list shared with
 * PrizeAdapter, and then moves page forward. Pull to refresh empties the list and restarts at page
 * 1; load more asks for the next page and keeps what is shown. An empty first page swaps the list
 * for the blank layout.
 */
package com.veltetra.h5.main_my.my_award;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_sami.adapter.PrizeAdapter;
import com.veltetra.h5.main_sami.bean.ExchangeLogReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The prizes the user has won, shown by PrizeAdapter with paged loading and pull to refresh. A
 * prize's detail link (gift type 1) opens MyPrizeDetailActivity from the adapter.
 */
public class MyPrizeActivity extends BaseActivity {

    /**
     * Page name reported to analytics when the screen is resumed and paused.
     */
    private static final String PAGE_NAME = "MyPrizeActivity:";

    private ImageView backView;
    private TextView titleCenterView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;
    private PrizeAdapter adapter;

    /**
     * Page number for the next request; starts at 1 and goes up by one for each page that returns
     * rows.
     */
    private int page = 1;
    /**
     * True from the first load more until the next refresh, which is when it is cleared again.
     */
    private boolean loadingMore;
    /**
     * Handed to the adapter in initView, so it is cleared and filled in place rather than
     * replaced.
     */
    private List<ExchangeLogReq.DatasBean.RowsBean> prizes = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_prize_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        initView();
        setListeners();
        loadPrizes();
    }

    private void initView() {
        backView = findViewById(R.id.tv_titlebar_left);
        titleCenterView = findViewById(R.id.tv_titlebar_center);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        blankLayout = findViewById(R.id.ll_blank);
        progressBar = findViewById(R.id.pb);

        titleCenterView.setText("我的奖品");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PrizeAdapter(this);
        adapter.setItems(prizes);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Order matters: page and flag are reset and the old rows cleared before the
                // request, so the reply lands in an empty list.
                page = 1;
                loadingMore = false;
                prizes.clear();
                adapter.notifyDataSetChanged();
                // Lifts the no-more-data state left by an earlier empty page so load more can fire
                // again.
                refreshLayout.resetNoMoreData();
                loadPrizes();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page field already points at the next unread page, so no increment is needed
                // here.
                loadingMore = true;
                loadPrizes();
            }
        });
    }

    private void loadPrizes() {
        if (!loadingMore) {
            // Only the first load and refreshes show the progress bar.
            progressBar.setVisibility(View.VISIBLE);
        }
        // Paging goes in the page and perPage query parameters; the access token goes as a
        // parameter next to the common headers.
        OkHttpUtils.get()
                .url(ApiUrls.prizeListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // When the request fails nothing is added; both animations are stopped
                        // because either kind of load may be in progress.
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            ExchangeLogReq req = new Gson().fromJson(response, ExchangeLogReq.class);
                            if (req.getRet() == 0) {
                                showPrizes(req.getDatas().getRows());
                            } else {
                                // A non-zero ret leaves the list as it was and shows the server's
                                // msg.
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void showPrizes(List<ExchangeLogReq.DatasBean.RowsBean> rows) {
        // Example: with 10 prizes shown and page 2, a load more returning 4 rows makes the list 14
        // and page 3; a later empty page ends loading with no more data.
        if (rows != null && rows.size() != 0) {
            page++;
            prizes.addAll(rows);
            adapter.notifyDataSetChanged();
            blankLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (loadingMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        } else if (loadingMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // An empty result on a first load or refresh shows the blank layout in place of the
            // list.
            refreshLayout.finishRefresh();
            blankLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }
}
