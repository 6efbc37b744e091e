/*
 * Shows one stockpile delivery bill and lets the user pay its freight, pick a freight coupon,
 * change the delivery address, cancel the bill or copy its numbers. onCreate binds the views and
 * sets up the lists and WebView, then initData fetches the wallet balance and the bill.
 * bindOrderDetail fills the screen and ends with loadCoupons, which decides whether the coupon row
 * can open its popup. The amount due, coupon index, free-shipping flag and ids live in fields
 * shared by the network callbacks, the two bottom popups wired in onPopupCreated and the pay
 * button. updateAddress and the coupon popup recompute actualAmount and freeShipping, and the pay
 * path reads them. Payment is handed to PayHelper, and refreshOrder is the JavaScript entry point
 * that leaves the screen afterwards.
 */
package com.veltetra.h5.main_my.my_stockpile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.gouwuche.bean.OrderMiJuanReq;
import com.veltetra.h5.gouwuche.order.bean.moneyReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_mn.evaluation_system.CommentSystemActivity;
import com.veltetra.h5.main_my.adapter.PopupWindowFreightAdapter;
import com.veltetra.h5.main_my.my_stockpile.adapter.ItemDeliverbillAdapter;
import com.veltetra.h5.main_my.my_stockpile.adapter.TrackingNoAdapter;
import com.veltetra.h5.main_my.my_stockpile.bean.CancelOrderReq;
import com.veltetra.h5.main_my.my_stockpile.bean.DeliverbilldetailReq;
import com.veltetra.h5.main_my.my_stockpile.bean.UpdateAdressReq;
import com.veltetra.h5.main_my.useraddress.UserAddressActivity;
import com.veltetra.h5.main_my.useraddress.bean.UserAddressReq;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.PayHelper;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the copy, cancel, pay and change-address views. It is also the
 * PopupCallback that wires both bottom popups once PopupBuilder has inflated them.
 */
public class DeliverbilldetailActivity extends BaseActivity implements View.OnClickListener,PopupBuilder.PopupCallback {
    /**
     * Used as the log tag and as the page name in MobclickAgent's onPageStart and onPageEnd calls,
     * so the start and end of a page visit carry the same name.
     */
    private static final String TAG = "DeliverbilldetailActivity:";
    /**
     * These view fields are filled by the ViewInjector during ButterKnife.inject in onCreate and
     * are null before that call.
     */
    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;
    @InjectView(R.id.text_user_name)
    TextView text_user_name;
    @InjectView(R.id.text_user_phonenum)
    TextView text_user_phonenum;
    @InjectView(R.id.text_address)
    TextView text_address;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.ll_remark)
    LinearLayout ll_remark;
    @InjectView(R.id.text_orderSn)
    TextView text_orderSn;
    @InjectView(R.id.btn_copy)
    Button btn_copy;
    @InjectView(R.id.text_paytype)
    TextView text_paytype;
    @InjectView(R.id.text_freight_price)
    TextView text_freight_price;
    @InjectView(R.id.text_actuallyPaid)
    TextView text_actuallyPaid;
    @InjectView(R.id.pb)
    ProgressBar progressBar;
    @InjectView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @InjectView(R.id.text_remark)
    TextView text_remark;
    @InjectView(R.id.text_fahuo_state)
    TextView text_fahuo_state;
    @InjectView(R.id.rl_fahuofanshi)
    RelativeLayout rl_fahuofanshi;
    @InjectView(R.id.text_fahuotype)
    TextView text_fahuotype;
    @InjectView(R.id.rl_wuliudanhao)
    RelativeLayout rl_wuliudanhao;
    @InjectView(R.id.text_orderSn_wuliu)
    TextView text_orderSn_wuliu;
    @InjectView(R.id.btn_wuliu_copy)
    Button btn_wuliu_copy;
    @InjectView(R.id.text_fahuodan_time)
    TextView text_fahuodan_time;
    @InjectView(R.id.text_jump_to)
    TextView text_jump_to;
    @InjectView(R.id.text_order_createtime)
    TextView text_order_createtime;
    @InjectView(R.id.text_tunhuo_price)
    TextView text_tunhuo_price;
    @InjectView(R.id.btn_cancel_order)
    Button btn_cancel_order;
    @InjectView(R.id.btn_pay)
    Button btn_pay;
    @InjectView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @InjectView(R.id.rl_yunfei)
    RelativeLayout rl_yunfei;
    @InjectView(R.id.rl_actullypay)
    RelativeLayout rl_actullypay;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.fahuodan_recyclerView)
    RecyclerView fahuodan_recyclerView;
    @InjectView(R.id.btn_evaluate)
    Button btn_evaluate;
    @InjectView(R.id.text_pay)
    TextView text_pay;
    @InjectView(R.id.ll_click_freight)
    LinearLayout ll_click_freight;
    @InjectView(R.id.text_mijuan_freight)
    TextView text_mijuan_freight;
    @InjectView(R.id.img_right_freight)
    ImageView img_right_freight;
    @InjectView(R.id.text_final_actuallyPaid)
    TextView text_final_actuallyPaid;
    /**
     * Id taken from the orderDistributeId intent extra. It reloads the detail and is sent as disId
     * for the coupon list and as id when a coupon is applied.
     */
    private String orderId;
    /**
     * Amount still to pay, kept as text. It starts with the server value and is recomputed by
     * updateAddress and the coupon popup. A value that parses above zero means freight is due;
     * zero or less sets freeShipping.
     */
    private String actualAmount;
    /**
     * state is the bill status code from the server, handled as "1" to "6" in bindOrderDetail.
     * balance and miMoney are filled only when loadBalance succeeds and are shown only in the pay
     * popup labels.
     */
    private String state, balance, miMoney;
    /**
     * The orderDistributeId returned in the loaded detail. Cancel, address update and payment send
     * this value, while orderId is the value the screen was opened with.
     */
    private String distributeId;
    private int payType = -1;  // 支付方式 0 微信 1 支付宝 2 余额 3 米币 -1 未选择
    private TrackingNoAdapter trackingNoAdapter;
    private UserAddressReq.DatasBean selectedAddress;
    /**
     * Stockpile fee text. bindOrderDetail replaces null with "0.00" so that updateAddress can
     * parse it and add it to the new total.
     */
    private String conserveFee;
    /**
     * Gate for opening the coupon popup from the coupon row. It becomes true first in loadCoupons,
     * only when coupons exist, and is cleared on each tap before the popup opens. Closing the
     * popup in any way sets it true again.
     */
    private boolean mijuanEnabled;
    private List<OrderMiJuanReq.DatasBean.ContentBean> coupons;
    /**
     * Total returned by the address update; updateAddress adds conserveFee to it to get
     * actualAmount.
     */
    private double total;
    /**
     * Discount already applied to the bill. When it parses to a non-zero value, loadCoupons shows
     * it as a fixed deduction and offers no coupon choice.
     */
    private String discount;
    /**
     * Only the exact text "1" enables coupon choice and the change-address link and hides the
     * cancel button.
     */
    private String isSysgen;
    /**
     * True when actualAmount is not above zero. The pay button then skips the payment-method
     * popup.
     */
    private boolean freeShipping;
    /**
     * Index into availableCoupons, or -1 for no coupon. It survives between popup openings so the
     * adapter can show the earlier choice, and it is reset to -1 when the address changes.
     */
    private int selectedCouponIndex = -1;
    /**
     * Copy of the server's coupon list, built in loadCoupons only when that list is non-empty and
     * the bill is system generated. Otherwise it stays as it was, null on first load.
     */
    private List<OrderMiJuanReq.DatasBean.ContentBean> availableCoupons;
    private Context context;
    private String freight;
    /**
     * Keeps the back key from closing the cancel dialog. The down and up events of a single press
     * both have repeat count 0 and are consumed. Auto-repeat events from a held key return false
     * and get the dialog's default handling.
     */
    DialogInterface.OnKeyListener cancelKeyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true; // 拦截返回键
            } else {
                return false;
            }
        }
    };

    /**
     * The balance request and the detail request run in parallel, and nothing orders their
     * callbacks.
     */
    private void initData() {
        loadBalance();
        orderId = getIntent().getStringExtra("orderDistributeId");
        loadOrderDetail(orderId);
    }

    /**
     * Both lists get layout managers that refuse vertical scrolling, so scroll gestures are left
     * to the enclosing NestedScrollView. The tracking adapter is created once here but attached
     * only when a bill has express entries.
     */
    private void initView() {
        CommonRedirectUtils.configureWebView(this, webView);
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        recyclerview.addItemDecoration(new GridItemDecoration(getApplicationContext(), 10, 4));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        fahuodan_recyclerView.setLayoutManager(layoutManager);
        trackingNoAdapter = new TrackingNoAdapter(this);


    }

    /**
     * Receives the address picked in UserAddressActivity, started with request code 999 from the
     * change-address link; only result code 998 is handled. The new contact is shown at once, the
     * coupon choice is dropped, and updateAddress asks the server for the totals at the new
     * address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == 998) {
            selectedAddress = (UserAddressReq.DatasBean) data.getSerializableExtra("selectAddress");
            if (selectedAddress != null) {
                text_user_name.setText(selectedAddress.getContacter());
                text_user_phonenum.setText(selectedAddress.getPhone());
                text_address.setText(selectedAddress.getAddress());
                selectedCouponIndex = -1;
                updateAddress(selectedAddress.getId());
            }
        }


    }

    /**
     * Handles the views that bindListeners registers with the activity itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wuliu_copy: {//物流单号
                CommonUtils.copyToClipboard(this, text_orderSn_wuliu.getText().toString().trim());
            }
            break;
            case R.id.btn_copy: {//发货单号
                CommonUtils.copyToClipboard(this, text_orderSn.getText().toString().trim());
            }
            break;
            case R.id.btn_cancel_order: {//取消订单
                showCancelDialog();
            }
            break;
            // With nothing to pay, the method popup is skipped. A chosen coupon is first applied
            // through useCoupon without a popup, and its success starts the combined payment.
            // Without a coupon the combined payment starts directly with actualAmount.
            case R.id.btn_pay://支付
                if (freeShipping) {
                    if (selectedCouponIndex != -1) {
                        useCoupon(availableCoupons.get(selectedCouponIndex).getId(), null);
                    } else {
                        PayHelper.requestCombinedPayment(this, actualAmount, distributeId, 0.0, "2", "stockpile");
                    }

                } else {
                    showPayPopup(v);
                }
                break;
            case R.id.text_jump_to://修改地址
                // Request code 999 is the one onActivityResult checks. The isClick extra is passed
                // to the address screen as true.
                Intent intent = new Intent(getApplicationContext(), UserAddressActivity.class);
                intent.putExtra("isClick", true);
                startActivityForResult(intent, 999);
                break;
        }
    }

    /**
     * Order matters: the layout must be set before ButterKnife.inject, the views must be bound
     * before initView and initData use them, and listeners are attached last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.deliverbill_details_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        ButterKnife.inject(this);
        context = this;
        initView();
        initData();
        bindListeners();

    }

    /**
     * 统计界面关闭
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * 统计界面打开
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }


    @JavascriptInterface
    public void refreshOrder() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.GONE);
                startActivity(new Intent(getApplicationContext(), MyStockPileActivity.class));
                if (payType == 1) {
                    CommonUtils.showToast(getApplicationContext(), "支付成功");
                }
                SmApplication.getInstance().finishPendingActivities();
            }
        });

    }


    /**
     * Posts distributeId to the refund endpoint with the access token appended to the URL. On ret
     * 0 the message depends on the state read at load time, and the detail is reloaded to show the
     * new state. Any other ret shows the server's message.
     */
    private void cancelOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("distributeId", "" + distributeId);
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ApiUrls.orderDistributeRefundUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {

                        Gson gson = new Gson();
                        CancelOrderReq cancelOrderReq = gson.fromJson(response, CancelOrderReq.class);
                        if (cancelOrderReq.getRet() == 0) {
                            if (state.equals("2")) {
                                // The check compares text: only exactly "0.00" suppresses the
                                // refund notice, so "0" or "0.0" would still show it.
                                if (!actualAmount.equals("0.00")) {
                                    Toast.makeText(getApplicationContext(), "系统将自动退回运费到原付款账号", Toast.LENGTH_LONG).show();
                                }
                            } else if (state.equals("1")) {
                                Toast.makeText(getApplicationContext(), "取消订单成功", Toast.LENGTH_LONG).show();
                            }
                            loadOrderDetail(orderId);
                        } else {
                            Toast.makeText(getApplicationContext(), cancelOrderReq.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Registers the activity as listener for five views and inline listeners for the rest,
     * including the WebView's navigation handling and the coupon row.
     */
    private void bindListeners() {

        btn_wuliu_copy.setOnClickListener(this);//物流单号
        btn_copy.setOnClickListener(this);
        btn_cancel_order.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        text_jump_to.setOnClickListener(this);

        btn_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SmApplication.getAppContext(), CommentSystemActivity.class));
            }
        });

        //返回上一页
        tv_titlebar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Controls navigation inside the embedded WebView that PayHelper.pay receives.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, loading is stopped and the view is cleared, so a partial or
                // error page is not left visible.
                view.stopLoading();
                view.clearView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {


            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort any page whose certificate fails validation
                // instead of continuing to load it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mqqapi://")) //手Q
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }

                    // This payment host is loaded with a Referer header set to the app's web base
                    // URL.
                    if (url.startsWith("https://wx.tenpay.com")) {

                        // 带 Referer 头加载
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }

                    // contains matches anywhere in the URL, so a URL that merely mentions qq.com
                    // in its query is also loaded without the Referer header.
                    if (url.contains("qq.com")) { //为qq页面，直接用webview打开
                        view.loadUrl(url);
                    } else {
                        // 带 Referer 头加载
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                    }
                    return true;
                } catch (Exception e) {
                }
                return true;
            }
        });


        //米劵
        ll_click_freight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the flag before opening stops a second tap from stacking another popup.
                // The popup's dismiss listener sets it back, however the popup is closed.
                if (mijuanEnabled && !TextUtils.isEmpty(isSysgen) && isSysgen.equals("1")) {
                    mijuanEnabled = false;
                    showFreightPopup(v);
                }


            }
        });


    }

    /**
     * Fetches the wallet amounts, with the token sent as a query parameter. On ret 0 it keeps
     * balance and miMoney for the pay popup labels and also stores balance in PreferenceStore.
     * Parse failures are only logged.
     */
    private void loadBalance() {
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.userMoneyUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            moneyReq moneyReq = gson.fromJson(response, moneyReq.class);
                            if (moneyReq.getRet() == 0) {
                                balance = moneyReq.getDatas().getBalance();
                                miMoney = moneyReq.getDatas().getMiMoney();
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
     * Runs only at the end of bindOrderDetail, so discount and isSysgen belong to the current
     * bill. A non-empty, non-zero bill discount is shown as a fixed deduction. Otherwise a
     * system-generated bill lists its coupons if there are any, and any other bill shows a zero
     * deduction. Only the list case sets mijuanEnabled to true, and a non-zero ret leaves the row
     * unchanged.
     */
    private void loadCoupons() {

        Map<String, String> params = new HashMap<>();
        params.put("disId", orderId);
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ApiUrls.orderFreightV3Url + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders()).params(params).build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Request request, Exception e) {
                        mijuanEnabled = false;
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            Gson gson = new Gson();
                            OrderMiJuanReq orderMiJuanReq = gson.fromJson(s, OrderMiJuanReq.class);
                            if (orderMiJuanReq.getRet() == 0) {
                                OrderMiJuanReq.DatasBean datas = orderMiJuanReq.getDatas();
                                coupons = datas.getContent();
                                // An empty or zero discount means no deduction is applied yet. For
                                // example, "0.00" parses to 0 and goes into the choice branch,
                                // while "5" goes to the else branch and is shown as a deduction
                                // formatted by formatTwoDecimals.
                                if (TextUtils.isEmpty(discount) || Double.parseDouble(discount) == 0) {
                                    if (!TextUtils.isEmpty(isSysgen) && isSysgen.equals("1")) {

                                        if (coupons != null && coupons.size() != 0) {
                                            // A fresh list is built on each load, so reloading the
                                            // bill does not append to older entries.
                                            // selectedCouponIndex is not reset here.
                                            availableCoupons = new ArrayList<>();
                                            if (coupons != null && coupons.size() != 0) {
                                                for (int i = 0; i < coupons.size(); i++) {
                                                    availableCoupons.add(coupons.get(i));
                                                }
                                            }
                                            mijuanEnabled = true;
                                            img_right_freight.setVisibility(View.VISIBLE);
                                            text_mijuan_freight.setText("可用米券" + "(" + availableCoupons.size() + ")");
                                            text_mijuan_freight.setTextColor(Color.parseColor("#F85F5F"));
                                        } else {
                                            text_mijuan_freight.setText("暂无可用");
                                            text_mijuan_freight.setTextColor(Color.parseColor("#666666"));
                                            img_right_freight.setVisibility(View.GONE);
                                            mijuanEnabled = false;
                                        }

                                    } else {
                                        mijuanEnabled = false;
                                        img_right_freight.setVisibility(View.GONE);
                                        text_mijuan_freight.setText("-￥0.00");
                                        text_mijuan_freight.setTextColor(Color.parseColor("#F85F5F"));
                                    }

                                } else {
                                    CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "-￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(discount)), text_mijuan_freight, 10, 15);
                                    img_right_freight.setVisibility(View.GONE);
                                    mijuanEnabled = false;
                                }

                            }

                        } catch (Exception e) {
                            // A discount that is not a number throws NumberFormatException above
                            // and lands here, leaving the row unable to open the popup.
                            mijuanEnabled = false;
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Builds a dialog that outside taps and the back key cannot close. The message depends on
     * state and is not set for states other than "1" or "2". Tapping tv_logout_confirm only
     * dismisses the dialog. Tapping tv_logout_cancel dismisses it and sends the cancel request.
     */
    private void showCancelDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_two_cancel_order, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0,
                dialogView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(cancelKeyListener);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        TextView confirmTextView = dialogView.findViewById(R.id.tv_logout_confirm);
        TextView cancelTextView = dialogView.findViewById(R.id.tv_logout_cancel);
        if (state.equals("1")) {
            tv_message.setText("是否确定取消订单？\n取消订单将回到待发货状态并且米券不予退回哦~慎重取消");
        } else if (state.equals("2")) {
            tv_message.setText("是否确定取消订单？\n若已使用免邮券不可退回喔~");
        }
        confirmTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelOrder();
            }
        });
    }


    /**
     * Posts the new address id together with distributeId and gets back the freight and total for
     * that address. actualAmount becomes conserveFee plus total; for example, conserveFee "0.00"
     * and total 12.0 give "12.0". The pay button's free-shipping decision is then redone from that
     * value.
     */
    private void updateAddress(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("addressId", id);
        params.put("id", distributeId);
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ApiUrls.updateAddressUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders()).params(params).build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String s) {

                        try {
                            Gson gson = new Gson();
                            // Every "[]" in the body becomes "{}", so an empty datas array parses
                            // into the object type instead of failing.
                            UpdateAdressReq updateAdressReq = gson.fromJson(s.replace("[]", "{}"), UpdateAdressReq.class);
                            if (updateAdressReq.getRet() == 0) {
                                UpdateAdressReq.DatasBean datas = updateAdressReq.getDatas();
                                if (datas != null) {



                                    total = datas.getTotal();
                                    freight = datas.getFreight() + "";
                                    actualAmount = (Double.parseDouble(conserveFee) + total) + "";

                                    CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(freight)), text_freight_price, 10, 15);
                                    CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(actualAmount)), text_actuallyPaid, 10, 15);

                                    // The deduction shown is freight minus total. For example,
                                    // freight 15 and total 12 show a deduction of 3. When the two
                                    // are equal, the row lists the loaded coupons instead, and
                                    // does nothing if none were loaded.
                                    double yunfei = Double.parseDouble(freight) - total;
                                    if (yunfei != 0) {
                                        CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "-￥" + CommonUtils.formatTwoDecimals(yunfei), text_mijuan_freight, 10, 15);

                                    } else if (availableCoupons != null) {
                                        img_right_freight.setVisibility(View.VISIBLE);
                                        text_mijuan_freight.setText("可用米券" + "(" + availableCoupons.size() + ")");
                                        text_mijuan_freight.setTextColor(Color.parseColor("#F85F5F"));
                                    }

                                    // Same rule as in bindOrderDetail: above zero shows the amount
                                    // and keeps the method popup, while zero or less switches the
                                    // pay button to the free path.
                                    if (!TextUtils.isEmpty(actualAmount) && Double.parseDouble(actualAmount) > 0) {

                                        CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(actualAmount)), text_pay, 10, 15);
                                        text_final_actuallyPaid.setVisibility(View.VISIBLE);

                                        freeShipping = false;
                                    } else {
                                        text_pay.setText("免邮费");
                                        freeShipping = true;
                                        text_final_actuallyPaid.setVisibility(View.GONE);

                                    }

                                }


                            } else {
                                CommonUtils.showToast(getApplicationContext(), updateAdressReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Hides the content behind the progress bar until the detail arrives. Both callbacks show it
     * again.
     */
    private void loadOrderDetail(String id) {
        progressBar.setVisibility(View.VISIBLE);
        scroll_view.setVisibility(View.GONE);

        // The token is masked in this log line; the real token is sent only in the access-token
        // parameter.
        LogUtils.debug(TAG, "===111=" + ApiUrls.deliverBillDetailUrl + "?access-token=" + "***" + "&orderDistributeId=" + id);
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.deliverBillDetailUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("orderDistributeId", id)
                .headers(CommonUtils.getCommonHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        scroll_view.setVisibility(View.VISIBLE);
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        scroll_view.setVisibility(View.VISIBLE);
                        try {
                            Gson gson = new Gson();
                            DeliverbilldetailReq deliverbilldetailReq = gson.fromJson(response, DeliverbilldetailReq.class);
                            // On ret 0 with data, the screen is rebuilt by bindOrderDetail.
                            // Exceptions while parsing or binding are only logged and can leave
                            // the screen partly filled.
                            if (deliverbilldetailReq.getRet() == 0) {
                                DeliverbilldetailReq.DatasBean datas = deliverbilldetailReq.getDatas();
                                if (datas != null) {
                                    bindOrderDetail(datas);
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), deliverbilldetailReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * The popup is 60% of the screen height; for example, a 2000 px screen gives Math.round(0.6f *
     * 2000) = 1200 px. Because this activity is the callback, onPopupCreated wires its views after
     * inflation.
     */
    private void showPayPopup(final View view) {
        // 通过builder构建popupwindow
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        PopupBuilder.newBuilder()
                .setLayout(R.layout.pop_pay_select_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setSize(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(0.6f * screenHeight))
                .setCallback(this)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .show(view);
    }

    /**
     * Same height rule as the pay popup. It is touchable outside and not focusable, and its views
     * are wired in onPopupCreated under the pop_order_bottom branch.
     */
    private void showFreightPopup(final View view) {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        PopupBuilder.newBuilder()
                .setLayout(R.layout.pop_order_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackground(new BitmapDrawable())
                .setSize(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(0.6f * screenHeight))
                .setCallback(DeliverbilldetailActivity.this)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .setFocusable(false)
                .setClippingEnabled(false)
                .setBackground(new ColorDrawable(999999))
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mijuanEnabled = true;
                    }
                })
                .build(this)
                .show(view);

    }

    /**
     * Copies the bill into the shared fields first, so later steps and the final loadCoupons call
     * see the current bill. conserveFee gets a default, but freight and actualAmount are parsed
     * without one. A missing value therefore throws and, since this runs inside loadOrderDetail's
     * try block, stops binding midway.
     */
    private void bindOrderDetail(DeliverbilldetailReq.DatasBean datas) {

        String contacter = datas.getContacter();
        String phone = datas.getPhone();
        String address = datas.getAddress();
        String remark = datas.getRemark();
        String disSn = datas.getDisSn();
        String payMethod = datas.getPayMethod();

        freight = datas.getFreight();
        conserveFee = datas.getConserveFee();
        actualAmount = datas.getActualAmount();
        state = datas.getState();
        String createTime = datas.getCreateTime();


        distributeId = datas.getOrderDistributeId();
        List<DeliverbilldetailReq.DatasBean.OrderItemsBean> orderItems = datas.getOrderItems();
        List<DeliverbilldetailReq.DatasBean.ExpressListBean> expressList = datas.getExpressList();
        String sendType = datas.getSendType();

        isSysgen = datas.getIsSysgen();
        discount = datas.getDiscount();

        if (conserveFee == null) {
            conserveFee = "0.00";
        }


        // differenceTime is computed from the current time and the creation time. addSysTime is
        // the creation timestamp plus 3,600,000 ms, one hour, and is shown in the pending-payment
        // notice. If parsing fails, they keep 0 and null.
        String orderTime = CommonUtils.formatDate(System.currentTimeMillis());
        long differenceTime =0;
        String addSysTime = null;

        try {
            differenceTime   = CommonUtils.getMillisBetween(orderTime, createTime);
            long ddd=Long.parseLong(CommonUtils.toTimestampMillis(createTime));
                    addSysTime =  CommonUtils.formatDate(ddd+3600000);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        this.text_user_name.setText(contacter);
        this.text_user_phonenum.setText(phone);
        this.text_address.setText(address);
        this.text_order_createtime.setText(createTime);

        if (!TextUtils.isEmpty(isSysgen) && isSysgen.equals("1")) {
            btn_cancel_order.setVisibility(View.GONE);
        } else {
            // A non-system bill shows the cancel button while differenceTime is at most 3,600,000.
            // A failed parse above leaves it at 0, which also shows the button.
            if (differenceTime <= 3600000) {
                btn_cancel_order.setVisibility(View.VISIBLE);

            } else {
                btn_cancel_order.setVisibility(View.GONE);
            }
        }


        if (remark.equals("")) {
            ll_remark.setVisibility(View.GONE);
        } else {
            ll_remark.setVisibility(View.VISIBLE);
            text_remark.setText(remark);
        }


        text_orderSn.setText(disSn);


        CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(freight)), text_freight_price, 10, 15);
        CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(conserveFee)), text_tunhuo_price, 10, 15);
        CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(actualAmount)), text_actuallyPaid, 10, 15);

        // For example, actualAmount "8.00" shows 8.00 and keeps the method popup. "0.00" shows the
        // free-shipping text and sets freeShipping, so the pay button takes the direct path.
        if (!TextUtils.isEmpty(actualAmount) && Double.parseDouble(actualAmount) > 0) {
            CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(actualAmount)), text_pay, 10, 15);
            text_final_actuallyPaid.setVisibility(View.VISIBLE);

            freeShipping = false;
        } else {
            text_pay.setText("免邮费");
            freeShipping = true;
            text_final_actuallyPaid.setVisibility(View.GONE);

        }


        // payMethod is checked before state. Only when it matches none of the codes 0 to 5 does
        // state "1" give the pending label; anything else falls through to the free-shipping
        // label. Codes 4 and 1 share one label.
        if (payMethod.equals("2")) {
            text_paytype.setText("余额支付");
        } else if (payMethod.equals("4") || payMethod.equals("1")) {
            text_paytype.setText("微信支付");
        } else if (payMethod.equals("0")) {
            text_paytype.setText("支付宝支付");
        } else if (payMethod.equals("3")) {
            text_paytype.setText("米劵抵扣");
        } else if (payMethod.equals("5")) {
            text_paytype.setText("米币支付");
        } else if (state.equals("1")) {
            text_paytype.setText("待支付");
        } else {
            text_paytype.setText("免邮费");
        }


        // Each state sets the status text, the notice line and the pay bar. A state not listed
        // here leaves these views as the layout or an earlier load left them. For sendType "2",
        // the pay bar is hidden in states 1 and 2.
        switch (state) {
            case "1":    //待支付
                if (sendType.equals("2")) {
                    rl_pay.setVisibility(View.GONE);
                    text_fahuodan_time.setVisibility(View.GONE);
                } else {
                    rl_pay.setVisibility(View.VISIBLE);
                    // Only system-generated pending bills show the change-address link; other
                    // bills show the automatic cancel time instead.
                    if (!TextUtils.isEmpty(isSysgen) && isSysgen.equals("1")) {
                        text_fahuodan_time.setVisibility(View.GONE);
                        text_jump_to.setVisibility(View.VISIBLE);
                    } else {
                        text_fahuodan_time.setVisibility(View.VISIBLE);
                        text_jump_to.setVisibility(View.GONE);
                        text_fahuodan_time.setText("系统将在" + addSysTime + "取消发货单");
                    }


                }
                text_fahuo_state.setText("待支付");
                break;
            case "2": //待发货
                if (sendType.equals("2")) {
                    rl_pay.setVisibility(View.GONE);
                } else {
                    rl_pay.setVisibility(View.VISIBLE);
                }
                // In state 2 the freight is already paid, so the pay button is hidden even when
                // the bar is visible.
                btn_pay.setVisibility(View.GONE);
                text_fahuo_state.setText("待发货");
                text_fahuodan_time.setVisibility(View.VISIBLE);
                text_fahuodan_time.setText("您已成功支付运费，我们将尽快为您发货~");

                break;
            case "3"://已到货

                text_fahuo_state.setText("已到货");
                text_fahuodan_time.setVisibility(View.GONE);
                rl_pay.setVisibility(View.GONE);
                break;
            case "4":  //已发货
                text_fahuo_state.setText("已发货");
                text_fahuodan_time.setVisibility(View.VISIBLE);
                text_fahuodan_time.setText("您的订单送出，请注意查收！");
                rl_pay.setVisibility(View.GONE);
                if (datas.getExpress() != null) {
                    rl_fahuofanshi.setVisibility(View.GONE);
                    text_fahuotype.setText(datas.getExpress());
                } else {

                    rl_fahuofanshi.setVisibility(View.GONE);
                }

                if ((String) datas.getTrackingNo() != null) {
                    rl_wuliudanhao.setVisibility(View.GONE);
                    text_orderSn_wuliu.setText((String) datas.getTrackingNo());
                } else {

                    rl_wuliudanhao.setVisibility(View.GONE);
                }
                break;
            case "5"://已退款


                text_fahuo_state.setText("已退款");
                text_fahuodan_time.setVisibility(View.VISIBLE);
                text_fahuodan_time.setText("系统已自动退款到您的账户上。");
                rl_pay.setVisibility(View.GONE);
                break;
            case "6"://已取消
                text_fahuo_state.setText("已取消");
                text_fahuodan_time.setVisibility(View.GONE);
                rl_pay.setVisibility(View.GONE);
                break;
        }

        // The items adapter is replaced on each load. The tracking adapter is reused and attached
        // only when there are express entries.
        ItemDeliverbillAdapter deliverbillAdapter = new ItemDeliverbillAdapter(this, orderItems);
        recyclerview.setAdapter(deliverbillAdapter);

        if (expressList == null || expressList.size() == 0) {
            fahuodan_recyclerView.setVisibility(View.GONE);
        } else {
            fahuodan_recyclerView.setVisibility(View.VISIBLE);
            trackingNoAdapter.setExpressList(expressList);
            fahuodan_recyclerView.setAdapter(trackingNoAdapter);
        }

        // Must stay last, because loadCoupons reads the discount and isSysgen set above.
        loadCoupons();
    }

    /**
     * PopupBuilder calls this for both popups, and the layout id tells them apart. The coupon
     * popup picks a coupon and recomputes the amount locally, without a server call. The pay popup
     * picks a method, then either applies the chosen coupon first or pays at once.
     */
    @Override
    public void onPopupCreated(final PopupWindow window, View contentView, int layoutId) {
        if (layoutId == R.layout.pop_order_bottom) {
            ImageView img_guanbi = contentView.findViewById(R.id.img_guanbi);
            RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
            RelativeLayout rl_jiarugouwuche_btn = contentView.findViewById(R.id.rl_jiarugouwuche_btn);


            TextView text_mijuan_title = contentView.findViewById(R.id.text_mijuan_title);
            text_mijuan_title.setText("运费米劵选择");
            img_guanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cross re-enables the row but does not recompute the amount. Any index
                    // picked in the list stays in selectedCouponIndex.
                    mijuanEnabled = true;
                    window.dismiss();
                }
            });

            setupCouponList(recyclerView);
            rl_jiarugouwuche_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Confirming recomputes actualAmount from freight. With a coupon, it is
                    // freight minus the coupon's discount: freight "10" and discount "6" give
                    // "4.0", and discount "10" gives "0.0", which counts as free.
                    if (selectedCouponIndex != -1) { //-1为不选状态

                        String discount = availableCoupons.get(selectedCouponIndex).getDiscount();
                        CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "-￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(discount)), text_mijuan_freight, 10, 15);
                        actualAmount = (Double.parseDouble(freight) - Double.parseDouble(discount)) + "";
                    } else {
                        text_mijuan_freight.setText("可用米券" + "(" + availableCoupons.size() + ")");
                        text_mijuan_freight.setTextColor(Color.parseColor("#F85F5F"));
                        actualAmount = Double.parseDouble(freight) + "";
                    }


                    // Same threshold as bindOrderDetail, so a coupon that covers the whole freight
                    // switches the pay button to the free path.
                    if (!TextUtils.isEmpty(actualAmount) && Double.parseDouble(actualAmount) > 0) {
                        CommonUtils.setSizedDecimalText(DeliverbilldetailActivity.this, "￥" + CommonUtils.formatTwoDecimals(Double.parseDouble(actualAmount)), text_pay, 10, 15);
                        text_final_actuallyPaid.setVisibility(View.VISIBLE);

                        freeShipping = false;

                    } else {
                        text_pay.setText("免邮费");
                        freeShipping = true;

                        text_final_actuallyPaid.setVisibility(View.GONE);

                    }

                    // The arrow is hidden after any confirm, but mijuanEnabled becomes true, so
                    // the row can still reopen the popup.
                    img_right_freight.setVisibility(View.GONE);

                    mijuanEnabled = true;
                    window.dismiss();
                }

            });


        } else if (layoutId == R.layout.pop_pay_select_bottom) {

            //支付宝布局
            ImageView img_guanbi = contentView.findViewById(R.id.img_guanbi);
            final ImageView img_select = contentView.findViewById(R.id.img_select);

            //微信布局
            final ImageView img_select_weixin = contentView.findViewById(R.id.img_select_weixin);

            //余额支付布局
            final ImageView img_select_yue = contentView.findViewById(R.id.img_select_yue);

            //米币支付
            final ImageView img_select_mibi = contentView.findViewById(R.id.img_select_mibi);
            RelativeLayout rl_mibi = contentView.findViewById(R.id.rl_mibi);


            RelativeLayout rl_jiarugouwuche_btn = contentView.findViewById(R.id.rl_jiarugouwuche_btn);
            RelativeLayout rl_yue = contentView.findViewById(R.id.rl_yue);
            RelativeLayout rl_zhifubao = contentView.findViewById(R.id.rl_zhifubao);
            RelativeLayout rl_weixin = contentView.findViewById(R.id.rl_weixin);
            RelativeLayout rl_weixin_daifu = contentView.findViewById(R.id.rl_weixin_daifu);
            TextView text_itemname_yue = contentView.findViewById(R.id.text_itemname_yue);
            TextView text_itemname_mibi = contentView.findViewById(R.id.text_itemname_mibi);
            text_itemname_mibi.setText("米币支付(剩余：￥" + miMoney + ")");
            text_itemname_yue.setText("余额支付(剩余：￥" + balance + ")");

            rl_weixin_daifu.setVisibility(View.GONE);

            img_guanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            rl_zhifubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row sets payType to its code and marks only its own icon as selected.
                    // payType is never reset, so it carries over to later openings of the popup
                    // and to refreshOrder.
                    payType = 1;
                    img_select.setImageResource(R.drawable.xuanze_xuanzhong);
                    img_select_weixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select_yue.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select_mibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                }
            });
            rl_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 0;
                    img_select_weixin.setImageResource(R.drawable.xuanze_xuanzhong);
                    img_select.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select_yue.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select_mibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                }
            });
            rl_yue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 2;
                    img_select_weixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select_mibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select_yue.setImageResource(R.drawable.xuanze_xuanzhong);
                }
            });
            rl_mibi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 3;
                    img_select_weixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select_yue.setImageResource(R.drawable.xuanze_weixuanzhong);
                    img_select_mibi.setImageResource(R.drawable.xuanze_xuanzhong);
                }
            });

            rl_jiarugouwuche_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a coupon chosen, the coupon is applied on the server first, and
                    // payWithSelected runs only after that succeeds. Otherwise payment starts at
                    // once.
                    if (selectedCouponIndex != -1) { //-1为不选状态
                        String coupId = availableCoupons.get(selectedCouponIndex).getId();
                        useCoupon(coupId, window);

                    } else {
                        payWithSelected(window);
                    }


                }

            });

        }
    }

    /**
     * With no method chosen it only shows a toast and leaves the popup open. Otherwise
     * PayHelper.pay gets the method code, actualAmount, distributeId and the WebView, and the
     * popup closes.
     */
    private void payWithSelected(PopupWindow window) {

        if (payType == -1) {
            CommonUtils.showToast(getApplicationContext(), "请选择支付方式");
        } else {
            PayHelper.pay(this, payType, actualAmount, distributeId, 0.0, webView, "stockpile");
            window.dismiss();
        }

    }

    /**
     * The adapter receives the current index so it can show the earlier choice. Selecting an item
     * updates selectedCouponIndex immediately, before the confirm button is pressed.
     */
    private void setupCouponList(final RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridItemDecoration(getApplicationContext(), 10, 4));
        PopupWindowFreightAdapter popupWindowfreightAdapter = new PopupWindowFreightAdapter(context, availableCoupons, selectedCouponIndex);
        popupWindowfreightAdapter.setListener(new PopupWindowFreightAdapter.FreightSelectListener() {

            @Override
            public void onItemSelected(View view, int pos) {

                // A position equal to the list size means no coupon. With 3 coupons, positions 0
                // to 2 select one and position 3 sets -1.
                if (availableCoupons.size() == pos) {
                    selectedCouponIndex = -1;
                } else {
                    selectedCouponIndex = pos;
                }

            }
        });
        recyclerView.setAdapter(popupWindowfreightAdapter);

    }


    /**
     * Asks the server to apply couponId to orderId. On success, a non-null popup means the user
     * chose a method in it, so payWithSelected runs. A null popup comes from the free-shipping pay
     * button and starts the combined payment.
     */
    private void useCoupon(final String couponId, final PopupWindow window) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("couponId", couponId);
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiUrls.updateCouponUrl +
                PreferenceStore.getAccessToken(SmApplication.getAppContext())).headers(CommonUtils.getCommonHeaders())
                .params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String s) {

                LogUtils.debug(TAG, "===succ=2233=" + s);

                try {
                    Gson gson = new Gson();
                    // Only the "datas":[] pair is rewritten to an object here, whereas
                    // updateAddress rewrites every empty array in the body.
                    UpdateAdressReq updateAdressReq = gson.fromJson(s.replace("\"datas\":[]", "\"datas\":{}"), UpdateAdressReq.class);
                    if (updateAdressReq.getRet() == 0) {
                        if (window != null) {

                            payWithSelected(window);

                        } else {
                            PayHelper.requestCombinedPayment(DeliverbilldetailActivity.this, actualAmount, distributeId, 0.0, "2", "stockpile");
                        }

                    } else {
                        CommonUtils.showToast(SmApplication.getAppContext(), updateAdressReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

}
