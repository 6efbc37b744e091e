/*
 * Loads the gift list page by page from giftListUrl into JumpToComplimentaryAdapter, marking rows
 * whose giftId appears in disItems as picked. Each time the adapter reports a change in selection,
 * the picked ids are posted to changeItemUrl. Pull-to-refresh clears the rows and starts again at
 * page 1, while load-more asks for the page held in pageNo. The adapter is attached to the
 * RecyclerView after a first non-empty page, and later pages only notify it. The isLoadingMore
 * flag decides which SmartRefreshLayout finish call runs and how an empty page is handled.
 */
package com.veltetra.h5.gouwuche;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.veltetra.h5.gouwuche.adapter.JumpToComplimentaryAdapter;
import com.veltetra.h5.gouwuche.bean.JumpToComplimentaryReq;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;
import com.veltetra.h5.gouwuche.bean.RequestSuccessReq;
import com.veltetra.h5.main.BaseActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gift picker of a "满赠" rule (type "7") in the cart: lists the rule's gifts (disId), lets the
 * user pick up to giftNum of them and sends the picked gift ids with changeItemUrl. Gifts already
 * in the cart (disItems) start picked. Like ShoppingPromotionActivity, a successful change opens
 * the cart again and back leaves with result 998.
 */
public class JumpToComplimentaryActivity extends BaseActivity {

    /**
     * Page name for the analytics SDK and prefix for the log lines.
     */
    private static final String TAG = "JumpToComplimentaryActivity:";
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView redemptionNumText;
    private Button orderButton;

    private JumpToComplimentaryAdapter adapter;
    /**
     * Every page loaded since the last refresh, in order; the whole list is passed to the adapter.
     */
    private List<JumpToComplimentaryReq.DatasBean.RowsBean> rows = new ArrayList<>();

    /**
     * Next page to request; it advances only after a non-empty page.
     */
    private int pageNo = 1;
    /**
     * Set by load-more and cleared only by refresh; it hides the progress bar and picks the
     * load-more branches.
     */
    private boolean isLoadingMore;

    private String disId;
    /**
     * Maximum number of gifts to pick, kept as the received text and shown in the count label.
     */
    private String giftNum;
    /**
     * Cart lines of this rule; their giftId values mark rows as picked. It may be null.
     */
    private List<RedemptionSuccessBean.DisItemsBean> disItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jumpto_complimentary_activity);
        initView();
        initData();
        setListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(998, new Intent());
            finish();
        }
        // Every key returns false, so no key event is consumed here, back included.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics SDK times this screen under TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void initView() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        // Registered so that finishActivities after a successful change also closes this screen.
        SmApplication.getInstance().addActivity(this);

        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        blankLayout = findViewById(R.id.ll_blank);
        progressBar = findViewById(R.id.pb);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        redemptionNumText = findViewById(R.id.tv_redemption_num);
        orderButton = findViewById(R.id.btn_order);

        titleText.setText("选择赠品");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the count label and the order button in step itself.
        adapter = new JumpToComplimentaryAdapter(this, redemptionNumText, orderButton);
    }

    /**
     * A missing disId becomes "" so it can still be sent; a missing giftNum allows no gift.
     */
    private void initData() {
        disId = getIntent().getStringExtra("disId");
        giftNum = getIntent().getStringExtra("giftNum");
        // An unchecked cast of the serializable extra; it is null when the caller passed none,
        // which the marking loop allows for.
        disItems = (List<RedemptionSuccessBean.DisItemsBean>) getIntent().getSerializableExtra("disItems");
        if (TextUtils.isEmpty(disId)) {
            disId = "";
        }
        if (TextUtils.isEmpty(giftNum)) {
            giftNum = "0";
        }
        // The first request, for page 1.
        loadRows(pageNo);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(998, new Intent());
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isLoadingMore is cleared before loadRows so the progress bar shows and the
                // refresh branches run, and rows is emptied so the new first page doesn't append
                // to old pages.
                pageNo = 1;
                isLoadingMore = false;
                rows.clear();
                adapter.notifyDataSetChanged();
                loadRows(pageNo);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last non-empty one. A failed page is requested again
                // next time, because pageNo did not advance.
                isLoadingMore = true;
                loadRows(pageNo);
            }
        });

        adapter.setSelectionListener(new JumpToComplimentaryAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<JumpToComplimentaryReq.DatasBean.RowsBean> results) {
                // Every change in selection is sent to the server at once, with the full row list.
                submitSelected(results);
            }
        });
    }

    /**
     * The pageNo parameter shadows the field; the field advances in the success callback.
     */
    private void loadRows(final int pageNo) {
        // The progress bar is shown only for a first load or a refresh, not for load-more.
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Requests 10 gifts per page for disId, with the stored access token sent as a query
        // parameter.
        OkHttpUtils.get()
                .url(ApiUrls.giftListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("disId", disId)
                .addParams("page", pageNo + "")
                .addParams("perPage", "10")
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A network error hides the bar, ends the pending refresh or load-more, and passes
                // the exception to handleUnauthorized.
                progressBar.setVisibility(View.GONE);
                finishLoading();
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.log(TAG, "-response--" + response);
                progressBar.setVisibility(View.GONE);
                try {
                    JumpToComplimentaryReq complimentaryReq = new Gson().fromJson(response, JumpToComplimentaryReq.class);
                    // A non-zero ret shows msg as a toast and leaves the rows as they were.
                    if (complimentaryReq.getRet() != 0) {
                        finishLoading();
                        CommonUtils.showToast(getApplicationContext(), complimentaryReq.getMsg());
                        return;
                    }
                    // A missing datas object throws here and ends in the catch below.
                    List<JumpToComplimentaryReq.DatasBean.RowsBean> tempRows = complimentaryReq.getDatas().getRows();
                    // An empty page ends load-more; on a first page it shows the blank view.
                    if (tempRows == null || tempRows.size() == 0) {
                        if (isLoadingMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishRefresh();
                            // With no gifts at all, the count label shows 0 of giftNum and the
                            // blank view replaces the list.
                            redemptionNumText.setText("已换购 0/" + giftNum + " 件");
                            blankLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        return;
                    }
                    blankLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // The page count moves on only now that this page returned rows; after pages 1
                    // and 2 load, pageNo is 3.
                    JumpToComplimentaryActivity.this.pageNo = JumpToComplimentaryActivity.this.pageNo + 1;
                    // Gifts already in the cart start picked.
                    for (int i = 0; i < tempRows.size(); i++) {
                        JumpToComplimentaryReq.DatasBean.RowsBean rowsBean = tempRows.get(i);
                        // Without cart lines there is nothing to mark, and rows keep the isSelect
                        // value the server sent.
                        if (disItems == null || disItems.size() == 0) {
                            continue;
                        }
                        for (int j = 0; j < disItems.size(); j++) {
                            String giftId = disItems.get(j).getGiftId();
                            // Cart lines with a null giftId never match. A row matched by several
                            // lines is simply set again.
                            if (giftId != null && giftId.equals(rowsBean.getGiftId())) {
                                rowsBean.setIsSelect(true);
                            }
                        }
                    }
                    rows.addAll(tempRows);
                    // The adapter receives the full list and giftNum each time, so its limit and
                    // count cover every page.
                    adapter.setData(rows, giftNum);
                    if (isLoadingMore) {
                        refreshLayout.finishLoadMore();
                        // Later pages only notify, because the adapter is already attached.
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.finishRefresh();
                        // A first page, or the first page after a refresh, sets the adapter on the
                        // RecyclerView, which binds the list again.
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error or null error still ends the refresh or load-more, so the
                    // layout doesn't keep its loading state.
                    finishLoading();
                }
            }
        });
    }

    private void finishLoading() {
        // Ends whichever action started the request, chosen by isLoadingMore.
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Sends the picked gift ids joined by commas, e.g. "12,15", with an empty skuIdInfo; none
     * picked sends "" and takes the gifts out of the cart.
     */
    private void submitSelected(List<JumpToComplimentaryReq.DatasBean.RowsBean> rows) {
        String giftIds = "";
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getIsSelect()) {
                giftIds = giftIds + rows.get(i).getGiftId() + ",";
            }
        }
        // Removes the comma left after the last id.
        if (giftIds.length() != 0) {
            giftIds = giftIds.substring(0, giftIds.length() - 1);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("skuIdInfo", "");
        params.put("disId", disId);
        params.put("giftId", giftIds);
        // Here the access token is appended directly to changeItemUrl instead of being sent as a
        // parameter.
        OkHttpUtils.post()
                .url(ApiUrls.changeItemUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Nothing else happens here, and the on-screen selection stays as the user left
                // it.
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.log(TAG, "==response==" + response);
                try {
                    RequestSuccessReq requestSuccessReq = new Gson().fromJson(response, RequestSuccessReq.class);
                    if (requestSuccessReq.getRet() == 0) {
                        // On success the cart is opened from the application context, and then
                        // SmApplication.finishActivities runs.
                        startActivity(new Intent(SmApplication.getAppContext(), ShoppingCartActivity.class));
                        SmApplication.getInstance().finishActivities();
                    } else {
                        // Otherwise the server's msg is shown and the screen stays open.
                        CommonUtils.showToast(getApplicationContext(), requestSuccessReq.getMsg());
                    }
                } catch (Exception e) {
                    // A malformed response is only printed.
                    e.printStackTrace();
                }
            }
        });
    }
}
