/*
 * Pages through the product list from productListUrl ten rows at a time and shows them in a
 * RecyclerView with pull-to-refresh and load-more. The extras read once in initData become fixed
 * query parameters that are added to every request. page, loadingMore and items hold the paging
 * state that the refresh and load-more listeners and the response callback share. initView must
 * run before initData, because initData writes to the title view and the adapter. The first load
 * starts straight from onCreate without waiting for a pull.
 */
package com.veltetra.h5.main_mn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.veltetra.h5.adapter2.CommodityAdapter;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_attention.bean.ItemCommodityReq;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Product list opened from home modules, banners, coupons and the cart. The title is the "name"
 * extra; the other extras narrow the list: "params" (a query string such as "a=1&b=2" from a home
 * module or a banner link), "position", "interfaceFrontend", "contentType", a coupon
 * ("couponId", with "isCouponId" for category coupons) or sale rules ("disRulesIds"). "showType"
 * 1 (the cart's collect-order list) shows every row as a horizontal card. Leaving returns 998.
 */
public class MainEnterShaixuanActivity extends BaseActivity {
    /**
     * Page name passed to MobclickAgent's start and end calls in onResume and onPause.
     */
    private static final String TAG = "MainEnterShaixuanActivity:";

    private ImageView back;
    private TextView tv_titlebar_center;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout ll_blank;

    private CommodityAdapter adapter;
    /**
     * Rows gathered across all loaded pages; only a refresh clears the list, and the whole list
     * goes to the adapter after each non-empty page.
     */
    private List<ItemCommodityReq.DatasBean.ContentBean> items = new ArrayList<>();
    /**
     * Next page to request; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True once a load-more has started, and reset only by a refresh. It decides whether the
     * spinner shows, how an empty page is handled, and whether the adapter is notified or attached
     * again.
     */
    private boolean loadingMore;

    /**
     * Raw query string from the extras; it is split into extra request parameters on every load.
     */
    private String params;
    private String position;
    private String interfaceFrontend;
    private String contentType;
    private String couponId;
    /**
     * Sent as "1" or "0", and only when a couponId is present.
     */
    private boolean isCouponId;
    private String disRulesIds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_enter_shaixuan);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Views and the adapter come first, then the extras that fill them, then the listeners;
        // loadItems reads the filter fields that initData sets.
        initView();
        initData();
        setListeners();
        loadItems();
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
        // Only the layout manager is set here; the adapter is attached after the first non-empty
        // first page arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(SmApplication.getAppContext()));
        adapter = new CommodityAdapter(this);
    }

    private void initData() {
        Intent intent = getIntent();
        tv_titlebar_center.setText(intent.getStringExtra("name"));
        params = intent.getStringExtra("params");
        position = intent.getStringExtra("position");
        interfaceFrontend = intent.getStringExtra("interfaceFrontend");
        contentType = intent.getStringExtra("contentType");
        couponId = intent.getStringExtra("couponId");
        isCouponId = intent.getBooleanExtra("isCouponId", false);
        disRulesIds = intent.getStringExtra("disRulesIds");
        // The rules go on to the product page; view mode 1 forces the horizontal card.
        adapter.setRulesAndMode(disRulesIds, intent.getIntExtra("showType", 0));
    }

    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A refresh starts over from page 1 with an empty list.
                page = 1;
                loadingMore = false;
                items.clear();
                // Re-enables load-more after an earlier empty page ended the paging.
                refreshLayout.resetNoMoreData();
                loadItems();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page is not changed here because it already points at the next unloaded page.
                loadingMore = true;
                loadItems();
            }
        });
    }

    private void loadItems() {
        // The full-screen spinner shows only for a first or refresh load; a load-more uses the
        // layout's own footer.
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The access token is read twice, and an empty string is sent when none is stored.
        GetBuilder builder = OkHttpUtils.get()
                .url(ApiUrls.productListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) == null ? ""
                        : PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .headers(CommonUtils.getHeaders());
        if (!TextUtils.isEmpty(params)) {
            // Each "&" pair is split at its first '='. For example, "a=1&b=2" adds a=1 and b=2,
            // "c=x=y" adds c with the value "x=y", and "d=" adds d with an empty value.
            for (String pair : params.split("&")) {
                int eq = pair.indexOf('=');
                // A pair with no '=' or starting with '=' (such as "=5") gives eq of -1 or 0 and
                // is skipped.
                if (eq > 0) {
                    builder.addParams(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        if (!TextUtils.isEmpty(position)) {
            builder.addParams("position", position);
        }
        if (!TextUtils.isEmpty(interfaceFrontend)) {
            builder.addParams("interfaceFrontend", interfaceFrontend);
        }
        if (!TextUtils.isEmpty(contentType)) {
            builder.addParams("contentType", contentType);
        }
        // isCouponId goes out only together with couponId; without a coupon neither parameter is
        // sent.
        if (!TextUtils.isEmpty(couponId)) {
            builder.addParams("couponId", couponId);
            builder.addParams("isCouponId", isCouponId ? "1" : "0");
        }
        if (!TextUtils.isEmpty(disRulesIds)) {
            builder.addParams("disRulesIds", disRulesIds);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Both finish calls run, so whichever indicator is active stops; the list and
                // blank view stay as they were.
                progressBar.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    ItemCommodityReq req = new Gson().fromJson(response, ItemCommodityReq.class);
                    // A non-zero ret stops the indicators and toasts the server's message, leaving
                    // the rows already shown.
                    if (req.getRet() != 0) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonUtils.showToast(getApplicationContext(), req.getMsg());
                        return;
                    }
                    // A response without datas throws here, and the catch below handles it the
                    // same as a parse failure.
                    List<ItemCommodityReq.DatasBean.ContentBean> content = req.getDatas().getContent();
                    if (content == null || content.size() == 0) {
                        // An empty first page shows the blank view; an empty further page ends
                        // the paging.
                        if (loadingMore) {
                            // Marks the end of the data so the footer stops offering more; the
                            // next refresh clears this.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishRefresh();
                            // The list is hidden and the blank view shown in its place.
                            refreshLayout.setVisibility(View.GONE);
                            ll_blank.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // The page advances only after rows arrive. For example, after page 1 returns
                    // ten rows the next request asks for page 2, and an empty page 2 leaves page
                    // at 2.
                    page++;
                    items.addAll(content);
                    // The whole accumulated list is handed over each time, not just the new page.
                    adapter.setItems(items);
                    ll_blank.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // A load-more only notifies the adapter that is already attached. A first or
                    // refresh load attaches the adapter again, which redraws the list from the
                    // top.
                    if (loadingMore) {
                        refreshLayout.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.finishRefresh();
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // A parse or data failure only logs and stops both indicators; page and items
                    // are unchanged.
                    e.printStackTrace();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 998 is the plain "back" result: the cart clears its pending-order guard on it and the sami
     * tab reloads its tasks.
     */
    private void leave() {
        // The result is set before finish so the caller receives 998.
        setResult(998, new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through leave, so it returns the same result as the title-bar arrow;
        // every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
