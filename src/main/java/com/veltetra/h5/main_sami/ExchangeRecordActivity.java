/*
 * Lists the user's points exchanges page by page. loadRecords requests the current page at ten
 * rows per page. A first load or pull-to-refresh attaches the adapter to the list, while a
 * load-more appends to the shared rows list and notifies the adapter. The page counter, the
 * accumulated rows and the loadingMore flag are shared between the listeners and the response
 * callback: refresh resets all three before reloading, and load-more only sets the flag. An empty
 * first page swaps the list for a blank view, and an empty later page marks the end of the data.
 */
package com.veltetra.h5.main_sami;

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
import com.veltetra.h5.main_sami.adapter.ExchangeLogAdapter;
import com.veltetra.h5.main_sami.bean.ExchangeLogReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * My points exchanges, ten per page; a row opens its detail (ExchangeLogAdapter).
 */
public class ExchangeRecordActivity extends BaseActivity {
    /**
     * Page name sent to MobclickAgent in onResume and onPause.
     */
    private static final String TAG = "ExchangeRecordActivity:";

    private ImageView back;
    private TextView tv_titlebar_center;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout ll_blank;

    private ExchangeLogAdapter adapter;
    /**
     * Rows from every page loaded since the last refresh, in request order; the same list is
     * handed to the adapter after each page.
     */
    private List<ExchangeLogReq.DatasBean.RowsBean> rows = new ArrayList<>();
    /**
     * Next page to request; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True for a load-more request. It is set in onLoadMore and cleared only by a refresh, and it
     * decides whether the full-screen progress bar shows and which layout state a response
     * finishes.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // initView must come before setListeners and loadRecords, because both use the views it
        // looks up.
        initView();
        setListeners();
        loadRecords();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void initView() {
        back = findViewById(R.id.back);
        tv_titlebar_center = findViewById(R.id.tv_titlebar_center);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.pb);
        ll_blank = findViewById(R.id.ll_blank);
        tv_titlebar_center.setText("兑换记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExchangeLogAdapter(this);
    }

    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadingMore = false;
                rows.clear();
                // Clears any earlier no-more-data state so that load-more works again after the
                // refresh.
                refreshLayout.resetNoMoreData();
                loadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadingMore = true;
                loadRecords();
            }
        });
    }

    private void loadRecords() {
        if (!loadingMore) {
            // A load-more uses the refresh layout's own footer, so the full-screen progress bar is
            // shown only for a first load or a refresh.
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get()
                .url(ApiUrls.exchangeLogUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        // Both states are finished because the pending request may have come from
                        // either a refresh or a load-more.
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            ExchangeLogReq req = new Gson().fromJson(response, ExchangeLogReq.class);
                            if (req.getRet() != 0) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                                return;
                            }
                            List<ExchangeLogReq.DatasBean.RowsBean> pageRows = req.getDatas().getRows();
                            // A null rows list is treated the same as an empty one.
                            if (pageRows == null || pageRows.size() == 0) {
                                // An empty first page shows the blank view; an empty further page
                                // ends the paging.
                                if (loadingMore) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setVisibility(View.GONE);
                                    ll_blank.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            // page advances only here. For example, page 1 with 10 rows makes page
                            // 2 with 10 rows held; a load-more that returns 4 rows then makes page
                            // 3 with 14 rows, and the next load-more's empty reply ends the
                            // paging.
                            page++;
                            rows.addAll(pageRows);
                            adapter.setItems(rows);
                            ll_blank.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            if (loadingMore) {
                                refreshLayout.finishLoadMore();
                                adapter.notifyDataSetChanged();
                            } else {
                                refreshLayout.finishRefresh();
                                // Setting the adapter again after a refresh rebinds the list to
                                // the rows rebuilt from page 1.
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            // A parse failure or a reply without datas ends up here; both layout
                            // states are finished so that neither spinner stays active.
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
