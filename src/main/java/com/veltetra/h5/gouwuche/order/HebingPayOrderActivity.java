/*
 * Loads the orders named in the intent and the user's balance and 米币 with two independent
 * requests, then lets the user pick a payment method and pay for all of them. onCreate issues both
 * requests. The order reply drives showOrders, which sets payAmount and the total label and builds
 * the adapter. The money reply only fills balance and miMoney, which the pay sheet reads when it
 * is built. A tap passed up by the adapter opens the sheet through PopupHelper, onCreateView wires
 * its rows to payType, and the confirm button hands payType, payAmount, orderIds and webView to
 * PayHelper, while refreshOrder opens the order list and closes the pending screens.
 */
package com.veltetra.h5.gouwuche.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.adapter.HebingPayOrderAdapter;
import com.veltetra.h5.gouwuche.order.bean.moneyReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyOrderRefundReq;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.veltetra.h5.pintuan.popup.PopupHelper;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.PayHelper;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * Merged payment: a payment was refused because these orders have to be paid together, and the
 * server named them ("userCoupon", the order ids). The orders are loaded with orderV3DetailUrl
 * and listed per shop; the total is the sum of each order's actuallyPaid plus actualAmount
 * (freight), as on the order detail screen, and the pay button pays all ids at once through
 * PayHelper.
 */
public class HebingPayOrderActivity extends BaseActivity implements PopupHelper.PopupCallback {
    /**
     * Used both as the analytics page name in onResume and onPause and as the log prefix.
     */
    private static final String LOG_TAG = "HebingPayOrderActivity:";

    private ImageView tv_titlebar_left;
    private TextView tv_titlebar_center;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView tvTotalPrice;
    private Button btnOrder;
    private WebView webView;

    private String orderIds;
    /**
     * Stays "0.00" unless showOrders runs; the sheet can only be opened from the adapter built
     * there, after this value is set.
     */
    private String payAmount = "0.00";
    /**
     * balance and miMoney stay null until a money reply with ret 0 arrives.
     */
    private String balance;
    private String miMoney;
    /**
     * Pay popup codes: 1 Alipay, 0 WeChat, 2 balance, 3 米币, 4 WeChat pay-for-me; -1 none yet.
     */
    private int payType = -1;
    private List<MyOrderRefundReq.DatasBean.ContentBean> orders;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hebing_pay_order_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Registered as pending so refreshOrder can close it once payment leads to the order list.
        SmApplication.getInstance().addPendingActivity(this);
        initView();
        initData();
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        tv_titlebar_left = findViewById(R.id.tv_titlebar_left);
        tv_titlebar_center = findViewById(R.id.tv_titlebar_center);
        progressBar = findViewById(R.id.pb);
        recyclerView = findViewById(R.id.recycler_view);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        btnOrder = findViewById(R.id.btn_order);
        webView = findViewById(R.id.webview);

        tv_titlebar_center.setText("合并支付");
        CommonRedirectUtils.initWebView(HebingPayOrderActivity.this, webView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The ids come from the "userCoupon" extra; getStringExtra returns null when it is
        // missing, and that null is passed on as the orderIds parameter.
        orderIds = getIntent().getStringExtra("userCoupon");
        // Both requests start without waiting for each other, so their replies can arrive in
        // either order; loadOrders does not depend on the money reply.
        loadOrders();
        loadUserMoney();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPageStart take the same name, so the analytics page is closed and
        // reopened as a pair.
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }

    /**
     * Annotated so a page's script can call it once this object is exposed to the WebView; such
     * calls run off the main thread, so the work is posted with runOnUiThread before touching
     * views or starting activities.
     */
    @JavascriptInterface
    public void refreshOrder() {
        runOnUiThread(new Runnable() {
            public void run() {
                webView.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), MyOrderActivity.class);
                intent.putExtra("payType", "pay");
                startActivity(intent);
                // Runs after startActivity, so the order list is already requested when this
                // screen and the others registered as pending are finished.
                SmApplication.getInstance().finishPendingActivities();
            }
        });
    }

    private void loadOrders() {
        // Shown before the call and hidden first thing in both callbacks, so it clears on success,
        // on server error and on network failure alike.
        progressBar.setVisibility(View.VISIBLE);
        OkHttpUtils.get()
                .url(ApiUrls.orderV3DetailUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("orderIds", orderIds)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Any exception here is caught below and only printed, leaving the list empty
                    // and the total unchanged: a null or malformed response, a null datas block,
                    // or a bad number inside showOrders.
                    MyOrderRefundReq myOrderRefundReq = new Gson().fromJson(response, MyOrderRefundReq.class);
                    if (myOrderRefundReq.getRet() == 0) {
                        orders = myOrderRefundReq.getDatas().getContent();
                        // An empty or missing list returns quietly: no adapter is set, so the pay
                        // sheet cannot open and payAmount stays "0.00".
                        if (orders == null || orders.size() == 0) {
                            return;
                        }
                        showOrders(orders);
                    } else {
                        // A nonzero ret shows the server's msg as a toast and builds nothing.
                        CommonUtils.showToast(getApplicationContext(), myOrderRefundReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Group-buy orders (orderType "3") are priced at the pindan price. The label reads 直发
     * (sendType "2") when every line ships direct (isStraight "1"), otherwise 囤货.
     */
    private void showOrders(List<MyOrderRefundReq.DatasBean.ContentBean> orders) {
        // Worked example: one order with actuallyPaid "10.50" and actualAmount "5.00" and another
        // with "3.20" and "0" add up to about 18.7. CommonUtils.formatTwoDecimals turns that into
        // the payAmount string that is shown after ￥ and sent to PayHelper.
        double total = 0.0;
        boolean allStraight = true;
        for (int i = 0; i < orders.size(); i++) {
            MyOrderRefundReq.DatasBean.ContentBean contentBean = orders.get(i);
            // Double.parseDouble throws on a null or non-numeric amount; that aborts the whole
            // method and the caller's catch swallows it, so no total or list appears.
            total += Double.parseDouble(contentBean.getActuallyPaid()) + Double.parseDouble(contentBean.getActualAmount());
            List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> orderItems = contentBean.getOrderItems();
            // Orders without an item list are skipped in the direct-ship check and never turn
            // allStraight false; if every order lacks items, sendType ends up "2".
            if (orderItems == null) {
                continue;
            }
            for (int j = 0; j < orderItems.size(); j++) {
                if (!"1".equals(orderItems.get(j).getIsStraight())) {
                    allStraight = false;
                }
            }
        }
        payAmount = CommonUtils.formatTwoDecimals(total);
        tvTotalPrice.setText("￥" + payAmount);
        // Only the first order's type sets pricing for the whole list: a first order of "3" and a
        // second of "1" still give priceType 2 for both. get(0) cannot fail here because an empty
        // list returned earlier.
        int priceType = "3".equals(orders.get(0).getOrderType()) ? 2 : 0;
        String sendType = allStraight ? "2" : "1";
        HebingPayOrderAdapter adapter = new HebingPayOrderAdapter(this, orders, btnOrder, priceType, sendType);
        // The adapter hands the pay button's clicks to this listener, so it is set before binding.
        adapter.setItemListener(new HebingPayOrderAdapter.OrderItemListener() {
            @Override
            public void onItemSelect(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                showPayPopup(view);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取余额和米币
     */
    private void loadUserMoney() {
        OkHttpUtils.get()
                .url(ApiUrls.userMoneyUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // No progress bar is used here; a failure leaves balance and miMoney null.
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    moneyReq moneyReq = new Gson().fromJson(response, moneyReq.class);
                    if (moneyReq.getRet() == 0) {
                        balance = moneyReq.getDatas().getBalance();
                        miMoney = moneyReq.getDatas().getMiMoney();
                        // Only the balance is written to preferences; miMoney is kept on this
                        // screen alone.
                        PreferenceStore.setUserMoney(getApplicationContext(), balance);
                    } else {
                        CommonUtils.showToast(getApplicationContext(), moneyReq.getMsg());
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
    private void showPayPopup(View v) {
        // The sheet height is 60% of the screen height, rounded: a display 2000 px tall gives 1200
        // px.
        final int addressHeight = getResources().getDisplayMetrics().heightPixels;
        PopupHelper.newBuilder().setLayout(R.layout.pop_pay_select_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(addressHeight * 0.6f))
                .setCallback(this)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .show(v);
    }

    @Override
    public void onCreateView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only the pay sheet is handled; any other layout passed in is left untouched.
        if (layoutResId != R.layout.pop_pay_select_bottom) {
            return;
        }
        ImageView imgGuanbi = view.findViewById(R.id.img_guanbi);
        final ImageView imgSelect = view.findViewById(R.id.img_select);
        final ImageView imgSelectWeixin = view.findViewById(R.id.img_select_weixin);
        final ImageView imgSelectYue = view.findViewById(R.id.img_select_yue);
        final ImageView imgSelectMibi = view.findViewById(R.id.img_select_mibi);
        final ImageView imgSelectWeixinDaifu = view.findViewById(R.id.img_select_weixin_daifu);
        RelativeLayout rlMibi = view.findViewById(R.id.rl_mibi);
        RelativeLayout rl_jiarugouwuche_btn = view.findViewById(R.id.rl_jiarugouwuche_btn);
        RelativeLayout rlYue = view.findViewById(R.id.rl_yue);
        RelativeLayout rlZhifubao = view.findViewById(R.id.rl_zhifubao);
        RelativeLayout rlWeixin = view.findViewById(R.id.rl_weixin);
        RelativeLayout rl_weixin_daifu = view.findViewById(R.id.rl_weixin_daifu);
        TextView text_yue = view.findViewById(R.id.text_itemname_yue);
        TextView text_mibi = view.findViewById(R.id.text_itemname_mibi);
        // Both labels use balance and miMoney as they stand when the sheet is created; if the
        // money reply has not arrived yet, concatenation prints the word null.
        text_mibi.setText("米币支付(剩余：￥" + miMoney + ")");
        text_yue.setText("余额支付(剩余：￥" + balance + ")");
        // marks must stay in the same order as rows: a tap on row i checks the mark at index i and
        // unchecks the rest, so tapping rlYue (index 2) sets payType 2 and checks only
        // imgSelectYue.
        final ImageView[] marks = {imgSelectWeixin, imgSelect, imgSelectYue, imgSelectMibi, imgSelectWeixinDaifu};
        RelativeLayout[] rows = {rlWeixin, rlZhifubao, rlYue, rlMibi, rl_weixin_daifu};
        // Row i selects pay code i: 0 WeChat, 1 Alipay, 2 balance, 3 米币, 4 WeChat pay-for-me.
        for (int i = 0; i < rows.length; i++) {
            // A final copy per iteration, since the anonymous listener cannot capture the changing
            // loop variable i.
            final int type = i;
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // payType is a field and is not reset when the sheet closes, so a later sheet
                    // can be confirmed with the earlier choice.
                    payType = type;
                    for (int j = 0; j < marks.length; j++) {
                        marks[j].setImageResource(j == type ? R.drawable.xuanze_xuanzhong : R.drawable.xuanze_weixuanzhong);
                    }
                }
            });
        }
        imgGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        rl_jiarugouwuche_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no method chosen, the toast appears and the sheet stays open.
                if (payType == -1) {
                    CommonUtils.showToast(getApplicationContext(), "请选择支付方式");
                } else {
                    LogUtils.log(LOG_TAG, "==pay==" + orderIds + "==" + payAmount);
                    // Pays every id in orderIds with the total from showOrders; the sheet is
                    // dismissed only after PayHelper.pay returns.
                    PayHelper.pay(HebingPayOrderActivity.this, payType, payAmount, orderIds, 0.0, webView, "order");
                    mPopupWindow.dismiss();
                }
            }
        });
    }
}
