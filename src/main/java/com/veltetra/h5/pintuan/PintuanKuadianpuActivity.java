/*
 * Loads ten products per page for disRulesId into a two-column grid through KuadianpuAdapter.
 * onRefresh and onLoadMore both call loadProducts with the page field, after setting isLoadingMore
 * to tell them apart; the refresh path also resets page to 1 and empties contents. The reply reads
 * isLoadingMore to decide whether an empty page ends paging or shows the blank view, and whether
 * rows are attached or only notified. contents is the list the adapter reads, so appending to it
 * is how new products appear.
 */
package com.veltetra.h5.pintuan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.pintuan.adapter.KuadianpuAdapter;
import com.veltetra.h5.pintuan.bean.PintuanKuadianpuReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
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
 * Products of one cross-store promotion rule, given by the disRulesId extra. Pull-down reloads from
 * page 1 and pull-up appends the next page; the adapter opens each product.
 */
public class PintuanKuadianpuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PintuanKuadianpuActivity:";
    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private LinearLayout blankLayout;
    private KuadianpuAdapter adapter;
    /**
     * Every product loaded since the last refresh, in page order; it is shared with the adapter
     * through setContents.
     */
    private List<PintuanKuadianpuReq.DatasBean.ContentBean> contents = new ArrayList<>();
    /**
     * Taken from the intent once and sent with every page request.
     */
    private String disRulesId;
    /**
     * Next page to request; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * Set by each gesture and not cleared when a load ends, so between loads it still reflects the
     * last gesture.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pintuan_kuadianpu_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        setListeners();
        disRulesId = getIntent().getStringExtra("disRulesId");
        loadProducts(page);
    }

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        progressBar = findViewById(R.id.pb);
        blankLayout = findViewById(R.id.ll_blank);
        titleText.setText("跨店铺活动");
        // Two columns, so a full page of ten fills five grid rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new KuadianpuAdapter(this);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                isLoadingMore = false;
                // The list is emptied and the view notified before the request, so old products
                // vanish while page 1 loads; if that request fails, the grid stays empty.
                contents.clear();
                adapter.notifyDataSetChanged();
                // Clears the no-more-data state that an empty pull-up may have set, so pull-up
                // works on the reloaded list.
                refreshLayout.resetNoMoreData();
                loadProducts(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                isLoadingMore = true;
                // page is already one past the last page with products, so this asks for the next
                // one.
                loadProducts(page);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Fetches one page for disRulesId. The parameter hides the field, which the reply advances
     * through PintuanKuadianpuActivity.this.page.
     */
    private void loadProducts(int page) {
        // The progress bar is shown for first loads and refreshes, not for load-more.
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Logs the request with rule id and page only; the access token is added as a parameter
        // below and is not part of the logged string.
        LogUtils.log(TAG, "==url==" + ApiUrls.saleRuleProductUrl + "?disRulesId=" + disRulesId + "&page=" + page);
        OkHttpUtils.get()
                .url(ApiUrls.saleRuleProductUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("disRulesId", disRulesId)
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        // No reply will follow, so the active gesture is closed here before the
                        // error goes to handleUnauthorized.
                        finishLoading();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            PintuanKuadianpuReq kuadianpuReq = new Gson().fromJson(response, PintuanKuadianpuReq.class);
                            if (kuadianpuReq.getRet() == 0) {
                                List<PintuanKuadianpuReq.DatasBean.ContentBean> tempList = kuadianpuReq.getDatas().getContent();
                                // An empty load-more ends paging; an empty first page shows the
                                // blank view instead of the list.
                                if (tempList == null || tempList.size() == 0) {
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                        blankLayout.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                                blankLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // Example: after page 1 has products, page becomes 2; an empty
                                // page 2 then leaves page at 2 and ends paging.
                                PintuanKuadianpuActivity.this.page++;
                                contents.addAll(tempList);
                                // The same list object is passed each time; only the first page
                                // attaches the adapter, and later pages notify it.
                                adapter.setContents(contents);
                                if (isLoadingMore) {
                                    refreshLayout.finishLoadMore();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishRefresh();
                                    recyclerView.setAdapter(adapter);
                                }
                            } else {
                                // A non-zero ret ends the gesture and shows the server message
                                // without touching contents or page.
                                finishLoading();
                                CommonUtils.showToast(SmApplication.getAppContext(), kuadianpuReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error or a missing datas ends up here; closing the gesture
                            // keeps the layout from waiting on a finish call.
                            finishLoading();
                        }
                    }
                });
    }

    /**
     * Closes only the active gesture's spinner and never sets no-more-data, so a failed page can
     * be requested again.
     */
    private void finishLoading() {
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
