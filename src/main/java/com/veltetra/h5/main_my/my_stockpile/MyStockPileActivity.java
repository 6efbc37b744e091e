/*
 * Loads the user's stockpile ten per page. For tabs 0 to 5 the rows are grouped by shop into an
 * ExpandableListView, and for tab 6 they are rows waiting for an evaluation in a RecyclerView. A
 * tab change or a pull to refresh calls reload, which bumps requestSeq and clears the lists and
 * quantity caps; load-more reuses page with loadingMore set. Each callback drops a reply whose tab
 * or sequence no longer matches. MyStockpileAdapter reports submits, selection changes and
 * quantity edits through its listeners, which recompute the bottom total from stockpileGroups and
 * open FahuodanDetailsActivity.
 */
package com.veltetra.h5.main_my.my_stockpile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.veltetra.h5.main_my.adapter.MyStockpileAdapter;
import com.veltetra.h5.main_my.my_stockpile.adapter.WaitEvaluationAdapter;
import com.veltetra.h5.main_my.my_stockpile.bean.MyStockpileReq;
import com.veltetra.h5.main_my.my_stockpile.bean.WaitEvaluationReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 我的囤货
 */
public class MyStockPileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stockpiled items by shop, in tabs by item state, plus a tab of deliveries waiting for an
     * evaluation. "defaultPos" picks the starting tab. In the shippable tab items can be selected
     * and sent on to FahuodanDetailsActivity with the quantities typed for them, their total shown
     * in the bottom bar; "isOverdue" (overdue items not yet shipped) starts there in the adapter's
     * special mode, so every submit goes through the postage notice.
     * Callers opening it for result get 998, so the MY tab reloads its counts.
     */
    private static final String PAGE_NAME = "MyStockPileActivity:";
    /**
     * Each index is a tab position, and ITEM_STATES uses the same indices. Tab 6 has no state
     * entry, and loadPage branches to loadEvaluations before that array is read.
     */
    private static final String[] TAB_TITLES = {"全部", "未到货", "已到货", "可发货", "已发货", "已配送", "待评价"};
    /**
     * itemState sent for tabs 0 to 5; tab 6 loads the evaluation list instead.
     */
    private static final String[] ITEM_STATES = {"", "0", "1", "3", "2", "4"};
    private static final int TAB_SHIPPABLE = 3;
    private static final int TAB_EVALUATE = 6;

    private ImageView backButton;
    private TextView titleText;
    private TabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private ExpandableListView stockpileListView;
    private RecyclerView evaluateRecyclerView;
    private LinearLayout blankLayout;
    private TextView emptyText;
    private ProgressBar progressBar;
    private RelativeLayout bottomLayout;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private Button submitButton;
    private TextView totalPriceText;
    private MyStockpileAdapter stockpileAdapter;
    private WaitEvaluationAdapter evaluationAdapter;
    private List<MyStockpileReq.DatasBean.ContentBean> stockpileGroups = new ArrayList<>();
    private List<WaitEvaluationReq.DatasBean.RowsBean> evaluationRows = new ArrayList<>();
    /**
     * Set from the intent in onCreate and then by tab selection; the loaders capture it when a
     * request starts.
     */
    private int currentTab;
    /**
     * Passed on every setData call and sent to the shipping screen as overdueOrder 1 or 0.
     */
    private boolean isOverdue;
    /**
     * Set by load-more and stays true until the next reload. It decides which indicator to stop
     * and whether an empty page shows the blank view.
     */
    private boolean loadingMore;
    /**
     * reload increments this, and each request captures the value it started with. For example,
     * switching from tab 1 to tab 2 and back before tab 1's first reply arrives leaves the tab
     * matching, but the sequence differs, so the stale reply is dropped.
     */
    private int requestSeq;
    /**
     * Next page to request; advances only when a page returns rows.
     */
    private int page = 1;
    /**
     * Total item count of the current list, handed to FahuodanDetailsActivity when everything is
     * selected so it can fetch all items in one page.
     */
    private int totalCount;
    /**
     * What the server stockpiled of each item whose quantity was changed, by oib_id: the most that
     * can be shipped of it.
     */
    private Map<String, Integer> stockedNums = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_stockpile_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        SmApplication.getInstance().addPendingActivity(this);
        setResult(998, new Intent());
        isOverdue = getIntent().getBooleanExtra("isOverdue", false);
        // isOverdue overrides defaultPos and always starts on the shippable tab.
        currentTab = isOverdue ? TAB_SHIPPABLE : getIntent().getIntExtra("defaultPos", 0);
        // An out-of-range defaultPos such as 7 or -1 falls back to the "all" tab.
        if (currentTab < 0 || currentTab >= TAB_TITLES.length) {
            currentTab = 0;
        }
        initView();
        initListeners();
        loadPage(1);
    }

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        stockpileListView = findViewById(R.id.elv_stockpile);
        evaluateRecyclerView = findViewById(R.id.recyclerView);
        blankLayout = findViewById(R.id.ll_blank);
        emptyText = findViewById(R.id.text_content);
        progressBar = findViewById(R.id.pb);
        bottomLayout = findViewById(R.id.rl_bottom);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllImage = findViewById(R.id.iv_select_all);
        submitButton = findViewById(R.id.btn_submit);
        totalPriceText = findViewById(R.id.tv_total_price);
        titleText.setText("我的囤货");

        for (int i = 0; i < TAB_TITLES.length; i++) {
            // The starting tab is selected while the tabs are added, before initListeners
            // registers the tab listener, so no reload fires here; onCreate's loadPage(1) does the
            // first load.
            tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[i]), i == currentTab);
        }
        // The adapter receives the bottom bar's select-all and submit views.
        stockpileAdapter = new MyStockpileAdapter(this, selectAllLayout, selectAllImage, submitButton);
        stockpileListView.setAdapter(stockpileAdapter);
        // Groups stay expanded: a group click is consumed.
        stockpileListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        evaluateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        evaluationAdapter = new WaitEvaluationAdapter(this);
        // The list is given only once. reload and loadEvaluations change evaluationRows in place
        // and then call only notifyDataSetChanged, never setRows again.
        evaluationAdapter.setRows(evaluationRows);
        evaluateRecyclerView.setAdapter(evaluationAdapter);
        // Sets the starting tab's visibility before any data arrives.
        showTabViews();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // currentTab changes before reload, so reload passes the new tab's mode to setData
                // and loadPage picks the new tab's endpoint.
                currentTab = tab.getPosition();
                showTabViews();
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadingMore = true;
                loadPage(page);
            }
        });
        stockpileAdapter.setActionListener(new MyStockpileAdapter.ActionListener() {
            @Override
            public void onSubmit(List<MyStockpileReq.DatasBean.ContentBean> data, boolean allSelected) {
                openShipping(data, allSelected);
            }

            @Override
            public void onClear() {
                // Clears every shop flag and item flag, then resets the adapter with select-all
                // off. The last argument is 0 on the shippable tab and 1 otherwise, as in every
                // setData call here.
                for (MyStockpileReq.DatasBean.ContentBean group : stockpileGroups) {
                    group.setIsSelect_shop(false);
                    for (MyStockpileReq.DatasBean.ContentBean.OrderItemsBean item : group.getCb_orderItems()) {
                        item.setIsSelect(false);
                    }
                }
                stockpileAdapter.setData(stockpileGroups, false, isOverdue, currentTab == TAB_SHIPPABLE ? 0 : 1);
            }
        });
        stockpileAdapter.setSelectionListener(new MyStockpileAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<MyStockpileReq.DatasBean.ContentBean> groups, boolean allSelected) {
                // The listener's arguments are not used; the total is recomputed from
                // stockpileGroups.
                showSelectedTotal();
            }
        });
        stockpileAdapter.setQuantityListener(new MyStockpileAdapter.QuantityListener() {
            @Override
            public void onQuantityChanged(String itemId, int quantity) {
                changeQuantity(itemId, quantity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
        }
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

    /**
     * The grouped list serves tabs 0 to 5 and the evaluation list tab 6; the select-all bar
     * belongs to the shippable tab only.
     */
    private void showTabViews() {
        boolean evaluate = currentTab == TAB_EVALUATE;
        stockpileListView.setVisibility(evaluate ? View.GONE : View.VISIBLE);
        evaluateRecyclerView.setVisibility(evaluate ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(currentTab == TAB_SHIPPABLE ? View.VISIBLE : View.GONE);
    }

    private void reload() {
        page = 1;
        // Invalidates replies still in flight for the old list; see requestSeq.
        requestSeq++;
        // The quantity caps belong to the items of the old list, so they are dropped together with
        // it.
        stockedNums.clear();
        loadingMore = false;
        stockpileGroups.clear();
        evaluationRows.clear();
        // Hands the adapter the emptied list with select-all off, so the old rows disappear before
        // the new page arrives.
        stockpileAdapter.setData(stockpileGroups, false, isOverdue, currentTab == TAB_SHIPPABLE ? 0 : 1);
        evaluationAdapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        loadPage(1);
    }

    private void loadPage(int pageNo) {
        // The progress bar is shown only for a first page; during load-more the footer is the
        // indicator.
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (currentTab == TAB_EVALUATE) {
            loadEvaluations(pageNo);
        } else {
            // Tab 0 sends an empty itemState; tabs 1 to 5 send their entry from ITEM_STATES.
            loadStockpile(pageNo, ITEM_STATES[currentTab]);
        }
    }

    private void loadStockpile(int pageNo, String itemState) {
        // Captured so the reply can be checked against the tab and the reload that issued it.
        final int tab = currentTab;
        final int seq = requestSeq;
        OkHttpUtils.get()
                .url(ApiUrls.conserveOrderUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + pageNo)
                .addParams("perPage", "10")
                .addParams("itemState", itemState)
                .addParams("type", "1,4")
                .addParams("refundState", "")
                .addParams("keyword", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        finishIndicator();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        // A reply for a tab that is no longer shown, or from before a reload, is dropped.
                        if (tab != currentTab || seq != requestSeq) {
                            return;
                        }
                        try {
                            MyStockpileReq req = new Gson().fromJson(response, MyStockpileReq.class);
                            if (req.getRet() == 0) {
                                MyStockpileReq.DatasBean datas = req.getDatas();
                                // totalCount is updated only when the reply includes page
                                // information; otherwise the earlier value stays.
                                if (datas.getPage() != null) {
                                    totalCount = datas.getPage().getPb_totalCount();
                                }
                                List<MyStockpileReq.DatasBean.ContentBean> content = datas.getContent();
                                if (content == null || content.size() == 0) {
                                    showEmpty("您还没有囤货哦~");
                                    return;
                                }
                                showList();
                                // page advances only when rows arrive, so an empty page is
                                // requested again on the next load-more.
                                page++;
                                stockpileGroups.addAll(content);
                                // The adapter's current select-all state is passed back in, so a
                                // select-all made before a load-more survives the append.
                                stockpileAdapter.setData(stockpileGroups, stockpileAdapter.isAllSelected(), isOverdue, tab == TAB_SHIPPABLE ? 0 : 1);
                                // Every group is expanded again after each page, and group clicks
                                // are consumed, so the shops stay open.
                                for (int i = 0; i < stockpileAdapter.getGroupCount(); i++) {
                                    stockpileListView.expandGroup(i);
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                                finishIndicator();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadEvaluations(int pageNo) {
        // Only the sequence is captured; the tab check compares with TAB_EVALUATE directly.
        final int seq = requestSeq;
        OkHttpUtils.get()
                .url(ApiUrls.conserveCommentUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + pageNo)
                .addParams("perPage", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        finishIndicator();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        if (currentTab != TAB_EVALUATE || seq != requestSeq) {
                            return;
                        }
                        try {
                            WaitEvaluationReq req = new Gson().fromJson(response, WaitEvaluationReq.class);
                            if (req.getRet() == 0) {
                                // This endpoint returns its list under rows, not content.
                                List<WaitEvaluationReq.DatasBean.RowsBean> rows = req.getDatas().getRows();
                                if (rows == null || rows.size() == 0) {
                                    showEmpty("您还没有待评价的商品哦~");
                                    return;
                                }
                                showList();
                                page++;
                                evaluationRows.addAll(rows);
                                evaluationAdapter.notifyDataSetChanged();
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                                finishIndicator();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void finishIndicator() {
        // Used by the error paths and a non-zero ret, where nothing is appended.
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void showList() {
        // Stops the running indicator as well as swapping back from the blank view.
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        blankLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An empty page while loading more keeps the current list, while an empty first page switches
     * to the blank view.
     */
    private void showEmpty(String text) {
        if (loadingMore) {
            // The footer then reports no more data until resetNoMoreData runs in reload.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishRefresh();
            blankLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            emptyText.setText(text);
        }
    }

    /**
     * The number to ship of one item, from 1 up to what is stockpiled of it; another number leaves
     * the item's own. The item's row and the total redraw, and the shipment carries it.
     */
    private void changeQuantity(String itemId, int quantity) {
        for (MyStockpileReq.DatasBean.ContentBean group : stockpileGroups) {
            for (MyStockpileReq.DatasBean.ContentBean.OrderItemsBean item : group.getCb_orderItems()) {
                // The loop does not stop at the first match, so every copy of the id in the loaded
                // groups is updated.
                if (itemId.equals(item.getOib_id())) {
                    // The first edit records the server's number as the cap, because oib_num
                    // itself is overwritten afterwards. For example, with 5 stocked, typing 3 sets
                    // "3"; typing 5 is still accepted; typing 6 or 0 is ignored.
                    if (!stockedNums.containsKey(itemId)) {
                        stockedNums.put(itemId, Integer.parseInt(item.getOib_num()));
                    }
                    if (quantity > 0 && quantity <= stockedNums.get(itemId)) {
                        item.setOib_num("" + quantity);
                    }
                }
            }
        }
        // The list is redrawn even when the value was rejected, so the row shows its unchanged
        // number again.
        stockpileAdapter.notifyDataSetChanged();
        showSelectedTotal();
    }

    /**
     * Price times quantity of the selected items that are not being refunded, the items that a
     * shipment carries.
     */
    private void showSelectedTotal() {
        double total = 0;
        for (MyStockpileReq.DatasBean.ContentBean group : stockpileGroups) {
            for (MyStockpileReq.DatasBean.ContentBean.OrderItemsBean item : group.getCb_orderItems()) {
                // For example, two selected items at 12.5 × 2 and 3 × 1 give 28, shown with two
                // decimals after the yuan sign.
                if (item.getIsSelect() && "0".equals(item.getOib_refundState())) {
                    total += Double.parseDouble(item.getOib_price()) * Integer.parseInt(item.getOib_num());
                }
            }
        }
        totalPriceText.setText("￥" + CommonUtils.formatTwoDecimals(total));
    }

    /**
     * data is null when everything was selected outside special mode: the shipping screen then
     * fetches all shippable items itself, one page of totalCount.
     */
    private void openShipping(List<MyStockpileReq.DatasBean.ContentBean> data, boolean allSelected) {
        Intent intent = new Intent(this, FahuodanDetailsActivity.class);
        if (data != null) {
            intent.putExtra("fahuodanData", (Serializable) data);
        }
        intent.putExtra("isSelectAll", allSelected);
        // totalCount is sent with every submit, whether data is included or not.
        intent.putExtra("pb_totalCount", totalCount);
        // The overdue flag is sent as an int, 1 or 0, not as a boolean.
        intent.putExtra("overdueOrder", isOverdue ? 1 : 0);
        startActivity(intent);
    }
}
