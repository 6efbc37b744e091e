/*
 * Shows either the money balance or the coin balance, as picked by the "banlanceType" extra,
 * together with a paged list of transaction records filtered by all, income or expense, and lets
 * the user withdraw money or top up coins. Balance, records, withdrawals and top-ups each go
 * through an OkHttp request whose StringCallback parses JSON with Gson, checks ret == 0, and then
 * updates views or mostly toasts msg. A top-up runs recharge dialog, validateRecharge, the
 * pay-method popup and then submitPay, which share payAmount, discountId, payType and the dialog
 * field along the way. The embedded WebView renders HTML pay pages, and both refreshOrder and a
 * 999 result from PayResultActivity hide it and reload balance and list.
 */
package com.veltetra.h5.main_my.my_wallet;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.alipay.PayResultActivity;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.bean.WeixinAppletReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.gouwuche.order.bean.AlipayH5Req;
import com.veltetra.h5.gouwuche.order.bean.PaySuccessReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyMoneyReq;
import com.veltetra.h5.main_my.bean.MyWalletReq;
import com.veltetra.h5.main_my.bean.TiquSuccessReq;
import com.veltetra.h5.main_my.bean.WufucardReq;
import com.veltetra.h5.main_my.my_response.MyWalletAdapter;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.utils.AmountTextWatcher;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.PayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 我的余额界面
 */

public class MyWalletActivity extends BaseActivity implements PopupBuilder.PopupCallback {
    /**
     * Tag passed to the analytics page start and end calls in onResume and onPause, and used as
     * the log prefix in submitPay.
     */
    private static final String PAGE_NAME = "MyWalletActivity:";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView backButton;
    private TextView balanceText;
    private TextView withdrawText;
    private TextView titleText;
    private TextView emptyText;
    private LinearLayout blankLayout;
    private LinearLayout rangeLayout;
    private ImageView arrowImage;
    private TextView selectItemText;
    private MyWalletAdapter walletAdapter;
    /**
     * True while a load-more request is pending. The shared loadRecords callback reads it to
     * choose between finishing load-more and inserting rows, or finishing refresh and setting the
     * adapter again.
     */
    private boolean isLoadMore;
    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh and reloadList, and
     * grows by one for each non-empty page received, so load more asks for the page after the last
     * one that returned rows.
     */
    private int pageNo = 1;
    /**
     * One list gathers every page and is handed to the adapter. It is cleared before a page-1
     * reload; otherwise each later page is appended to it.
     */
    private List<MyWalletReq.DatasBean.ContentBean> walletItems = new ArrayList<>();
    /**
     * Kept as a field and not reset when the withdraw dialog opens, so it starts at whatever the
     * last choice left. It is sent as "type" and decides which account params submitWithdraw adds.
     */
    private int withdrawType = 1; // 1 银行卡 2 支付宝
    /**
     * -1 means no pay method picked. The pay popup rows set it to 0, 1 or 2, the confirm button
     * and submitPay read it, and it returns to -1 after a parsed pay response or when the popup's
     * close icon is tapped.
     */
    private int payType = -1;
    /**
     * Read from the intent in initData and compared with equals throughout, so it must be
     * non-null. Any value other than "1" or "2" leaves titles unset and sends an empty payMethod
     * for records.
     */
    private String balanceType;//余额类型 1代表余额，2代表米币
    /**
     * Null until the first successful loadBalance. The action button won't open a dialog until it
     * is set, and the withdraw dialog and pay popup read the balance and the withdraw minimum from
     * it.
     */
    private MyMoneyReq.DatasBean moneyData;

    /**
     * Set either from a tapped discount rule or from the typed amount, then sent as payTotal when
     * the pay popup's confirm button is pressed.
     */
    private String payAmount;//输入充值金额
    /**
     * Cleared to empty when the typed amount is used, so only a tapped discount rule sends a
     * non-empty disId.
     */
    private String discountId = "";//优惠充值方案id
    /**
     * Holds only the recharge dialog, so submitPay can dismiss it after the pay response; the
     * withdraw and success dialogs are locals.
     */
    private CenterDialog dialog;
    private WebView webView;
    private int typeFilter = 0; //筛选条件
    /**
     * Replaced from moneyData on each successful loadBalance; null or empty hides the discount
     * grid and its caption in the recharge dialog.
     */
    private List<MyMoneyReq.DatasBean.DiscountRulesBean> discountRules;//打折规则
    /**
     * Set on every dialog in this screen. Consuming the first back key event keeps the dialog from
     * being cancelled by back, in line with setCanceledOnTouchOutside(false).
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            // 拦截返回键，弹窗不随返回键关闭
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1001, started by openPayResult, with result code 999 counts: the pay
        // WebView is hidden and balance and records reload from page 1. Any other pair leaves the
        // screen as it was.
        if (requestCode == 1001 && resultCode == 999) {
            webView.setVisibility(View.GONE);
            loadBalance();
            reloadList();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initData because initData and the loads it starts write to the
        // views found there; bindListeners comes last and installs its WebViewClient after
        // configureWebView has run on the same view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet_activity);
        StatusBarUtils.setStatusBarColor(MyWalletActivity.this, getResources().getColor(R.color.status_color));
        initView();
        initData();
        bindListeners();
    }

    private void initData() {
        // The caller must put a string under exactly this key, or balanceType is null and the
        // equals call below throws.
        balanceType = getIntent().getStringExtra("banlanceType");
        if (balanceType.equals("1")) {
            titleText.setText("我的余额");
            withdrawText.setText("提现");
            emptyText.setText("您还没有提现的记录哦~");
        } else if (balanceType.equals("2")) {
            titleText.setText("我的米币");
            withdrawText.setText("充值");
            emptyText.setText("您还没有充值的记录哦~");
        }
        // Both requests are sent one after the other without waiting, and their callbacks update
        // separate views in whatever order they return.
        loadBalance();
        loadRecords(1, 10);
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        backButton = findViewById(R.id.back);
        balanceText = findViewById(R.id.text_wallet_yue);
        withdrawText = findViewById(R.id.text_tixian);
        blankLayout = findViewById(R.id.ll_blank);
        titleText = findViewById(R.id.tv_titlebar_center);
        emptyText = findViewById(R.id.text_content);
        webView = findViewById(R.id.webview);
        rangeLayout = findViewById(R.id.ll_range);
        arrowImage = findViewById(R.id.img_samll_arrow);
        selectItemText = findViewById(R.id.text_select_item);
        // The recycler only gets its adapter when a first page arrives in loadRecords.
        CommonRedirectUtils.configureWebView(this, webView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        walletAdapter = new MyWalletAdapter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with result code 1001, the same as the title-bar back button. The method
        // returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1001, new Intent());
            finish();
        }
        return false;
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

    @JavascriptInterface
    public void refreshOrder() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // payType 1 is the HTML pay-page path; only then is success toasted here, while
                // the WebView is hidden and data reloaded for any payType.
                if (payType == 1) {
                    CommonUtils.showToast(getApplicationContext(), "支付成功");
                }
                webView.setVisibility(View.GONE);
                loadBalance();
                reloadList();
            }
        });
    }


    /**
     * Wires the title-bar back button, filter row, pull-to-refresh, load more and the action
     * button, then the WebView's URL routing and focus handling.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                MyWalletActivity.this.setResult(1001, intent);
                finish();
            }
        });
        rangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v);
                // The arrow switches to this image while the filter popup opens; choosing an entry
                // in onPopupCreated switches it back.
                arrowImage.setImageResource(R.drawable.xiala);
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh clears the list and notifies the adapter at once, so stale rows
                // disappear before page 1 is fetched again.
                isLoadMore = false;
                pageNo = 1;
                walletItems.clear();
                walletAdapter.notifyDataSetChanged();
                loadRecords(1, 10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // pageNo already points past the last non-empty page, so this asks for the next
                // one.
                loadRecords(pageNo, 10);
            }
        });
        withdrawText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialogs need moneyData; without it a tap only fetches the balance again, and the
                // user must tap once more after it arrives.
                if (moneyData == null) {
                    loadBalance();
                    return;
                }
                // "1" opens the withdraw dialog and "2" the top-up dialog; any other value does
                // nothing.
                if (balanceType.equals("1")) {
                    showWithdrawDialog();
                } else if (balanceType.equals("2")) {
                    showRechargeDialog();
                }

            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, loading stops and the view is blanked, so no error page is left
                // showing.
                view.stopLoading(); // 停止加载
                view.clearView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page never shows.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mqqapi://")) {
                        // startActivity throws when no app handles the scheme; the catch below
                        // turns that into true with nothing opened.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return true;
                    }

                    if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }

                    if (url.contains("qq.com")) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                    }
                    return true;
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {


            }
        });
        // On focus, the private mDefaultScale field of WebView is set to 1.0 by reflection; where
        // the field doesn't exist the exception is swallowed and nothing changes.
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        Field field = WebView.class.getDeclaredField("mDefaultScale");
                        field.setAccessible(true);
                        field.setFloat(webView, 1.0f);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Fetches balance data with the stored access token as a query param. On ret 0 it stores
     * moneyData and discountRules and shows the money or coin amount per balanceType; otherwise it
     * toasts msg. A parse error only prints a stack trace, leaving moneyData as it was.
     */
    private void loadBalance() {
        OkHttpUtils.get().url(ApiUrls.userMoneyAltUrl).addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Only handleUnauthorized runs on failure, so the balance text keeps its old
                // value.
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    MyMoneyReq reponse = new Gson().fromJson(response, MyMoneyReq.class);
                    if (reponse.getRet() == 0) {
                        moneyData = reponse.getDatas();
                        discountRules = moneyData.getDiscountRules();
                        if (balanceType.equals("1")) {
                            balanceText.setText(moneyData.getBalance());
                        } else if (balanceType.equals("2")) {
                            balanceText.setText(moneyData.getMiMoney());
                        }
                    } else {
                        CommonUtils.showToast(getApplicationContext(), reponse.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for card data with getType "3". On ret 0 the first card's big photo is shown in a
     * dialog; a null or empty list shows nothing, and a non-zero ret toasts msg.
     */
    private void loadWufuCard() {
        OkHttpUtils.get().url(ApiUrls.wufuJustGetCardUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("getType", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            WufucardReq reponse = new Gson().fromJson(response, WufucardReq.class);
                            if (reponse.getRet() == 0) {
                                List<WufucardReq.DatasBean.WufuUserCardListBean> wufuUserCardList = reponse.getDatas().getWufuUserCardList();
                                if (wufuUserCardList == null || wufuUserCardList.size() == 0) {
                                    return;
                                }
                                final WufucardReq.DatasBean.WufuUserCardListBean data = wufuUserCardList.get(0);
                                CommonRedirectUtils.showWufuCardDialog(MyWalletActivity.this, data.getBigPhoto());
                            } else {
                                CommonUtils.showToast(getApplicationContext(), reponse.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Resets paging and clears rows without notifying the adapter; the page-1 response then sets
     * the adapter again, which rebinds every row. Used after payments, withdrawals and filter
     * changes.
     */
    private void reloadList() {
        pageNo = 1;
        isLoadMore = false;
        walletItems.clear();
        loadRecords(1, 10);
    }

    /**
     * 充值
     */
    private void showRechargeDialog() {
        // Builds the top-up dialog. A tapped discount rule and the confirm button both go through
        // validateRecharge, which opens the pay popup on a valid amount; the dialog stays open
        // beneath it until submitPay dismisses it.
        View dialogView = View.inflate(this, R.layout.dialog_rechange_view, null);
        dialog = new CenterDialog(this, 0, 0, dialogView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(backKeyListener);
        final EditText moneyInput = dialogView.findViewById(R.id.et_input_money);
        Button withdrawButton = dialogView.findViewById(R.id.btn_withdraw);
        ImageView closeImage = dialogView.findViewById(R.id.img_close);
        TextView rechangeText = dialogView.findViewById(R.id.text_rechange);
        RecyclerView rechangeRecyclerView = dialogView.findViewById(R.id.rechange_recycler_view);
        moneyInput.addTextChangedListener(new AmountTextWatcher(moneyInput));
        // Discount rules are laid out three per row.
        rechangeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        RechangeSaleAdapter dateAdapter = new RechangeSaleAdapter(this);
        if (discountRules == null || discountRules.size() == 0) {
            rechangeRecyclerView.setVisibility(View.GONE);
            rechangeText.setVisibility(View.GONE);
        } else {
            rechangeRecyclerView.setVisibility(View.VISIBLE);
            rechangeText.setVisibility(View.VISIBLE);
            dateAdapter.setDiscountRules(discountRules);
            rechangeRecyclerView.setAdapter(dateAdapter);
        }

        dateAdapter.setOnItemClickListener(new RechangeSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String payTotal, String discountRulesId) {
                // A rule supplies both the amount and its id; whatever is typed in moneyInput is
                // ignored on this path.
                payAmount = payTotal;
                discountId = discountRulesId;
                validateRecharge(view, payAmount, moneyInput);
            }
        });

        String moneyText = moneyInput.getText().toString().trim();
        if (!TextUtils.isEmpty(moneyText)) {
            // Places the cursor after any text already in the field.
            moneyInput.setSelection(moneyText.length());//将光标移至文字末尾
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the typed-amount path discountId is cleared first, so a rule tapped earlier
                // is not sent with a custom amount.
                discountId = "";
                payAmount = moneyInput.getText().toString().trim();
                validateRecharge(view, payAmount, moneyInput);
            }
        });
    }

    /**
     * 提现申请成功提示
     */
    private void showStockpileDialog() {
        // Notice shown once a withdrawal is accepted; it is a local dialog, closed only by its
        // button.
        View dialogView = View.inflate(this, R.layout.dialog_stockpile, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0, dialogView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(backKeyListener);
        RelativeLayout btnLayout = dialogView.findViewById(R.id.rl_btn);
        TextView messageText = dialogView.findViewById(R.id.tv_message);
        TextView btnText = dialogView.findViewById(R.id.text_btn);
        messageText.setText("成功提交审核，提现将在7个工作日内到账");
        btnText.setText("知道了");
        btnText.setTextColor(Color.parseColor("#014FB1"));
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提现弹窗
     */
    private void showWithdrawDialog() {
        // The caller has checked moneyData is non-null. The two select icons toggle withdrawType,
        // the bank field, the bank-name label and the fee note; the layout's initial state is
        // shown whatever withdrawType holds.
        View dialogView = View.inflate(this, R.layout.dialog_tiqu_yue_view, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0, dialogView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(backKeyListener);
        final EditText nameInput = dialogView.findViewById(R.id.et_input_name);
        final EditText accountInput = dialogView.findViewById(R.id.et_input_account);
        final EditText bankInput = dialogView.findViewById(R.id.et_input_bank);
        final EditText moneyInput = dialogView.findViewById(R.id.et_input_money);
        TextView moneyText = dialogView.findViewById(R.id.text_money);
        TextView allWithdrawText = dialogView.findViewById(R.id.text_all_withdraw);
        Button withdrawButton = dialogView.findViewById(R.id.btn_withdraw);
        ImageView closeImage = dialogView.findViewById(R.id.img_close);
        final ImageView bankSelectImage = dialogView.findViewById(R.id.iv_select_bank);
        final ImageView alipaySelectImage = dialogView.findViewById(R.id.iv_select_zhifubao);
        final TextView bankNameText = dialogView.findViewById(R.id.text_bank_name);
        final TextView serviceChargeText = dialogView.findViewById(R.id.text_service_charge);
        moneyText.setText(moneyData.getBalance() + "元，");
        bankSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawType = 1;
                bankInput.setVisibility(View.VISIBLE);
                bankNameText.setText("银行：");
                bankSelectImage.setImageResource(R.drawable.withdraw_select);
                alipaySelectImage.setImageResource(R.drawable.gouwuche_unselect_bg);
                serviceChargeText.setVisibility(View.VISIBLE);
            }
        });

        alipaySelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawType = 2;
                bankInput.setVisibility(View.GONE);
                bankNameText.setText("商家：支付宝");
                bankSelectImage.setImageResource(R.drawable.gouwuche_unselect_bg);
                alipaySelectImage.setImageResource(R.drawable.withdraw_select);
                serviceChargeText.setVisibility(View.GONE);
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        allWithdrawText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" fills the whole balance, e.g. "35.20"; a null or "0.00" balance puts "0"
                // instead.
                if (moneyData.getBalance() == null || moneyData.getBalance().equals("0.00")) {
                    moneyInput.setText("0");
                } else {
                    moneyInput.setText(moneyData.getBalance());
                }

            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyText = moneyInput.getText().toString().trim();
                String nameText = nameInput.getText().toString().trim();
                String accountText = accountInput.getText().toString().trim();
                String bankText = bankInput.getText().toString().trim();
                // Checks run in this order and stop at the first failure, comparing amounts as
                // doubles. Empty input becomes "0". Example: with minimum "10" and balance
                // "50.00", "5" fails the minimum, "60" fails the balance, and "20" goes on to the
                // name, account and, for bank withdrawals only, bank-name checks.
                if (TextUtils.isEmpty(moneyText)) {
                    moneyText = "0";
                    moneyInput.setText("0");
                }
                if (Double.parseDouble(moneyText) < Double.parseDouble(moneyData.getWithdrawConfig().getMoney())) {
                    CommonUtils.showToast(getApplicationContext(), "提现金额不能小于最低限额" + moneyData.getWithdrawConfig().getMoney() + "元");
                    return;
                }
                if (Double.parseDouble(moneyText) > Double.parseDouble(moneyData.getBalance())) {
                    CommonUtils.showToast(getApplicationContext(), "提现金额不足");
                    return;
                }
                if (TextUtils.isEmpty(nameText)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入正确收款户名");
                    return;
                }
                if (TextUtils.isEmpty(accountText)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入正确收款账号");
                    return;
                }
                if (withdrawType == 1) {
                    if (TextUtils.isEmpty(bankText)) {
                        CommonUtils.showToast(getApplicationContext(), "请输入正确收款银行");
                        return;
                    }
                }
                if (TextUtils.isEmpty(moneyText)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入提取的金额");
                    return;
                }
                // The local dialog is passed along so it is dismissed only after the server
                // accepts.
                submitWithdraw(nameText, accountText, bankText, moneyText, dialog);
            }
        });
    }

    /**
     * 支付方式
     */
    private void showPaySelectPopup(View view) {
        // Full-screen popup with a 0.7 dim; its rows and listeners are set up in onPopupCreated
        // through the callback.
        PopupBuilder.create().setView(R.layout.pop_pay_select_bottom) //设置弹窗布局生布局
                .setAnimationStyle(R.style.AnimUp)//设置弹窗动画
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//设置弹窗宽高
                .setCallback(MyWalletActivity.this)//设置弹窗回调
                .setOutsideTouchable(true)//设置弹窗外部可否点击使之消失
                .setBackGroundLevel(.7f)//设置外部阴影（0 - 1）
                .setContext(MyWalletActivity.this)//设置 context
                .show(view);//显示
    }

    /**
     * 筛选popuwindow
     */
    private void showFilterPopup(View v) {
        // The popup is a fifth of the screen wide, e.g. a 1080 px screen gives round(216.0) = 216
        // px, dropped down from the filter row; onPopupCreated wires its entries.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        PopupBuilder.create().setView(R.layout.pop_my_wallet_bottom)//设置弹窗布局生布局
                .setBackgroundDrawable(new BitmapDrawable())
                .setWidthAndHeight(Math.round(screenWidth * 0.2f), ViewGroup.LayoutParams.WRAP_CONTENT)//设置弹窗宽高
                .setCallback(MyWalletActivity.this)//设置弹窗回调
                .setOutsideTouchable(true)//设置弹窗外部可否点击使之消失
                .setBackgroundDrawable(new ColorDrawable(999999))//设置PopupWindow背景
                .setContext(MyWalletActivity.this)//设置contex
                .showAsDropDown(rangeLayout, MyWalletActivity.this);//显示
    }

    /**
     * The parameter payAmount shadows the field, so only the local copy becomes "0". Example: ""
     * becomes "0", fails the 0.01 minimum and toasts; "0.01" passes and the pay popup opens from
     * the tapped view.
     */
    private void validateRecharge(View view, String payAmount, EditText moneyInput) {
        if (TextUtils.isEmpty(payAmount)) {
            payAmount = "0";
            moneyInput.setText("0");
        }
        if (TextUtils.isEmpty(payAmount)) {
            CommonUtils.showToast(getApplicationContext(), "请输入充值的金额");
            return;
        }
        if (Double.parseDouble(payAmount) < 0.01) {
            CommonUtils.showToast(getApplicationContext(), "充值金额不能小于0.01");
            return;
        }
        showPaySelectPopup(view);
    }

    /**
     * 提现申请接口
     */
    private void submitWithdraw(String nameText, String accountText, String bankText, String moneyText, final CenterDialog dialog) {
        // Sends amount, name and type; bank withdrawals add bankName and payerAccount, while
        // withdrawType 2 sends the account as aliAccount. The token is appended to the URL rather
        // than sent as a param.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderTotal", "" + moneyText);
        params.put("payerName", nameText);
        params.put("type", "" + withdrawType);
        if (withdrawType == 1) {
            params.put("bankName", bankText);
            params.put("payerAccount", accountText);
        } else if (withdrawType == 2) {
            params.put("aliAccount", accountText);
        }

        OkHttpUtils.post().url(ApiUrls.withdrawUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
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
                            TiquSuccessReq reponse = new Gson().fromJson(response, TiquSuccessReq.class);
                            if (reponse.getRet() == 0) {
                                // Only ret 0 closes the dialog, shows the success notice and
                                // reloads; any other ret leaves the dialog open with no message.
                                dialog.dismiss();
                                showStockpileDialog();
                                loadBalance();
                                reloadList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Maps payType to request fields: 0 gives payType 4; 1 gives 0 with openType "web"; 2 gives 2
     * with an empty returnUrl; anything else gives 1 with an empty openType. payTotal and disId
     * come from payAmount and discountId.
     */
    private void submitPay(String payTotal, final PopupWindow popupWindow) {
        String openType = "APP";
        int payMethod = 0;
        String paoutBaseUrl = ApiUrls.payoutBaseUrl;
        if (payType == 0) {
            payMethod = 4;
            // LOLLIPOP is API 21, so API 22 and up send "MWEB" and older devices "APP".
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
                openType = "MWEB";
            } else {
                openType = "APP";
            }


        } else if (payType == 1) {

            payMethod = 0;
            openType = "web";
        } else if (payType == 2) {
            payMethod = 2;
            paoutBaseUrl = "";
        } else {

            payMethod = 1;
            openType = "";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("payTotal", payTotal);
        params.put("payType", String.valueOf(payMethod));
        params.put("openType", openType);
        params.put("returnUrl", paoutBaseUrl);
        params.put("disId", discountId);
        params.put("version", "v3");
        OkHttpUtils.post()
                .url(ApiUrls.mibiPayUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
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
                        LogUtils.log(PAGE_NAME, "==succ==" + response);
                        try {
                            // The branch is chosen by the field payType at response time, not by
                            // the value used to build the request.
                            if (payType == 0) {
                                // Empty JSON arrays are rewritten as empty objects so an
                                // object-typed datas can still parse when the server sends [].
                                // Here every "[]" in the body is rewritten; the other branches
                                // rewrite only the datas key.
                                WeixinAppletReq reponse = new Gson().fromJson(response.replace("[]", "{}"), WeixinAppletReq.class);
                                if (reponse.getRet() == 0) {
                                    if (reponse.getDatas() != null) {
                                        // The result screen is started first and the mini program
                                        // launched after; coming back from the result screen with
                                        // code 999 reloads this screen via onActivityResult.
                                        openPayResult("" + reponse.getDatas().getMiPayOrderId(), "miPay");
                                        PayHelper.launchMiniProgram(MyWalletActivity.this, reponse.getDatas());
                                    }
                                } else {
                                    CommonUtils.showToast(MyWalletActivity.this, reponse.getMsg());
                                }

                            } else if (payType == 1) {
                                AlipayH5Req reponse = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), AlipayH5Req.class);
                                if (reponse.getRet() == 0) {
                                    openPayResult("" + reponse.getDatas().getMiPayOrderId(), "miPay");
                                    webView.setVisibility(View.VISIBLE);
                                    webView.loadData(reponse.getDatas().getPackageX(), "text/html;charset=utf-8", "utf-8");
                                    webView.getSettings().setDomStorageEnabled(true);//支持H5
                                    webView.getSettings().setGeolocationEnabled(true);
                                    webView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            LogUtils.log(PAGE_NAME, "url=111=" + url);
                                            if (url == null) {
                                                return false;
                                            }
                                            try {
                                                if (url.startsWith("alipays://")) {
                                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                                    return true;
                                                }

                                                Map<String, String> extraHeaders = new HashMap<>();
                                                extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                                                view.loadUrl(url, extraHeaders);

                                                return true;
                                            } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                                                return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转
                                            }
                                        }
                                    });
                                } else {
                                    CommonUtils.showToast(SmApplication.getAppContext(), reponse.getMsg());

                                }
                            } else if (payType == 2) {
                                PaySuccessReq reponse = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), PaySuccessReq.class);
                                if (reponse.getRet() == 0) {
                                    // A balance payment needs no result screen, so balance and
                                    // records reload right here.
                                    CommonUtils.showToast(SmApplication.getAppContext(), "充值成功");
                                    loadBalance();
                                    reloadList();
                                } else {
                                    CommonUtils.showToast(getApplicationContext(), reponse.getMsg());
                                }
                            }

                            // Runs for every branch once parsing succeeds, non-zero ret included;
                            // an exception skips it, leaving the dialog, popup and payType as they
                            // were.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            popupWindow.dismiss();
                            payType = -1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void openPayResult(String orderId, String paySuccPage) {
        // Request code 1001 pairs with onActivityResult, which reacts only when this screen
        // returns 999.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("paySuccPage", paySuccPage);
        startActivityForResult(intent, 1001);
    }

    private void loadRecords(int pageCount, int perPage) {
        // Clears the empty state before each request. isLoadMore picks the completion path:
        // refresh ends with finishRefresh and a fresh setAdapter, while load more appends and
        // notifies only the new range.
        blankLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The value sent depends on balanceType; any other balanceType sends an empty string.
        String payMethod = "";
        if (balanceType.equals("1")) {
            payMethod = "100";
        } else if (balanceType.equals("2")) {
            payMethod = "5";
        }
        OkHttpUtils.get()
                .url(ApiUrls.transactionLogUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("payMethod", payMethod)
                .addParams("type", typeFilter + "")//0全部 1收入 2支出
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + pageCount)
                .addParams("perPage", "" + perPage)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // Stops whichever indicator is running so the layout doesn't stay stuck
                        // loading.
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            MyWalletReq reponse = new Gson().fromJson(response, MyWalletReq.class);
                            if (reponse.getRet() == 0) {
                                List<MyWalletReq.DatasBean.ContentBean> content = reponse.getDatas().getContent();
                                // An empty page ends load more with no-more-data, or shows the
                                // empty-state layout when it answers a refresh.
                                if (content.size() == 0) {
                                    if (isLoadMore) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        blankLayout.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                    }
                                }else {
                                    // Example: page 1 returns 10 rows, pageNo becomes 2 and
                                    // walletItems holds 10; if load more then gets 10 rows, the
                                    // list holds 20 and notifyItemRangeInserted(20 - 10, 10)
                                    // inserts rows 10 to 19.
                                    pageNo++;
                                    walletItems.addAll(content);
                                    if (isLoadMore) {
                                        refreshLayout.finishLoadMore();
                                        walletAdapter.setData(walletItems, balanceType);
                                        walletAdapter.notifyItemRangeInserted(walletItems.size() - content.size(), content.size());
                                    } else {
                                        refreshLayout.finishRefresh();
                                        walletAdapter.setData(walletItems, balanceType);
                                        recyclerView.setAdapter(walletAdapter);
                                    }
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), reponse.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPopupCreated(PopupWindow popupWindow, View view, int layoutId) {
        ImageView cloaseImage;
        ImageView selectImage;
        ImageView selectWeixinImage;
        ImageView selectYueImage;
        TextView itemNameYueText;
        RelativeLayout btnLayout;
        RelativeLayout rlYue;
        RelativeLayout rlZhifubao;//支付宝支付
        RelativeLayout rlWeixin;
        RelativeLayout rlMibi;
        RelativeLayout rlWeixinDaifu;
        if (layoutId == R.layout.pop_my_wallet_bottom) {
            TextView allText;
            TextView inComeText;
            TextView expendText;
            allText = view.findViewById(R.id.text_all);
            inComeText = view.findViewById(R.id.text_income);
            expendText = view.findViewById(R.id.text_expend);
            // The entry matching typeFilter gets the accent text color and a tinted background,
            // the others grey text on white; a value outside 0–2 leaves the layout's own styling.
            switch (typeFilter) {
                case 0:
                    allText.setTextColor(Color.parseColor("#d4ab7f"));
                    inComeText.setTextColor(Color.parseColor("#999999"));
                    expendText.setTextColor(Color.parseColor("#999999"));
                    allText.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    inComeText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    expendText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    break;
                case 1:
                    allText.setTextColor(Color.parseColor("#999999"));
                    inComeText.setTextColor(Color.parseColor("#d4ab7f"));
                    expendText.setTextColor(Color.parseColor("#999999"));
                    allText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    inComeText.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    expendText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    break;
                case 2:
                    allText.setTextColor(Color.parseColor("#999999"));
                    inComeText.setTextColor(Color.parseColor("#999999"));
                    expendText.setTextColor(Color.parseColor("#d4ab7f"));
                    allText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    inComeText.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    expendText.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    break;
            }
            allText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each entry stores the filter, reloads from page 1 so loadRecords sends the
                    // new type, updates the label and arrow, then closes the popup.
                    typeFilter = 0;
                    reloadList();
                    selectItemText.setText("全部");
                    arrowImage.setImageResource(R.drawable.shangla);
                    popupWindow.dismiss();

                }
            });

            inComeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    typeFilter = 1;
                    reloadList();
                    selectItemText.setText("收入");
                    arrowImage.setImageResource(R.drawable.shangla);
                    popupWindow.dismiss();

                }
            });

            expendText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    typeFilter = 2;
                    reloadList();
                    selectItemText.setText("支出");
                    arrowImage.setImageResource(R.drawable.shangla);
                    popupWindow.dismiss();

                }
            });
        }
        if (layoutId == R.layout.pop_pay_select_bottom) {
            //初始化控件
            cloaseImage = view.findViewById(R.id.img_guanbi);
            selectYueImage = view.findViewById(R.id.img_select);
            selectWeixinImage = view.findViewById(R.id.img_select_weixin);
            selectImage = view.findViewById(R.id.img_select_yue);
            itemNameYueText = view.findViewById(R.id.text_itemname_yue);
            btnLayout = view.findViewById(R.id.rl_jiarugouwuche_btn);
            rlYue = view.findViewById(R.id.rl_yue);
            rlZhifubao = view.findViewById(R.id.rl_zhifubao);//支付宝支付
            rlWeixin = view.findViewById(R.id.rl_weixin);
            rlMibi = view.findViewById(R.id.rl_mibi);
            rlWeixinDaifu = view.findViewById(R.id.rl_weixin_daifu);
            // Reads moneyData, which is set because the recharge dialog only opens after a balance
            // loaded. The rl_mibi and rl_weixin_daifu rows are hidden.
            itemNameYueText.setText("余额支付(剩余：￥" + moneyData.getBalance() + ")");
            rlMibi.setVisibility(View.GONE);
            rlWeixinDaifu.setVisibility(View.GONE);

            cloaseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    // The close icon also clears the chosen method, so reopening the popup starts
                    // with none.
                    payType = -1;
                }
            });
            rlZhifubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row taps only set payType and swap check images: rl_zhifubao marks
                    // selectYueImage, rl_weixin marks selectWeixinImage, and rl_yue marks
                    // selectImage.
                    payType = 1;
                    selectYueImage.setImageResource(R.drawable.xuanze_xuanzhong);
                    selectWeixinImage.setImageResource(R.drawable.xuanze_weixuanzhong);
                    selectImage.setImageResource(R.drawable.xuanze_weixuanzhong);
                }
            });
            rlWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType = 0;
                    selectWeixinImage.setImageResource(R.drawable.xuanze_xuanzhong);
                    selectYueImage.setImageResource(R.drawable.xuanze_weixuanzhong);
                    selectImage.setImageResource(R.drawable.xuanze_weixuanzhong);
                }
            });
            rlYue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 2;
                    selectWeixinImage.setImageResource(R.drawable.xuanze_weixuanzhong);
                    selectYueImage.setImageResource(R.drawable.xuanze_weixuanzhong);
                    selectImage.setImageResource(R.drawable.xuanze_xuanzhong);
                }
            });
            btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All three methods submit the same payAmount; payType -1 only toasts and
                    // keeps the popup open.
                    if (payType == 0) {
                        submitPay(payAmount, popupWindow);
                    } else if (payType == 1) {
                        submitPay(payAmount, popupWindow);
                    } else if (payType == 2) {
                        submitPay(payAmount, popupWindow);
                    } else {
                        CommonUtils.showToast(getApplicationContext(), "请选择支付方式");
                    }
                }
            });
        }

    }
}
