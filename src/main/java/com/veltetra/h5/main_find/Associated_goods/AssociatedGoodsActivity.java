/*
 * Shows a paged list of goods from the article sku list endpoint, filtered by artType, ten per
 * page, in a pull-to-refresh list. The adapter is given goodsList and the confirm button. Refresh
 * empties the list and restarts at page 1, load-more asks for the stored page, and each non-empty
 * answer appends its rows and moves page on by one. Confirming, from the activity's click handler
 * or the adapter's onConfirm, ends in confirmSelection.
 */
package com.veltetra.h5.main_find.Associated_goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.bean.AssociatedGoodsReq;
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
 * Picks the goods to link to a post being written. The rows keep the chosen sku ids in
 * PreferenceStore; confirming returns RESULT_GOODS_SELECTED, on which the publishing screen reads them back.
 */
public class AssociatedGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page name for the analytics page-start and page-end calls in onResume and onPause.
     */
    private static final String TAG = "AssociatedGoodsActivity:";
    /**
     * Result the publishing screens check before reading the chosen sku ids.
     */
    public static final int RESULT_GOODS_SELECTED = 990;

    private ImageView backButton;
    private TextView titleText;
    private Button confirmButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;

    private ItemAssociatedGoodsAdapter adapter;
    /**
     * The list passed to adapter.setData; each change made to it in this class is followed by
     * notifyDataSetChanged.
     */
    private List<AssociatedGoodsReq.DatasBean.ContentBean> goodsList = new ArrayList<>();
    /**
     * "1" for an article, "2" for a collage.
     */
    private String artType;
    /**
     * Next page to request: starts at 1, goes back to 1 on refresh and grows only when a page
     * comes back non-empty, so an empty, failed or rejected answer leaves it alone and the same
     * page is asked for again next time.
     */
    private int page = 1;
    /**
     * Set by load-more and cleared only by refresh; it decides whether the progress bar shows and
     * whether an empty page ends the footer or shows the blank view.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.associated_goods_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // initView must come first: initData writes into titleText and confirmButton, which are
        // null until found.
        initView();
        initData();
        initListener();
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

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        confirmButton = findViewById(R.id.btn_confirm);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        blankLayout = findViewById(R.id.ll_blank);
        progressBar = findViewById(R.id.pb);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter also gets the confirm button; once rows are bound it reports confirmation
        // through onConfirm, which leads to the same confirmSelection as the activity's own click
        // handler.
        adapter = new ItemAssociatedGoodsAdapter(this);
        adapter.setData(goodsList, confirmButton);
        adapter.setConfirmListener(new ItemAssociatedGoodsAdapter.OnConfirmListener() {
            @Override
            public void onConfirm(List<AssociatedGoodsReq.DatasBean.ContentBean> list) {
                confirmSelection();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The title is shown as passed in, with no fallback text.
        String titlePaper = getIntent().getStringExtra("titlePaper");
        artType = getIntent().getStringExtra("artType");
        // A missing artType becomes an empty string, so the request always has a value to send for
        // it.
        if (artType == null) {
            artType = "";
        }
        titleText.setText(titlePaper);
        // The count shown is of the ids already stored when the screen opens.
        updateConfirmText();
        loadGoods(page);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // The list is emptied before the request, so page 1 replaces the old rows instead
                // of being appended after them.
                page = 1;
                isLoadingMore = false;
                goodsList.clear();
                adapter.notifyDataSetChanged();
                loadGoods(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The stored page already points past the last page shown, because each non-empty
                // answer increased it.
                isLoadingMore = true;
                loadGoods(page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.btn_confirm:
                // The rows take this click over once bound; this covers an empty list.
                confirmSelection();
                break;
        }
    }

    private void confirmSelection() {
        setResult(RESULT_GOODS_SELECTED, new Intent());
        finish();
    }

    /**
     * Shows how many sku ids are stored, e.g. "3,9" gives "确定（2）".
     */
    private void updateConfirmText() {
        String skuIds = PreferenceStore.getAssociationSkuId(this);
        if (TextUtils.isEmpty(skuIds)) {
            confirmButton.setText("确定");
        } else {
            confirmButton.setText("确定（" + skuIds.split(",").length + "）");
        }
    }

    private void loadGoods(int page) {
        // Only the first load and refreshes show the progress bar; a load-more relies on the
        // refresh layout's footer.
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The page parameter hides the field of the same name, which is why the success path
        // increments AssociatedGoodsActivity.this.page.
        OkHttpUtils.get()
                .url(ApiUrls.articleSkuListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("artType", artType)
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        // Both finish calls are made because either a refresh or a load-more may
                        // be running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            AssociatedGoodsReq goodsReq = new Gson().fromJson(response, AssociatedGoodsReq.class);
                            if (goodsReq.getRet() == 0) {
                                List<AssociatedGoodsReq.DatasBean.ContentBean> content = goodsReq.getDatas().getContent();
                                // An empty page during load-more ends the footer with no more
                                // data; on the first load or a refresh it shows the blank view. In
                                // both cases the rows already shown stay.
                                if (content == null || content.size() == 0) {
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                        blankLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    blankLayout.setVisibility(View.GONE);
                                    // e.g. after page 1 comes back with 10 rows, page becomes 2
                                    // and the next load-more asks for page 2.
                                    AssociatedGoodsActivity.this.page++;
                                    goodsList.addAll(content);
                                    adapter.notifyDataSetChanged();
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMore();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                }
                            } else {
                                // A nonzero ret shows the server message and stops both indicators
                                // without touching the list or the page number.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                CommonUtils.showToast(getApplicationContext(), goodsReq.getMsg());
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed, or that has no datas, ends here:
                            // only the indicators stop.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            e.printStackTrace();
                        }
                    }
                });
    }
}
