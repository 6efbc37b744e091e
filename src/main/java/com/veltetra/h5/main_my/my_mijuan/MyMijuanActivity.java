/*
 * Lists the user's coupons ten per page, filtered by the state value of the selected tab. Tab
 * changes and pull-to-refresh both go through reload, which resets paging and increments
 * requestSeq. Each request captures that number, and its callbacks return early if the number has
 * changed since, so a late reply from an earlier tab or refresh never lands in the list. Load-more
 * keeps the current tab and page counter and appends to the same list. The coupons list is kept in
 * place and handed to the adapter again after every change. The adapter's countdowns are stopped
 * on reload and on destroy.
 */
package com.veltetra.h5.main_my.my_mijuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyMijuanReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons (米券) in tabs by state, shown by CouponAdapter with paged loading and pull to
 * refresh. "defaultPos" picks the starting tab. Callers opening it for result get 998, so the MY
 * tab reloads its counts.
 */
public class MyMijuanActivity extends BaseActivity {

    private static final String PAGE_NAME = "MyMijuanActivity:";
    /**
     * Index-aligned with TAB_STATES: a tab's position indexes both arrays, so the two must keep
     * the same length and order.
     */
    private static final String[] TAB_TITLES = {"全部", "未使用", "已使用", "已过期"};
    /**
     * state sent for each tab; the first tab sends none.
     */
    private static final String[] TAB_STATES = {"", "0", "1", "2"};

    private ImageView backView;
    private TextView titleCenterView;
    private TabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;
    private CouponAdapter adapter;

    /**
     * Index into both tab arrays. onCreate clamps it to 0 through 3.
     */
    private int currentTab;
    /**
     * Next page to request. It advances only when a page returns coupons, so an empty or failed
     * page is asked for again under the same number.
     */
    private int page = 1;
    /**
     * True while the running request is a load-more. It decides whether the full-screen spinner
     * shows and which finish call ends the gesture.
     */
    private boolean loadingMore;
    /**
     * Generation counter. Only replies whose captured value still equals it are applied.
     */
    private int requestSeq;
    /**
     * Cleared and appended to in place; it is never reassigned.
     */
    private List<MyMijuanReq.DatasBean.ContentBean> coupons = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_mijuan_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        // The result is set at creation, so every way out of the screen, whether the back key or
        // the title button, returns 998.
        setResult(998, new Intent());
        currentTab = getIntent().getIntExtra("defaultPos", 0);
        // An out-of-range defaultPos, for example 7 or -1, falls back to the first tab so the
        // array lookups cannot throw.
        if (currentTab < 0 || currentTab >= TAB_TITLES.length) {
            currentTab = 0;
        }
        initView();
        setListeners();
        loadCoupons();
    }

    private void initView() {
        backView = findViewById(R.id.tv_titlebar_left);
        titleCenterView = findViewById(R.id.tv_titlebar_center);
        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        blankLayout = findViewById(R.id.ll_blank);
        progressBar = findViewById(R.id.pb);

        titleCenterView.setText("我的米券");
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Selecting the starting tab while adding it happens before the tab listener is
            // registered, so no reload fires here. The first load comes from onCreate.
            tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[i]), i == currentTab);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(this);
        adapter.setCoupons(coupons);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                // Clears an earlier no-more-data state so the new tab can load further pages.
                refreshLayout.resetNoMoreData();
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshLayout.resetNoMoreData();
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Set before loadCoupons, so the current page is requested without the full-screen
                // spinner.
                loadingMore = true;
                loadCoupons();
            }
        });
    }

    /**
     * Empties the list, stopping the countdowns its rows started, and loads page 1.
     */
    private void reload() {
        page = 1;
        loadingMore = false;
        // Makes every request already in flight stale, so its reply is ignored.
        requestSeq++;
        // a load-more still running belongs to the old tab, whose reply is now dropped
        refreshLayout.finishLoadMore();
        adapter.cancelCountDowns();
        coupons.clear();
        adapter.setCoupons(coupons);
        adapter.notifyDataSetChanged();
        loadCoupons();
    }

    private void loadCoupons() {
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GetBuilder builder = OkHttpUtils.get()
                .url(ApiUrls.COUPON_LIST)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + page)
                .addParams("perPage", "10");
        // The first tab's empty state leaves the parameter out entirely, so no state filter is
        // sent.
        if (!TextUtils.isEmpty(TAB_STATES[currentTab])) {
            builder.addParams("state", TAB_STATES[currentTab]);
        }
        // Captured per request and compared against requestSeq in both callbacks.
        final int seq = requestSeq;
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // A stale reply returns before touching the spinner or the refresh layout;
                        // reload has already ended the old gesture.
                        if (seq != requestSeq) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        try {
                            MyMijuanReq req = new Gson().fromJson(response, MyMijuanReq.class);
                            if (req.getRet() == 0) {
                                showCoupons(req.getDatas().getContent());
                            } else {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void showCoupons(List<MyMijuanReq.DatasBean.ContentBean> content) {
        if (content != null && content.size() != 0) {
            // For example, page 1 returning 10 rows moves page to 2 for the next load-more.
            page++;
            coupons.addAll(content);
            // setCoupons sizes the adapter's expanded flags to the whole list again.
            adapter.setCoupons(coupons);
            adapter.notifyDataSetChanged();
            blankLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (loadingMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        } else if (loadingMore) {
            // An empty page during load-more keeps the existing rows and turns off further
            // load-more until resetNoMoreData is called.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // An empty first page of a tab shows the blank view in place of the list.
            refreshLayout.finishRefresh();
            blankLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Countdowns are stopped before the activity is torn down.
        adapter.cancelCountDowns();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }
}
