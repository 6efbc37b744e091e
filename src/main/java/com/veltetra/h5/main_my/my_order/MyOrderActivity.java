/*
 * Shows the user's orders ten per page, with pull-to-refresh and load-more, and carries out the
 * row actions MyOrderAdapter reports through OnOrderActionListener. On creation it reads the
 * payType extra, fetches the balance and mi-coin amounts used in the pay sheet, and loads page 1.
 * Cancel and delete go through a confirm dialog and then a POST, after which reloadOrders rebuilds
 * the list. Paying opens a bottom sheet whose chosen type is passed with webView to PayHelper. The
 * payment page then calls refreshOrder, which hides webView and reloads. The payType field is
 * shared between the sheet and that callback.
 */
package com.veltetra.h5.main_my.my_order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.gouwuche.order.bean.moneyReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_my.adapter.MyOrderAdapter;
import com.veltetra.h5.main_my.bean.MyOrderReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.PayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 我的订单
 */
public class MyOrderActivity extends BaseActivity implements MyOrderAdapter.OnOrderActionListener {
    /**
     * All orders of the user, paged. Rows open the order detail (MyOrderRefundActivity); unpaid
     * orders can be paid or cancelled here, cancelled ones deleted and completed ones evaluated.
     * Payment screens open this list with "payType" "pay" once the checkout behind them is
     * closed, and back then returns to the home screen.
     */
    private static final String PAGE_NAME = "MyOrderActivity:";
    private ImageView backButton;
    private TextView titleText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout blankLayout;
    private TextView emptyText;
    private ProgressBar progressBar;
    private WebView webView;
    private MyOrderAdapter adapter;
    private List<MyOrderReq.DatasBean.ContentBean> orders = new ArrayList<>();
    /**
     * True while the running request is a load-more. It picks the finish call, whether the spinner
     * shows, and whether new rows are announced as an insertion or by resetting the adapter.
     */
    private boolean loadingMore;
    /**
     * Next page to request; advances only when a page returns rows.
     */
    private int page = 1;
    /**
     * The "payType" extra; only the value "pay" changes what back does.
     */
    private String fromPay;
    /**
     * -1 none chosen; 0 WeChat, 1 Alipay, 2 balance, 3 mi-coins, 4 pay by a friend (PayHelper's
     * codes).
     */
    private int payType = -1;
    /**
     * balance and miMoney stay null until loadBalance succeeds. They are read as text each time
     * the pay sheet opens.
     */
    private String balance;
    private String miMoney;

    /**
     * Consumes the first back press, so the confirm dialog stays open until one of its buttons is
     * tapped. Repeats of a held key return false.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        SmApplication.getInstance().addPendingActivity(this);
        initView();
        initListeners();
        fromPay = getIntent().getStringExtra("payType");
        // The balance request and the first page request run in parallel; neither waits for the
        // other.
        loadBalance();
        loadOrders(1);
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        blankLayout = findViewById(R.id.ll_blank);
        emptyText = findViewById(R.id.text_content);
        progressBar = findViewById(R.id.pb);
        webView = findViewById(R.id.webview);
        titleText.setText("我的订单");
        CommonRedirectUtils.configureWebView(this, webView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOrderAdapter(this);
        // The adapter is attached to the RecyclerView only when a first page arrives, in
        // loadOrders.
        adapter.setOrderActionListener(this);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                reloadOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Set before the call, so the current page is requested with the footer instead of
                // the spinner.
                loadingMore = true;
                loadOrders(page);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the title-bar button both go through goBack, so both honour the "pay"
        // case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // The constant comes first in equals, so a missing extra simply leads to a plain finish.
        if ("pay".equals(fromPay)) {
            startActivity(new Intent(this, MainActivityNew.class));
        }
        finish();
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
     * Called from the payment page in webView. Bridge calls arrive off the UI thread.
     */
    @JavascriptInterface
    public void refreshOrder() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The success toast appears only for Alipay (payType 1). Other types only hide the
                // page and reload the list.
                if (payType == 1) {
                    CommonUtils.showToast(getApplicationContext(), "支付成功");
                }
                webView.setVisibility(View.GONE);
                reloadOrders();
            }
        });
    }

    private void reloadOrders() {
        // Resets paging and empties the list before loading page 1. resetNoMoreData re-enables
        // load-more after an earlier end of list.
        page = 1;
        loadingMore = false;
        orders.clear();
        adapter.setOrders(orders);
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        loadOrders(1);
    }

    /**
     * Ends whichever gesture matches loadingMore. Used on errors, non-zero ret, and parse
     * failures.
     */
    private void finishLoading() {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void loadOrders(int pageNo) {
        // The spinner shows only for the first load or a refresh, never for load-more.
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get()
                .url(ApiUrls.orderV3ListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + pageNo)
                .addParams("perPage", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        finishLoading();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            MyOrderReq req = new Gson().fromJson(response, MyOrderReq.class);
                            if (req.getRet() == 0) {
                                List<MyOrderReq.DatasBean.ContentBean> content = req.getDatas().getContent();
                                if (content == null || content.size() == 0) {
                                    // An empty page while loading more keeps the list; an empty
                                    // first page shows the blank view.
                                    if (loadingMore) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                        blankLayout.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                        emptyText.setText("您还没有订单哦~");
                                    }
                                    // Returns without advancing page, so a later load-more asks
                                    // for the same page again.
                                    return;
                                }
                                blankLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // For example, a first page of 10 rows sets page to 2, and the
                                // next load-more asks for page 2.
                                page++;
                                orders.addAll(content);
                                adapter.setOrders(orders);
                                if (loadingMore) {
                                    refreshLayout.finishLoadMore();
                                    // Announces only the appended range. With 10 rows before and
                                    // 10 received, orders.size() is 20, so the insert starts at
                                    // index 10 with a count of 10.
                                    adapter.notifyItemRangeInserted(orders.size() - content.size(), content.size());
                                } else {
                                    refreshLayout.finishRefresh();
                                    // Setting the adapter again redraws the whole list after the
                                    // first load or a refresh.
                                    recyclerView.setAdapter(adapter);
                                }
                            } else {
                                finishLoading();
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishLoading();
                        }
                    }
                });
    }

    private void loadBalance() {
        OkHttpUtils.get()
                .url(ApiUrls.userMoneyUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            moneyReq req = new Gson().fromJson(response, moneyReq.class);
                            if (req.getRet() == 0) {
                                // Both amounts are kept as strings, exactly as the server sent
                                // them, for display in the pay sheet.
                                balance = req.getDatas().getBalance();
                                miMoney = req.getDatas().getMiMoney();
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onOrderAction(int action, View view, String orderId, int position) {
        switch (action) {
            case MyOrderAdapter.ACTION_REFUND:
                // The refund action opens the order detail screen, passing the order id as
                // "orderId".
                Intent intent = new Intent(this, MyOrderRefundActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case MyOrderAdapter.ACTION_CANCEL:
                // Cancel and delete share one dialog and one POST; they differ only in the message
                // and the endpoint.
                showConfirmDialog("确定取消该订单吗？", ApiUrls.orderCancelUrl, orderId);
                break;
            case MyOrderAdapter.ACTION_DELETE:
                showConfirmDialog("确定删除该订单吗？", ApiUrls.orderDeleteUrl, orderId);
                break;
        }
    }

    @Override
    public void onPayClick(View v, String id, String price, int position) {
        // position indexes the same orders list the adapter was given. The order's groupType
        // decides whether the pay-by-a-friend row is offered.
        showPayPopup(v, id, price, orders.get(position).getGroupType());
    }

    @Override
    public void onEvaluateClick(View v, int position) {
        MyOrderReq.DatasBean.ContentBean bean = orders.get(position);
        Intent intent = new Intent(this, EvaluateListActivity.class);
        // The first item's picture stands for the order.
        if (bean.getOrderItems() != null && bean.getOrderItems().size() != 0) {
            intent.putExtra("photo", bean.getOrderItems().get(0).getIcon());
        }
        // The id is sent even when the order has no items; the evaluation screen then shows no
        // picture.
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    /**
     * Confirm dialog for cancel and delete; confirm posts the order id to url and reloads the list
     * on success.
     */
    private void showConfirmDialog(String message, final String url, final String orderId) {
        View view = View.inflate(this, R.layout.dialog_two_btn, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0, view, R.style.RoundCornerDialog);
        dialog.show();
        // Outside taps do nothing, and keyListener swallows back, so only the two buttons close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        TextView messageText = view.findViewById(R.id.tv_message);
        TextView confirmText = view.findViewById(R.id.tv_logout_confirm);
        TextView cancelText = view.findViewById(R.id.tv_logout_cancel);
        messageText.setText(message);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first; the POST and any reload then follow asynchronously.
                dialog.dismiss();
                submitOrderAction(url, orderId);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void submitOrderAction(String url, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        // The token is appended to whichever url was passed in, so both the cancel and delete
        // endpoints need to end where the token value goes.
        OkHttpUtils.post()
                .url(url + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            UpdateGouwucheReq req = new Gson().fromJson(response, UpdateGouwucheReq.class);
                            if (req.getRet() == 0) {
                                // Success rebuilds the whole list from page 1 rather than removing
                                // the single row.
                                reloadOrders();
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 支付方式
     */
    private void showPayPopup(View anchor, final String orderId, final String price, String groupType) {
        View rootView = View.inflate(this, R.layout.pop_pay_select_bottom, null);
        // Full-screen and focusable, so the sheet receives input while open. The ColorDrawable
        // fills the area around it.
        final PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimUp);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb3000000));

        ImageView closePop = rootView.findViewById(R.id.img_guanbi);
        // selectImages and rows are both ordered by pay type, so index i in each array belongs to
        // type i.
        final ImageView[] selectImages = {
                rootView.findViewById(R.id.img_select_weixin),
                rootView.findViewById(R.id.img_select),
                rootView.findViewById(R.id.img_select_yue),
                rootView.findViewById(R.id.img_select_mibi),
                rootView.findViewById(R.id.img_select_weixin_daifu)};
        RelativeLayout[] rows = {
                rootView.findViewById(R.id.rl_weixin),
                rootView.findViewById(R.id.rl_zhifubao),
                rootView.findViewById(R.id.rl_yue),
                rootView.findViewById(R.id.rl_mibi),
                rootView.findViewById(R.id.rl_weixin_daifu)};
        RelativeLayout payButton = rootView.findViewById(R.id.rl_jiarugouwuche_btn);
        TextView yueText = rootView.findViewById(R.id.text_itemname_yue);
        TextView mibiText = rootView.findViewById(R.id.text_itemname_mibi);
        yueText.setText("余额支付" + "(剩余：￥" + balance + ")");
        mibiText.setText("米币支付" + "(剩余：￥" + miMoney + ")");
        //代付订单不显示代付按钮
        if (!TextUtils.isEmpty(groupType) && groupType.equals("4")) {
            rows[4].setVisibility(View.GONE);
        }

        // Reset every time the sheet opens, so a choice from an earlier sheet is never reused.
        payType = -1;
        // Row i sets payType i (0 WeChat, 1 Alipay, 2 balance, 3 mi-coins, 4 pay by a friend) and
        // marks only its own indicator.
        for (int i = 0; i < rows.length; i++) {
            final int type = i;
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = type;
                    for (int k = 0; k < selectImages.length; k++) {
                        selectImages[k].setImageResource(k == type ? R.drawable.xuanze_xuanzhong : R.drawable.xuanze_weixuanzhong);
                    }
                }
            });
        }
        closePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no row has been tapped in this sheet.
                if (payType == -1) {
                    CommonUtils.showToast(getApplicationContext(), "请选择支付方式");
                } else {
                    // The sheet is dismissed only after PayHelper has been called with the chosen
                    // type, the price and the order id.
                    PayHelper.pay(MyOrderActivity.this, payType, price, orderId, 0.0, webView, "order");
                    popupWindow.dismiss();
                }
            }
        });
        // Shown at the bottom of the anchor's window; the AnimUp style animates its appearance.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
