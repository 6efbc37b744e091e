/*
 * Lists the signed-in user's orders from a paged endpoint in a RecyclerView, with keyword search,
 * load-more paging, a coupon banner and an embedded WebView. onCreate injects the views, then
 * initView sets up the WebView and adapter, initData fetches the balance and the first page, and
 * initListeners wires clicks, load-more, WebView URL routing and the search field's Enter key.
 * loadOrders is the shared fetcher. The page field, the orderRows list and the loadingMore flag
 * decide whether a response rebuilds the list or appends to it. A search, the Enter key and
 * refreshOrder all reset those three before requesting page 1.
 */
package com.veltetra.h5.main_my.my_order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.order.bean.moneyReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_my.adapter.MyOrderIntoTheMailAdapter;
import com.veltetra.h5.main_my.bean.MyOrderIntoTheMailReq;
import com.veltetra.h5.main_my.my_order.view.ChatEditText;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.KeyboardUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderIntoTheMailActivity extends BaseActivity implements View.OnClickListener, PopupBuilder.PopupCallback {
    private static final String PAGE_NAME = "MyOrderIntoTheMailActivity:";

    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;
    @InjectView(R.id.iv_rule)
    ImageView iv_rule;
    @InjectView(R.id.pb)
    ProgressBar progressBar;
    @InjectView(R.id.rl_no_contant)
    RelativeLayout rl_no_contant;
    @InjectView(R.id.btn_more)
    Button btn_more;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.img_search)
    ImageView img_search;
    @InjectView(R.id.rl_main)
    RelativeLayout rl_main;
    @InjectView(R.id.ll_top)
    LinearLayout ll_top;
    @InjectView(R.id.img_search_back)
    ImageView img_search_back;
    @InjectView(R.id.btn_search)
    Button btn_search;
    @InjectView(R.id.et_input)
    ChatEditText et_input;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.rl_free_rule)
    RelativeLayout rl_free_rule;
    @InjectView(R.id.text_declare_content)
    TextView text_declare_content;
    @InjectView(R.id.text_free)
    TextView text_free;
    @InjectView(R.id.ll_click_freight)
    LinearLayout ll_click_freight;

    /**
     * Holds only the rows from the latest successful response; loadOrders uses its size to work
     * out where the appended rows start in orderRows.
     */
    private List<MyOrderIntoTheMailReq.DatasBean.RowsBean> currentRows;
    private MyOrderIntoTheMailAdapter adapter;
    /**
     * True while responses should append. Load-more sets it; a search, the Enter key and
     * refreshOrder clear it. When it is false, loadOrders shows the spinner, hides the list and
     * rebuilds the adapter.
     */
    private boolean loadingMore;
    private String balance;
    private String miMoney;

    private int refreshState = -1;
    private int payResult = -1;
    /**
     * Next page to request, starting at 1. Each successful non-empty response increments it once.
     * After the first page of ten arrives it is 2, so the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Accumulates every row shown so far across pages, and the adapter is given this list. It must
     * be cleared whenever page is reset to 1, or the old rows would stay above the new results.
     */
    private List<MyOrderIntoTheMailReq.DatasBean.RowsBean> orderRows = new ArrayList<>();

    /**
     * Fetches the balance. When ret is 0, the balance and miMoney fields are filled and the
     * balance is also stored through PreferenceStore. Any other ret passes the server message to
     * CommonUtils.showToast.
     */
    private void loadBalance() {
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.userMoneyUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request response, Exception e) {
                        // A failed request is handed to CommonRedirectUtils.handleUnauthorized,
                        // and balance and miMoney keep their previous values.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            moneyReq req = new Gson().fromJson(response, moneyReq.class);
                            if (req.getRet() == 0) {
                                balance = req.getDatas().getBalance();
                                miMoney = req.getDatas().getMiMoney();
                                PreferenceStore.setUserMoney(getApplicationContext(), balance);
                            } else
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                        } catch (Exception ex) {
                            // A malformed body, or missing datas when ret is 0, throws inside the
                            // try and is only logged, leaving the fields unchanged.
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Starts both requests without waiting, so they complete independently and in either order.
     * loadingMore is still false here, so loadOrders shows the spinner and the first page replaces
     * the list.
     */
    private void initData() {
        loadBalance();
        loadOrders(1, "");
        refreshState = 0;
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        //配置WebView
        CommonRedirectUtils.configureWebView(this, webView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here but attached to the RecyclerView only when a page arrives
        // while loadingMore is false.
        adapter = new MyOrderIntoTheMailAdapter(this);
        adapter.setActionListener(new MyOrderIntoTheMailAdapter.ActionListener() {

            @Override
            public void onAction(int type, View view, String extra) {
                switch (type) {
                    // An order click opens the refund page for this order
                    case MyOrderIntoTheMailAdapter.ACTION_ORDER_CLICK:
                        Intent intent = new Intent(MyOrderIntoTheMailActivity.this, MyOrderRefundActivity.class);
                        // The adapter's extra string is passed on unchanged as the orderId extra.
                        intent.putExtra("orderId", extra);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Pull-to-refresh is off; the layout is used only for its load-more gesture and for the
        // finish calls in loadOrders.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, though only the search button uses it. Because of trim, a blank
        // field searches with an empty keyword.
        String keyword = et_input.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.btn_more:
                Intent intent = new Intent(getApplicationContext(), MainEnterShaixuanActivity.class);
                intent.putExtra("name", "拼团推荐");
                startActivity(intent);
                break;
            case R.id.img_search:
                // The search bar (ll_top) and the title area (rl_main) swap visibility.
                // img_search_back reverses the swap, empties the field and resets its hint.
                rl_main.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
                break;
            case R.id.img_search_back:
                rl_main.setVisibility(View.VISIBLE);
                ll_top.setVisibility(View.GONE);
                et_input.setText("");
                SpannableString ss = new SpannableString("搜索商品，社团");
                et_input.setHint(ss);
                break;
            case R.id.btn_search:
                // Resetting loadingMore, page and orderRows before loadOrders makes the response
                // rebuild the list from page 1. notifyDataSetChanged empties the visible list
                // while the request is in flight.
                loadingMore = false;
                page = 1;
                orderRows.clear();
                adapter.notifyDataSetChanged();
                loadOrders(1, keyword);
                KeyboardUtils.hideKeyboard(this);
                break;
            case R.id.iv_rule:
                // Opens the rule page URL from ApiUrls in H5BannerActivity through its link extra.
                String link = ApiUrls.pinkageRuleUrl;
                Intent ruleIntent = new Intent(this, H5BannerActivity.class);
                ruleIntent.putExtra("link", link);
                startActivity(ruleIntent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_into_mail_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Must follow setContentView, because injection looks up views in the inflated layout.
        // initView, initData and initListeners below all rely on the injected fields.
        ButterKnife.inject(this);

        SmApplication.getInstance().addPendingActivity(this);

        // initView runs first so that the adapter exists before initData's first response can
        // reach loadOrders' adapter calls.
        initView();
        initData();
        initListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 友盟统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same PAGE_NAME, so MobclickAgent records
        // each span during which the page is visible.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Exceptions thrown while restoring saved view state are caught and logged, so a restore
        // failure does not end the activity.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    /**
     * Marked as callable from page JavaScript. Such calls arrive on a WebView background thread,
     * so all view work is posted through runOnUiThread.
     */
    @JavascriptInterface
    public void refreshOrder() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (payResult == 1)
                    CommonUtils.showToast(getApplicationContext(), "支付成功");

                // Hides the WebView, then performs the same reset-and-reload as a search, but with
                // an empty keyword regardless of the field's text.
                webView.setVisibility(View.GONE);
                loadingMore = false;
                page = 1;
                orderRows.clear();
                adapter.notifyDataSetChanged();
                loadOrders(1, "");
                refreshState = 0;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        tv_titlebar_left.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        img_search.setOnClickListener(this);
        img_search_back.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        iv_rule.setOnClickListener(this);
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more requests the page held in the field, which each successful non-empty
                // response advances. The flag stays true until a search or refreshOrder resets it,
                // so later responses append rather than rebuild.
                loadingMore = true;
                String keyword = et_input.getText().toString().trim();
                loadOrders(page, keyword);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String surl) {

            }

            @Override
            public void onReceivedError(WebView myWebView, int errorCode, String description, String failingUrl) {
                // On a load error the page is stopped and its content cleared rather than left
                // showing the failed load.
                myWebView.stopLoading();
                myWebView.clearView();

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the request, so that page does not load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves the load to the WebView itself.
                if (url == null) {
                    return false;
                }
                try {
                    // These three app URL schemes go to the system as ACTION_VIEW intents. If no
                    // installed app handles one, startActivity throws, the catch returns true and
                    // the URL is dropped.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mqqapi://")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    } else if (url.contains("qq.com")) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            }
        });
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        // When the WebView gains focus, reflection sets WebView's private
                        // mDefaultScale field to 1.0. Where that field does not exist, the
                        // exception is swallowed and nothing changes.
                        Field defaultScale = WebView.class
                                .getDeclaredField("mDefaultScale");
                        defaultScale.setAccessible(true);
                        defaultScale.setFloat(webView, 1.0f);
                    }
                } catch (Exception ex) {
                }
            }
        });
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Searches on the send or done IME actions, or on an Enter key-down. The null
                // check is needed because soft-keyboard actions can arrive with no KeyEvent.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || ((event != null)
                        && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event
                        .getAction()))) {
                    //处理事件
                    String keyword = et_input.getText().toString().trim();
                    loadingMore = false;
                    page = 1;
                    orderRows.clear();
                    adapter.notifyDataSetChanged();
                    loadOrders(1, keyword);
                    KeyboardUtils.hideKeyboard(MyOrderIntoTheMailActivity.this);
                }
                // Returns true for every action, including those that did not trigger a search, so
                // the field consumes them all.
                return true;
            }
        });
    }

    /**
     * Requests one page of ten orders matching keyword from ApiUrls.pinkageUrl, with the access
     * token. The parameter page hides the field: the request uses the argument, while a successful
     * non-empty response increments the field. loadingMore is read both now and when the response
     * arrives. It chooses between a full-screen spinner followed by a rebuild, and an in-place
     * append.
     */
    private void loadOrders(int page, String keyword) {
        if (!loadingMore) {
            // For a fresh load, the empty view and list are hidden and the spinner shown. During
            // load-more, the list stays on screen with the layout's own footer.
            rl_no_contant.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }

        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.pinkageUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .addParams("keyword", keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request response, Exception e) {
                        // Puts the list back on screen. Only a load-more needs finishLoadMore, to
                        // end its footer animation.
                        progressBar.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        if (loadingMore)
                            mRefreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        try {
                            MyOrderIntoTheMailReq req = new Gson().fromJson(response, MyOrderIntoTheMailReq.class);
                            if (req.getRet() == 0) {
                                String couponText = req.getDatas().getCouponText();
                                // The coupon banner is shown only for non-empty text, with
                                // text_free underlined. It is updated on every page, not just the
                                // first.
                                if (!TextUtils.isEmpty(couponText)) {
                                    text_declare_content.setText(couponText);
                                    text_free.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                    rl_free_rule.setVisibility(View.VISIBLE);
                                } else
                                    rl_free_rule.setVisibility(View.GONE);
                                currentRows = req.getDatas().getRows();
                                // A missing or empty rows list during load-more sets the footer to
                                // no-more-data; on a fresh load it shows the empty view instead.
                                // In both cases page is not advanced.
                                if (currentRows == null || currentRows.size() == 0) {
                                    if (loadingMore) {
                                        mRefreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        rl_no_contant.setVisibility(View.VISIBLE);
                                        mRefreshLayout.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                                rl_no_contant.setVisibility(View.GONE);
                                // Qualified with the class name because the parameter page hides
                                // the field.
                                MyOrderIntoTheMailActivity.this.page++;
                                orderRows.addAll(currentRows);
                                if (loadingMore) {
                                    mRefreshLayout.finishLoadMore();
                                    adapter.setOrders(orderRows);
                                    // Appended rows start at the old size. With 10 rows shown and
                                    // 10 new, orderRows grows to 20 and the insert covers
                                    // positions 10 to 19.
                                    adapter.notifyItemRangeInserted(orderRows.size() - currentRows.size(), currentRows.size());
                                } else {
                                    mRefreshLayout.finishRefresh();
                                    adapter.setOrders(orderRows);
                                    // Setting the adapter again makes the RecyclerView redraw the
                                    // whole list from orderRows.
                                    mRecyclerView.setAdapter(adapter);
                                }
                            } else
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                        } catch (Exception ex) {
                            // Parse failures, or null datas when ret is 0, are only logged; the
                            // spinner was already hidden above.
                            ex.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Required by PopupBuilder.PopupCallback; the body is empty, so created popups get no extra
     * handling here.
     */
    @Override
    public void onPopupCreated(PopupWindow popupWindow, View view, int type) {

    }
}
