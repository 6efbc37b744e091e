/*
 * Drives checkout for cart groups. onCreate binds the views, then initData computes the goods
 * total, fills the order list and starts the network chains. loadOrderCoupons is always followed
 * by loadCoinInfo, and loadDefaultAddress leads to loadExpressFee and then loadFreightCoupons.
 * Each reply updates one term of the payable amount (couponDiscount, expressFee,
 * freightCouponAmount, coinAmount) and calls showPayAmount, so the shown total tracks whichever
 * replies have arrived. One onCreateView serves the coupon popup, the freight coupon popup and the
 * pay popup; freightMode and the layout id decide which one it builds. submitCartOrder sends the
 * order once, guarded by orderCreated, and hands the server's total to PayHelper.
 */
package com.veltetra.h5.gouwuche.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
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
import com.veltetra.h5.gouwuche.adapter.ShoppingCarOrderAdapter;
import com.veltetra.h5.gouwuche.bean.OrderMiJuanReq;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;
import com.veltetra.h5.gouwuche.order.adapter.PopupWindowShoppingCarOrder;
import com.veltetra.h5.gouwuche.order.bean.BuyOrderReq;
import com.veltetra.h5.gouwuche.order.bean.DirectShoppingExpressReq;
import com.veltetra.h5.gouwuche.order.bean.GetCoinInfoReq;
import com.veltetra.h5.gouwuche.order.bean.OrderFreightReq;
import com.veltetra.h5.gouwuche.order.bean.OrderReq;
import com.veltetra.h5.gouwuche.order.bean.SuccessOrderReq;
import com.veltetra.h5.gouwuche.order.bean.moneyReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.adapter.PopupWindowFreightAdapter;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.veltetra.h5.main_my.useraddress.UserAddressActivity;
import com.veltetra.h5.main_my.useraddress.bean.UserAddressReq;
import com.veltetra.h5.pintuan.popup.PopupHelper;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.PayHelper;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkout for the selected cart lines ("RedemptionOrderData", one RedemptionSuccessBean per
 * promotion group as the cart built it). Like OrderActivity it shows address and freight, product
 * and freight coupons, coin deduction and the pay-method popup, then creates the order with
 * CART_ORDER and pays through PayHelper. The payable amount is always rebuilt from its parts in
 * calculatePayAmount: goods (with the trade-in lines of groups whose rule is reached) minus the
 * coupon reduction, plus freight after its coupon, minus coins. The product coupon popup
 * (PopupWindowShoppingCarOrder) writes each line's share of the coupons into its discountPrice;
 * the coupon reduction is read back from those prices.
 */
public class ShoppingCarOrderActivity extends BaseActivity implements PopupHelper.PopupCallback {
    /**
     * Serves as the page name for MobclickAgent in onResume and onPause, and as the tag when the
     * coin-info reply is logged.
     */
    private static final String LOG_TAG = "ShoppingCarOrderActivity:";

    /**
     * Bound by ButterKnife.inject in onCreate, these views are null until then, so every method
     * touching them must run after that call.
     */
    @InjectView(R.id.btn_order)
    Button btnOrder;
    @InjectView(R.id.rl_total_price)
    RelativeLayout rlTotalPrice;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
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
    @InjectView(R.id.ll_click_freight)
    LinearLayout ll_click_freight;
    @InjectView(R.id.text_shopping_price)
    TextView text_shopping_price;
    @InjectView(R.id.text_discount)
    TextView text_discount;
    @InjectView(R.id.text_shiji_price)
    TextView text_shiji_price;
    @InjectView(R.id.ll_order)
    LinearLayout ll_order;
    @InjectView(R.id.scroll_view)
    NestedScrollView scrollView;
    @InjectView(R.id.pb)
    ProgressBar progressBar;
    @InjectView(R.id.ll_qufen_zhongchou)
    LinearLayout ll_qufen_zhongchou;
    @InjectView(R.id.text_mijuan)
    TextView text_mijuan;
    @InjectView(R.id.rl_pindan_tip)
    RelativeLayout rl_pindan_tip;
    /**
     * Prepared by CommonRedirectUtils.initWebView in initView, this WebView is passed to
     * PayHelper.pay, and refreshOrder hides it once payment leads on to the order list.
     */
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.rl_shipping_status)
    RelativeLayout rl_shipping_status;
    @InjectView(R.id.rl_freight)
    RelativeLayout rl_freight;
    @InjectView(R.id.ll_edit)
    LinearLayout ll_edit;
    @InjectView(R.id.text_user_name)
    TextView text_user_name;
    @InjectView(R.id.text_user_phonenum)
    TextView text_user_phonenum;
    @InjectView(R.id.text_address)
    TextView text_address;
    @InjectView(R.id.text_freight_price)
    TextView text_freight_price;
    @InjectView(R.id.rl_express)
    RelativeLayout rl_express;
    @InjectView(R.id.rl_freight_mijuan)
    RelativeLayout rl_freight_mijuan;
    @InjectView(R.id.text_mijuan_freight)
    TextView text_mijuan_freight;
    @InjectView(R.id.img_right_freight)
    ImageView img_right_freight;
    @InjectView(R.id.recyclerView_purchased)
    RecyclerView recyclerView_purchased;
    @InjectView(R.id.rl_full_return)
    RelativeLayout rl_full_return;
    @InjectView(R.id.ll_purchased)
    LinearLayout ll_purchased;
    @InjectView(R.id.text_coin_deduction)
    TextView text_coin_deduction;
    @InjectView(R.id.img_back_coin)
    ImageView img_back_coin;
    @InjectView(R.id.ll_click_coin)
    LinearLayout ll_click_coin;

    /**
     * Set to this in onCreate before initView, which needs it for the layout manager and the item
     * decoration.
     */
    private Context context;
    /**
     * The intent extra, or an empty list when the extra is absent. Every total and request builder
     * walks it, and the coupon popup adapter receives it through setTempData to write each line's
     * discountPrice.
     */
    private List<RedemptionSuccessBean> orderList;
    private ShoppingCarOrderAdapter orderAdapter;
    /**
     * Read from the "buytype" extra, -1 when absent; only the value 2 shows the group-buy tip row.
     */
    private int buyType = -1;
    /**
     * Coins the cart's full-return rules (type "11") give back after the group closes; non-zero
     * also counts those rules as reached.
     */
    private int totalBackMoney;
    /**
     * Along with miMoney, filled only by a successful loadUserMoney reply and used only in the pay
     * popup labels; both are null until that reply arrives.
     */
    private String balance;
    private String miMoney;
    /**
     * Chosen payment method: 0 to 4 as set in the pay popup, -1 when none is chosen yet.
     */
    private int payType = -1;
    /**
     * Goods total: itemPrice × num of every line plus the trade-in lines of reached rules.
     */
    private double totalPrice;
    /**
     * Null until loadOrderCoupons finds coupons, and only then does canSelectCoupon allow the
     * popup that reads it. Each item click in the popup replaces it with the popup's list, whose
     * isPitchOn flags applyCoupon reads.
     */
    private List<OrderMiJuanReq.DatasBean.ContentBean> couponList;
    /**
     * Gates the product coupon popup; cleared while it is open.
     */
    private boolean canSelectCoupon;
    /**
     * Comma-joined ids of the marked product coupons, "" when none; sent as couponId with the
     * order.
     */
    private String couponIds = "";
    /**
     * Never negative, it is subtracted in calculatePayAmount and sent to loadCoinInfo as
     * discountAmount, because the coin cap depends on it.
     */
    private double couponDiscount;
    /**
     * Filled by loadDefaultAddress; defaultAddressIndex points into it.
     */
    private List<UserAddressReq.DatasBean> addressList;
    private int defaultAddressIndex = 0;
    /**
     * Id sent with the order and the freight request; "" when no address is chosen or stockpile is
     * picked.
     */
    private String addressId = "";
    /**
     * Sent with the order: "1" for delivery to addressId, "0" for stockpile. initData and
     * onActivityResult switch it.
     */
    private String isStraight = "1";
    private boolean allStraight;
    /**
     * True once any line has a non-zero coinRatio. It shows the coin icon and lets loadCoinInfo
     * run; with it false the coin deduction stays 0.
     */
    private boolean hasCoinRatio;
    /**
     * 0 until a freight reply arrives and again after clearFreight; added to the payable amount
     * and used to filter freight coupons.
     */
    private double expressFee;
    /**
     * Freight coupons whose fullAmount the fee reaches; the freight popup lists these.
     */
    private List<OrderMiJuanReq.DatasBean.ContentBean> freightCoupons = new ArrayList<>();
    /**
     * Like canSelectCoupon, it gates the freight coupon popup: false when no coupon fits the fee,
     * and cleared while that popup is open.
     */
    private boolean freightCouponAvailable;
    /**
     * Read by onCreateView to choose between the freight adapter and the product coupon adapter
     * for the shared pop_order_bottom layout; set by the two click handlers just before
     * showCouponPopup.
     */
    private boolean freightMode;
    /**
     * Index into freightCoupons of the chosen freight coupon; -1 means none.
     */
    private int freightCouponIndex = -1;
    /**
     * Id of the chosen freight coupon, "" when none; sent as freightCouponId.
     */
    private String freightCouponId = "";
    /**
     * What the freight coupon takes off: its value, capped at the fee.
     */
    private double freightCouponAmount;
    /**
     * Null until a loadCoinInfo reply with ret 0, so the coin row ignores taps before that. The
     * coin popup reads the user's coins and the cap from it.
     */
    private GetCoinInfoReq.DatasBean coinInfo;
    /**
     * Coins to deduct, 100 to one currency unit. Example: 350 is 3.50 off.
     */
    private double coinAmount;
    /**
     * Keeps the pending label update from the coin input so a newer edit can cancel it with
     * handler.removeCallbacks.
     */
    private Runnable coinInputRunnable;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted here update
     * the popup views on that thread.
     */
    private Handler handler = new Handler();
    /**
     * True while an order request is under way or once the server accepted an order; the pay
     * popup then refuses to submit again.
     */
    private boolean orderCreated;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcar_order_activity_view);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Must come before initView and initData, which use the injected views right away.
        ButterKnife.inject(this);
        context = this;
        // Registered as pending so refreshOrder can close it once payment leads to the order list.
        SmApplication.getInstance().addActivity(this);
        SmApplication.getInstance().addPendingActivity(this);
        // Order matters: initData creates orderAdapter, and bindListeners sets its select
        // listener, so swapping these two calls would hit a null adapter.
        initView();
        initData();
        bindListeners();
    }

    @SuppressLint({"JavascriptInterface"})
    private void initView() {
        CommonRedirectUtils.initWebView(ShoppingCarOrderActivity.this, webView);
        // The progress bar shows and the content stays hidden until initData has built the list.
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        ll_order.setVisibility(View.GONE);
        ll_purchased.setVisibility(View.GONE);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        orderRecyclerView.addItemDecoration(new GridItemDecoration(context, 10, 4));
    }

    private void initData() {
        // The cast is unchecked; a missing extra gives null, which is replaced below so the loops
        // never see null.
        orderList = (List<RedemptionSuccessBean>) getIntent().getSerializableExtra("RedemptionOrderData");
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        buyType = getIntent().getIntExtra("buytype", -1);
        // Defaults to 0 when the extra is absent, which hides the full-return row and makes type
        // "11" rules count as not reached.
        totalBackMoney = getIntent().getIntExtra("totalBackMoney", 0);
        if (buyType == 2) {
            rl_pindan_tip.setVisibility(View.VISIBLE);
        } else {
            rl_pindan_tip.setVisibility(View.GONE);
        }
        if (totalBackMoney != 0) {
            rl_full_return.setVisibility(View.VISIBLE);
            text_mijuan.setText("商品截团后可返还" + totalBackMoney + "米币");
        } else {
            rl_full_return.setVisibility(View.GONE);
        }

        // Coupons, freight and coins are all still 0 here, so the first payable amount equals the
        // goods total.
        totalPrice = calculateTotalPrice();
        text_shopping_price.setText("￥" + CommonUtils.formatPrice(totalPrice));
        text_discount.setText("-￥0.00");
        text_coin_deduction.setText("-￥0.00");
        showPayAmount();

        // One slot per group; the adapter keeps it for its sale selections, all -1 at first.
        int[] specCount = new int[orderList.size()];
        for (int i = 0; i < specCount.length; i++) {
            specCount[i] = -1;
        }
        orderAdapter = new ShoppingCarOrderAdapter(context, orderList, false, btnOrder, totalBackMoney, specCount);
        orderRecyclerView.setAdapter(orderAdapter);
        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        ll_order.setVisibility(View.VISIBLE);

        // allStraight ends true only when every line has isStraight "1"; address and freight apply
        // only then, otherwise the order is stockpiled and isStraight is sent as "0".
        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = getCartItems();
        // An empty cart starts false, so it takes the stockpile path with no address or freight.
        allStraight = cartItems.size() != 0;
        for (int i = 0; i < cartItems.size(); i++) {
            if (!"1".equals(cartItems.get(i).getIsStraight())) {
                allStraight = false;
                break;
            }
        }
        if (allStraight) {
            isStraight = "1";
            // Starts the chain that shows the default address, fetches freight for it and then the
            // freight coupons.
            loadDefaultAddress();
        } else {
            // In stockpile mode the address, express, freight and freight coupon rows are hidden,
            // and expressFee stays 0.
            rl_shipping_status.setVisibility(View.GONE);
            rl_express.setVisibility(View.GONE);
            rl_freight.setVisibility(View.GONE);
            rl_freight_mijuan.setVisibility(View.GONE);
            isStraight = "0";
        }

        // Only the spellings "0" and "0.00" count as no coin ratio.
        for (int i = 0; i < cartItems.size(); i++) {
            String coinRatio = cartItems.get(i).getCoinRatio();
            // Example: "0.5" sets the flag; "0", "0.00", null and "" do not. A spelling such as
            // "0.0" would still count as a ratio.
            if (!TextUtils.isEmpty(coinRatio) && !coinRatio.equals("0") && !coinRatio.equals("0.00")) {
                hasCoinRatio = true;
                break;
            }
        }
        if (hasCoinRatio) {
            img_back_coin.setVisibility(View.VISIBLE);
        } else {
            img_back_coin.setVisibility(View.GONE);
        }

        // loadOrderCoupons calls loadCoinInfo from both its error and its response path, so the
        // coin limits are first requested after the coupon query settles.
        loadOrderCoupons();
        // Independent of the coupon chain; it only fills the balance and coin labels for the pay
        // popup.
        loadUserMoney();
    }

    private void bindListeners() {
        tv_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same result code as the back key, so the caller sees both exits alike.
                setResult(998, new Intent());
                finish();
            }
        });
        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared while the popup is open, so repeated taps can't stack popups.
                if (canSelectCoupon) {
                    canSelectCoupon = false;
                    freightMode = false;
                    showCouponPopup(v);
                }
            }
        });
        ll_click_freight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While false (no fitting freight coupon, no freight loaded yet, or the popup
                // already open), taps on the freight row do nothing.
                if (freightCouponAvailable) {
                    freightCouponAvailable = false;
                    // freightMode must be set before showCouponPopup, because onCreateView reads
                    // it while the popup is built.
                    freightMode = true;
                    showCouponPopup(v);
                }
            }
        });
        ll_click_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coin popup needs the limits from a successful loadCoinInfo.
                if (coinInfo != null) {
                    showCoinPopup(v);
                }
            }
        });
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit row lets the address page offer stockpile as well as an address; the
                // express row below asks only for an address.
                openAddressPage(true);
            }
        });
        rl_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressPage(false);
            }
        });
        // The adapters bind the order button; its click arrives here with the groups and the
        // remarks typed per shop.
        orderAdapter.setSelectListener(new ShoppingCarOrderAdapter.OnRedemptionSelectListener() {
            @Override
            public void onSelect(View view, List<RedemptionSuccessBean> groups) {
                // When coupons and coins cover everything there is nothing to pay by card or app:
                // balance (payType 2) is chosen and the order submitted without the popup.
                if (calculatePayAmount() > 0) {
                    showPayPopup(view);
                } else if (orderCreated) {
                    CommonUtils.showToast(getApplicationContext(), "订单已生成");
                } else {
                    payType = 2;
                    submitCartOrder();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from openAddressPage (request 999) that carry data are handled; a back
        // press without data leaves everything as it was.
        if (requestCode != 999 || data == null) {
            return;
        }
        // 998 brings back the chosen address (null when nothing was picked); 1001 the stockpile
        // choice. Either way the old freight and its coupon are dropped first.
        if (resultCode == 998) {
            UserAddressReq.DatasBean selectAddress = (UserAddressReq.DatasBean) data.getSerializableExtra("selectAddress");
            // Dropping the old fee and freight coupon first means the payable amount shown below
            // excludes freight until loadExpressFee replies for the new address.
            clearFreight();
            if (selectAddress != null) {
                isStraight = "1";
                rl_express.setVisibility(View.VISIBLE);
                rl_shipping_status.setVisibility(View.GONE);
                text_user_name.setText(selectAddress.getContacter());
                text_user_phonenum.setText(selectAddress.getPhone());
                text_address.setText(selectAddress.getAddress());
                addressId = selectAddress.getId();
                // Keeps addressId non-null so the freight request and the order always send a
                // string.
                if (TextUtils.isEmpty(addressId)) {
                    addressId = "";
                }
                loadExpressFee(addressId);
            } else {
                addressId = "";
                rl_express.setVisibility(View.GONE);
                rl_shipping_status.setVisibility(View.VISIBLE);
            }
            showPayAmount();
        } else if (resultCode == 1001 && data.getBooleanExtra("isStockpile", false)) {
            isStraight = "0";
            addressId = "";
            rl_express.setVisibility(View.GONE);
            rl_shipping_status.setVisibility(View.VISIBLE);
            rl_freight.setVisibility(View.GONE);
            rl_freight_mijuan.setVisibility(View.GONE);
            clearFreight();
            showPayAmount();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves with result 998, which lets the cart open a new checkout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(998, new Intent());
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }

    @JavascriptInterface
    public void refreshOrder() {
        // Called from page JavaScript off the main thread.
        runOnUiThread(new Runnable() {
            public void run() {
                webView.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), MyOrderActivity.class);
                // The order list is opened with "pay" so it can tell it was reached from a
                // payment.
                intent.putExtra("payType", "pay");
                startActivity(intent);
                // This activity registered itself as pending in onCreate, so it is closed here
                // together with any other pending pages.
                SmApplication.getInstance().finishPendingActivities();
            }
        });
    }

    /**
     * isStockpile tells the address page whether stockpile may be chosen instead of an address.
     */
    private void openAddressPage(boolean isStockpile) {
        Intent intent = new Intent(SmApplication.getAppContext(), UserAddressActivity.class);
        intent.putExtra("isClick", true);
        intent.putExtra("isStraight", true);
        if (isStockpile) {
            intent.putExtra("isStockpile", true);
        }
        // Request code 999 is the only one onActivityResult accepts.
        startActivityForResult(intent, 999);
    }

    /*============================金额===========================*/

    private List<RedemptionSuccessBean.ListBean.CartItemsBean> getCartItems() {
        // Flattens groups, then shops, then cart items, in list order, skipping null shop or item
        // lists. The list is new, but the items are the same objects held in orderList, so
        // discountPrice values written by the coupon popup are seen here.
        List<RedemptionSuccessBean.ListBean.CartItemsBean> items = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            List<RedemptionSuccessBean.ListBean> shops = orderList.get(i).getList();
            if (shops == null) {
                continue;
            }
            for (int j = 0; j < shops.size(); j++) {
                if (shops.get(j).getCartItems() != null) {
                    items.addAll(shops.get(j).getCartItems());
                }
            }
        }
        return items;
    }

    /**
     * Same rule as the order rows show: only a group with a shown main item can reach it. Type "6"
     * counts items, type "11" is reached when there are coins to give back, other types use the
     * money threshold unless it is "0.00", then the count threshold unless it is "0".
     */
    private boolean isRuleReached(RedemptionSuccessBean.UserSaleCommonBean userSaleCommon) {
        // Without a user sale rule, or with its main item hidden, no group counts as reached, so
        // its trade-in lines stay out of the total and its sale id is "".
        if (userSaleCommon == null || !userSaleCommon.getIsShowMainItem()) {
            return false;
        }
        String type = userSaleCommon.getType();
        String thresholdMoney = userSaleCommon.getThresholdMoney();
        String thresholdNum = userSaleCommon.getThresholdNum();
        int productNum = userSaleCommon.getProductNum();
        // Example: type "6" with thresholdNum "3" and productNum 3 is reached; with productNum 2
        // it is not.
        if ("6".equals(type)) {
            return productNum >= Integer.parseInt(thresholdNum);
        } else if ("11".equals(type)) {
            return totalBackMoney != 0;
        } else if (thresholdMoney != null && !thresholdMoney.equals("0.00")) {
            return userSaleCommon.getShowMainItemPrice() >= Double.parseDouble(thresholdMoney);
        } else if (thresholdNum != null && !thresholdNum.equals("0")) {
            return productNum >= Integer.parseInt(thresholdNum);
        }
        // A rule with neither threshold set never counts as reached.
        return false;
    }

    /**
     * Sale rule id sent with a group's lines: the group's rule when it is reached, else "".
     */
    private String getSaleId(RedemptionSuccessBean group) {
        // The same test decides both the trade-in lines in the total and the sale id sent with the
        // lines, so the two stay consistent.
        if (isRuleReached(group.getUserSaleCommon())) {
            return group.getUserSaleCommon().getDisRulesId();
        }
        return "";
    }

    /**
     * 计算总价：商品价格 × 数量，加上已达到规则的换购、赠品
     */
    private double calculateTotalPrice() {
        // Prices and counts are strings parsed here; a line whose price or count is not a number
        // makes parsing throw.
        double total = 0.0;
        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = getCartItems();
        for (int i = 0; i < cartItems.size(); i++) {
            total += Double.parseDouble(cartItems.get(i).getItemPrice()) * Integer.parseInt(cartItems.get(i).getNum());
        }
        for (int i = 0; i < orderList.size(); i++) {
            List<RedemptionSuccessBean.DisItemsBean> disItems = orderList.get(i).getDisItems();
            if (disItems == null || !isRuleReached(orderList.get(i).getUserSaleCommon())) {
                continue;
            }
            for (int j = 0; j < disItems.size(); j++) {
                total += Double.parseDouble(disItems.get(j).getPrice()) * Integer.parseInt(disItems.get(j).getNum());
            }
        }
        // Assigns the field as well as returning it, so callers that only read totalPrice see the
        // same value.
        return totalPrice = total;
    }

    /**
     * Example: goods 100, coupons 10, freight 12 with a coupon of 5, 300 coins gives 94.00.
     */
    private double calculatePayAmount() {
        // The result can be zero or negative when coupons and coins exceed the rest; onSelect
        // treats that as nothing to pay, and showPayAmount clamps it for display.
        return totalPrice - couponDiscount + expressFee - freightCouponAmount - coinAmount / 100;
    }

    /**
     * Shows the payable amount, never below zero.
     */
    private void showPayAmount() {
        double payAmount = calculatePayAmount();
        if (payAmount < 0) {
            payAmount = 0.0;
        }
        // The summary line and the bottom bar always show the same clamped amount.
        text_shiji_price.setText("￥" + CommonUtils.formatPrice(payAmount));
        tvTotalPrice.setText("￥" + CommonUtils.formatPrice(payAmount));
    }

    /*============================米券===========================*/

    /**
     * 获取订单可用米劵
     */
    private void loadOrderCoupons() {
        Map<String, String> map = new HashMap<>();
        // Lines are sent with their group's sale id, so the server can judge coupons against
        // reached rules.
        map.put("orderItems", buildOrderItemsJson());
        OkHttpUtils.post()
                .url(ApiUrls.ORDER_COUPONS + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Even when the coupon query fails, coin info is still requested, with
                // couponDiscount still 0.
                CommonRedirectUtils.handleError(e);
                loadCoinInfo();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // An empty "datas" array is turned into an object so Gson can map it.
                    OrderMiJuanReq mijuanReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), OrderMiJuanReq.class);
                    // Coupons are offered only for a successful reply with a non-empty list;
                    // anything else shows the empty label.
                    if (mijuanReq.getRet() == 0 && mijuanReq.getDatas().getContent() != null
                            && mijuanReq.getDatas().getContent().size() != 0) {
                        couponList = mijuanReq.getDatas().getContent();
                        // The popup adapter expects isSelectable set; "0" is selectable.
                        for (int i = 0; i < couponList.size(); i++) {
                            if (couponList.get(i).getIsSelectable() == null) {
                                couponList.get(i).setIsSelectable("0");
                            }
                        }
                        canSelectCoupon = true;
                        text_mijuan_count.setText("可用米劵(" + couponList.size() + ")");
                        text_mijuan_count.setTextColor(Color.parseColor("#F85F5F"));
                        img_right.setVisibility(View.VISIBLE);
                    } else {
                        hideCoupons();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadCoinInfo();
            }
        });
    }

    /**
     * Makes ll_click ignore taps and shows the empty label in grey with no arrow.
     */
    private void hideCoupons() {
        canSelectCoupon = false;
        text_mijuan_count.setText("暂无可用");
        text_mijuan_count.setTextColor(Color.parseColor("#666666"));
        img_right.setVisibility(View.GONE);
    }

    /**
     * Takes the coupons marked in the popup. The reduction is what the popup took off the lines:
     * itemPrice × num less the discountPrice left, a line never going below zero.
     */
    private void applyCoupon() {
        // Rebuilt from scratch each time, so unmarking every coupon ends with "". Example: marked
        // ids 5 and 8 give "5,8," and the trim below leaves "5,8".
        couponIds = "";
        for (int i = 0; i < couponList.size(); i++) {
            if (couponList.get(i).isPitchOn()) {
                couponIds += couponList.get(i).getId() + ",";
            }
        }
        if (couponIds.length() != 0) {
            couponIds = couponIds.substring(0, couponIds.length() - 1);
        }
        double reduction = 0.0;
        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = getCartItems();
        for (int i = 0; i < cartItems.size(); i++) {
            RedemptionSuccessBean.ListBean.CartItemsBean item = cartItems.get(i);
            // Example: price 20 × 2 = 40 with discountPrice 32 adds 8 to the reduction; a
            // discountPrice of -3 is counted as 0, so the whole 40 comes off.
            double price = Double.parseDouble(item.getItemPrice()) * Integer.parseInt(item.getNum());
            double discountPrice = Double.parseDouble(item.getDiscountPrice());
            reduction += price - Math.max(discountPrice, 0.0);
        }
        // Clamps to 0 in case discountPrice is above the line price and the sum goes negative.
        couponDiscount = Math.max(reduction, 0.0);
        // With no coupon marked, the label reads as not using coupons, yet couponDiscount still
        // comes from the line prices.
        if (couponIds.length() == 0) {
            text_mijuan_count.setText("不使用米劵");
            text_mijuan_count.setTextColor(Color.parseColor("#666666"));
        } else {
            text_mijuan_count.setText("-￥" + CommonUtils.formatPrice(couponDiscount));
            text_mijuan_count.setTextColor(Color.parseColor("#F85F5F"));
        }
        // The arrow stays visible after a choice, since canSelectCoupon was set back before this
        // call and the popup can be opened again.
        img_right.setVisibility(View.VISIBLE);
        text_discount.setText("-￥" + CommonUtils.formatPrice(couponDiscount));
        showPayAmount();
        // Coin limits depend on the coupon reduction, so they are reloaded after each change.
        loadCoinInfo();
    }

    /**
     * Opened at 60% of screen height, non-focusable and non-cancelable, so only the close or
     * ensure button ends the choice.
     */
    private void showCouponPopup(View v) {
        // The popup height is 60% of the screen height in pixels.
        final int addressHeight = getResources().getDisplayMetrics().heightPixels;
        PopupHelper.newBuilder().setLayout(R.layout.pop_order_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(addressHeight * 0.6f))
                .setCallback(this)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .setFocusable(false)
                .setCancelable(false)
                .setBackgroundDrawable(new ColorDrawable(999999))
                .build(this)
                .show(v);
    }

    /*============================地址、运费===========================*/

    //加载默认地址
    private void loadDefaultAddress() {
        // Only called when every line ships straight.
        OkHttpUtils.get()
                .url(ApiUrls.ADDRESS_LIST)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    UserAddressReq userAddressReq = new Gson().fromJson(response, UserAddressReq.class);
                    if (0 == userAddressReq.getRet()) {
                        addressList = userAddressReq.getDatas();
                        // showDefaultAddress sets defaultAddressIndex, which the next lines read,
                        // so it must run first.
                        showDefaultAddress(addressList);
                        if (addressList != null && addressList.size() != 0) {
                            addressId = addressList.get(defaultAddressIndex).getId();
                            // Freight is asked for the shown default address; with no addresses
                            // nothing is loaded and expressFee stays 0.
                            loadExpressFee(addressId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first address flagged "1" is shown; with none flagged, the first address.
     */
    private void showDefaultAddress(List<UserAddressReq.DatasBean> datas) {
        // With no address, only the "no address" row shows, and freight and its coupons stay
        // hidden.
        if (datas == null || datas.size() == 0) {
            rl_shipping_status.setVisibility(View.VISIBLE);
            rl_express.setVisibility(View.GONE);
            rl_freight_mijuan.setVisibility(View.GONE);
            return;
        }
        defaultAddressIndex = 0;
        for (int i = 0; i < datas.size(); i++) {
            if ("1".equals(datas.get(i).getIsDefault())) {
                // Example: flags "0", "1", "1" pick index 1, the first flagged address.
                defaultAddressIndex = i;
                break;
            }
        }
        UserAddressReq.DatasBean address = datas.get(defaultAddressIndex);
        text_user_name.setText(address.getContacter());
        text_user_phonenum.setText(address.getPhone());
        text_address.setText(address.getAddress());
        rl_shipping_status.setVisibility(View.GONE);
        rl_express.setVisibility(View.VISIBLE);
        rl_freight_mijuan.setVisibility(View.VISIBLE);
    }

    /**
     * 运费计算用的商品数量json字符串
     */
    private String buildBuyCountsJson() {
        // Each line becomes one OrderFreightReq string, comma-joined inside brackets. Two lines
        // give "[a,b]" and an empty cart gives "[]".
        String result = "";
        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = getCartItems();
        for (int i = 0; i < cartItems.size(); i++) {
            OrderFreightReq orderFreightReq = new OrderFreightReq();
            orderFreightReq.setSkuId(cartItems.get(i).getSkuId());
            // num is a string on the line; a non-numeric value makes parsing throw here.
            orderFreightReq.setNum(Integer.parseInt(cartItems.get(i).getNum()));
            orderFreightReq.setSkuSpecId(cartItems.get(i).getSkuSpecId());
            result += orderFreightReq.toString() + ",";
        }
        if (result.length() != 0) {
            result = result.substring(0, result.length() - 1);
        }
        return "[" + result + "]";
    }

    /**
     * 运费
     */
    private void loadExpressFee(String address) {
        Map<String, String> map = new HashMap<>();
        // Sent even when empty, for example when the chosen address has no id.
        map.put("addressId", address);
        map.put("buyCounts", buildBuyCountsJson());
        map.put("isAll", 0 + "");
        OkHttpUtils.post()
                .url(ApiUrls.EXPRESS_FEE + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    DirectShoppingExpressReq expressReq = new Gson().fromJson(response, DirectShoppingExpressReq.class);
                    if (0 == expressReq.getRet()) {
                        // The fee is kept only on ret 0; a refused reply shows the server message
                        // and leaves the earlier fee as it was.
                        expressFee = Double.parseDouble(expressReq.getDatas().getExpressFee());
                        rl_freight.setVisibility(View.VISIBLE);
                        rl_freight_mijuan.setVisibility(View.VISIBLE);
                        text_freight_price.setText("￥" + CommonUtils.formatPrice(expressFee));
                        showPayAmount();
                        // Freight coupons are measured against the fee, so they load after it.
                        loadFreightCoupons();
                    } else {
                        // With no freight shown, the freight coupon chain does not start either.
                        CommonUtils.showToast(SmApplication.getAppContext(), expressReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取可使用的运费优惠券
     */
    private void loadFreightCoupons() {
        // Fetched only after a fee is known, because every coupon is compared with expressFee.
        OkHttpUtils.get()
                .url(ApiUrls.COUPON_LIST)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getAppContext()))
                .addParams("couponType", 2 + "")
                .addParams("detailCouponType", 2 + "")
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    OrderMiJuanReq mijuanReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), OrderMiJuanReq.class);
                    // On a refused reply the old freightCoupons list and label are kept.
                    if (mijuanReq.getRet() != 0) {
                        CommonUtils.showToast(getApplicationContext(), mijuanReq.getMsg());
                        return;
                    }
                    // A fresh list, so coupons that fitted an earlier fee do not linger.
                    freightCoupons = new ArrayList<>();
                    List<OrderMiJuanReq.DatasBean.ContentBean> content = mijuanReq.getDatas().getContent();
                    if (content != null) {
                        for (int i = 0; i < content.size(); i++) {
                            // Example: fee 12 with coupons whose fullAmount is 10 and 15 keeps
                            // only the first.
                            if (expressFee >= Double.parseDouble(content.get(i).getFullAmount())) {
                                freightCoupons.add(content.get(i));
                            }
                        }
                    }
                    showFreightCouponLabel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets freightCouponAvailable from the list and shows either the count or the empty label;
     * applyFreightCoupon also calls it to restore the label when no coupon is chosen.
     */
    private void showFreightCouponLabel() {
        freightCouponAvailable = freightCoupons.size() != 0;
        if (freightCouponAvailable) {
            text_mijuan_freight.setText("可用米券(" + freightCoupons.size() + ")");
            text_mijuan_freight.setTextColor(Color.parseColor("#F85F5F"));
            img_right_freight.setVisibility(View.VISIBLE);
        } else {
            text_mijuan_freight.setText("暂无可用");
            text_mijuan_freight.setTextColor(Color.parseColor("#666666"));
            img_right_freight.setVisibility(View.GONE);
        }
    }

    /**
     * Example: fee 12 with a coupon of 10 leaves 2 to pay; fee 8 with a coupon of 10 shows 0.00
     * and takes off only 8.
     */
    private void applyFreightCoupon() {
        // Both -1 and an index past the end of a reloaded list count as no coupon, so a stale
        // index never reads outside the list.
        if (freightCouponIndex < 0 || freightCouponIndex >= freightCoupons.size()) {
            freightCouponId = "";
            freightCouponAmount = 0.0;
            showFreightCouponLabel();
        } else {
            OrderMiJuanReq.DatasBean.ContentBean coupon = freightCoupons.get(freightCouponIndex);
            freightCouponId = coupon.getId();
            // Capping at the fee keeps the freight line from going below zero and keeps the
            // payable amount from losing more than the fee.
            freightCouponAmount = Math.min(Double.parseDouble(coupon.getDiscount()), expressFee);
            text_mijuan_freight.setText("-￥" + CommonUtils.formatPrice(freightCouponAmount));
            text_mijuan_freight.setTextColor(Color.parseColor("#F85F5F"));
            img_right_freight.setVisibility(View.VISIBLE);
        }
        // The freight row shows the fee after its coupon, while expressFee itself stays the full
        // fee.
        text_freight_price.setText("￥" + CommonUtils.formatPrice(expressFee - freightCouponAmount));
        showPayAmount();
    }

    /**
     * Resets fee and freight coupon state without touching any label; callers follow with
     * showPayAmount. The freight popup stays shut until loadFreightCoupons fills the list again.
     */
    private void clearFreight() {
        expressFee = 0.0;
        freightCouponAmount = 0.0;
        freightCouponIndex = -1;
        freightCouponId = "";
        freightCoupons = new ArrayList<>();
        freightCouponAvailable = false;
    }

    /*============================余额、米币===========================*/

    /**
     * 获取余额和米币
     */
    private void loadUserMoney() {
        // Independent of the other requests; its reply only feeds the pay popup labels and the
        // stored balance.
        OkHttpUtils.get()
                .url(ApiUrls.USER_MONEY)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    moneyReq userMoneyReq = new Gson().fromJson(response, moneyReq.class);
                    if (0 == userMoneyReq.getRet()) {
                        balance = userMoneyReq.getDatas().getBalance();
                        miMoney = userMoneyReq.getDatas().getMiMoney();
                        // The balance is also saved through PreferenceStore, while miMoney is kept
                        // only in this activity.
                        PreferenceStore.setUserMoney(getApplicationContext(), balance);
                    } else {
                        CommonUtils.showToast(getApplicationContext(), userMoneyReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取可用米币抵扣信息。Each reply sets the deduction to the maximum allowed after the coupon
     * reduction. Lines without a coin ratio take no coins, so nothing is asked for them.
     */
    private void loadCoinInfo() {
        // With no coin ratio, coinInfo stays null, so the coin row never opens its popup.
        if (!hasCoinRatio) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderItems", buildOrderItemsJson());
        // The reduction is sent as Java's double text, for example 8.0.
        map.put("discountAmount", couponDiscount + "");
        OkHttpUtils.post()
                .url(ApiUrls.COIN_INFO + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.print(LOG_TAG, "==succ=coininfo=" + response);
                try {
                    GetCoinInfoReq coinInfoReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), GetCoinInfoReq.class);
                    if (coinInfoReq.getRet() == 0) {
                        coinInfo = coinInfoReq.getDatas();
                        String maxCreativeCoin = coinInfo.getMaxCreativeCoin();
                        // Example: maxCreativeCoin "3.50" sets coinAmount to 350. Any amount typed
                        // earlier in the coin popup is replaced by the new maximum.
                        coinAmount = Double.parseDouble(maxCreativeCoin) * 100;
                        // Converting back to currency for display: 350 coins show as 3.50.
                        text_coin_deduction.setText("-￥" + CommonUtils.formatPrice(coinAmount / 100));
                        showPayAmount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 米币抵扣. Input over the coins held or over the cap is replaced by the cap.
     */
    private void showCoinPopup(View v) {
        // The popup takes 50% of the screen height.
        final int addressHeight = getResources().getDisplayMetrics().heightPixels;
        PopupHelper.newBuilder().setLayout(R.layout.pop_coin_ratio_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(addressHeight * 0.5f))
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .setCallback(new PopupHelper.PopupCallback() {
                    @Override
                    public void onCreateView(final PopupWindow mPopupWindow, View view, int layoutResId) {
                        ImageView imgClose = view.findViewById(R.id.img_close);
                        TextView textHaveCoin = view.findViewById(R.id.text_have_coin);
                        TextView textReduction = view.findViewById(R.id.text_reduction);
                        final EditText editText = view.findViewById(R.id.et_coin_num);
                        final TextView textDialog = view.findViewById(R.id.text_coin_deduction_dialog);
                        TextView textBtn = view.findViewById(R.id.text_btn);
                        // Read once when the popup opens, so the checks below use the values from
                        // the last coin-info reply.
                        final String myCoin = coinInfo.getMyCoin();
                        // maxCreativeCoin is a currency amount; times 100 it is the coin cap.
                        final double maxCoin = Double.parseDouble(coinInfo.getMaxCreativeCoin()) * 100;
                        textHaveCoin.setText(myCoin);
                        // The cast drops any fraction, so a cap of 350.7 coins shows as 350.
                        textReduction.setText((int) maxCoin + "");
                        textDialog.setText("当前抵扣￥" + CommonUtils.formatPrice(coinAmount / 100) + "元");
                        // The input starts at the current deduction in whole coins.
                        editText.setText((int) coinAmount + "");
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopupWindow.dismiss();
                            }
                        });
                        textBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String coinNum = editText.getText().toString();
                                // Clearing the field and confirming removes the coin deduction
                                // entirely.
                                if (TextUtils.isEmpty(coinNum)) {
                                    coinAmount = 0.0;
                                } else {
                                    double inputCoin = Double.parseDouble(coinNum);
                                    // Example: with 500 coins held and a cap of 350, input 400 is
                                    // over the cap and 350 is used; input 200 is used as typed.
                                    if (inputCoin > Double.parseDouble(myCoin) || inputCoin > maxCoin) {
                                        CommonUtils.showToast(SmApplication.getAppContext(), "已超出最大可用数量，默认使用最大金额");
                                        coinAmount = maxCoin;
                                    } else {
                                        coinAmount = inputCoin;
                                    }
                                }
                                // Only the confirm button changes coinAmount; closing the popup
                                // keeps the earlier amount.
                                text_coin_deduction.setText("-￥" + CommonUtils.formatPrice(coinAmount / 100));
                                showPayAmount();
                                mPopupWindow.dismiss();
                            }
                        });
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Only the last edit within one second updates the label.
                                if (coinInputRunnable != null) {
                                    // Cancelling the previous post before posting again means a
                                    // quick run of edits shows only the last value.
                                    handler.removeCallbacks(coinInputRunnable);
                                }
                                coinInputRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        String coinNum = editText.getText().toString();
                                        if (TextUtils.isEmpty(coinNum)) {
                                            textDialog.setText("当前抵扣￥0.00元");
                                        } else {
                                            // Example: 250 coins shows a deduction of 2.50.
                                            double inputCoin = Double.parseDouble(coinNum);
                                            textDialog.setText("当前抵扣￥" + CommonUtils.formatPrice(inputCoin / 100) + "元");
                                        }
                                    }
                                };
                                // The label updates one second (1000 ms) after the last change.
                                handler.postDelayed(coinInputRunnable, 1000);
                            }
                        });
                    }
                })
                .build(this)
                .show(v);
    }

    /*============================下单===========================*/

    /**
     * Every line with its count and its group's sale rule, as the coupon and coin queries take
     * them.
     */
    private String buildOrderItemsJson() {
        // Example: two lines in a reached group and one in an unreached group give three entries,
        // the first two with the group's rule id and the third with "".
        String result = "";
        for (int i = 0; i < orderList.size(); i++) {
            // Worked out once per group, so every line of that group carries the same sale id.
            String saleId = getSaleId(orderList.get(i));
            List<RedemptionSuccessBean.ListBean> shops = orderList.get(i).getList();
            if (shops == null) {
                continue;
            }
            for (int j = 0; j < shops.size(); j++) {
                List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = shops.get(j).getCartItems();
                if (cartItems == null) {
                    continue;
                }
                for (int k = 0; k < cartItems.size(); k++) {
                    BuyOrderReq buyOrderReq = new BuyOrderReq();
                    buyOrderReq.setProductId(cartItems.get(k).getProductId());
                    buyOrderReq.setProductItemId(cartItems.get(k).getProductItemId());
                    buyOrderReq.setCount(Integer.parseInt(cartItems.get(k).getNum()));
                    buyOrderReq.setSkuSpecId(cartItems.get(k).getSkuSpecId());
                    buyOrderReq.setSaleId(saleId);
                    result += buyOrderReq.toString() + ",";
                }
            }
        }
        if (result.length() != 0) {
            result = result.substring(0, result.length() - 1);
        }
        return "[" + result + "]";
    }

    /**
     * One entry per shop: its cart ids joined by commas, the remark typed for the shop and the
     * group's sale rule.
     */
    private String buildCartListJson() {
        // Groups, then shops, in list order; the remark comes from the shop object, where the
        // order rows keep what was typed.
        String result = "";
        for (int i = 0; i < orderList.size(); i++) {
            String saleId = getSaleId(orderList.get(i));
            List<RedemptionSuccessBean.ListBean> shops = orderList.get(i).getList();
            if (shops == null) {
                continue;
            }
            for (int j = 0; j < shops.size(); j++) {
                List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = shops.get(j).getCartItems();
                // Shops with no lines send no entry, so the server never gets an empty cart id.
                if (cartItems == null || cartItems.size() == 0) {
                    continue;
                }
                String cartIds = "";
                for (int k = 0; k < cartItems.size(); k++) {
                    // Example: cart ids 11 and 12 give "11,12".
                    cartIds += (k == 0 ? "" : ",") + cartItems.get(k).getCartId();
                }
                String remark = shops.get(j).getRemark();
                OrderReq orderReq = new OrderReq();
                orderReq.setCartId(cartIds);
                // A null remark is sent as "" so the entry always has a string.
                orderReq.setRemark(remark == null ? "" : remark);
                orderReq.setSaleId(saleId);
                result += orderReq.toString() + ",";
            }
        }
        if (result.length() != 0) {
            result = result.substring(0, result.length() - 1);
        }
        return "[" + result + "]";
    }

    /**
     * 购物车下单. A zero total is settled through the balance endpoint; anything else goes through
     * the chosen payType. A refused order may name the sku that failed, which the rows then mark.
     */
    private void submitCartOrder() {
        // Set before the request so a second tap while it is under way is refused in onSelect and
        // the pay popup.
        orderCreated = true;
        Map<String, String> map = new HashMap<>();
        map.put("cartList", buildCartListJson());
        map.put("couponId", couponIds);
        // The server takes coins as currency. Example: coinAmount 350 is sent as "3.50".
        map.put("creativeCoin", CommonUtils.formatPrice(coinAmount / 100));
        // With isStraight "0", addressId is "" and, after clearFreight or with freight never
        // loaded, freightCouponId is "" as well.
        map.put("isStraight", isStraight);
        map.put("addressId", addressId);
        map.put("freightCouponId", freightCouponId);
        OkHttpUtils.post()
                .url(ApiUrls.CART_ORDER + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Clearing the flag lets the pay popup submit again after a failed request.
                orderCreated = false;
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Every "[]" in the reply becomes "{}", so empty arrays anywhere in it map
                    // onto object fields.
                    SuccessOrderReq successOrderReq = new Gson().fromJson(response.replace("[]", "{}"), SuccessOrderReq.class);
                    SuccessOrderReq.DatasBean datas = successOrderReq.getDatas();
                    if (successOrderReq.getRet() == 0) {
                        orderCreated = true;
                        if (datas != null) {
                            String total = datas.getTotal();
                            String orderIds = datas.getOrderIds();
                            // A reply without a freight block passes 0 freight to PayHelper.
                            double freightPrice = datas.getFreight() != null ? datas.getFreight().getTotal() : 0.0;
                            // The server's total, not the locally shown amount, decides how
                            // payment goes on; a zero total goes through requestCombinedPayment
                            // with "2".
                            if (Double.parseDouble(total) != 0.0) {
                                // payType is the method picked in the pay popup, or 2 when
                                // onSelect found nothing to pay.
                                PayHelper.pay(ShoppingCarOrderActivity.this, payType, total, orderIds, freightPrice, webView, "order");
                            } else {
                                PayHelper.requestCombinedPayment(ShoppingCarOrderActivity.this, total, orderIds, freightPrice, "2", "order");
                            }
                        }
                    } else {
                        // Clearing the flag lets the user change the cart or coupons and submit
                        // again.
                        orderCreated = false;
                        CommonUtils.showToast(getApplicationContext(), successOrderReq.getMsg());
                        if (datas != null) {
                            // Only the ids the server named are passed on; blank ids give empty
                            // lists.
                            markFailedSku(datas.getSkuId(), datas.getSkuSpecId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns the failed sku and spec ids into single-entry integer lists, or empty lists when
     * blank, for the adapter to highlight; a non-numeric id makes parsing throw.
     */
    private void markFailedSku(String skuId, String skuSpecId) {
        List<Integer> skuIds = new ArrayList<>();
        List<Integer> skuSpecIds = new ArrayList<>();
        if (!TextUtils.isEmpty(skuId)) {
            skuIds.add(Integer.parseInt(skuId));
        }
        if (!TextUtils.isEmpty(skuSpecId)) {
            skuSpecIds.add(Integer.parseInt(skuSpecId));
        }
        orderAdapter.setSelectedData(skuIds, skuSpecIds);
    }

    /**
     * 支付方式
     */
    private void showPayPopup(View v) {
        // Unlike the coupon popup, this builder does not set focusable or cancelable.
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

    /**
     * Builds the content of the popups that name this activity as callback, told apart by layout
     * id. pop_order_bottom serves both coupon kinds, chosen by freightMode, and
     * pop_pay_select_bottom is the payment choice.
     */
    @Override
    public void onCreateView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.pop_order_bottom) {
            ImageView imgGuanbi = view.findViewById(R.id.img_guanbi);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            RelativeLayout rlEnsure = view.findViewById(R.id.rl_jiarugouwuche_btn);
            TextView textTitle = view.findViewById(R.id.text_mijuan_title);
            textTitle.setText("可用米劵");
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
            recyclerView.addItemDecoration(new GridItemDecoration(getApplicationContext(), 10, 4));
            if (freightMode) {
                // The adapter starts with the current choice marked, so reopening shows what was
                // chosen.
                PopupWindowFreightAdapter freightAdapter = new PopupWindowFreightAdapter(this, freightCoupons, freightCouponIndex);
                freightAdapter.setListener(new PopupWindowFreightAdapter.FreightSelectListener() {
                    @Override
                    public void onItemSelected(View view, int index) {
                        // Only records the index; the coupon is applied when the ensure button is
                        // pressed, and closing leaves the index as last tapped.
                        freightCouponIndex = index;
                    }
                });
                recyclerView.setAdapter(freightAdapter);
            } else {
                PopupWindowShoppingCarOrder couponAdapter = new PopupWindowShoppingCarOrder(this, couponList, -1);
                // The adapter works on the order's own lines, so tempData is set before the
                // listener.
                couponAdapter.setTempData(orderList);
                couponAdapter.setOnItemClickListener(new PopupWindowShoppingCarOrder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, List<OrderMiJuanReq.DatasBean.ContentBean> productItems, List<RedemptionSuccessBean> tempData) {
                        // Keeping the adapter's list lets applyCoupon read the marks it set.
                        couponList = productItems;
                    }
                });
                recyclerView.setAdapter(couponAdapter);
            }
            imgGuanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing without confirming sets back the flag its opener cleared.
                    if (freightMode) {
                        freightCouponAvailable = true;
                    } else {
                        canSelectCoupon = true;
                    }
                    mPopupWindow.dismiss();
                }
            });
            rlEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed first, then the flag is set back and the choice
                    // applied, so the row can be tapped again afterwards.
                    mPopupWindow.dismiss();
                    if (freightMode) {
                        freightCouponAvailable = true;
                        applyFreightCoupon();
                    } else {
                        canSelectCoupon = true;
                        applyCoupon();
                    }
                }
            });
        } else if (layoutResId == R.layout.pop_pay_select_bottom) {
            ImageView imgGuanbi = view.findViewById(R.id.img_guanbi);
            ImageView imgSelect = view.findViewById(R.id.img_select);
            ImageView imgSelectWeixin = view.findViewById(R.id.img_select_weixin);
            ImageView imgSelectYue = view.findViewById(R.id.img_select_yue);
            ImageView imgSelectMibi = view.findViewById(R.id.img_select_mibi);
            ImageView imgSelectWeixinDaifu = view.findViewById(R.id.img_select_weixin_daifu);
            RelativeLayout rlMibi = view.findViewById(R.id.rl_mibi);
            RelativeLayout rl_jiarugouwuche_btn = view.findViewById(R.id.rl_jiarugouwuche_btn);
            RelativeLayout rlYue = view.findViewById(R.id.rl_yue);
            RelativeLayout rlZhifubao = view.findViewById(R.id.rl_zhifubao);
            RelativeLayout rlWeixin = view.findViewById(R.id.rl_weixin);
            RelativeLayout rl_weixin_daifu = view.findViewById(R.id.rl_weixin_daifu);
            TextView text_yue = view.findViewById(R.id.text_itemname_yue);
            TextView text_mibi = view.findViewById(R.id.text_itemname_mibi);
            // Labels use the balance and coins from loadUserMoney.
            text_mibi.setText("米币支付(剩余：￥" + miMoney + ")");
            text_yue.setText("余额支付(剩余：￥" + balance + ")");
            // The marks array must stay in the same order as rows, because the tapped index is
            // used both as payType and to light the matching mark.
            final ImageView[] marks = {imgSelectWeixin, imgSelect, imgSelectYue, imgSelectMibi, imgSelectWeixinDaifu};
            RelativeLayout[] rows = {rlWeixin, rlZhifubao, rlYue, rlMibi, rl_weixin_daifu};
            // Row i selects pay code i: 0 WeChat, 1 Alipay, 2 balance, 3 米币, 4 WeChat pay-for-me.
            for (int i = 0; i < rows.length; i++) {
                final int type = i;
                rows[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payType = type;
                        for (int j = 0; j < marks.length; j++) {
                            // Exactly one mark is shown as selected: the one at the tapped index.
                            marks[j].setImageResource(j == type ? R.drawable.xuanze_xuanzhong : R.drawable.xuanze_weixuanzhong);
                        }
                    }
                });
            }
            imgGuanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
            rl_jiarugouwuche_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // payType stays -1 until a method is tapped, and the order is not sent before.
                    if (payType == -1) {
                        CommonUtils.showToast(getApplicationContext(), "请选择支付方式");
                    } else {
                        mPopupWindow.dismiss();
                        // A popup opened before an order was created could still be confirmed
                        // afterwards; this check refuses that second submit.
                        if (orderCreated) {
                            CommonUtils.showToast(getApplicationContext(), "订单已生成");
                        } else {
                            submitCartOrder();
                        }
                    }
                }
            });
        }
    }
}
