/*
 * Shows promotional products that can be redeemed with a discount named by the disId extra,
 * grouped into category tabs, and posts the chosen items back to the server. onCreate binds views,
 * then initData reads the intent extras and calls loadCategories, whose response fills the tabs
 * with a "全部" entry first. Selecting a tab, pulling to refresh and loading more all go through
 * loadRows with the current tab's typeId. loadRows appends each page to the shared rows list,
 * marks rows already listed in disItems as selected, and hands the list to the adapter. When the
 * adapter reports a checkout, submitSelected encodes the selected rows with buildSkuInfo and, on
 * success, opens the shopping cart.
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

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.adapter.PromotionAdapter2;
import com.veltetra.h5.gouwuche.bean.PromotionSpecifiedReq;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;
import com.veltetra.h5.gouwuche.bean.RequestSuccessReq;
import com.veltetra.h5.gouwuche.bean.ShoppingPromotionReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingPromotionActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ShoppingPromotionActivity:";
    private ImageView backButton; //返回上级菜单按钮
    private LinearLayout blankLayout;

    /**
     * Next page to request. loadRows bumps it only after a successful non-empty page, so after
     * page 1 arrives it is 2, and a load-more asks for page 2.
     */
    private int pageNo = 1; //页码
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;  //下拉刷新
    /**
     * Set by load-more and cleared by refresh and tab selection. loadRows reads it to decide
     * whether to show the progress bar and whether finishLoadMore or finishRefresh ends the
     * gesture.
     */
    private boolean isLoadingMore; //指示加载状态
    private ProgressBar progressBar; //加载框

    private PromotionAdapter2 adapter;
    private TabLayout tabLayout;
    private Button orderButton;

    /**
     * Every row loaded for the current tab, across pages. It is cleared before each refresh or tab
     * switch and handed to the adapter through setData.
     */
    private List<ShoppingPromotionReq.DatasBean.RowsBean> rows = new ArrayList<>();
    /**
     * Category tabs in tab order, null until loadCategories succeeds. Index 0 is the added "全部"
     * entry with typeId "", and selectedTabIndex indexes into this list.
     */
    private List<ShoppingPromotionReq.DatasBean.ProductParamsMapBean> productParams;

    private TextView titleText;
    private TextView redemptionNumText;
    private TextView contentText;
    private int selectedTabIndex;

    /**
     * Discount id from the intent, replaced by "" when missing so the request params never carry
     * null.
     */
    private String disId;
    /**
     * Items already redeemed for this discount, passed in the intent. When it is null or empty, no
     * row is preselected.
     */
    private List<RedemptionSuccessBean.DisItemsBean> disItems;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_promotion_activity);
        // initView must run before setListeners, which attaches listeners to the views and adapter
        // it creates. initData only starts an asynchronous request, so its response arrives after
        // the tab listener is in place.
        initView();
        initData();
        setListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen with result code 998, like the title bar back button. False
        // is returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(998, intent);
            this.finish();
        }
        return false;
    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);                         //统计页面
    }

    private void initData() {
        disId = getIntent().getStringExtra("disId");
        disItems = (List<RedemptionSuccessBean.DisItemsBean>) getIntent().getSerializableExtra("disItems");
        if (TextUtils.isEmpty(disId)) {
            disId = "";
        }
        // Page 1 with an empty category is requested only to read the category list, and its rows
        // are ignored.
        loadCategories(1, "");
    }

    private void initView() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        // Registers this activity with the application, whose finishActivities is called after a
        // successful submit.
        SmApplication.getInstance().addActivity(this);

        backButton = findViewById(R.id.tv_titlebar_left);
        contentText = findViewById(R.id.text_content);

        blankLayout = findViewById(R.id.ll_blank);
        titleText = findViewById(R.id.tv_titlebar_center);
        progressBar = findViewById(R.id.pb);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        tabLayout = findViewById(R.id.tabs);

        redemptionNumText = findViewById(R.id.tv_redemption_num);
        orderButton = findViewById(R.id.btn_order);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the counter text and the order button so it can update them itself. It
        // is attached to the RecyclerView only when loadRows delivers a first page.
        adapter = new PromotionAdapter2(this, redemptionNumText, orderButton);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(998, intent);
                ShoppingPromotionActivity.this.finish();
            }
        });

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Refresh restarts the current tab at page 1. If the categories have not loaded
                // yet, the list is only cleared.
                pageNo = 1;
                isLoadingMore = false;
                rows.clear();
                adapter.notifyDataSetChanged();
                if (productParams == null || productParams.size() == 0) {
                    return;
                }
                String typeId = productParams.get(selectedTabIndex).getTypeId();
                loadRows(1, typeId);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // pageNo already points past the last loaded page, so this requests the next one.
                isLoadingMore = true;
                if (productParams == null || productParams.size() == 0) {
                    return;
                }
                String typeId = productParams.get(selectedTabIndex).getTypeId();
                loadRows(pageNo, typeId);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab i) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab i) {
                selectedTabIndex = i.getPosition();
                rows.clear();
                adapter.notifyDataSetChanged();
                isLoadingMore = false;
                pageNo = 1;
                // The list stays hidden until the new tab's first page arrives. resetNoMoreData
                // re-enables load-more that an earlier tab may have ended with
                // finishLoadMoreWithNoMoreData.
                refreshLayout.setVisibility(View.GONE);
                refreshLayout.resetNoMoreData();
                if (productParams == null || productParams.size() == 0) {
                    return;
                }
                String typeId = productParams.get(selectedTabIndex).getTypeId();
                loadRows(1, typeId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab i) {

            }
        });

        // The adapter reports a checkout with a row list, and buildSkuInfo still keeps only the
        // rows whose isSelect is set.
        adapter.setOnCheckoutListener(new PromotionAdapter2.OnCheckoutListener() {
            @Override
            public void onCheckout(List<ShoppingPromotionReq.DatasBean.RowsBean> selectedRows) {
                submitSelected(selectedRows);
            }
        });



    }

    /**
     * Posts the selected rows for this discount with an empty giftId, and the token goes on the
     * URL rather than in the params. On ret 0 it opens ShoppingCartActivity and then calls
     * finishActivities; otherwise the server message is toasted. Errors go only to
     * handleUnauthorized.
     */
    private void submitSelected(final List<ShoppingPromotionReq.DatasBean.RowsBean> rows) {
        String skuIdInfo = buildSkuInfo(rows);
        Map<String, String> params = new HashMap<String, String>();
        params.put("skuIdInfo", skuIdInfo);
        params.put("disId", disId);
        params.put("giftId", "");
        OkHttpUtils.post()
                .url(ApiUrls.changeItemUrl + PreferenceStore.getToken(SmApplication.getContext()))
                .params(params)
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, "==response==" + response);
                        Gson gson = new Gson();
                        RequestSuccessReq requestSuccessBean = gson.fromJson(response, RequestSuccessReq.class);
                        if (requestSuccessBean.getRet() == 0) {
                            startActivity(new Intent(SmApplication.getContext(), ShoppingCartActivity.class));
                            SmApplication.getInstance().finishActivities();
                        } else {
                            CommonUtils.showToast(SmApplication.getContext(), requestSuccessBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Joins the toString of one PromotionSpecifiedReq per selected row with commas and wraps them
     * in brackets, so two selected rows A and B give "[A,B]". Null or empty input, or no selected
     * rows, gives "". A num that is not an integer makes parseInt throw NumberFormatException.
     */
    private String buildSkuInfo(List<ShoppingPromotionReq.DatasBean.RowsBean> rows) {
        String result = "";
        if (rows == null || rows.size() == 0) {
            return result;
        }
        for (int i = 0; i < rows.size(); i++) {
            ShoppingPromotionReq.DatasBean.RowsBean rowsBean = rows.get(i);
            if (rowsBean.getIsSelect()) {
                PromotionSpecifiedReq specifiedBean = new PromotionSpecifiedReq();
                specifiedBean.setSkuId(rowsBean.getSkuId());
                specifiedBean.setCount(Integer.parseInt(rowsBean.getNum()));
                result = result + specifiedBean.toString() + ",";
            }
        }
        // Drops the trailing comma the loop leaves before adding the brackets.
        if (result.length() != 0) {
            result = "[" + result.substring(0, result.length() - 1) + "]";
        }
        return result;
    }

    /**
     * The parameter pageNo shadows the field, which is why the field is updated through
     * ShoppingPromotionActivity.this below.
     */
    private void loadRows(final int pageNo, final String category) {
        if (!isLoadingMore) { //如果不是加载更多
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils
                .get()
                .url(ApiUrls.changeProductListUrl)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getContext()))
                .addParams("page", pageNo + "")
                .headers(CommonUtils.getHeaders())
                .addParams("perPage", "10")
                .addParams("disId", disId)
                .addParams("category", category)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        if (isLoadingMore) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, "-response--" + response);
                        // Drops a response for a category that is no longer the selected tab. If
                        // the user moves from tab 1 to tab 2 before tab 1's page arrives, that
                        // late page is discarded instead of being mixed into tab 2's rows.
                        if (!TextUtils.equals(category, productParams.get(selectedTabIndex).getTypeId())) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        ShoppingPromotionReq promotionBean = gson.fromJson(response, ShoppingPromotionReq.class);
                        if (promotionBean.getRet() == 0) {
                            List<ShoppingPromotionReq.DatasBean.RowsBean> tempRows = promotionBean.getDatas().getRows();
                            // An empty page ends load-more on the refresh layout, but on a first
                            // page it shows the blank view instead and resets the counter
                            // text to 0.
                            if (tempRows == null || tempRows.size() == 0) {
                                if(isLoadingMore) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    redemptionNumText.setText("已换购 0 件");
                                    blankLayout.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                                return ;
                            }
                            blankLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Only non-empty pages are counted, so an empty page leaves pageNo
                            // where it was.
                            ShoppingPromotionActivity.this.pageNo = ShoppingPromotionActivity.this.pageNo + 1;
                            rows.addAll(tempRows);

                            // Walks only the rows of the new page: each such row's num
                            // is reset to "0", then rows whose skuId appears in disItems are
                            // marked selected and take that item's num, a later match overriding
                            // an earlier one.
                            if (rows != null && rows.size() != 0) {
                                // rows.size() - tempRows.size() is the index of the first new row:
                                // with 10 rows already held and 10 added, i runs from 10 to 19.
                                for (int i = rows.size() - tempRows.size(); i < rows.size(); i++) {
                                    ShoppingPromotionReq.DatasBean.RowsBean rowsBean = rows.get(i);
                                    rowsBean.setNum("0");
                                    if (disItems == null || disItems.size() == 0) {
                                        continue;
                                    }
                                    for (int j = 0; j < disItems.size(); j++) {
                                        RedemptionSuccessBean.DisItemsBean disItemsBean = disItems.get(j);
                                        if (disItemsBean.getSkuId().equals(rowsBean.getSkuId())) {
                                            rowsBean.setIsSelect(true);
                                            rowsBean.setNum(disItemsBean.getNum());
                                        }
                                    }
                                }
                            }
                            if (isLoadingMore) {
                                refreshLayout.finishLoadMore();
                                // Load-more inserts only the new range, so existing items keep
                                // their state. A first page sets the adapter again, which redraws
                                // the whole list.
                                adapter.setData(rows);
                                adapter.notifyItemRangeInserted(rows.size() - tempRows.size(), tempRows.size());
                            } else {
                                refreshLayout.finishRefresh();
                                adapter.setData(rows);
                                recyclerView.setAdapter(adapter);
                            }
                        }else{
                            // A non-zero ret still ends the pull gesture before the server message
                            // is shown.
                            if (isLoadingMore) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                            CommonUtils.showToast(getApplicationContext(),promotionBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Reads only the category list from a product list request; the page and category arguments
     * are sent as given. Each successful response appends its tabs to the tab layout.
     */
    private void loadCategories(final int pageNo, final String category) {
        OkHttpUtils
                .get()
                .url(ApiUrls.changeProductListUrl)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getContext()))
                .addParams("page", pageNo + "")
                .headers(CommonUtils.getHeaders())
                .addParams("perPage", "10")
                .addParams("disId", disId)
                .addParams("category", category)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        ShoppingPromotionReq promotionBean = gson.fromJson(response, ShoppingPromotionReq.class);
                        if (promotionBean.getRet() == 0) {
                            productParams = promotionBean.getDatas().getProductParamsMap();
                            if (productParams == null) {
                                productParams = new ArrayList<>();
                            }
                            ShoppingPromotionReq.DatasBean.ProductParamsMapBean paramsMapBean = new ShoppingPromotionReq.DatasBean.ProductParamsMapBean();
                            paramsMapBean.setName("全部");
                            paramsMapBean.setTypeId("");
                            // The "全部" tab is inserted first with an empty typeId, so tab 0
                            // requests rows with an empty category, as this method itself does.
                            productParams.add(0, paramsMapBean);

                            if (productParams == null || productParams.size() == 0) {
                                return;
                            }
                            for (int i = 0; i < productParams.size(); i++) {
                                ShoppingPromotionReq.DatasBean.ProductParamsMapBean productParamsMapBean = productParams.get(i);
                                // Tab selection is left to TabLayout; the listener from
                                // setListeners then loads rows for the selected tab.
                                tabLayout.addTab(tabLayout.newTab().setText(productParamsMapBean.getName()));
                            }
                        }else{
                            CommonUtils.showToast(getApplicationContext(),promotionBean.getMsg());
                        }
                    }
                });
    }


}
