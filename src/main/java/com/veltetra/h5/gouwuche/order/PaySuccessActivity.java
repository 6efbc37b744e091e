/*
 * Shows the screen after a payment. It displays the paid total from the intent, offers a way back
 * to either the stockpile list or the order list depending on the type extra, and shows a
 * two-column grid of recommended products loaded page by page. onCreate binds views, then initView
 * prepares the grid and adapter, initData reads extras and requests page 1, and setListeners wires
 * clicks and pull to refresh. The request method and its callbacks share page, loading, sortField
 * and contentList: each successful non-empty page is appended to contentList and advances page.
 * Each exit handler calls an SmApplication finish method and then finish().
 */
package com.veltetra.h5.gouwuche.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.order.bean.PaySuccessReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.veltetra.h5.main_my.my_stockpile.MyStockPileActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.adapter.RecommendBuyAdapter;
import com.veltetra.h5.pintuan.bean.ShoppingRecommendReq;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;
import com.veltetra.h5.recyclerview.SpaceItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessActivity extends BaseActivity {
    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;
    @InjectView(R.id.text_pay_price)
    TextView text_pay_price;
    @InjectView(R.id.text_look_order)
    TextView text_look_order;
    @InjectView(R.id.text_enter_main)
    TextView text_enter_main;
    @InjectView(R.id.btn_order)
    Button  btn_order;
    @InjectView(R.id.recycler_view_buy)
    RecyclerView recycler_view_buy;
    @InjectView(R.id.refresh_view)
    PintuanPullToRefreshLayout refresh_view;
    @InjectView(R.id.rl_jump_more)
    RelativeLayout rl_jump_more;
    @InjectView(R.id.ll_content_more)
    LinearLayout ll_content_more;//拼团推荐商品

    /**
     * Holds the type extra. "stockpile" and "order" pick the screen opened on leaving. Any other
     * value starts nothing, but the exit handlers still finish this activity.
     */
    private String type;
    /**
     * Created in initView but attached to the grid only after the first non-empty response.
     */
    private RecommendBuyAdapter adapter;
    /**
     * Next page to request. It starts at 1 and rises only after a response with ret 0 and at least
     * one item.
     */
    private int page = 1;
    // True while a page request is in flight; further requests are skipped until it answers.
    private boolean loading;
    /**
     * Random value chosen once in initData and sent with every request from this screen. Later
     * pages therefore use the same sortField as page 1.
     */
    private int sortField;
    /**
     * Accumulates items from all pages. The adapter is handed this whole list, and click positions
     * index into it.
     */
    private List<ShoppingRecommendReq.DatasBean.ContentBean> contentList = new ArrayList<>();

    /**
     * Page name passed to MobclickAgent in onResume and onPause.
     */
    private static final String pageName = "PaySuccessActivity:";
    // 是否赠送物付卡(只有下单才会弹窗提醒)
    private PaySuccessReq.DatasBean.WufucardBean wufucard;

    private void setListeners() {
        tv_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("stockpile")) {
                    startActivity(new Intent(PaySuccessActivity.this, MyStockPileActivity.class));
                } else if (type.equals("order")) {
                    startActivity(new Intent(PaySuccessActivity.this, MyOrderActivity.class));
                }
                // The title-bar back, "look" text and back key share this exit: open the chosen
                // list screen, ask SmApplication to finish pending activities, then close.
                SmApplication.getInstance().finishPendingActivities();
                finish();
            }
        });

        text_look_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("stockpile")) {
                    startActivity(new Intent(PaySuccessActivity.this, MyStockPileActivity.class));

                } else if (type.equals("order")) {
                    startActivity(new Intent(PaySuccessActivity.this, MyOrderActivity.class));
                }
                SmApplication.getInstance().finishPendingActivities();
                finish();
            }
        });

        text_enter_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivityNew.class));
                // The home exit calls finishActivities, not finishPendingActivities as the other
                // exits do.
                SmApplication.getInstance().finishActivities();
                finish();
            }
        });

        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainEnterShaixuanActivity.class);
                // Sends an empty params string together with the fixed name "拼团推荐" to the filter
                // screen.
                intent.putExtra("params", "");
                intent.putExtra("name", "拼团推荐");
                startActivity(intent);
                SmApplication.getInstance().finishPendingActivities();
                finish();
            }
        });

        refresh_view.setOnRefreshListener(new PintuanPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PintuanPullToRefreshLayout pullToRefreshLayout) {
                // Closes the pull indicator at once, without waiting for the request that follows.
                pullToRefreshLayout.refreshFinish(0);
                // Passes the field page, not 1. After a first successful load it is 2, so a pull
                // appends the next page instead of reloading. If a request is already in flight,
                // the loading guard drops this call.
                loadRecommendList(page, sortField);
            }

            // Only ends the pull, so extra pages come only from pull to refresh.
            @Override
            public void onLoadMore(PintuanPullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.loadMoreFinish(0);
            }
        });
    }

    private void initData() {
        String totalPrice = getIntent().getStringExtra("totalPrice");
        type = getIntent().getStringExtra("type");
        wufucard = (PaySuccessReq.DatasBean.WufucardBean) getIntent().getSerializableExtra("wufucard");
        // totalPrice is parsed as a double, passed to CommonUtils.formatTwoDecimals and prefixed
        // with "￥".
        text_pay_price.setText("￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(totalPrice)));
        if(type.equals("stockpile")) {
            text_look_order.setText("查看囤货");
        } else if(type.equals("order")) {
            text_look_order.setText("查看订单");
            // The wufucard dialog is shown only on the "order" path, and only when the extra was
            // sent.
            if (wufucard != null) {
                CommonRedirectUtils.showWufuCardDialog(this, wufucard.getBigPhoto());
            }
        }
        // CommonUtils.randomInt(10000, 99999999) picks the sortField kept for the life of the
        // screen.
        sortField = CommonUtils.randomInt(10000,99999999);
        // Requests page 1 explicitly. The field page is also still 1, so the first pull after an
        // empty or failed load asks for page 1 again.
        loadRecommendList(1,sortField);

    }

    private void initView() {
        // 订单推荐
        recycler_view_buy.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_view_buy.addItemDecoration(new SpaceItemDecoration(getApplicationContext(), 15, 7));
        // The adapter must exist before initData runs, because the response callback calls
        // adapter.setItems.
        adapter = new RecommendBuyAdapter(this);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_succ_activity);
        // Must follow setContentView, since views are looked up in that layout. initView, initData
        // and setListeners all use the bound fields, so they come after it.
        ButterKnife.inject(this);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.status_color));
        initView();
        initData();
        setListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same exit as the title-bar button. Every key, back included, returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("stockpile")) {
                 startActivity(new Intent(this, MyStockPileActivity.class));
            } else if (type.equals("order")) {
                 startActivity(new Intent(this, MyOrderActivity.class));
            }
            SmApplication.getInstance().finishPendingActivities();
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is reported under pageName.
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 加载推荐商品列表
     */
    private void loadRecommendList(int page, int sortField) {
        // Blocks a second request while one is running. Both callbacks clear loading, on error and
        // on any response, parsed or not.
        if (loading) {
            return;
        }
        loading = true;
        // Sends the access token as a query parameter along with the common headers. Each page
        // asks for 10 items with groupType "0,4", sort "desc" and the screen's sortField.
        OkHttpUtils
                .get()
                .url(ApiUrls.productRootUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page",page+"")
                .addParams("perPage","10")
                .addParams("groupType","0,4")
                .addParams("sort","desc")
                .addParams("sortField",sortField+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        // page and contentList stay unchanged, so the next pull asks for the same
                        // page again. CommonRedirectUtils.handleUnauthorized receives the
                        // exception.
                        PaySuccessActivity.this.loading = false;
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        PaySuccessActivity.this.loading = false;
                        try {
                            ShoppingRecommendReq req = new Gson().fromJson(response, ShoppingRecommendReq.class);
                            // Only ret 0 is handled. Any other ret leaves the screen as it was,
                            // without a message.
                            if (req.getRet() == 0) {
                                List<ShoppingRecommendReq.DatasBean.ContentBean> contentBeanList = req.getDatas().getContent();
                                // An empty page returns before page++. The next pull repeats the
                                // same page number.
                                if (contentBeanList == null || contentBeanList.size() == 0) {
                                    return;
                                }
                                // Example: after page 1 returns items, page becomes 2, and a later
                                // pull requests page 2 with the same sortField.
                                PaySuccessActivity.this.page++;
                                PaySuccessActivity.this.contentList.addAll(contentBeanList);
                                if (PaySuccessActivity.this.contentList == null || PaySuccessActivity.this.contentList.size() == 0) {
                                    rl_jump_more.setVisibility(View.VISIBLE);
                                    ll_content_more.setVisibility(View.GONE);
                                    recycler_view_buy.setVisibility(View.GONE);
                                } else {
                                    // Hides the "jump to more" row and shows the recommendation
                                    // block and grid.
                                    rl_jump_more.setVisibility(View.GONE);
                                    ll_content_more.setVisibility(View.VISIBLE);
                                    recycler_view_buy.setVisibility(View.VISIBLE);
                                    // Every page sets the full accumulated list, reattaches the
                                    // adapter and installs a fresh click listener.
                                    adapter.setItems(PaySuccessActivity.this.contentList);
                                    recycler_view_buy.setAdapter(adapter);
                                    adapter.setOnItemClickListener(new RecommendBuyAdapter.RecommendBuyListener() {
                                        @Override
                                        public void onItemClick(View v, int position) {
                                            // position is looked up in contentList, the same list
                                            // given to setItems, so it matches the grid order.
                                            if (PaySuccessActivity.this.contentList == null ||
                                                    PaySuccessActivity.this.contentList.size() == 0) {
                                                return;
                                            }
                                            ShoppingRecommendReq.DatasBean.ContentBean item = PaySuccessActivity.this.contentList.get(position);
                                            // productType 9 opens a web page in H5BannerActivity.
                                            // Example: id 12 and blinboxId 3 give webBaseUrl +
                                            // "/rollMachine?productId=12&blinboxId=3".
                                            if (item.getProductType() == 9) {
                                                int blinboxId = item.getBlinboxId();
                                                int productId = item.getId();
                                                String finalUrl = ApiUrls.webBaseUrl + "/rollMachine?productId=" + productId + "&blinboxId="+blinboxId;
                                                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                                                intent.putExtra("link", finalUrl);
                                                startActivity(intent);
                                            } else if (item != null && item.getGroupType() == 4) {
                                                String finalUrl = ApiUrls.webBaseUrl + "/smallproduct?id=" + item.getId();
                                                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                                                intent.putExtra("link", finalUrl);
                                                startActivity(intent);
                                            } else {
                                                // All other items open PintuanMainActivity natively,
                                                // with the item id and channel "2".
                                                Intent intent = new Intent(SmApplication.getAppContext(), PintuanMainActivity.class);
                                                intent.putExtra("id", item.getId());
                                                intent.putExtra("channel", "2");//购物推指商品
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }

                            }
                        } catch (Exception e) {
                            // Parse failures are only printed. loading was already cleared before
                            // the try, so later requests still go out.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
