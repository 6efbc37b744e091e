/*
 * Runs a checkout screen that ships a list of already bought order items: it shows the items and a
 * delivery address, works out freight, a storage fee and a freight coupon, then posts a delivery
 * order and hands payment to PayHelper when the order is not free. onCreate calls initView,
 * initData and initListeners in that order. The address response starts loadExpressFee, which sets
 * freight and stockpileFee and then starts calculateFreight and loadCoupons side by side. Both
 * write the shared freight, coupon and isFreeShipping fields and the total label, so whichever
 * response lands last decides what is shown. The pay button reads isFreeShipping to submit at once
 * or to open the payment popup first.
 */
package com.veltetra.h5.main_my.my_stockpile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.veltetra.h5.gouwuche.bean.OrderMiJuanReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.gouwuche.order.bean.moneyReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.adapter.PopupWindowFreightAdapter;
import com.veltetra.h5.main_my.my_stockpile.adapter.FahuodanDetailsAdapter;
import com.veltetra.h5.main_my.my_stockpile.adapter.StockClearAdapter;
import com.veltetra.h5.main_my.my_stockpile.bean.ExpressDataReq;
import com.veltetra.h5.main_my.my_stockpile.bean.GetFreightfreeReq;
import com.veltetra.h5.main_my.my_stockpile.bean.HuodanBalancePayReq;
import com.veltetra.h5.main_my.my_stockpile.bean.MyStockpileReq;
import com.veltetra.h5.main_my.useraddress.bean.UserAddressReq;
import com.veltetra.h5.main_my.useraddress.UserAddressActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.KeyboardUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.PayHelper;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FahuodanDetailsActivity extends BaseActivity implements PopupBuilder.PopupCallback, PopupWindowFreightAdapter.FreightSelectListener {

    @InjectView(R.id.btn_order)
    Button btnOrder;
    @InjectView(R.id.rl_total_price)
    RelativeLayout rlTotalPrice;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.text_mianyou)
    TextView text_mianyou;
    @InjectView(R.id.rl)
    RelativeLayout rl;
    @InjectView(R.id.order_recyclerview)
    RecyclerView orderRecyclerView;
    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;
    @InjectView(R.id.text_mijuan_count)
    TextView text_mijuan_count;
    @InjectView(R.id.img_right)
    ImageView img_right;
    @InjectView(R.id.ll_click)
    LinearLayout ll_click;
    @InjectView(R.id.text_shopping_price)
    EditText text_shopping_price;
    @InjectView(R.id.ll_order)
    LinearLayout ll_order;

    @InjectView(R.id.scroll_view)
    NestedScrollView scrollView;
    @InjectView(R.id.pb)
    ProgressBar progressBar;
    @InjectView(R.id.text_user_name)
    TextView text_user_name;
    @InjectView(R.id.text_user_phonenum)
    TextView text_user_phonenum;
    @InjectView(R.id.text_address)
    TextView text_address;
    @InjectView(R.id.text_jump_to)
    TextView text_jump_to;
    @InjectView(R.id.text_postage)
    TextView text_postage;
    @InjectView(R.id.text_postage_tunhuo)
    TextView text_postage_tunhuo;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.rl_look_more_btn)
    RelativeLayout rl_look_more_btn;
    @InjectView(R.id.text_look_more)
    TextView text_look_more;
    @InjectView(R.id.img_look_more)
    ImageView img_look_more;
    @InjectView(R.id.recyclerView_purchased)
    RecyclerView recyclerView_purchased;

    /**
     * Set to this activity in onCreate before initView, which already needs it for the layout
     * managers and decorations.
     */
    private Context context;
    /**
     * Every coupon from the last coupon response. The ll_click handler passes it to
     * showCouponPopup, while selection indexes refer to usableCouponList instead.
     */
    private List<OrderMiJuanReq.DatasBean.ContentBean> couponList;
    /**
     * Gates the coupon row: loadCoupons sets it when at least one coupon's threshold is within the
     * freight, and clearCoupon resets it. ll_click does nothing while it is false.
     */
    private boolean hasUsableCoupon;
    /**
     * Read by the pay button: true sends the order at once, and false opens the payment popup
     * first. calculateFreight and applyCoupon both set it, so the later of the two wins.
     */
    private boolean isFreeShipping;
    /**
     * Freight after the coupon discount, floored at 0. For example, freight 8.00 with a discount
     * of 5 gives 3.0, and with a discount of 10 it gives 0 and free shipping.
     */
    private double actualFreight;
    private List<MyStockpileReq.DatasBean.ContentBean> stockpileList;
    private int buyType;
    private int overdueOrder;
    private List<UserAddressReq.DatasBean> addressList;
    /**
     * Threshold string from the freight-free response; goods priced strictly above it ship free.
     */
    private String freightFreeConfig;
    /**
     * Position in addressList of the first entry marked default, or 0. It is set by
     * showDefaultAddress and read by loadAddresses and submitOrder.
     */
    private int defaultAddressIndex = 0;
    /**
     * Kept as a string because submitOrder sends it verbatim. It must stay parseable by
     * Double.parseDouble, because the total and coupon code parse it.
     */
    private String freight = "0.00";
    /**
     * Empty means no coupon. submitOrder sends it as the couponId form field.
     */
    private String couponId = "";
    private double couponDiscount = 0.00; //如果有优惠券，就记录优惠券的值
    /**
     * balance and miMoney are display strings for the payment popup. They stay null until
     * loadBalance succeeds.
     */
    private String balance;
    private List<OrderMiJuanReq.DatasBean.ContentBean> usableCouponList;
    private String miMoney;
    private boolean isSelectAll;
    /**
     * Form value mirroring isSelectAll, either "1" or "0". It is sent with both the express-fee
     * and the order requests, while isSelectAll itself gates coupons marked for full clearance.
     */
    private String isAll = "0";
    /**
     * Page size for loadStockpile, taken from the pb_totalCount extra.
     */
    private int totalCount;
    /**
     * Storage fee from the express-fee response, added to the freight in every total shown; it is
     * 0 when the response has none.
     */
    private double stockpileFee = 0.0;
    /**
     * Sum of price times quantity over the intent's items, compared with freightFreeConfig in
     * calculateFreight.
     */
    private double goodsTotalPrice;
    /**
     * Log tag, also used as the analytics page name passed to onPageStart and onPageEnd.
     */
    private static final String TAG = "FahuodanDetailsActivity:";

    /**
     * Reads the extras and starts the address and balance requests, whose callbacks run later.
     * When the intent carries items they are shown folded at once; otherwise loadStockpile fetches
     * them. The spinner is hidden and the content shown at the end of this synchronous call,
     * before any response has arrived, so the labels fill in afterwards.
     */
    private void initData() {

        // Unchecked cast of a Serializable extra. A missing extra gives null, which calculateTotal
        // treats as 0 and the branch below handles by fetching the items.
        stockpileList = (List<MyStockpileReq.DatasBean.ContentBean>) getIntent().getSerializableExtra("fahuodanData");
        buyType = getIntent().getIntExtra("buytype", -1);
        overdueOrder = getIntent().getIntExtra("overdueOrder", 0);
        totalCount = getIntent().getIntExtra("pb_totalCount", 0);
        isSelectAll = getIntent().getBooleanExtra("isSelectAll", false);
        if (isSelectAll) {
            isAll = "1";
        } else {
            isAll = "0";
        }

        // Computed once from the intent list; a list that loadStockpile fetches later does not
        // update it.
        goodsTotalPrice = calculateTotal(stockpileList);
        //读取收货地址
        loadAddresses();
        //余额和米币
        loadBalance();

        // Shows at most three items through groupItems; rl_look_more_btn switches to the full
        // list.
        if (stockpileList != null && stockpileList.size() != 0) {
            List<MyStockpileReq.DatasBean.ContentBean> shopListBean = groupItems(stockpileList);
            FahuodanDetailsAdapter adapter = new FahuodanDetailsAdapter(context, shopListBean);
            orderRecyclerView.setAdapter(adapter);
        } else {
            // Fetches page 1 with itemState 3, refundState 0 and no keyword, using totalCount as
            // the page size.
            String itemState = 3 + "";
            String refundState = 0 + "";
            loadStockpile(1, itemState, refundState, "");
        }

        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        ll_order.setVisibility(View.VISIBLE);
    }

    /**
     * Prepares the views before any data arrives. It configures the WebView that the payment flow
     * receives and hides the scroll view and order bar behind the progress bar. It gives the item
     * list a vertical layout and the purchased list a horizontal one.
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        CommonRedirectUtils.configureWebView(this, webView);

        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        ll_order.setVisibility(View.GONE);

        orderRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        orderRecyclerView.addItemDecoration(new GridItemDecoration(context, 10, 4));

        recyclerView_purchased.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_purchased.addItemDecoration(new GridItemDecoration(getApplicationContext(), 15, 8));
        // The adapter is built with only the activity; no list is handed to it here.
        StockClearAdapter adapter = new StockClearAdapter(this);
        recyclerView_purchased.setAdapter(adapter);
    }

    /**
     * Handles the address picker, started with request 999 from text_jump_to or from the
     * no-address dialog. Result 998 carries the chosen address as the selectAddress extra.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999 && resultCode == 998) {
            // Once it is set, submitOrder prefers it over the default address.
            selectedAddress = (com.veltetra.h5.main_my.useraddress.bean.UserAddressReq.DatasBean) data.getSerializableExtra("selectAddress");

            // A new address invalidates the chosen coupon and the freight. So the coupon index is
            // reset, and loadExpressFee recomputes freight, storage fee and usable coupons for
            // that address id.
            if (selectedAddress != null) {
                text_user_name.setText(selectedAddress.getContacter());
                text_user_phonenum.setText(selectedAddress.getPhone());
                text_address.setText(selectedAddress.getAddress());

                //当切换地址的时候，优惠券恢复初始状态
                couponDiscount = 0.00;
                selectedCouponIndex = -1;

                //运费重新计算
                loadExpressFee(selectedAddress.getId());

                // Appends an entry to addressList, so the pay button's empty-list check passes
                // after an address is picked starting from an empty list. submitOrder sends
                // selectedAddress, not this entry.
                UserAddressReq.DatasBean datasBean = new UserAddressReq.DatasBean();
                datasBean.setAddress(datasBean.getAddress());
                datasBean.setCity(datasBean.getCity());
                datasBean.setContacter(datasBean.getAddress());
                datasBean.setAddress(datasBean.getContacter());
                datasBean.setCountry(datasBean.getCountry());
                datasBean.setId(datasBean.getId());
                datasBean.setIsDefault(datasBean.getIsDefault());
                datasBean.setProvice(datasBean.getProvice());
                datasBean.setTag(datasBean.getTag());
                addressList.add(datasBean);
            } else {

                // No address came back, so the labels clear and freight falls back to 6.00. With
                // stockpileFee 2.5 the total reads ￥8.5, an unformatted double.
                text_user_name.setText("");
                text_user_phonenum.setText("");
                text_address.setText("");
                freight = "6.00";
                String shop_total_price = "￥" + (stockpileFee + Double.parseDouble(freight));
                tvTotalPrice.setText(shop_total_price);
            }
        }
    }

    /**
     * setContentView must come before inject, and both inject and the context assignment must come
     * before initView, which touches the bound views and uses context. initListeners runs last, so
     * the handlers attach to views that are already configured.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fahuodan_details_activity_view);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        ButterKnife.inject(this);
        context = this;
        // Registers the screen with the application, so the finishPendingActivities call in
        // refreshOrder can close it along with the others.
        SmApplication.getInstance().addPendingActivity(this);
        initView();
        initData();
        initListeners();
    }


    /**
     * Back finishes the screen without calling super; every key, back included, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        // Page end here and page start in onResume keep the analytics timing paired under TAG.
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Marked for calls from page script, which the WebView makes on a background thread, so all
     * view work is posted to the UI thread. It hides the WebView and opens MyStockPileActivity. It
     * shows a success toast only for payType 1, then closes every activity registered as pending.
     */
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
     * Posts the delivery order. Address fields come from selectedAddress when one was picked,
     * otherwise from addressList at defaultAddressIndex; the pay button only leads here when
     * addressList is non-empty. Item ids, the freight string, couponId, the trimmed remark text
     * and isAll are sent as form fields.
     */
    private void submitOrder() {

        String itemIds = getOrderItemIds();
        String description = text_shopping_price.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        if (selectedAddress != null) {
            map.put("address", selectedAddress.getAddress());
            map.put("addressId", selectedAddress.getId());
            map.put("contacter", selectedAddress.getContacter());
            map.put("phone", selectedAddress.getPhone());
        } else {
            if (addressList != null) {
                UserAddressReq.DatasBean addressesBean = addressList.get(defaultAddressIndex);
                map.put("address", addressesBean.getAddress());
                map.put("addressId", addressesBean.getId());
                map.put("contacter", addressesBean.getContacter());
                map.put("phone", addressesBean.getPhone());
            }
        }
        map.put("couponId", couponId);
        map.put("freight", freight);
        map.put("orderItemIds", itemIds);
        map.put("remark", description);
        map.put("isAll", isAll);

        // The access token is appended straight to the URL here, while the GET requests pass it as
        // an access-token parameter.
        OkHttpUtils.post()
                .url(ApiUrls.deliverGoodsUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(map)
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
                            // Every "[]" in the body becomes "{}" before Gson parses it, so an
                            // empty array where an object is expected still parses.
                            String resp = response.replace("[]", "{}");
                            HuodanBalancePayReq commonReq = new Gson().fromJson(resp, HuodanBalancePayReq.class);

                            // A ret of 0 means success. If the server reports free shipping the
                            // order needs no payment, so the detail screen opens with
                            // orderDistributeId and this screen finishes; otherwise distribution
                            // starts payment. Any other ret shows the server message.
                            if (commonReq.getRet() == 0) {
                                HuodanBalancePayReq.DatasBean datas = commonReq.getDatas();
                                boolean freeShipping = datas.isFreeShipping();
                                if (freeShipping) {
                                    Intent intent = new Intent(FahuodanDetailsActivity.this, DeliverbilldetailActivity.class);
                                    intent.putExtra("orderDistributeId", datas.getOrderDistributeId() + "");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    distribution(datas);
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), commonReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Passes the server's total and orderDistributeId to PayHelper, together with the payType
     * picked in the pay popup, a fixed multiprice of 0 and the stockpile tag. The WebView is
     * handed over so the payment flow can load into it.
     */
    private void distribution(HuodanBalancePayReq.DatasBean freeBean) {
        String paidMoney = freeBean.getTotal() + "";
        String orderDistributeId = freeBean.getOrderDistributeId() + "";
        double multiprice = 0.00;
        PayHelper.pay(FahuodanDetailsActivity.this, payType, paidMoney, orderDistributeId, multiprice, webView, "stockpile");
    }

    //读取用户财务信息，可用米币数量，可用余额
    private void loadBalance() {
        // GETs the user's balance and miMoney. They only feed the payment popup labels, and
        // balance is also saved through PreferenceStore.setUserMoney.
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
                            moneyReq commonReq = new Gson().fromJson(response, moneyReq.class);

                            if (commonReq.getRet() == 0) {

                                //获取可用余额
                                balance = commonReq.getDatas().getBalance();
                                //获取可用米币
                                miMoney = commonReq.getDatas().getMiMoney();
                                PreferenceStore.setUserMoney(getApplicationContext(), balance);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), commonReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Loads the address list, shows the default entry, then asks for the express fee for it. With
     * no addresses, freight falls back to 6.00 and the total is stockpileFee plus 6.0,
     * unformatted. In that case the express fee, storage fee and coupons are never requested.
     */
    private void loadAddresses() {
        //获取地址
        OkHttpUtils.get()
                .url(ApiUrls.addressUrl)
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
                            UserAddressReq commonReq = new Gson().fromJson(response, UserAddressReq.class);

                            if (commonReq.getRet() == 0) {
                                addressList = commonReq.getDatas();
                                // Runs before the fee lookup because it sets defaultAddressIndex,
                                // which the lookup reads.
                                showDefaultAddress(addressList);

                                //获取默认地址，读取运费
                                if (addressList == null || addressList.size() == 0) {
                                    freight = "6.00";
                                    String shop_total_price = "￥" + (stockpileFee + Double.parseDouble(freight));
                                    tvTotalPrice.setText(shop_total_price);
                                } else {
                                    String id = addressList.get(defaultAddressIndex).getId();
                                    loadExpressFee(id);
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), commonReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Applies the coupon at selectedCouponIndex, or none when the index is -1 or past the end of
     * usableCouponList. Without a coupon it clears couponId, turns free shipping off and shows
     * freight plus stockpileFee; couponDiscount keeps its last value. With a coupon it subtracts
     * the discount from freight. Freight 8.00 and a discount of 5 give actualFreight 3.0, so the
     * total is 3.00 plus the storage fee. A discount of 10 gives -2, which is floored to 0 and
     * means free shipping.
     */
    @SuppressLint("SetTextI18n")
    private void applyCoupon() {
        if (usableCouponList == null || selectedCouponIndex >= usableCouponList.size() || selectedCouponIndex == -1) { // 不使用优惠券
            isFreeShipping = false;
            couponId = "";
            text_mijuan_count.setText("可用米券(" + usableCouponList.size() + ")");
            text_postage.setText("快递  ¥" + freight);
            text_mijuan_count.setTextColor(Color.parseColor("#F85F5F"));
            text_mianyou.setVisibility(View.VISIBLE);

            // The total is built by plain double concatenation, so 8.0 + 1.5 shows ￥9.5, while the
            // coupon branch uses formatTwoDecimals.
            String shop_total_price1 = "￥" + (Double.parseDouble(freight) + stockpileFee);
            tvTotalPrice.setText(shop_total_price1);
        } else {
            // 使用优惠券

            couponId = usableCouponList.get(selectedCouponIndex).getId();
            // The discount string must parse as a double. The coupon id set just above is what
            // submitOrder sends.
            couponDiscount = Double.parseDouble(usableCouponList.get(selectedCouponIndex).getDiscount());
            actualFreight = Double.parseDouble(freight) - couponDiscount;

            text_mijuan_count.setText("-￥" + usableCouponList.get(selectedCouponIndex).getDiscount());
            text_mijuan_count.setTextColor(Color.parseColor("#F85F5F"));
            img_right.setVisibility(View.VISIBLE);

            if (actualFreight <= 0) {
                isFreeShipping = true;
                actualFreight = 0;
                text_postage.setText("快递  免邮费");
                text_mianyou.setVisibility(View.GONE);

                // With no storage fee there is nothing to pay, so the total label shows the
                // free-postage text instead of ￥0.0.
                if (stockpileFee == 0.0) {
                    tvTotalPrice.setText("免邮费");
                } else {
                    tvTotalPrice.setText("￥" + stockpileFee);
                }
            } else {
                isFreeShipping = false;
                text_postage.setText("快递  ¥" + freight);
                tvTotalPrice.setText("￥" + CommonUtils.formatTwoDecimals(actualFreight + stockpileFee));
                text_mianyou.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the coupon row into its no-coupon state: ll_click stops opening the popup and the arrow
     * hides. selectedCouponIndex and couponDiscount are left as they are.
     */
    private void clearCoupon() {
        hasUsableCoupon = false;
        couponId = "";
        text_mijuan_count.setText("暂无可用");
        text_mijuan_count.setTextColor(Color.parseColor("#666666"));
        img_right.setVisibility(View.GONE);
    }

    /**
     * Set only by onActivityResult from the address picker.
     */
    private com.veltetra.h5.main_my.useraddress.bean.UserAddressReq.DatasBean selectedAddress;
    /**
     * Index into usableCouponList, with -1 meaning none. It is set by onItemSelected and reset to
     * -1 when the address changes.
     */
    private int selectedCouponIndex = -1;
    private static final int CODE_FOR_WRITE_PERMISSION = 1000;
    /**
     * Stays -1 until a row in the pay popup is picked: rl_weixin sets 0, rl_zhifubao 1, rl_yue 2
     * and rl_mibi 3. It keeps its value after the popup closes, and refreshOrder tests it for 1.
     */
    private int payType = -1; // 判断支付类型

    /**
     * Consumes the first back press on the dialog (repeat count 0), so back cannot dismiss it.
     * Together with setCanceledOnTouchOutside(false), this means the user must choose a button.
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Shown when the pay button finds no address. Confirm opens UserAddressActivity with isClick
     * true under request 999, and onActivityResult handles the result; cancel only closes the
     * dialog.
     */
    private void showNoAddressDialog() {
        View dialogView = View.inflate(context, R.layout.dialog_two_btn, null);
        final CenterDialog dialog = new CenterDialog(context, 0, 0, dialogView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(backKeyListener);

        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = dialogView.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = dialogView.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("您还没有设置收货地址，请添加收货地址。");

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), UserAddressActivity.class);
                intent.putExtra("isClick", true);
                startActivityForResult(intent, 999);
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Joins the oib_id of every item in every group of the full stockpileList with commas, then
     * drops the trailing comma; groups [11, 12] and [13] give "11,12,13". A null or empty list
     * gives an empty string. The express-fee and order requests both send this, so they cover
     * every item, not just the folded three.
     */
    private String getOrderItemIds() {
        String itemIds = "";
        if (stockpileList != null && stockpileList.size() != 0) {

            for (int i = 0; i < stockpileList.size(); i++) {
                List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> cb_orderItems = stockpileList.get(i).getCb_orderItems();

                for (int j = 0; j < cb_orderItems.size(); j++) {
                    itemIds = itemIds + cb_orderItems.get(j).getOib_id() + ",";
                }
            }

            itemIds = itemIds.substring(0, itemIds.length() - 1);
        }

        return itemIds;
    }

    /**
     * Wires all the click, WebView and focus handlers. It is called last in onCreate, after
     * initView has set up the lists.
     */
    private void initListeners() {
        // 点击返回时直接销毁当前activity
        tv_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FahuodanDetailsActivity.this.finish();
            }
        });

        // 选择米券
        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasUsableCoupon) {
                    showCouponPopup(v, couponList);
                }
            }
        });

        //点击支付按钮
        btnOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(FahuodanDetailsActivity.this);
                // A null or empty address list opens the add-address dialog instead of paying,
                // which also keeps submitOrder from indexing an empty list.
                if (addressList == null || addressList.size() == 0) {
                    showNoAddressDialog();
                } else {
                    // Free shipping skips choosing a payment method.
                    if (isFreeShipping) {
                        //直接进行支付
                        submitOrder();
                    } else {
                        showPayPopup(view);
                    }
                }
            }
        });

        //前往添加地址
        text_jump_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), UserAddressActivity.class);
                intent.putExtra("isClick", true);
                startActivityForResult(intent, 999);
            }
        });

        // Controls navigation in the WebView that is handed to PayHelper.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.log(TAG, "--url--22-" + url);
            }

            // Stops the page and clears what was drawn, so an error page is not left on screen.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                view.stopLoading();
                view.clearView();
            }

            // Any certificate error cancels the load rather than proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Handles every navigation itself and returns true for each one. The three app URL
            // schemes open through a system VIEW intent. The listed payment host, and any URL
            // failing the contains check, are reloaded with webBaseUrl as Referer; URLs passing
            // that check load without extra headers. Any exception, such as no app for a scheme,
            // is swallowed and still returns true, so the WebView stays on its page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webview
                // 里跳转，不跳到浏览器那边
                // 规定如果微信、QQ、支付宝的请求在它们自己的APP中打开
                if (url == null) return false;

                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mqqapi://")) //QQ
                    {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return true;
                    }
                    // 微信支付页面带上Referer加载
                    if (url.startsWith("https://wx.tenpay.com"))
                    {
                        Map<String, String> extraHeaders = new HashMap<String, String>();

                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }

                    if (url.contains("qq.com")) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                    }
                } catch (Exception e) {
                    return true;
                }
                return true;
            }
        });

        // 获得焦点时把WebView的缩放比例重置为1
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            // Reflectively sets WebView's private mDefaultScale field to 1 when the view gains
            // focus. If the field does not exist or access fails, the exception is printed and the
            // scale is left alone.
            @Override
            public void onFocusChange(View view, boolean onFocus) {
                if (onFocus) {
                    try {
                        Class<?> webview = Class.forName("android.webkit.WebView");
                        Field field = webview.getDeclaredField("mDefaultScale");
                        field.setAccessible(true);
                        field.setFloat(webView, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Toggles the item list between every group and the three-item folded view from
        // groupItems, swapping the label and arrow icon. A new adapter is built on each toggle.
        rl_look_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpanded) {
                    //展开全部
                    isExpanded = true;
                    text_look_more.setText("收起");
                    img_look_more.setImageResource(R.drawable.shangla);

                    if (stockpileList != null && stockpileList.size() != 0) {
                        FahuodanDetailsAdapter adapter = new FahuodanDetailsAdapter(context, stockpileList);
                        orderRecyclerView.setAdapter(adapter);
                    }

                } else {
                    //收起来
                    isExpanded = false;
                    text_look_more.setText("查看更多");
                    img_look_more.setImageResource(R.drawable.xiala);

                    if (stockpileList != null && stockpileList.size() != 0) {
                        List<MyStockpileReq.DatasBean.ContentBean> shopListBean = groupItems(stockpileList);
                        FahuodanDetailsAdapter adapter = new FahuodanDetailsAdapter(context, shopListBean);
                        orderRecyclerView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    /**
     * False means the folded three-item view is showing; only the look-more button flips it.
     */
    private boolean isExpanded;

    //根据免邮配置和优惠券计算运费
    private void calculateFreight(String str_mobi) {
        //获取运费配置
        OkHttpUtils.get()
                .url(ApiUrls.freightFreeUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    // calculateFreight gets the free-shipping threshold and compares
                    // goodsTotalPrice with it strictly. Goods of 100 against a threshold of 99
                    // ship free, and freight becomes 0.00, which applyCoupon and submitOrder then
                    // read. Otherwise the coupon discount is subtracted from the given fee. A fee
                    // of 8 with no discount stays 8, so postage shows 8 and the total is 8 plus
                    // the storage fee, formatted to two decimals.
                    @Override
                    public void onResponse(String response) {
                        try {
                            GetFreightfreeReq baseEntity = new Gson().fromJson(response, GetFreightfreeReq.class);
                            if (baseEntity.getRet() == 0) {
                                freightFreeConfig = baseEntity.getDatas().getFreightFreeConfig();

                                if (goodsTotalPrice > Double.parseDouble(freightFreeConfig)) {
                                    //免邮费
                                    freight = "0.00";
                                    isFreeShipping = true;
                                    text_mianyou.setVisibility(View.GONE);

                                    if (stockpileFee == 0.0) {
                                        tvTotalPrice.setText("免邮费");
                                    } else {
                                        tvTotalPrice.setText("￥" + stockpileFee);
                                    }

                                } else {
                                    actualFreight = Double.parseDouble(str_mobi) - couponDiscount;
                                    // A discount at least as large as the fee ends at zero, which
                                    // counts as free shipping just like the threshold case.
                                    if (actualFreight <= 0.00) {
                                        isFreeShipping = true;
                                        actualFreight = 0;
                                        text_postage.setText("快递  免邮费");
                                        text_mianyou.setVisibility(View.GONE);

                                        if (stockpileFee == 0.0) {
                                            tvTotalPrice.setText("免邮费");
                                        } else {
                                            tvTotalPrice.setText("￥" + stockpileFee);
                                        }

                                    } else {
                                        //需要支付运费
                                        isFreeShipping = false;
                                        text_postage.setText("快递  ¥" + str_mobi);
                                        tvTotalPrice.setText("￥" + CommonUtils.formatTwoDecimals(actualFreight + stockpileFee));
                                        text_mianyou.setVisibility(View.VISIBLE);
                                    }

                                }

                            } else {
                                CommonUtils.showToast(getApplicationContext(), baseEntity.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取可用优惠券
    private void loadCoupons(final String str_mobi) {
        // Fetches coupons with couponType and detailCouponType 2, and keeps as usable those whose
        // fullAmount is at most the freight in str_mobi. With freight 8 and coupons needing 5 and
        // 10, only the first is usable. An empty response or a non-zero ret clears the coupon row.
        OkHttpUtils.get()
                .url(ApiUrls.samiOrderUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("couponType", 2 + "")
                .addParams("detailCouponType", 2 + "")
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
                            OrderMiJuanReq baseEntity = new Gson().fromJson(response, OrderMiJuanReq.class);
                            if (baseEntity.getRet() == 0) {
                                if (baseEntity.getDatas().getContent() == null || baseEntity.getDatas().getContent().size() == 0) {
                                    clearCoupon();
                                } else {
                                    couponList = baseEntity.getDatas().getContent();

                                    usableCouponList = new ArrayList<OrderMiJuanReq.DatasBean.ContentBean>();
                                    for (int i = 0; i < couponList.size(); i++) {
                                        if (Double.parseDouble(str_mobi) >= Double.parseDouble(couponList.get(i).getFullAmount())) {
                                            usableCouponList.add(couponList.get(i));
                                        }
                                    }
                                    // Walks the coupons in order: each one above the freight calls
                                    // clearCoupon, and the first one within it sets the usable
                                    // state and stops the loop. So thresholds [10, 5] leave the
                                    // row enabled with the usable count, and when none qualify the
                                    // row ends cleared.
                                    for (int j = 0; j < couponList.size(); j++) {
                                        if (Double.parseDouble(str_mobi) < Double.parseDouble(couponList.get(j).getFullAmount())) {
                                            clearCoupon();
                                        } else {
                                            hasUsableCoupon = true;
                                            couponId = "";
                                            text_mijuan_count.setText("可用米券(" + usableCouponList.size() + ")");
                                            text_mijuan_count.setTextColor(Color.parseColor("#F85F5F"));
                                            img_right.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                clearCoupon();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the chosen address id, all item ids and isAll to get the express and storage fees. It
     * then starts calculateFreight and loadCoupons with the express fee. It is called after the
     * address list loads and after a new address is picked.
     */
    private void loadExpressFee(String id) {
        final String itemIds = getOrderItemIds();

        final Map<String, String> map = new HashMap<>();
        map.put("addressId", id);
        map.put("orderItemIds", itemIds);
        map.put("isAll", isAll);

        OkHttpUtils.post()
                .url(ApiUrls.expressUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, "==response=12121=" + response);
                        try {
                            // Strips every "[]" before parsing, whereas submitOrder turns each one
                            // into "{}".
                            String replace = response.replace("[]", "");
                            ExpressDataReq baseReq = new Gson().fromJson(replace, ExpressDataReq.class);
                            if (baseReq.getRet() == 0) {

                                ExpressDataReq.DatasBean datas = baseReq.getDatas();
                                if (null != datas) {
                                    String expressFee = datas.getExpressFee();
                                    // freight takes the raw fee string, which applyCoupon and
                                    // submitOrder read; calculateFreight may later replace it with
                                    // 0.00.
                                    freight = expressFee;

                                    String conserveFee = datas.getConserveFee();
                                    // An empty storage fee counts as 0 and shows ￥0.00; otherwise
                                    // the fee is shown to two decimals.
                                    if (TextUtils.isEmpty(conserveFee)) {
                                        stockpileFee = 0;
                                        text_postage_tunhuo.setText("￥0.00");
                                    } else {
                                        stockpileFee = Double.parseDouble(conserveFee);
                                        text_postage_tunhuo.setText("￥" + CommonUtils.formatTwoDecimals(stockpileFee));
                                    }

                                    //计算是否能够免邮
                                    calculateFreight(expressFee);
                                    //按运费重新获取可用优惠券
                                    loadCoupons(expressFee);
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), baseReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Selects the first entry whose isDefault is "1", else index 0, and shows its contact, phone
     * and address; flags ["0", "1", "1"] pick index 1. Both branches below read the same entry,
     * since 0 is the fallback index. A null or empty list clears the labels and shows the fixed
     * 6.00 postage text, matching the fallback freight in loadAddresses.
     */
    private void showDefaultAddress(List<UserAddressReq.DatasBean> addressesBeanList) {
        //显示默认收货地址
        if (addressesBeanList != null && addressesBeanList.size() != 0) {
            for (int i = 0; i < addressesBeanList.size(); i++) {
                String isDefault = addressesBeanList.get(i).getIsDefault();
                if (isDefault.equals("1")) {
                    defaultAddressIndex = i;
                    break;
                } else {
                    defaultAddressIndex = 0;
                }
            }

            String name, mobile, address;
            if (defaultAddressIndex != 0) {
                name = addressesBeanList.get(defaultAddressIndex).getContacter();
                mobile = addressesBeanList.get(defaultAddressIndex).getPhone();
                address = addressesBeanList.get(defaultAddressIndex).getAddress();
            } else {
                name = addressesBeanList.get(0).getContacter();
                mobile = addressesBeanList.get(0).getPhone();
                address = addressesBeanList.get(0).getAddress();
            }
            text_user_name.setText(name);
            text_user_phonenum.setText(mobile);
            text_address.setText(address);
        } else {
            text_user_name.setText("");
            text_user_phonenum.setText("");
            text_address.setText("");
            text_postage.setText("快递   + ¥6.00");
        }
    }

    /**
     * Sums price times quantity over every item of every group; items at 12.5 x 2 and 3 x 1 give
     * 28.0. Null or empty input gives 0. Price and quantity are parsed without a try here, so a
     * bad string throws out of initData.
     */
    private double calculateTotal(List<MyStockpileReq.DatasBean.ContentBean> items) {
        double discounted_price = 0.00;
        int item_number = 0;
        double item_price = 0.00;

        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> orderItemsBeanList = items.get(i).getCb_orderItems();
                for (int j = 0; j < orderItemsBeanList.size(); j++) {
                    item_price = Double.parseDouble(orderItemsBeanList.get(j).getOib_price());
                    item_number = Integer.parseInt(orderItemsBeanList.get(j).getOib_num());
                    discounted_price += item_price * item_number;
                }
            }
        }

        return discounted_price;
    }

    private void showPayPopup(View anchor) {
        // Opens the payment-method popup at 60% of screen height, for example 1200 px on a 2000 px
        // screen. onPopupCreated wires it up by its layout id.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        PopupBuilder.create()
                .setLayoutRes(R.layout.pop_pay_select_bottom)
                .setAnimStyle(R.style.AnimUp)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(screenHeight * 0.60f))
                .setCallback(this)
                .setOutsideTouchable(true)
                .setAlpha(0.7f)
                .attach(this)
                .show(anchor);
    }

    //折叠显示时只取前三条商品
    private List<MyStockpileReq.DatasBean.ContentBean> groupItems(List<MyStockpileReq.DatasBean.ContentBean> items) {
        // Builds the folded view of at most three items across groups. Whole groups are taken
        // while they fit. The group that reaches or passes three is copied with only the remaining
        // slots, and later groups are skipped. Group sizes 2, 4 and 1 give the first group whole
        // plus one item of the second. Groups with no items are dropped.
        List<MyStockpileReq.DatasBean.ContentBean> contentBeanList = new ArrayList<>();
        int size = 0;

        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                final MyStockpileReq.DatasBean.ContentBean contentBean = items.get(i);
                List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> orderItemsBeanList = contentBean.getCb_orderItems();

                if (orderItemsBeanList != null && orderItemsBeanList.size() != 0) {
                    if (size >= 3) { //数据达到三条，后面不再循环添加
                        //不处理
                    } else {
                        int remainingSlots = 3 - size;
                        if (remainingSlots <= orderItemsBeanList.size()) {
                            MyStockpileReq.DatasBean.ContentBean datasBeanList = new MyStockpileReq.DatasBean.ContentBean();
                            // subList is a view of the original group's list, so the copy shares
                            // its item objects.
                            datasBeanList.setCb_orderItems(orderItemsBeanList.subList(0, remainingSlots));
                            datasBeanList.setCb_headimg(contentBean.getCb_headimg());
                            datasBeanList.setCb_id(contentBean.getCb_id());
                            datasBeanList.setCb_nickname(contentBean.getCb_nickname());
                            datasBeanList.setCb_productId(contentBean.getCb_productId());
                            datasBeanList.setCb_remark(contentBean.getCb_remark());
                            datasBeanList.setCb_userId(contentBean.getCb_userId());
                            datasBeanList.setCb_username(contentBean.getCb_username());
                            datasBeanList.setCb_userType(contentBean.getCb_userType());

                            datasBeanList.setGroupType(contentBean.getGroupType());
                            datasBeanList.setIsSelect_shop(contentBean.getIsSelect_shop());

                            // Evaluates to 3, so every later group is skipped.
                            size = size+ 3 - size;
                            contentBeanList.add(datasBeanList);
                        } else {
                            size = size + orderItemsBeanList.size();
                            contentBeanList.add(contentBean);
                        }
                    }
                }
            }
        }
        return contentBeanList;
    }

    /**
     * PopupWindow包含控件 回调此处 进行绑定相关 初始化相关事件(找控件，绑定事件)
     */
    @Override
    public void onPopupCreated(final PopupWindow popup, View root, int layoutId) {
        // Wires whichever popup was built, telling them apart by layout id. In the coupon popup
        // the confirm button applies the selection. A coupon whose isClearGoods is "1" is accepted
        // only when isSelectAll is set; otherwise a toast shows and the popup stays open.
        if (layoutId == R.layout.pop_order_bottom) {
            final ImageView closePopupImg = root.findViewById(R.id.img_guanbi);
            RecyclerView con = root.findViewById(R.id.recycler_view);
            RelativeLayout addToCart = root.findViewById(R.id.rl_jiarugouwuche_btn);
            TextView text_mijuan_title = root.findViewById(R.id.text_mijuan_title);

            closePopupImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });

            // The list is rebuilt from usableCouponList each time the popup opens, marking the
            // current selectedCouponIndex.
            setupCouponList(con);

            addToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no valid selection, applyCoupon still runs and resets the row and total
                    // to the no-coupon state.
                    if (usableCouponList == null || selectedCouponIndex >= usableCouponList.size() || selectedCouponIndex == -1) {
                        applyCoupon();
                        popup.dismiss();

                    } else {
                        //使用优惠券
                        String useType = usableCouponList.get(selectedCouponIndex).getIsClearGoods();
                        if (!TextUtils.isEmpty(useType) && useType.equals("1")) {
                            if (isSelectAll) {
                                applyCoupon();
                                popup.dismiss();
                            } else {
                                CommonUtils.showToast(SmApplication.getAppContext(), "该劵为全部清货可用");
                            }
                        } else {
                            applyCoupon();
                            popup.dismiss();
                        }
                    }

                }
            });


        } else if (layoutId == R.layout.pop_pay_select_bottom) {

            // In the payment popup each method row sets payType and marks only its own check
            // image. Confirm refuses while payType is -1; otherwise it closes the popup and
            // submits the order.
            final ImageView img_guanbi = root.findViewById(R.id.img_guanbi);
            final ImageView img_select = root.findViewById(R.id.img_select);
            final ImageView img_select_weixin = root.findViewById(R.id.img_select_weixin);
            final ImageView img_select_yue = root.findViewById(R.id.img_select_yue);
            final ImageView img_select_mibi = root.findViewById(R.id.img_select_mibi);

            RelativeLayout rl_mibi = root.findViewById(R.id.rl_mibi);
            RelativeLayout rl_jiarugouwuche_btn = root.findViewById(R.id.rl_jiarugouwuche_btn);
            RelativeLayout rl_yue = root.findViewById(R.id.rl_yue);
            RelativeLayout rl_zhifubao = root.findViewById(R.id.rl_zhifubao);
            RelativeLayout rl_weixin = root.findViewById(R.id.rl_weixin);
            RelativeLayout item_weixin_daifu = root.findViewById(R.id.rl_weixin_daifu);
            TextView tv_item_name_yue = root.findViewById(R.id.text_itemname_yue);
            TextView tv_item_name_mibi = root.findViewById(R.id.text_itemname_mibi);
            // The labels show the balance and miMoney strings from loadBalance exactly as
            // received.
            tv_item_name_mibi.setText("米币支付(剩余：￥" + miMoney + ")");
            tv_item_name_yue.setText("余额支付(剩余：￥" + balance + ")");

            // This row is always hidden on this screen.
            item_weixin_daifu.setVisibility(View.GONE);

            img_guanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });

            rl_zhifubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    if (payType == -1) {
                        CommonUtils.showToast(getApplicationContext(), "请选择支付方式");
                    } else {
                        popup.dismiss();
                        submitOrder();
                    }
                }
            });
        }
    }

    private void showCouponPopup(View anchor, List<OrderMiJuanReq.DatasBean.ContentBean> items) {
        // Opens the coupon popup with the same sizing as the payment popup. Its contents come from
        // usableCouponList through onPopupCreated.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        PopupBuilder.create()
                .setLayoutRes(R.layout.pop_order_bottom)
                .setAnimStyle(R.style.AnimUp)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(screenHeight * 0.60f))
                .setCallback(this)
                .setOutsideTouchable(true)
                .setAlpha(0.7f)
                .attach(this)
                .show(anchor);
    }

    private void setupCouponList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridItemDecoration(getApplicationContext(), 10, 4));

        // Passing the current index lets the adapter show the earlier choice; new selections come
        // back through onItemSelected.
        PopupWindowFreightAdapter adapter = new PopupWindowFreightAdapter(this, usableCouponList, selectedCouponIndex);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(View view, int position) {
        // Only records the tapped position in usableCouponList. Nothing changes until the popup's
        // confirm button runs applyCoupon.
        selectedCouponIndex = position;
    }

    private void loadStockpile(int page, String itemState, String refundState, String keyword) {
        // Fallback for when the intent brings no items: GETs page 1 of order items with type 1,4
        // and perPage set to totalCount, replaces stockpileList and shows the folded view. The log
        // line masks the token.
        LogUtils.log(TAG, "==url==" + ApiUrls.conserveOrderUrl + "?access-token=***" + "&page=" + page + "&perPage=" + totalCount + "&type=1,4&itemState=" + itemState + "&refundState=" + refundState + "&keyword=" + keyword);

        OkHttpUtils.get()
                .url(ApiUrls.conserveOrderUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + page)
                .addParams("perPage", "" + totalCount)
                .addParams("itemState", itemState)
                .addParams("type", "1,4")
                .addParams("refundState", refundState)
                .addParams("keyword", keyword)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            MyStockpileReq MyStockpileReq = new Gson().fromJson(response, MyStockpileReq.class);

                            if (MyStockpileReq.getRet() == 0) {
                                // Replaces the list used by getOrderItemIds and the look-more
                                // toggle; goodsTotalPrice is not recalculated from it.
                                stockpileList = MyStockpileReq.getDatas().getContent(); //数据

                                List<MyStockpileReq.DatasBean.ContentBean> shopListBean = groupItems(stockpileList);
                                FahuodanDetailsAdapter adapter = new FahuodanDetailsAdapter(context, shopListBean);
                                orderRecyclerView.setAdapter(adapter);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), MyStockpileReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
