/*
 * Shows one order's detail screen and drives refund, refund-cancel and repay actions against the
 * server. onCreate binds the views, then initData issues three requests for the order, the user
 * profile and the balance, whose callbacks fill shared fields that later click handlers read. A
 * successful loadOrder calls bindOrderView and builds an ItemMyOrderRefundAdapter whose listener
 * routes batch refunds through checkRefundable, showRefundConfirm and submitRefund, and refund
 * cancels through showCancelDialog and cancelRefund. Both paths end by calling loadOrder again.
 * Repay goes through showPayPopup, onPopupCreated and PayHelper, and refreshOrder, callable from
 * WebView JavaScript, ends that flow by opening MyOrderActivity.
 */
package com.veltetra.h5.main_my.my_order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.UserInfosReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.gouwuche.order.bean.moneyReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyOrderRefundReq;
import com.veltetra.h5.main_my.bean.SuccessDeleteReq;
import com.veltetra.h5.main_my.bean.SuccessRefundReq;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.PermissionUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.PayHelper;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe: 退款申请
 */
public class MyOrderRefundActivity extends BaseActivity implements PopupBuilder.PopupCallback {

    private static final int REQUEST_CODE = 999;
    /**
     * Also used as the page name for the analytics start and end calls in onResume and onPause.
     */
    private static final String LOG_TAG = "MyOrderRefundActivity:";
    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @InjectView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @InjectView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @InjectView(R.id.btn_order)
    Button btnOrder;
    @InjectView(R.id.btn_delete)
    Button btnDelete;
    @InjectView(R.id.btn_cancel)
    Button btnCancel;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.rl_total_price)
    RelativeLayout rlTotalPrice;
    @InjectView(R.id.rl)
    RelativeLayout rl;
    @InjectView(R.id.iv_no_contant)
    ImageView ivNoContant;
    @InjectView(R.id.rl_no_contant)
    RelativeLayout rlNoContant;
    @InjectView(R.id.tv_titlebar_left)
    ImageView tvTitlebarLeft;
    @InjectView(R.id.ll_gouwuche)
    LinearLayout ll_gouwuche;
    @InjectView(R.id.pb)
    ProgressBar progressBar;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Set to 1 when btn_order switches to batch mode and to 0 when the title-bar right button
     * switches back; it stays -1 until either is pressed.
     */
    private int orderMode = -1;  //0--正常模式   1---批量模式
    @InjectView(R.id.img_head_view)
    ImageView img_head_view;
    @InjectView(R.id.tv_store_name)
    TextView tv_store_name;
    @InjectView(R.id.text_remark)
    TextView text_remark;
    @InjectView(R.id.text_total)
    TextView text_total;
    @InjectView(R.id.text_actuallyPaid)
    TextView text_actuallyPaid;
    @InjectView(R.id.text_orderSn)
    TextView text_orderSn;
    @InjectView(R.id.text_end_time)
    TextView text_end_time;
    @InjectView(R.id.text_paytype)
    TextView text_paytype;
    @InjectView(R.id.ll_mark)
    LinearLayout ll_mark;
    @InjectView(R.id.ll_tuikuan)
    LinearLayout ll_tuikuan;
    @InjectView(R.id.rl_kufu)
    RelativeLayout rl_kufu;
    @InjectView(R.id.btn_order_deal)
    Button btn_order_deal;
    @InjectView(R.id.rl_actully_pay)
    RelativeLayout rl_actully_pay;
    @InjectView(R.id.rl_pay_way)
    RelativeLayout rl_pay_way;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.btn_copy)
    Button btn_copy;

    /**
     * The popup rows set this to 0 through 4, and -1 means no choice yet, which blocks payment.
     * Nothing resets it when the popup reopens, so the last choice carries over.
     */
    private int payType = -1;//1--支付宝  0---微信
    // 用户userId
    private String userId;
    /**
     * nickname, userId and headimgUrl are filled by loadUserInfo and passed to openCustomerService
     * when rl_kufu is clicked. They stay null until that request succeeds with ret 0.
     */
    private String nickname;
    private String headimgUrl;
    /**
     * balance and miMoney come from loadBalance and are shown as text in the payment popup.
     */
    private String balance;
    private String miMoney;
    /**
     * String form of actuallyPaid plus actualAmount, set in bindOrderView and passed to
     * PayHelper.pay.
     */
    private String payAmount;
    //优惠信息
    private String disAmount;
    //商品信息
    private List<MyOrderRefundReq.DatasBean.ContentBean> orderContents;
    @InjectView(R.id.rl_pindan_state)
    RelativeLayout rl_pindan_state;
    @InjectView(R.id.text_pindan_state)
    TextView text_pindan_state;
    /**
     * Replaced with a new instance on every mode switch and every successful reload rather than
     * updated in place.
     */
    private ItemMyOrderRefundAdapter adapter;

    @InjectView(R.id.text_freight)
    TextView text_freight;
    @InjectView(R.id.text_remark_content)
    TextView text_remark_content;
    @InjectView(R.id.text_pay_state)
    TextView text_pay_state;
    @InjectView(R.id.rl_order_deal)
    RelativeLayout rl_order_deal;
    @InjectView(R.id.nest_scrollview)
    NestedScrollView nest_scrollview;
    /**
     * Read once from the launching Intent's "orderId" extra; every reload and the payment call
     * reuse it.
     */
    private String orderId;
    @InjectView(R.id.text_discount)
    TextView text_discount;

    //0--兵覅包含赠品
    //1---包含赠品
    private int giftFlag;
    /**
     * Same object as this, set in onCreate before any dialog can be built.
     */
    private Context context;

    /**
     * The WebView itself is configured by CommonRedirectUtils.configureWebView. The list gets a
     * vertical LinearLayoutManager whose canScrollVertically returns false, so the RecyclerView
     * never scrolls on its own.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {

        CommonRedirectUtils.configureWebView(this, webView);

        //创建一个LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Shared by both confirmation dialogs. It consumes the first back press (repeat count 0), so
     * with setCanceledOnTouchOutside(false) the back key does not close them. Key events with a
     * non-zero repeat count, and all other keys, are passed on.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * 取消退款
     */
    private void showCancelDialog() {
        // Reuses the shared two-button layout, with tv_logout_confirm as confirm and
        // tv_logout_cancel as cancel.
        View view = View.inflate(context, R.layout.dialog_two_btn, null);
        final CenterDialog dialog = new CenterDialog(context, 0, 0, view,
                R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_confirm = view.findViewById(R.id.tv_logout_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("确定取消退款？");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming cancels every refund recorded on the first order entry.
                // getOrderRefundInfos is a list of lists, and each inner entry's refundId gets its
                // own cancelRefund request; for example [[a,b],[c]] sends three requests, and each
                // success reloads the order separately. An empty outer list sends nothing.
                List<List<MyOrderRefundReq.DatasBean.ContentBean.OrderRefundInfosBean>> orderRefundInfos = orderContents.get(0).getOrderRefundInfos();
                for (int i = 0; i < orderRefundInfos.size(); i++) {
                    List<MyOrderRefundReq.DatasBean.ContentBean.OrderRefundInfosBean> list = orderRefundInfos.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        cancelRefund(list.get(j).getRefundId());
                    }

                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handling runs only on API 23 and up. The result always goes to PermissionUtils with code
        // 17 and the storage-write permission, whatever requestCode arrived.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionUtils.handlePermissionsResult(this, 17, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The content view must exist before ButterKnife.inject looks up
        // required views, and initView sets the RecyclerView's layout manager before initData's
        // request can attach an adapter.
        setContentView(R.layout.activity_myorder_refund);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color
                .status_color));//状态栏颜色
        ButterKnife.inject(this);
        context = this;

        // Adds this activity to the pending list that refreshOrder's finishPendingActivities call
        // later works on.
        SmApplication.getInstance().addPendingActivity(this);

        initView();
        initData();
        initWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, with LOG_TAG as the page name.
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }

    /**
     * Single handler for five ids, wired through ButterKnife and told apart by view id.
     */
    @OnClick({R.id.btn_order, R.id.tv_titlebar_right, R.id.btn_order_deal, R.id.tv_titlebar_left, R
            .id.rl_kufu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                // Batch mode. The bars are switched before the data check, so the layout changes
                // even when no order has loaded yet.
                orderMode = 1;
                tvTitlebarRight.setVisibility(View.VISIBLE);
                tvTitlebarRight.setText("取消");
                llSelectAll.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
                //设置底部屏幕不可见
                ll_tuikuan.setVisibility(View.GONE);
                rlTotalPrice.setVisibility(View.GONE);
                if (orderContents == null || orderContents.size() == 0) {
                    return;
                }

                // Mode argument 0 is used for batch mode here, and 1 for normal mode below and in
                // loadOrder. The adapter gets the shared select-all, delete and cancel views and
                // the orderType field set by loadOrder.
                adapter = new ItemMyOrderRefundAdapter(this, orderContents.get(0).getOrderItems(), 0, ivSelectAll, llSelectAll,
                        btnDelete, btnCancel, orderType);
                // The same listener shape is attached by all three adapter builders: a batch
                // refund goes through checkRefundable, and a single cancel opens showCancelDialog.
                adapter.setOnRefundActionListener(new ItemMyOrderRefundAdapter.OnRefundActionListener() {
                    @Override
                    public void onRefundBatch(List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> selectRefundItems) {
                        checkRefundable(selectRefundItems);
                    }

                    @Override
                    public void onRefundSingle(String refundId) {
                        showCancelDialog();
                    }
                });
                recyclerView.setAdapter(adapter);

                break;
            case R.id.tv_titlebar_right:
                // Back to normal mode. Every item's isSelect is cleared before the adapter is
                // rebuilt, so no checked state carries over from batch mode.
                orderMode = 0;
                tvTitlebarRight.setVisibility(View.GONE);
                llSelectAll.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
                ll_tuikuan.setVisibility(View.VISIBLE);
                rlTotalPrice.setVisibility(View.VISIBLE);

                if (orderContents == null || orderContents.size() == 0) {
                    return;
                }

                List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> orderItems =
                        orderContents.get(0).getOrderItems();
                for (int i = 0; i < orderItems.size(); i++) {
                    orderItems.get(i).setIsSelect(false);
                }

                adapter = new ItemMyOrderRefundAdapter(this, orderContents.get(0).getOrderItems(), 1, ivSelectAll,
                        llSelectAll, btnDelete, btnCancel, orderType);
                adapter.setOnRefundActionListener(new ItemMyOrderRefundAdapter.OnRefundActionListener() {
                    @Override
                    public void onRefundBatch(List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> selectRefundItems) {
                        checkRefundable(selectRefundItems);
                    }

                    @Override
                    public void onRefundSingle(String refundId) {
                        showCancelDialog();
                    }
                });
                recyclerView.setAdapter(adapter);

                break;
            case R.id.btn_order_deal:
                // Relies on orderContents being loaded. Only state "1" with payState "1" opens the
                // payment popup, and only state "5" with any payState other than "4" opens
                // EvaluateListActivity; other combinations do nothing.
                MyOrderRefundReq.DatasBean.ContentBean contentBean = orderContents.get(0);
                if (contentBean.getState().equals("1")) {//待付款
                    if (contentBean.getPayState().equals("1")) {
                        //选择支付方式
                        showPayPopup(view);
                    }
                } else if (contentBean.getState().equals("5")) {//已完成
                    if (!contentBean.getPayState().equals("4")) {
                        Intent intent = new Intent(this, EvaluateListActivity.class);
                        // Passes only the first entry of the comma-separated photo string, so
                        // "a.jpg,b.jpg" gives "a.jpg".
                        intent.putExtra("photo", contentBean.getPhoto().split(",")[0]);
                        intent.putExtra("id", contentBean.getId());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.rl_kufu:
                CommonRedirectUtils.openCustomerService(this, nickname, userId, headimgUrl);
                break;
        }
    }

    /**
     * 退款确认弹框
     */
    private void showRefundConfirm(final List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> selectRefundItems) {
        // countAll is the number of list items whose isSelect is true; 3 of 5 checked puts 3 into
        // the message.
        int countAll = 0;
        for (int i = 0; i < selectRefundItems.size(); i++) {
            if (selectRefundItems.get(i).getIsSelect() == true) {
                countAll++;
            }
        }

        View view = View.inflate(context, R.layout.dialog_two_btn, null);
        final CenterDialog dialog = new CenterDialog(context, 0, 0, view,
                R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_confirm = view.findViewById(R.id.tv_logout_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_logout_cancel);
        // giftFlag, set in loadOrder, is 1 when the order has gift entries and 0 otherwise, and it
        // picks which warning text is shown.
        if (giftFlag == 1) {
            tv_message.setText("您申请了" + countAll + "款商品退款，退款时会取消赠品，是否确定退款？");
        } else {
            tv_message.setText("您申请了" + countAll + "款商品退款，米券不予退回，是否确定退款？");
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first. submitRefund gets the same list and filters it on isSelect
                // again.
                dialog.dismiss();
                submitRefund(selectRefundItems);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @JavascriptInterface
    public void refreshOrder() {
        MyOrderRefundActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 支付宝支付时提示支付成功
                 */
                if (payType == 1) {
                    CommonUtils.showToast(getApplicationContext(), "支付成功");
                }
                //隐藏webView
                webView.setVisibility(View.GONE);
                //跳转至全部订单里面
                Intent intent = new Intent(getApplicationContext(), MyOrderActivity.class);
                intent.putExtra("payType", "pay");
                startActivity(intent);

                //finish所有activity
                SmApplication.getInstance().finishPendingActivities();
            }

        });
    }

    /**
     * Set from the first order entry in loadOrder and passed to each adapter; it is null until the
     * first successful load. bindOrderView reads its own local copy instead.
     */
    private String orderType;

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Only logs each finished URL.
                LogUtils.log("MyOrderRefundActivity:", "--url--22-" + url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView stops and clears its content instead of leaving the
                // error page.
                view.stopLoading();
                view.clearView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log("MyOrderRefundActivity:", "--url--11-" + url);
                // Every non-null URL is handled here and returns true, so the WebView never
                // follows a link by itself. App scheme URLs are handed to the system as
                // ACTION_VIEW intents. URLs containing the domain string checked below are loaded
                // plainly, and all others, including the payment host, are loaded with a Referer
                // of ApiUrls.webBaseUrl.
                boolean result = true;
                // A null URL returns false and leaves the load to the WebView.
                if (url == null) return false;
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith
                            ("mqqapi://")) {// 如果url是微信、支付宝或qq的scheme
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if (url.startsWith("https://wx.tenpay.com")) {// 微信外部浏览器支付
                        // 指定referer
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    } else {
                        if (url.contains("qq.com")) {
                            view.loadUrl(url);
                        } else {
                            // 指定referer
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                            view.loadUrl(url, extraHeaders);
                        }
                        result = true;
                    }
                } catch (Exception e) {
                }
                return result;
            }
        });

        // 焦点处理
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the private WebView field mDefaultScale is set to 1.0 through
                // reflection. If the field can't be found or set, the exception is only printed.
                if (hasFocus) {
                    try {
                        Field defaultScale = WebView.class.getDeclaredField("mDefaultScale");
                        defaultScale.setAccessible(true);
                        defaultScale.setFloat(webView, 1.0f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed order number, trimmed, so it has content only after
                // bindOrderView has filled text_orderSn.
                String text = text_orderSn.getText().toString().trim();
                CommonUtils.copyToClipboard(MyOrderRefundActivity.this, text);
            }
        });
    }

    private void initData() {
        // Three independent requests follow, and their callbacks can arrive in any order, so
        // balance, miMoney and the profile fields can still be null when the order is shown.
        orderId = getIntent().getStringExtra("orderId");
        loadOrder(orderId);

        // 加载用户信息
        loadUserInfo();
        // 加载余额
        loadBalance();

    }

    /**
     * Sends the stored access token as a query parameter. Errors go to handleUnauthorized. A
     * non-zero ret leaves the fields unchanged with no message, and parse failures are only
     * printed.
     */
    private void loadUserInfo() {
        OkHttpUtils
                .get()
                .url(ApiUrls.userV2Url)
                .addParams("access-token", PreferenceStore.getAccessToken
                        (SmApplication
                                .getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            UserInfosReq userInfosReq = new Gson().fromJson(response, UserInfosReq.class);
                            if (userInfosReq.getRet() == 0) {
                                userId = userInfosReq.getDatas().getUserId();
                                nickname = userInfosReq.getDatas().getNickname();
                                // As in bindOrderView, a headimg containing "http" is used as it
                                // is; otherwise it is a path.
                                headimgUrl = userInfosReq.getDatas().getHeadimg() != null && userInfosReq.getDatas().getHeadimg().contains("http") ? userInfosReq.getDatas().getHeadimg() : "https://assets.example" + userInfosReq.getDatas().getHeadimg();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unlike loadUserInfo, a non-zero ret shows the server's msg as a toast. On success the
     * balance is also saved through PreferenceStore.setUserMoney, while miMoney stays only in its
     * field.
     */
    private void loadBalance() {
        OkHttpUtils
                .get()
                .url(ApiUrls.userMoneyUrl)
                .addParams("access-token", PreferenceStore.getAccessToken
                        (SmApplication
                                .getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            moneyReq moneyReq = new Gson().fromJson(response, moneyReq
                                    .class);
                            if (moneyReq.getRet() == 0) {
                                balance = moneyReq.getDatas().getBalance();
                                miMoney = moneyReq.getDatas().getMiMoney();
                                //保存到sharepreferance中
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
     * 提交退款
     *
     * @param selectRefundItems
     */
    private void submitRefund(List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> selectRefundItems) {
        // Joins the ids of the selected items only, putting a comma before each id after the
        // first: ids 12, 15 and 20 with 15 unselected give "12,20". The list is sent as
        // orderItemIds, and the token is appended directly to refundSkuUrl.
        String refundIds = "";
        for (int i = 0; i < selectRefundItems.size(); i++) {
            if (selectRefundItems.get(i).getIsSelect() == true) {
                if (!TextUtils.isEmpty(refundIds)) {
                    refundIds += ",";
                }
                refundIds += selectRefundItems.get(i).getId();
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderItemIds", refundIds);
        OkHttpUtils
                .post()
                .params(params)
                .url(ApiUrls.refundSkuUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            SuccessRefundReq successRefundReq = new Gson().fromJson(response, SuccessRefundReq.class);
                            // On success the bottom bar is put back to normal mode by hand and the
                            // order is reloaded, which rebuilds the adapter in mode 1. A non-zero
                            // ret only shows the msg.
                            if (successRefundReq.getRet() == 0) {
                                CommonUtils.showToast(getApplicationContext(), successRefundReq.getMsg());
                                tvTitlebarRight.setVisibility(View.GONE);
                                llSelectAll.setVisibility(View.GONE);
                                btnDelete.setVisibility(View.GONE);
                                ll_tuikuan.setVisibility(View.VISIBLE);
                                rlTotalPrice.setVisibility(View.VISIBLE);
                                loadOrder(orderId);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), successRefundReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 校验是否可退款
     *
     * @param selectRefundItems
     */
    private void checkRefundable(List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> selectRefundItems) {
        // Opens the confirm dialog if at least one item is both selected and has refundState "0";
        // selected items in other states don't count. Each item's refundState must be non-null,
        // because equals is called on it before the selection is checked.
        boolean flag = false;
        for (int i = 0; i < selectRefundItems.size(); i++) {
            MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean bean = selectRefundItems.get(i);
            boolean selected = bean.getIsSelect();
            //退款状态 0:未退款
            if (bean.getRefundState().equals("0") && selected) {
                flag = true;
            }
        }
        if (flag) {
            showRefundConfirm(selectRefundItems);
        } else {
            CommonUtils.showToast(context, "请选择要退款的商品");
        }

    }

    /**
     * The cast needs nest_scrollview's parent to be a RelativeLayout. Margins in layout params are
     * pixels; bindOrderView passes 128 when rl is shown and 0 when it is hidden.
     */
    private void setBottomMargin(int i) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nest_scrollview.getLayoutParams();
        layoutParams.bottomMargin = i;
        nest_scrollview.setLayoutParams(layoutParams);
    }

    /**
     * The popup height is 60% of the screen height, rounded, so 1920 px gives 1152.
     * setCallback(this) means the popup's views are wired in onPopupCreated, keyed by layout id.
     */
    private void showPayPopup(View view) {
        //设置contentView
        //变暗的背景
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        PopupBuilder
                .builder()
                .setLayout(R.layout.pop_pay_select_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightPixels * 0.60f))
                .setCallback(this)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .create(this)
                .show(view);
    }

    /**
     * 订单详情
     */
    private void bindOrderView(List<MyOrderRefundReq.DatasBean.ContentBean> content) {
        // Reads only the first entry. parseDouble needs actuallyPaid, actualAmount and total to be
        // non-null numbers. Any exception thrown in this method reaches loadOrder's try, which
        // prints it and skips binding the item list.
        MyOrderRefundReq.DatasBean.ContentBean contentBean = content.get(0);

        String orderType = contentBean.getOrderType();

        double actuallyPaid = Double.parseDouble(contentBean.getActuallyPaid());
        double actualAmount = Double.parseDouble(contentBean.getActualAmount());
        double total = Double.parseDouble(contentBean.getTotal());

        // The freight label shows the actualAmount string, parsed again below for display.
        String freight = contentBean.getActualAmount();

        //优惠金额
        String discount = CommonUtils.formatTwoDecimals(total - actuallyPaid);

        text_discount.setText("-￥" + discount);
        //实付款 =实付款+运费
        double payAmount = actuallyPaid + actualAmount;
        // For example, actuallyPaid 85.5 plus actualAmount 10.0 gives 95.5. The field keeps Java's
        // plain double-to-string form "95.5", while the label uses formatTwoDecimals.
        this.payAmount = payAmount + "";

        //立即支付传的参数
        if (contentBean.getHeadimg().contains("http")) {
            String avatarUrl = contentBean.getHeadimg();
            //设置头像大图
            CommonUtils.loadAvatarImage(this,
                    avatarUrl, avatarUrl, img_head_view);
        } else {
            String thumbUrl = "https://thumbs.example" +
                    contentBean.getHeadimg() + "?imageMogr2/iradius/5";
            String fullUrl = "https://assets.example" + contentBean.getHeadimg();
            CommonUtils.loadAvatarImage(getApplicationContext(),
                    fullUrl,
                    thumbUrl,
                    img_head_view);
        }

        // orderType "7" labels both amounts with the 米币 suffix instead of the ￥ prefix.
        if (!TextUtils.isEmpty(orderType) && orderType.equals("7")) {
            text_total.setText(contentBean.getTotal() + "米币");
            text_actuallyPaid.setText(CommonUtils.formatTwoDecimals(payAmount) + "米币");
        } else {
            text_total.setText("￥" + contentBean.getTotal());
            text_actuallyPaid.setText("￥" + CommonUtils.formatTwoDecimals(payAmount));
        }
        tv_store_name.setText(contentBean.getNickname());
        text_freight.setText("￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(freight)));
        text_orderSn.setText(contentBean.getOrderSn());
        text_end_time.setText(contentBean.getCreateTime());

        // 支付方式 0--支付宝；1--微信；2--余额支付；3--米劵抵扣；4--微信app支付；5--米币支付
        if (contentBean.getPayMethod() != null && !contentBean.getPayMethod().equals("")) {
            // A payMethod outside 0 to 5 leaves text_paytype unchanged.
            if (contentBean.getPayMethod().equals("2")) {
                text_paytype.setText("余额支付");
            } else if (contentBean.getPayMethod().equals("1")) {
                text_paytype.setText("微信支付");
            } else if (contentBean.getPayMethod().equals("0")) {
                text_paytype.setText("支付宝支付");
            } else if (contentBean.getPayMethod().equals("3")) {
                text_paytype.setText("米劵抵扣");
            } else if (contentBean.getPayMethod().equals("4")) {
                text_paytype.setText("微信app支付");
            } else if (contentBean.getPayMethod().equals("5")) {
                text_paytype.setText("米币支付");
            }
        } else {
            //支付方式为空 则不显示 支付方式和实付款的布局
            rl_pay_way.setVisibility(View.GONE);
            rl_actully_pay.setVisibility(View.GONE);
        }


        // getRemark must be non-null. A non-empty remark only sets the text and does not change
        // ll_mark's visibility.
        if (contentBean.getRemark().equals("")) {//为空 则是个影藏的状态
            ll_mark.setVisibility(View.GONE);
        } else {
            text_remark.setText(contentBean.getRemark());
        }
        //state  订单状态 1:已下单   2:已取消   5:已完成
        //payState  支付状态 1:未支付  2:已支付  3:部分退款  4:全部退款
        if (contentBean.getState().equals("1")) {//待付款

            if (contentBean.getPayState().equals("1")) {//待付款
                rl_order_deal.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                setBottomMargin(0);
                btn_order_deal.setText("支付订单");//付款
                text_pay_state.setText("等待买家付款");
            } else if (contentBean.getPayState().equals("2")) {
                //如果拼单状态为null 则是非拼单
                if (contentBean.getPindanState() == null) {
                    rl.setVisibility(View.VISIBLE);
                    setBottomMargin(128);
                    text_pay_state.setText("已下单");
                } else {
                    rl.setVisibility(View.GONE);
                    setBottomMargin(0);
                    //如果为拼单则显示拼单的状态
                    //拼单状态 0:已删除  1:已发布  2:已失效  3:已完成  4:失败
                    switch ((String) contentBean.getPindanState()) {
                        case "0":
                            text_pay_state.setText("拼单已删除");
                            break;
                        case "1":
                            text_pay_state.setText("拼单已发布");
                            break;
                        case "2":
                            text_pay_state.setText("拼单已失效");
                            break;
                        case "3":
                            text_pay_state.setText("拼单完成");
                            break;
                        case "4":
                            text_pay_state.setText("拼单失败");
                            break;
                    }
                }

                rl_order_deal.setVisibility(View.GONE);
            }
        } else if (contentBean.getState().equals("2")) {//已取消
            text_pay_state.setText("已取消");
        } else if (contentBean.getState().equals("5")) {//已完成

            if (contentBean.getPayState().equals("4")) {//完全退款
                rl_order_deal.setVisibility(View.GONE);
                rl.setVisibility(View.GONE);//详情
                setBottomMargin(0);
                if (contentBean.getPindanState() == null) {
                    text_pay_state.setText("已退款");
                } else {
                    //如果为拼单则显示拼单的状态
                    //拼单状态 0:已删除  1:已发布  2:已失效  3:已完成  4:失败
                    switch ((String) contentBean.getPindanState()) {
                        case "0":
                            text_pay_state.setText("拼单已删除");
                            break;
                        case "1":
                            text_pay_state.setText("拼单已发布");
                            break;
                        case "2":
                            text_pay_state.setText("拼单已失效");
                            break;
                        case "3":
                            text_pay_state.setText("拼单完成");
                            break;
                        case "4":
                            text_pay_state.setText("拼单失败");
                            break;
                    }
                }
            } else if (contentBean.getPayState().equals("3")) {//部分退款
                text_pay_state.setText("部分退款");
            } else {
                rl.setVisibility(View.VISIBLE);
                setBottomMargin(128);
                rl_order_deal.setVisibility(View.GONE);//评价
                text_pay_state.setText("已完成");
            }

        }

        // getOrderRefundInfos must be non-null here.
        if (contentBean.getOrderRefundInfos().size() == 0) {
            //没有退款信息时隐藏取消退款按钮
            btnCancel.setVisibility(View.GONE);
        }

        //对拼单进行处理
        //拼单状态 0:已删除  1:已发布  2:已失效  3:已完成  4:失败
        if (contentBean.getPindanState() == null) {
            // rl_pindan_state is shown only when pindanState is non-null, using the same
            // value-to-text mapping as above.
            rl_pindan_state.setVisibility(View.GONE);
        } else {
            rl_pindan_state.setVisibility(View.VISIBLE);

            switch ((String) contentBean.getPindanState()) {
                case "0":
                    text_pindan_state.setText("拼单已删除");
                    break;
                case "1":
                    text_pindan_state.setText("拼单已发布");
                    break;
                case "2":
                    text_pindan_state.setText("拼单已失效");
                    break;
                case "3":
                    text_pindan_state.setText("拼单完成");
                    break;
                case "4":
                    text_pindan_state.setText("拼单失败");
                    break;
            }

            //已完成且已支付或部分退款时 底部布局消失
            if (contentBean.getState().equals("5")) {
                if (contentBean.getPayState().equals("2") || contentBean.getPayState().equals("3")) {
                    rl_order_deal.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends one refund id per request as refundIds. A success shows a toast, hides btnCancel and
     * reloads the order; a non-zero ret is ignored without a message.
     */
    private void cancelRefund(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("refundIds", id);
        OkHttpUtils
                .post()
                .url(ApiUrls.cancelRefundUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            SuccessDeleteReq successDeleteReq = new Gson().fromJson(response, SuccessDeleteReq.class);
                            if (successDeleteReq.getRet() == 0) {
                                CommonUtils.showToast(getApplicationContext(), "取消成功");
                                btnCancel.setVisibility(View.GONE);
                                loadOrder(orderId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 订单详情
     */
    private void loadOrder(String orderId) {
        // Both callbacks hide the progress bar and show ll_gouwuche again.
        progressBar.setVisibility(View.VISIBLE);
        ll_gouwuche.setVisibility(View.GONE);
        // The log line shows the token as *** while the real value goes in the request parameters.
        LogUtils.log("MyOrderRefundActivity:", "==url==" + ApiUrls
                .orderV3DetailUrl + "?access-token=***"
                + "&orderIds=" + orderId);
        OkHttpUtils
                .get()
                .url(ApiUrls.orderV3DetailUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("orderIds", orderId)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                        progressBar.setVisibility(View.GONE);
                        ll_gouwuche.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        ll_gouwuche.setVisibility(View.VISIBLE);
                        try {
                            MyOrderRefundReq myOrderRefundReq =
                                    new Gson().fromJson(response, MyOrderRefundReq
                                            .class);
                            // On ret 0 the order list, discount and gift flag are stored before
                            // the empty check, so they update even when the content is empty.
                            // orderInfo must be non-null. disAmount keeps its previous value when
                            // disInfo is null and becomes "0.00" when its amount is empty.
                            if (myOrderRefundReq.getRet() == 0) {
                                orderContents = myOrderRefundReq.getDatas()
                                        .getContent();
                                //优惠信息
                                MyOrderRefundReq.DatasBean.OrderInfoBean orderInfo = myOrderRefundReq.getDatas()
                                        .getOrderInfo();

                                //优惠信息
                                if (orderInfo.getDisInfo() != null) {
                                    disAmount = orderInfo.getDisInfo().getActualAmount();
                                    if (TextUtils.isEmpty(disAmount)) {
                                        disAmount = "0.00";
                                    }
                                }

                                //礼品信息
                                List<MyOrderRefundReq.DatasBean.GiftLstBean> giftLst = myOrderRefundReq.getDatas()
                                        .getGiftLst();
                                // giftFlag is 1 if giftLst has at least one entry and 0 if it is
                                // null or empty.
                                if (giftLst == null || giftLst.size() == 0) {
                                    giftFlag = 0;
                                } else {
                                    giftFlag = 1;
                                }

                                if (orderContents == null || orderContents.size
                                        () == 0) {
                                    return;
                                }
                                //绑定数据
                                bindOrderView(orderContents);
                                //绑定商品列表数据
                                MyOrderRefundReq.DatasBean.ContentBean
                                        bean = orderContents.get(0);
                                List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> orderItems = bean
                                        .getOrderItems();

                                // The field is set here, after bindOrderView has run, and every
                                // adapter that the mode switches build later reads it.
                                orderType = bean.getOrderType();
                                if (!TextUtils.isEmpty(orderType) && orderType.equals("7")) {
                                    text_remark_content.setText("注：已打开的福袋，不能申请退款");
                                    // INVISIBLE rather than GONE keeps the space that ll_tuikuan
                                    // takes up.
                                    ll_tuikuan.setVisibility(View.INVISIBLE);
                                } else {
                                    text_remark_content.setText("注：已截团的商品，不能申请退款");
                                    ll_tuikuan.setVisibility(View.VISIBLE);
                                }


                                if (orderItems == null || orderItems.size() == 0) {
                                    return;
                                }

                                // Each successful load replaces the adapter in mode 1, so a reload
                                // after a refund or cancel returns the list to normal mode.
                                adapter = new ItemMyOrderRefundAdapter(MyOrderRefundActivity.this,
                                        orderItems, 1, ivSelectAll, llSelectAll, btnDelete, btnCancel, orderType);
                                // Only this builder passes the pindan state to the adapter; the
                                // two builders in onViewClicked do not.
                                adapter.setPindan(bean.getPindanState());
                                adapter.setOnRefundActionListener(new ItemMyOrderRefundAdapter.OnRefundActionListener() {
                                    @Override
                                    public void onRefundBatch(List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> selectRefundItems) {
                                        checkRefundable(selectRefundItems);
                                    }

                                    @Override
                                    public void onRefundSingle(String refundId) {
                                        showCancelDialog();
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), myOrderRefundReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPopupCreated(final PopupWindow popupWindow, View rootView, int layoutId) {
        switch (layoutId) {
            case R.layout.pop_pay_select_bottom:
                ImageView closePop = rootView.findViewById(R.id.img_guanbi);
                final ImageView select_zhifubao = rootView.findViewById(R.id.img_select);
                final ImageView select_weixin = rootView.findViewById(R.id.img_select_weixin);
                final ImageView select_yue = rootView.findViewById(R.id.img_select_yue);
                final ImageView select_mibi = rootView.findViewById(R.id.img_select_mibi);
                final ImageView select_weixin_daifu = rootView.findViewById(R.id.img_select_weixin_daifu);


                RelativeLayout rl_mibi = rootView.findViewById(R.id.rl_mibi);
                RelativeLayout rl_addCart = rootView.findViewById(R.id.rl_jiarugouwuche_btn);
                RelativeLayout rl_yue = rootView.findViewById(R.id.rl_yue);
                RelativeLayout rl_zhifubao = rootView.findViewById(R.id.rl_zhifubao);
                RelativeLayout rl_weixin = rootView.findViewById(R.id.rl_weixin);
                RelativeLayout rl_weixin_daifu = rootView.findViewById(R.id.rl_weixin_daifu);
                TextView text_itemname_yue = rootView.findViewById(R.id.text_itemname_yue);
                TextView text_itemname_mibi = rootView.findViewById(R.id.text_itemname_mibi);
                // Both amounts come from loadBalance and are read once, when the popup opens.
                text_itemname_mibi.setText("米币支付" + "(剩余：￥" + miMoney + ")");
                text_itemname_yue.setText("余额支付" + "(剩余：￥" + balance + ")");

                //代付订单不显示代付按钮
                if (orderContents != null && orderContents.size() != 0) {
                    if (orderContents.get(0) != null) {
                        String groupType = orderContents.get(0).getGroupType();
                        // rl_weixin_daifu is hidden only when groupType is "4". With no loaded
                        // order its visibility is left as the layout sets it.
                        if (TextUtils.isEmpty(groupType) || !groupType.equals("4")) {
                            rl_weixin_daifu.setVisibility(View.VISIBLE);
                        } else {
                            rl_weixin_daifu.setVisibility(View.GONE);
                        }
                    }
                }

                // 关闭按钮
                closePop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                rl_zhifubao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payType = 1;
                        select_zhifubao.setImageResource(R.drawable.xuanze_xuanzhong);
                        select_weixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_yue.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_mibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_weixin_daifu.setImageResource(R.drawable.xuanze_weixuanzhong);
                    }
                });
                rl_weixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payType = 0;
                        select_weixin.setImageResource(R.drawable.xuanze_xuanzhong);
                        select_zhifubao.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_yue.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_mibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_weixin_daifu.setImageResource(R.drawable.xuanze_weixuanzhong);
                    }
                });

                rl_yue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payType = 2;
                        select_weixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_zhifubao.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_mibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_weixin_daifu.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_yue.setImageResource(R.drawable.xuanze_xuanzhong);
                    }
                });

                rl_mibi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payType = 3;
                        select_weixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_zhifubao.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_yue.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_weixin_daifu.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_mibi.setImageResource(R.drawable.xuanze_xuanzhong);
                    }
                });

                rl_weixin_daifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payType = 4;
                        select_weixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_zhifubao.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_yue.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_mibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                        select_weixin_daifu.setImageResource(R.drawable.xuanze_xuanzhong);
                    }
                });

                rl_addCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // -1 means no row has been clicked, so nothing is sent and the popup stays
                        // open. Otherwise PayHelper.pay gets the code, the payAmount string from
                        // bindOrderView, orderId, 0.0 and this WebView, and the popup closes.
                        if (payType == -1) {
                            CommonUtils.showToast(getApplicationContext(), "请选择支付方式");
                        } else {
                            PayHelper.pay(MyOrderRefundActivity.this, payType, payAmount, orderId, 0.0,
                                    webView, "order");
                            popupWindow.dismiss();
                        }
                    }
                });

                break;

        }
    }
}
