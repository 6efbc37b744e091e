/*
 * Runs the order confirmation screen: it shows the grouped items passed in the launching Intent,
 * lets the buyer choose a shop promotion, goods coupon, freight coupon, coin deduction, address
 * and pay method, then submits the order and hands the server's total to PayHelper. Separate
 * OkHttpUtils requests bring coupons, coins, money, addresses and freight, and their callbacks
 * update fields and views. payAmount is a running figure that many steps change by deltas and a
 * few rebuild from totalPrice, reduceAmount, expressFee, freightCouponAmount and coinAmount. One
 * popup layout serves promotions, goods coupons and freight coupons, chosen by selectingFullReduce
 * and freightMode, which must be set before showCouponPopup.
 */
package com.veltetra.h5.gouwuche.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.veltetra.h5.gouwuche.adapter.OrderAdapter;
import com.veltetra.h5.gouwuche.bean.OrderMiJuanReq;
import com.veltetra.h5.gouwuche.bean.ShoppingCarRuleReq;
import com.veltetra.h5.gouwuche.bean.SuccessBean;
import com.veltetra.h5.gouwuche.order.adapter.PopupWindowManjian;
import com.veltetra.h5.gouwuche.order.adapter.PopupWindowOrder;
import com.veltetra.h5.gouwuche.order.adapter.PurchasedAdapter;
import com.veltetra.h5.gouwuche.order.bean.BuyOrderReq;
import com.veltetra.h5.gouwuche.order.bean.DetailRecommendReq;
import com.veltetra.h5.gouwuche.order.bean.DirectShoppingExpressReq;
import com.veltetra.h5.gouwuche.order.bean.GetCoinInfoReq;
import com.veltetra.h5.gouwuche.order.bean.OrderFreightReq;
import com.veltetra.h5.gouwuche.order.bean.OrderReq;
import com.veltetra.h5.gouwuche.order.bean.SuccessOrderReq;
import com.veltetra.h5.gouwuche.order.bean.moneyReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.adapter.PopupWindowFreightAdapter;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.veltetra.h5.main_my.useraddress.bean.UserAddressReq;
import com.veltetra.h5.main_my.useraddress.UserAddressActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view callback for the shared coupon popup and the pay-method popup through
 * onCreateView, and as the goods-coupon list listener through onSelected.
 */
public class OrderActivity extends BaseActivity implements PopupHelper.PopupCallback, PopupWindowOrder.OrderSelectListener {
    /**
     * Also passed to MobclickAgent as the page name in onResume and onPause, so renaming it
     * changes the analytics page key.
     */
    private static final String LOG_TAG = "OrderActivity:";

    @InjectView(R.id.img_right)
    ImageView img_right;
    @InjectView(R.id.img_right_freight)
    ImageView img_right_freight;
    @InjectView(R.id.img_back_coin)
    ImageView img_back_coin;
    @InjectView(R.id.rl)
    RelativeLayout rl;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.btn_order)
    Button btnOrder;
    @InjectView(R.id.pb)
    ProgressBar progressBar;
    @InjectView(R.id.order_recyclerview)
    RecyclerView orderRecyclerView;
    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.scroll_view)
    NestedScrollView scrollView;
    @InjectView(R.id.ll_order)
    LinearLayout ll_order;
    @InjectView(R.id.ll_purchased)
    LinearLayout ll_purchased;
    @InjectView(R.id.recyclerView_purchased)
    RecyclerView recyclerView_purchased;
    @InjectView(R.id.text_mijuan_count)
    TextView text_mijuan_count;
    @InjectView(R.id.text_discount)
    TextView text_discount;
    @InjectView(R.id.text_coin_deduction)
    TextView text_coin_deduction;
    @InjectView(R.id.text_shopping_price)
    TextView text_shopping_price;
    @InjectView(R.id.text_shiji_price)
    TextView text_shiji_price;
    @InjectView(R.id.text_user_name)
    TextView text_user_name;
    @InjectView(R.id.text_user_phonenum)
    TextView text_user_phonenum;
    @InjectView(R.id.text_address)
    TextView text_address;
    @InjectView(R.id.ll_edit)
    LinearLayout ll_edit;
    @InjectView(R.id.rl_express)
    RelativeLayout rl_express;
    @InjectView(R.id.rl_shipping_status)
    RelativeLayout rl_shipping_status;
    @InjectView(R.id.rl_total_price)
    RelativeLayout rlTotalPrice;
    @InjectView(R.id.rl_freight)
    RelativeLayout rl_freight;
    @InjectView(R.id.ll_qufen_zhongchou)
    LinearLayout ll_qufen_zhongchou;
    @InjectView(R.id.rl_zhongchou)
    RelativeLayout rl_zhongchou;
    @InjectView(R.id.text_freight_price)
    TextView text_freight_price;
    @InjectView(R.id.rl_pindan_tip)
    RelativeLayout rl_pindan_tip;
    @InjectView(R.id.rl_freight_mijuan)
    RelativeLayout rl_freight_mijuan;
    @InjectView(R.id.text_mijuan_freight)
    TextView text_mijuan_freight;
    @InjectView(R.id.ll_click)
    LinearLayout ll_click;
    @InjectView(R.id.ll_click_freight)
    LinearLayout ll_click_freight;
    @InjectView(R.id.ll_click_coin)
    LinearLayout ll_click_coin;
    @InjectView(R.id.rl_full_return)
    RelativeLayout rl_full_return;
    @InjectView(R.id.text_mijuan)
    TextView text_mijuan;

    /**
     * Index in orderList of the group whose promotion button was tapped. onCouponClick sets it,
     * and both the promotion adapter's onSelected and the popup's confirm handler use it to find
     * the group's items and its saleSelections slot.
     */
    private int selectedGroupIndex;
    /**
     * Balance and coin money strings from loadUserMoney. They stay null until that reply arrives
     * and are only used in the labels of the pay-method popup.
     */
    private String balance;
    private String miMoney;
    /**
     * Pay method picked in the pay popup: its rows set 1, 0, 2, 3 or 4. -1 means nothing picked,
     * which the popup's confirm button rejects with a toast. onInputConfirm sets 2 directly when
     * nothing is left to pay.
     */
    private int payType = -1;
    /**
     * Read from the buytype extra. It switches the price sums that check it to pindanPrice for the
     * pindan buy type, and in both submit switches picks the cart endpoint for 1 or the orderType
     * passed to submitOrder: 2 gives "3", 4 gives "2", 5 gives "4", anything else "0".
     */
    private int buyType = -1;
    private List<UserAddressReq.DatasBean> addressList;
    private List<SuccessBean> orderList;//订单列表
    /**
     * orderList starts as this same list; loadRecommendSkus later replaces orderList with a merged
     * copy, and keeping the Intent's list here lets each new merge start from the original groups
     * instead of an already merged list.
     */
    private List<SuccessBean> originalOrderList;//原始订单列表
    /**
     * Recommended SKUs currently ticked in the recommend row; submitOrder sends them as
     * orderItemsEx, apart from the ordinary lines.
     */
    private List<DetailRecommendReq.DatasBean.SkuListBean> selectedRecommendSkus;
    /**
     * Every goods coupon in the last loadOrderCoupons reply; availableCoupons below is the subset
     * the current items qualify for.
     */
    private List<OrderMiJuanReq.DatasBean.ContentBean> couponList;
    /**
     * freightCouponList holds every freight coupon returned by loadFreightCoupons; freightCoupons
     * keeps those whose fullAmount does not exceed expressFee, and the freight popup lists
     * freightCoupons.
     */
    private List<OrderMiJuanReq.DatasBean.ContentBean> freightCouponList;
    private List<OrderMiJuanReq.DatasBean.ContentBean> freightCoupons;
    /**
     * Coupons whose scope and amount rules the current items meet. The goods-coupon popup edits
     * their pitchOn flags and hands the list back through onSelected; applyCoupon reads those
     * flags.
     */
    private List<OrderMiJuanReq.DatasBean.ContentBean> availableCoupons;
    /**
     * Position in freightCoupons of the freight coupon chosen in the popup, -1 for none; applied
     * only when the popup is confirmed.
     */
    private int freightCouponIndex = -1;
    /**
     * One slot per orderList group holding the chosen promotion rule id, or -1 for none. It is
     * created in initData, passed to OrderAdapter and updateCoupon, written by syncSaleSelections
     * and the promotion adapter's listener, and read by buildCartListJson by group index.
     */
    private int[] saleSelections;
    /**
     * Promotions the tapped group qualifies for, followed by one sentinel entry flagged as last
     * item that stands for no promotion. onCouponClick rebuilds it on each tap and
     * PopupWindowManjian shows it.
     */
    private List<SuccessBean.UserSaleBean> userSaleList = new ArrayList<>();
    private OrderAdapter orderAdapter;
    /**
     * Buyer's note from the adapter's input confirm, sent as remark by submitOrder.
     */
    private String remark = "";
    /**
     * Holds the id of the coupon loadOrderCoupons preselected, or the ids applyCoupon joins from
     * picked coupons. applyCoupon appends to it, so the confirm handler clears it first.
     */
    private String couponIds = "";//优惠券id
    /**
     * Rule id of the last promotion confirmed, or empty for none; submitOrder sends it as saleId.
     */
    private String saleId = "";//优惠活动id
    /**
     * Read from the Intent and possibly null; submitOrder sends a null id as an empty string.
     */
    private String pindanId = "", supportId = "";//拼团id
    private double totalPrice;//商品总价
    /**
     * Callbacks change it by deltas (fee, coupon, freight coupon, coin), so any step that replaces
     * one part must first give the old part back. showPayAmount clamps only the displayed value at
     * zero; this field may go negative.
     */
    private double payAmount;//应付金额
    /**
     * Promotion saving set by the promotion popup's confirm; resetDiscountPrices spreads it over
     * item discount prices and several rebuilds of payAmount subtract it.
     */
    private double reduceAmount = 0.0;//优惠减少的金额
    /**
     * Promotion rule id last confirmed. buildOrderItemsJson puts it on each ordinary line, and
     * syncSaleSelections matches groups against it.
     */
    private String selectedSaleRuleId = "";
    private PurchasedAdapter recommendAdapter;
    /**
     * Coin limits from the last loadCoinInfo reply; the coin row opens its popup only once this is
     * non-null.
     */
    private GetCoinInfoReq.DatasBean coinInfo;
    private boolean zhongChouBuy;//是否众筹购买
    /**
     * Saving of the preselected or picked goods coupon; passed to loadCoinInfo as discountAmount.
     */
    private double couponDiscount;
    /**
     * True only when every item scanned in initData is marked isStraight "1"; it decides whether
     * the address and freight rows are used.
     */
    private boolean allStraight;//判断全部是否直邮
    private Context context;
    /**
     * Sent as isStraight with the order and the recommend query: "1" for direct delivery to an
     * address, "0" when stockpiling or when some item is not marked direct.
     */
    private String isStraight = "1";
    /**
     * Address sent with the order and used for the freight quote; empty when none is chosen.
     */
    private String addressId = "";
    /**
     * Position of the first address marked isDefault "1", or 0. showDefaultAddress sets it before
     * loadDefaultAddress uses it to pick the address for the freight quote.
     */
    private int defaultAddressIndex = 0;
    /**
     * True while the shared popup lists promotions; onCreateView and setupPopupList test it before
     * freightMode.
     */
    private boolean selectingFullReduce;
    /**
     * True while an order request is under way or once the server accepted an order; the pay
     * popup then refuses to submit again.
     */
    private boolean orderCreated;
    /**
     * True while the shared popup lists freight coupons.
     */
    private boolean freightMode;
    /**
     * Id of the applied freight coupon, sent as freightCouponId; empty when none is applied.
     */
    private String freightCouponId = "";
    /**
     * Freight quoted by loadExpressFee for the current address; set to 0 when the buyer chooses
     * stockpiling.
     */
    private double expressFee;
    /**
     * freightCouponDiscount is the chosen coupon's face value, freightDiscountRemain the fee minus
     * that value (negative when the coupon exceeds the fee), and freightCouponAmount what was
     * actually taken off payAmount, the smaller of fee and face value.
     */
    private double freightCouponDiscount = 0.0;
    private double freightDiscountRemain = 0.0;
    private double freightCouponAmount = 0.0;
    /**
     * Gate for the goods-coupon popup. Tapping the row clears it so a second tap is ignored while
     * the popup is open; the popup's close and confirm handlers set it again.
     */
    private boolean canSelectCoupon;
    /**
     * Set by loadOrderCoupons when some coupon's fullAmount fits within totalPrice.
     */
    private boolean hasEligibleCoupon;
    /**
     * Gate for the freight-coupon popup: loadFreightCoupons sets it, tapping the row clears it,
     * and the popup's close and confirm handlers set it again.
     */
    private boolean freightCouponAvailable;
    private PopupWindowManjian manjianPopup;
    /**
     * Index in availableCoupons of the coupon loadOrderCoupons preselected as largest; passed to
     * PopupWindowOrder and reset to -1 when the goods-coupon popup closes or confirms.
     */
    private int selectedCouponIndex = -1;
    private double pendingAmount = 0.0;
    /**
     * True when any item has a coinRatio other than empty, "0" or "0.00"; it shows the arrow on
     * the coin row.
     */
    private boolean hasCoinRatio;

    /**
     * Reads the Intent, starts the coupon and money requests, computes the first totals, attaches
     * the item list, then decides delivery mode, full-return lookup and the coin row. Runs after
     * initView, which hid the content behind the progress bar this method removes.
     */
    private void initData() {
        // The extra is a serialized list. saleSelections is created only when it has groups, and
        // calculateTotalPrice below expects a non-null list whose groups all have items.
        orderList = (List<SuccessBean>) getIntent().getSerializableExtra("orderData");
        originalOrderList = orderList;
        if (orderList != null && orderList.size() != 0) {
            // Every group starts with no promotion selected.
            saleSelections = new int[orderList.size()];
            for (int i = 0; i < saleSelections.length; i++) {
                saleSelections[i] = -1;
            }
        }
        buyType = getIntent().getIntExtra("buytype", -1);
        supportId = getIntent().getStringExtra("supportId");
        pindanId = getIntent().getStringExtra("pindanId");
        zhongChouBuy = getIntent().getBooleanExtra("isZhongChouBuy", false);
        // The pindan tip row is shown only for the pindan buy type; every other value hides it.
        if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
            rl_pindan_tip.setVisibility(View.VISIBLE);
        } else if (buyType == 5) {
            rl_pindan_tip.setVisibility(View.GONE);
        } else {
            rl_pindan_tip.setVisibility(View.GONE);
        }
        String saleIds = "";
        //初始化数据
        loadOrderCoupons("");
        loadUserMoney();
        //总价
        totalPrice = calculateTotalPrice(orderList);
        // expressFee and coinAmount are still 0 here, so payAmount starts equal to totalPrice; the
        // fee and coin callbacks add their parts later.
        payAmount = totalPrice + expressFee - coinAmount/100;
        text_shopping_price.setText("￥" + CommonUtils.formatPrice(totalPrice));
        showPayAmount(payAmount);
        // The adapter receives btnOrder, buyType and saleSelections; bindListeners, which onCreate
        // calls after this method, attaches its OrderClickListener.
        orderAdapter = new OrderAdapter(context, orderList, zhongChouBuy, btnOrder, buyType, saleSelections);
        orderRecyclerView.setAdapter(orderAdapter);
        // The content is now shown even though the coupon, money and address replies may still be
        // pending.
        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        ll_order.setVisibility(View.VISIBLE);
        if (orderList == null || orderList.size() == 0) {
        } else {
            // The labelled loop stops at the first item whose isStraight is empty or not "1",
            // leaving allStraight false. Example: "1", "1", "0" ends false and "1", "1" ends true.
            // Groups with no items are skipped, so if every group is empty allStraight keeps its
            // default false.
            straight:
            for (int i = 0; i < orderList.size(); i++) {
                List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(i).getCartItems();
                if (cartItems == null || cartItems.size() == 0) {
                } else {
                    for (int j = 0; j < cartItems.size(); j++) {
                        String isStraight = cartItems.get(j).getIsStraight();
                        if (!TextUtils.isEmpty(isStraight)) {
                            if (isStraight.equals("1")) {
                                allStraight = true;
                            } else {
                                allStraight = false;
                                break straight;
                            }
                        } else {
                            allStraight = false;
                            break straight;
                        }
                    }
                }
            }
        }

        // Direct delivery loads the default address, which chains into the freight quote and
        // freight coupons; otherwise the address and freight rows are hidden and the order is sent
        // as not direct.
        if (allStraight) {
            isStraight = "1";
            loadDefaultAddress();
        } else {
            // Without direct delivery no fee is ever added, so payAmount keeps only goods,
            // discounts and coins.
            rl_shipping_status.setVisibility(View.GONE);
            rl_express.setVisibility(View.GONE);
            rl_freight.setVisibility(View.GONE);
            rl_freight_mijuan.setVisibility(View.GONE);
            isStraight = "0";
        }
        // Collects the disRulesId of every type "11" promotion as "a,b,"; checkFullReturnRules
        // strips the trailing comma. Example: rules 12 and 15 give "12,15," and then "12,15".
        if (orderList == null || orderList.size() == 0) {
        } else {
            for (int i = 0; i < orderList.size(); i++) {
                List<SuccessBean.UserSaleBean> userSales = orderList.get(i).getUserSale();
                if (userSales == null || userSales.size() == 0) {
                } else {
                    for (int j = 0; j < userSales.size(); j++) {
                        SuccessBean.UserSaleBean sale = userSales.get(j);
                        if (sale.getType().equals("11")) {//优惠
                            String disRulesId = sale.getDisRulesId();
                            saleIds += disRulesId + ",";
                        }

                    }
                }
            }
        }

        // Full-return amounts are requested only when some type "11" promotion exists. Until that
        // reply arrives such promotions have backMoney 0 and onCouponClick leaves them out of the
        // list.
        if (!TextUtils.isEmpty(saleIds) && saleIds.length() != 0) {
            checkFullReturnRules(saleIds);
        }

        // Stops at the first item with a usable coinRatio; items whose ratio is only empty, "0" or
        // "0.00" leave hasCoinRatio false.
        if (orderList == null || orderList.size() == 0) {
        } else {
            replenish:
            for (int i = 0; i < orderList.size(); i++) {
                List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(i).getCartItems();
                if (cartItems == null || cartItems.size() == 0) {
                } else {
                    for (int j = 0; j < cartItems.size(); j++) {
                        String coinRatio = cartItems.get(j).getCoinRatio();
                        if (!TextUtils.isEmpty(coinRatio) && !coinRatio.equals("0") && !coinRatio.equals("0.00")) {
                            hasCoinRatio = true;
                            break replenish;
                        } else {
                            hasCoinRatio = false;
                        }

                    }
                }
            }
        }

        if (hasCoinRatio) {
            img_back_coin.setVisibility(View.VISIBLE);
        } else {
            // Without any coin ratio the coin row shows a zero deduction and keeps its arrow
            // hidden.
            text_coin_deduction.setText("-￥0.00");
        }
    }

    @SuppressLint({"JavascriptInterface"})
    private void initView() {
        CommonRedirectUtils.initWebView(OrderActivity.this, webView);
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        ll_order.setVisibility(View.GONE);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        orderRecyclerView.addItemDecoration(new GridItemDecoration(context, 10, 4));
        // The recommended-item row scrolls horizontally.
        recyclerView_purchased.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        recyclerView_purchased.addItemDecoration(new GridItemDecoration(getApplicationContext(), 15, 8));
        recommendAdapter = new PurchasedAdapter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == 998) {
            isStraight = "1";
            com.veltetra.h5.main_my.useraddress.bean.UserAddressReq.DatasBean selectAddress =
                    (com.veltetra.h5.main_my.useraddress.bean.UserAddressReq.DatasBean) data.getSerializableExtra("selectAddress");
            // A null selection clears addressId and shows the no-address row instead of the
            // express row.
            if (selectAddress != null) {
                rl_express.setVisibility(View.VISIBLE);
                rl_shipping_status.setVisibility(View.GONE);
                text_user_name.setText(selectAddress.getContacter());
                text_user_phonenum.setText(selectAddress.getPhone());
                text_address.setText(selectAddress.getAddress());
                // Takes the old fee, less any freight coupon, back out of payAmount before
                // loadExpressFee adds the new fee. Example: goods 100, fee 10 and a freight coupon
                // of 5 give 105; 105 - 10 + 5 = 100, and a new fee of 12 then makes 112.
                payAmount = payAmount - expressFee + freightCouponAmount;
                // The freight coupon choice is cleared; loadExpressFee ends by calling
                // loadFreightCoupons, which lists coupons against the new fee.
                freightCouponDiscount = 0.0;
                freightDiscountRemain = 0.0;
                freightCouponAmount = 0.0;
                freightCouponIndex = -1;
                //重新计算运费并且重新渲染
                addressId = selectAddress.getId();
                // A null id becomes empty so the request parameter and addressId are never null.
                if (TextUtils.isEmpty(addressId)) {
                    addressId = "";
                }
                loadExpressFee(addressId);

            } else {
                //未选择地址
                addressId = "";
                rl_express.setVisibility(View.GONE);
                rl_shipping_status.setVisibility(View.VISIBLE);
            }

        }

        // Stockpiling sends isStraight "0" and no address; fee and freight coupon leave payAmount
        // the same way as above, then the fee itself is set to 0 so later rebuilds of payAmount do
        // not add it back.
        if (requestCode == 999 && resultCode == 1001) {
            //囤货
            boolean isStockpile = data.getBooleanExtra("isStockpile", false);
            if (isStockpile) {
                isStraight = "0";//囤货
                addressId = "";
                rl_express.setVisibility(View.GONE);
                rl_shipping_status.setVisibility(View.VISIBLE);
                rl_freight.setVisibility(View.GONE);
                rl_freight_mijuan.setVisibility(View.GONE);
                payAmount = payAmount - expressFee + freightCouponAmount;
                expressFee = 0.0;
                freightCouponDiscount = 0.0;
                freightDiscountRemain = 0.0;
                freightCouponAmount = 0.0;
                freightCouponIndex = -1;
                showPayAmount(payAmount);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_view);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        ButterKnife.inject(this);
        context = this;
        SmApplication.getInstance().addActivity(this);
        SmApplication.getInstance().addPendingActivity(this);

        initView();
        initData();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(998, intent);
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume to time the page under LOG_TAG.
        MobclickAgent.onPageEnd(LOG_TAG);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }

    @JavascriptInterface
    public void refreshOrder() {
        runOnUiThread(new Runnable() {
            public void run() {
                webView.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), MyOrderActivity.class);
                intent.putExtra("payType", "pay");
                startActivity(intent);
                SmApplication.getInstance().finishPendingActivities();

            }
        });
    }

    /**
     * Rebuilds the goods-coupon part of the totals from the pitchOn flags the coupon popup left in
     * availableCoupons. With nothing picked it rebuilds payAmount from its parts; otherwise it
     * derives the coupon saving from each item's discountPrice. Both paths end with loadCoinInfo,
     * whose reply replaces the coin deduction with the new maximum.
     */
    private void applyCoupon() {
        // With no coupon listed it returns at once, leaving couponIds empty as the confirm handler
        // set it and the totals untouched.
        if (availableCoupons == null || availableCoupons.size() == 0)
            return;
        String couponIdList = "";
        // Builds couponIds as "id1,id2,"; the else branch below removes the trailing comma.
        for (int j = 0; j < availableCoupons.size(); j++) {
            OrderMiJuanReq.DatasBean.ContentBean contentBean = availableCoupons.get(j);
            if (contentBean.isPitchOn()) {
                couponIds += contentBean.getId() + ",";
                couponIdList += contentBean.getCouponId() + ",";
                Double.parseDouble(contentBean.getDiscount());
            }
        }
        // Nothing picked: every coupon is unmarked, coupons not already selectable "1" become "0",
        // item discount prices are rebuilt from reduceAmount, and coin info is asked for with no
        // coupon saving.
        if (couponIds.equals("") || couponIds.equals("0.0")) {
            couponIds = "";
            text_mijuan_count.setText("不使用米劵");
            payAmount = calculateTotalPrice(orderList) - reduceAmount;
            couponDiscount = 0.0;
            if (couponList != null) {
                for (int j = 0; j < couponList.size(); j++) {
                    couponList.get(j).setPitchOn(false);
                    if (!"1".equals(couponList.get(j).getIsSelectable())) {
                        couponList.get(j).setIsSelectable("0");
                    }
                }
            }
            resetDiscountPrices();
            loadCoinInfo(orderList, couponDiscount);
            text_mijuan_count.setTextColor(Color.parseColor("#666666"));
            img_right.setVisibility(View.VISIBLE);
            if (reduceAmount != 0.0) {
                text_discount.setText("-￥" + CommonUtils.formatPrice(reduceAmount));
            } else {
                text_discount.setText("-￥0.00");
            }
            // Rebuilt from its parts rather than adjusted, so any earlier coupon saving drops out.
            // Example: total 100, promotion 5, fee 10, no freight coupon and coinAmount 300 give
            // 100 - 5 + 10 - 0 - 3 = 102.
            payAmount = totalPrice - reduceAmount + expressFee-freightCouponAmount-coinAmount/100;
            showPayAmount(payAmount);
        } else {
            // Removes the trailing comma, so "3,8," is sent as "3,8".
            couponIds = couponIds.substring(0, couponIds.length() - 1);
            double totalDiscountPrice = 0.0;
            // Sums each item's non-negative discountPrice, the per-item amount left after the
            // discounts written into the items; negative values are skipped.
            if (orderList == null || orderList.size() == 0) {
            } else {
                for (int j = 0; j < orderList.size(); j++) {
                    List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(j).getCartItems();
                    if (cartItems == null || cartItems.size() == 0) {
                    } else {
                        for (int k = 0; k < cartItems.size(); k++) {
                            String discountPrice = cartItems.get(k).getDiscountPrice();
                            if (Double.parseDouble(discountPrice) >= 0.0) {
                                totalDiscountPrice += Double.parseDouble(discountPrice);
                            }
                        }
                    }
                }
            }
            totalPrice = calculateTotalPrice(orderList);
            LogUtils.print(LOG_TAG, "==totalPrice==" + totalPrice);
            LogUtils.print(LOG_TAG, "==totalDiscountPrice==" + totalDiscountPrice);
            LogUtils.print(LOG_TAG, "==reductionPrice==" + reduceAmount);
            LogUtils.print(LOG_TAG, "==final==" + (totalPrice - totalDiscountPrice - reduceAmount));
            // The coupon saving is what the items lost beyond the promotion. Example: total 100,
            // discount prices summing to 80 and reduceAmount 5 give 100 - 80 - 5 = 15 as the
            // coupon amount, while the discount row shows 100 - 80 = 20.
            double discount = Double.parseDouble(CommonUtils.formatPrice(totalPrice - totalDiscountPrice - reduceAmount));
            double roundedDiscount = Double.parseDouble(CommonUtils.formatDecimal(discount));
            double roundingDiff = Double.parseDouble(CommonUtils.formatPrice(roundedDiscount - discount));
            couponDiscount = discount;
            text_mijuan_count.setText("-￥" + discount);
            text_discount.setText("-￥" + CommonUtils.formatPrice(totalPrice - totalDiscountPrice));
            // Goods after all discounts plus net freight; payAmount then takes off the coin
            // deduction. Example: 80 + 10 - 0 = 90, and coinAmount 300 gives 87.
            payableBeforeDiscount = totalDiscountPrice + expressFee-freightCouponAmount;
            payAmount = payableBeforeDiscount-coinAmount/100;
            text_mijuan_count.setTextColor(Color.parseColor("#F85F5F"));
            img_right.setVisibility(View.VISIBLE);
            // When discounts cover the goods entirely, only the net freight is charged, or zero
            // when a freight coupon covers that too.
            if (payableBeforeDiscount > 0) {
                showPayAmount(payAmount);
            } else {
                if (expressFee - freightCouponAmount <= 0) {
                    payAmount = 0.0;
                    text_shiji_price.setText("￥0.00");
                    tvTotalPrice.setText("￥0.00");
                } else {
                    payAmount = expressFee - freightCouponAmount;
                    showPayAmount(payAmount);
                }
            }
            // The coin limit depends on the coupon saving, so coin info is asked for again with
            // the new figure.
            loadCoinInfo(orderList, couponDiscount);
        }
    }

    /**
     * Shows the none-available label, disables the goods-coupon row, and still asks for coin info
     * with a zero coupon saving so the coin deduction gets filled in.
     */
    private void hideCoupons() {
        canSelectCoupon = false;
        text_mijuan_count.setText("暂无可用");
        text_mijuan_count.setTextColor(Color.parseColor("#666666"));
        img_right.setVisibility(View.GONE);
        loadCoinInfo(orderList, 0.0);
    }
    /**
     * Goods after discounts plus net freight, computed in applyCoupon's coupon branch.
     */
    private double payableBeforeDiscount;

    // 将选中的活动规则同步到包含该规则的商铺
    private void syncSaleSelections() {
        // For every group that has promotions, stores the selected rule id when the group offers
        // that rule and -1 otherwise; groups without promotions keep their slot. Example: selected
        // "9", group A offers 7 and 9, B offers 9, C none: A and B get 9, C is unchanged. An empty
        // selectedSaleRuleId sets -1 for each group with promotions.
        for (int b = 0; b < orderList.size(); b++) {
            List<SuccessBean.UserSaleBean> userSales = orderList.get(b).getUserSale();
            if (userSales == null || userSales.size() == 0)
                continue;
            for (int c = 0; c < userSales.size(); c++) {
                if (TextUtils.isEmpty(selectedSaleRuleId) || !selectedSaleRuleId.equals(userSales.get(c).getDisRulesId())) {
                    saleSelections[b] = -1;
                } else {
                    // Stored as an int, so rule ids must parse as integers.
                    saleSelections[b] = Integer.parseInt(selectedSaleRuleId);
                    break;
                }
            }
        }
    }

    //加载默认地址
    private void loadDefaultAddress() {
        // Fetches the address list. On success showDefaultAddress fills the address row and sets
        // defaultAddressIndex, which must happen before that index picks the address for the
        // freight quote. An empty list leaves addressId empty and asks for no quote.
        OkHttpUtils
                .get()
                .url(ApiUrls.ADDRESS_LIST)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Parse and data errors are caught and printed, leaving the page
                            // without an address or fee.
                            UserAddressReq userAddressOrderReq = new Gson().fromJson(response, UserAddressReq.class);
                            if (0 == userAddressOrderReq.getRet()) {
                                addressList = userAddressOrderReq.getDatas();
                                //根据当前地址，重新计算运费和页面其他数据
                                showDefaultAddress(addressList);
                                if (addressList == null || addressList.size() == 0) {
                                } else {
                                    addressId = addressList.get(defaultAddressIndex).getId();//默认地址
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
     * Applies the freight coupon at freightCouponIndex after first giving back what the previous
     * choice took from payAmount. An index outside the list clears the choice and shows the full
     * fee; otherwise the deduction is the smaller of fee and face value.
     */
    private void applyFreightCoupon() {
        //首先添加未优惠的运费价格
        if (freightDiscountRemain < 0) {
            payAmount = payAmount + expressFee;
        } else {
            payAmount = payAmount + freightCouponDiscount;
        }

        // The no-coupon branch also runs when the popup was confirmed without picking anything,
        // since freightCouponIndex stays -1.
        if (freightCouponList == null || freightCouponIndex < 0 || freightCouponIndex >= freightCouponList.size()) {
            freightCouponId = "";
            freightCouponDiscount = 0.0;
            freightDiscountRemain = 0.0;
            freightCouponAmount = 0.0;
            text_mijuan_freight.setText("可用米券(" + freightCoupons.size() + ")");
            text_mijuan_freight.setTextColor(Color.parseColor("#F85F5F"));
            img_right_freight.setVisibility(View.VISIBLE);
            //重置为不适用
            text_freight_price.setText("￥" + CommonUtils.formatPrice(expressFee));
            showPayAmount(payAmount);
        } else {
            //选择了米券
            freightCouponId = freightCoupons.get(freightCouponIndex).getId();
            freightCouponDiscount = Double.parseDouble(freightCoupons.get(freightCouponIndex).getDiscount());
            freightDiscountRemain = expressFee - freightCouponDiscount;
            text_mijuan_freight.setTextColor(Color.parseColor("#F85F5F"));
            img_right_freight.setVisibility(View.VISIBLE);
            // Coupon at least as large as the fee: the fee goes in full and the freight row shows
            // 0. Example: fee 8, coupon 10 gives remain -2, payAmount drops by 8,
            // freightCouponAmount becomes 8.
            if (freightDiscountRemain <= 0) {
                text_freight_price.setText("￥0.00");
                text_mijuan_freight.setText("-￥" + expressFee);
                payAmount = payAmount - expressFee;
                freightCouponAmount = expressFee;
            } else {
                text_freight_price.setText("￥" + CommonUtils.formatPrice(freightDiscountRemain));
                text_mijuan_freight.setText("-￥" + freightCouponDiscount);
                payAmount = payAmount - freightCouponDiscount;
                freightCouponAmount = freightCouponDiscount;
            }
            showPayAmount(payAmount);
        }
    }

    /**
     * Attaches every click, adapter and WebView listener; runs after initData because it uses
     * orderAdapter.
     */
    private void bindListeners() {
        tv_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(998, intent);
                finish();
            }
        });
        // Each coupon row clears its own gate before opening, so a second tap is ignored while the
        // popup is up; the mode flags set here tell onCreateView and setupPopupList which list and
        // title to show.
        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSelectCoupon) {
                    selectingFullReduce = false;
                    canSelectCoupon = false;
                    freightMode = false;
                    showCouponPopup(v);
                }
            }
        });
        ll_click_freight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freightCouponAvailable) {
                    selectingFullReduce = false;
                    freightCouponAvailable = false;
                    freightMode = true;
                    showCouponPopup(v);
                }
            }
        });
        // The coin popup needs coinInfo, which only a successful loadCoinInfo reply sets.
        ll_click_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coinInfo != null) {
                    showCoinPopup(v);
                }
            }
        });
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        orderAdapter.setOrderClickListener(new OrderAdapter.OrderClickListener() {

            @Override
            public void onInputConfirm(View v, int groupPosition, String text) {
                //买家留言
                remark = text;
                // payAmount can be 0 or negative when discounts exceed the total, and then the
                // pay-method popup is skipped.
                double closeAnAccountPrice = payAmount;
                LogUtils.print(LOG_TAG,"==closeAnAccountPrice=1111="+closeAnAccountPrice);
                if (closeAnAccountPrice>0) {
                    showPayPopup(v);//选择支付方式
                }else if (orderCreated) {
                    CommonUtils.showToast(getApplicationContext(), "订单已生成");
                }else {
                    payType = 2;//用余额支付
                    // Same buyType mapping as the pay popup's confirm button; buyType 4 also sends
                    // the first group's id as aid.
                    switch (buyType) {
                        case 1://购物车
                            submitCartOrder(orderList);
                            break;
                        case 2:
                            submitOrder("", orderList, "3");
                            break;
                        case 4:
                            submitOrder((orderList.get(0).getId()), orderList, "2");
                            break;
                        case 5:
                            submitOrder("", orderList, "4");
                            break;
                        default:
                            submitOrder("", orderList, "0");
                            break;
                    }
                }
            }

            @Override
            public void onCouponClick(View v, int groupPosition, final int[] couponIds) {
                //优惠活动弹窗选择
                selectingFullReduce = true;
                freightMode = false;
                selectedGroupIndex = groupPosition;
                userSaleList.clear();
                double priceSum = 0.0;
                int itemCount = 0;
                //条件：购物商品总价或件数
                List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(groupPosition).getCartItems();
                for (int k = 0; k < cartItems.size(); k++) {
                    //总件数
                    itemCount += Integer.parseInt(cartItems.get(k).getNum());
                    //总价
                    if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                        priceSum += Double.parseDouble(cartItems.get(k).getPindanPrice()) * Integer.parseInt(cartItems.get(k).getNum());
                    } else {
                        priceSum += Double.parseDouble(cartItems.get(k).getItemPrice()) * Integer.parseInt(cartItems.get(k).getNum());
                    }
                }

                List<SuccessBean.UserSaleBean> userSale = orderList.get(groupPosition).getUserSale();
                // Filter by type: "5" needs thresholdMoney at most priceSum, "6" needs
                // thresholdNum at most itemCount, "11" needs a non-zero backMoney from
                // checkFullReturnRules, "7" and "8" are never listed. Any other type uses
                // thresholdNum when thresholdMoney is "0.00", a count of "0" then excluding it,
                // and thresholdMoney otherwise. With 80 and 3, a type "5" rule at 100 is dropped
                // and a type "6" rule at 3 kept.
                for (int k = 0; k < userSale.size(); k++) {
                    SuccessBean.UserSaleBean userSaleBean = userSale.get(k);
                    String thresholdMoney = userSaleBean.getThresholdMoney();
                    if (userSaleBean.getType().equals("5")) {
                        if (Double.parseDouble(thresholdMoney) <= priceSum) {
                            userSaleList.add(userSaleBean);
                        }

                    } else if (userSaleBean.getType().equals("6")) {
                        if (Double.parseDouble(userSaleBean.getThresholdNum()) <= itemCount) {
                            userSaleList.add(userSaleBean);
                        }

                    } else if (userSaleBean.getType().equals("11")) {
                        if (userSaleBean.getBackMoney() != 0.0){
                            userSaleList.add(userSaleBean);
                        }
                    } else if (!userSaleBean.getType().equals("7") && !userSaleBean.getType().equals("8")) {
                        if (thresholdMoney.equals("0.00")) {
                            if (!userSaleBean.getThresholdNum().equals("0"))
                                if (Double.parseDouble(userSaleBean.getThresholdNum()) <= itemCount) {
                                    userSaleList.add(userSaleBean);
                                }
                        } else {
                            if (Double.parseDouble(thresholdMoney) <= priceSum) {
                                userSaleList.add(userSaleBean);
                            }
                        }

                    }

                }
                // The sentinel stands for no promotion and is the last entry, after every
                // qualifying rule.
                SuccessBean.UserSaleBean lastItem = new SuccessBean.UserSaleBean();
                lastItem.setLastItem(true);
                userSaleList.add(lastItem);
                // Preselects the current choice: the sentinel when this group's slot is -1,
                // otherwise the entry whose disRulesId equals the stored id, with the sentinel
                // unselected. If the stored rule no longer qualifies, nothing is preselected.
                for (int j = 0; j < userSaleList.size(); j++) {
                    SuccessBean.UserSaleBean userSaleBean = userSaleList.get(j);
                    if (couponIds[groupPosition] == -1) {
                        if (userSaleBean.isLastItem()) {
                            userSaleBean.setSelectReduce(true);
                        } else {
                            userSaleBean.setSelectReduce(false);
                        }
                    } else {
                        if (!userSaleBean.isLastItem()) {
                            if (Integer.parseInt(userSaleBean.getDisRulesId()) == couponIds[groupPosition]) {
                                userSaleBean.setSelectReduce(true);
                            } else {
                                userSaleBean.setSelectReduce(false);
                            }
                        } else {
                            userSaleBean.setSelectReduce(false);
                        }
                    }
                }
                // selectingFullReduce was set above, so the popup lists userSaleList with the
                // promotion title.
                showCouponPopup(v);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                LogUtils.print(LOG_TAG, "--url--" + 22 + "-" + url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.stopLoading();
                view.clearView();
            }

            // Certificate errors cancel the load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.print(LOG_TAG, "--url--" + 11 + "-" + url);
                if (url == null) return false;
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mqqapi://")) {//手机QQ
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return true;
                    }
                    // Payment pages and every other URL but qq.com pages are loaded with the Referer
                    // header from ApiUrls. Returning true keeps navigation inside this WebView.
                    if (url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", ApiUrls.REFERER);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }

                    if (url.contains("qq.com")) {
                        view.loadUrl(url);
                        return true;
                    }
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", ApiUrls.REFERER);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } catch (Exception e) {
                    // 未安装对应应用时忽略
                }
                return true;
            }
        });
        // The edit link opens the address page with isStockpile true; the express row opens it
        // without that extra. Both use request code 999, which onActivityResult handles.
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressPage(true);
            }
        });
        rl_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), UserAddressActivity.class);
                intent.putExtra("isClick", true);
                intent.putExtra("isStraight", true);
                startActivityForResult(intent, 999);
            }
        });
    }

    /**
     * Writes each item's discountPrice as its line price minus its share of reduceAmount, the
     * share being the line's fraction of its own group total. Recommended groups (isOrderItemsEx)
     * keep the full line price. Example: group total 100, reduceAmount 10, a line of 40 gets 40 -
     * 0.4 × 10 = 36.
     */
    private void resetDiscountPrices() {
        if (orderList == null || orderList.size() == 0) {
        } else {
            //获取总价后重新赋值
            for (int j = 0; j < orderList.size(); j++) {
                List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(j).getCartItems();
                boolean isOrderItemsEx = orderList.get(j).getIsOrderItemsEx();
                // Per-group total; this local hides the totalPrice field inside the loop.
                double totalPrice = 0;
                for (int m = 0; m < cartItems.size(); m++) {
                    SuccessBean.CartItemsBeanXX cartItemsBeanX = cartItems.get(m);
                    if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                        totalPrice += Double.parseDouble(cartItemsBeanX.getPindanPrice()) * Double.parseDouble(cartItemsBeanX.getNum());
                    } else {
                        totalPrice += Double.parseDouble(cartItemsBeanX.getItemPrice()) * Double.parseDouble(cartItemsBeanX.getNum());
                    }
                }
                for (int k = 0; k < cartItems.size(); k++) {
                    double price = 0;
                    if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                        price = Double.parseDouble(cartItems.get(k).getPindanPrice()) * Double.parseDouble(cartItems.get(k).getNum());
                    } else {
                        price = Double.parseDouble(cartItems.get(k).getItemPrice()) * Double.parseDouble(cartItems.get(k).getNum());
                    }
                    if (!isOrderItemsEx)
                        price = price - ((price / totalPrice) * reduceAmount);
                    cartItems.get(k).setDiscountPrice(price + "");
                }
            }
        }
    }

    /**
     * 获取余额和米币
     */
    private void loadUserMoney() {
        // Stores balance and coin money for the pay popup labels and saves the balance through
        // PreferenceStore; a non-zero ret shows the server's message instead.
        OkHttpUtils
                .get()
                .url(ApiUrls.USER_MONEY)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            moneyReq pintuanReq = new Gson().fromJson(response, moneyReq.class);
                            if (0 == pintuanReq.getRet()) {
                                balance = pintuanReq.getDatas().getBalance();
                                miMoney = pintuanReq.getDatas().getMiMoney();
                                PreferenceStore.setUserMoney(getApplicationContext(),balance);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), pintuanReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取订单可用米劵，并默认选中优惠最大的一张
     */
    private void loadOrderCoupons(String saleRuleId) {
        // Coupon eligibility is asked for all items, recommended ones included, each line carrying
        // saleRuleId. The reply is then filtered here, the largest saving is preselected and
        // subtracted from payAmount, and loadCoinInfo refreshes the coin deduction.
        String json = buildOrderItemsJson(orderList, saleRuleId, true);
        Map<String, String> map = new HashMap<>();
        map.put("orderItems", json);
        OkHttpUtils
                .post()
                .url(ApiUrls.ORDER_COUPONS + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                        // A failed request still asks for coin info with no coupon saving, so the
                        // coin row gets filled.
                        loadCoinInfo(orderList, 0.0);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty datas array is rewritten to an empty object so Gson can map
                            // it onto the DatasBean object.
                            OrderMiJuanReq mijuanReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), OrderMiJuanReq.class);
                            if (mijuanReq.getRet() == 0) {
                                if (mijuanReq.getDatas().getContent() == null || mijuanReq.getDatas().getContent().size() == 0) {
                                    hideCoupons();
                                } else {
                                    couponList = mijuanReq.getDatas().getContent();
                                    // Cleared so the filtered list is rebuilt from this reply
                                    // rather than kept from an earlier one.
                                    availableCoupons = null;
                                    //判断时候存在可使用的米券
                                    for (int i = 0; i < couponList.size(); i++) {
                                        OrderMiJuanReq.DatasBean.ContentBean bean = couponList.get(i);
                                        String fullAmount = bean.getFullAmount();
                                        if (totalPrice >= Double.parseDouble(fullAmount)) {
                                            canSelectCoupon = true;
                                            hasEligibleCoupon = true;
                                            img_right.setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            hasEligibleCoupon = false;
                                        }
                                    }
                                    if (hasEligibleCoupon) {
                                        if (availableCoupons == null) {
                                            availableCoupons = new ArrayList<>();
                                            if (couponList != null) {
                                                //筛选出可使用的米劵
                                                for (int j = 0; j < couponList.size(); j++) {
                                                    OrderMiJuanReq.DatasBean.ContentBean bean = couponList.get(j);
                                                    String fullAmount = bean.getFullAmount();
                                                    String limitAmount = bean.getLimitAmount();
                                                    String discountType = bean.getDiscountType();//1：固定金额2：折扣
                                                    double fullAm = Double.parseDouble(fullAmount);
                                                    double limitAm = Double.parseDouble(limitAmount);
                                                    double itemsAmount = 0.0;//累计商品价格
                                                    //1:全部商品  3：指定商品 4：指定用户 5：指定品类
                                                    switch (bean.getType()) {
                                                        case "1":
                                                            itemsAmount = calculateItemsAmount(orderList);
                                                            break;
                                                        case "3":
                                                            String productIds = bean.getProductIds();
                                                            itemsAmount = sumItemsAmount(productIds, "3", false, false);
                                                            break;
                                                        case "4":
                                                            String userIds = bean.getUserIds();
                                                            itemsAmount = sumItemsAmount(userIds, "4", false, false);
                                                            break;
                                                        case "5":
                                                            String categoryIds = bean.getCategoryIds();
                                                            itemsAmount = sumItemsAmount(categoryIds, "5", false, false);
                                                            break;
                                                    }
                                                    // Fixed coupons ("1") need itemsAmount at least
                                                    // fullAmount; ratio coupons ("2") need it between
                                                    // fullAmount and limitAmount, a limitAmount of 0
                                                    // meaning no upper bound. An empty or other
                                                    // discountType is never listed. Example: fullAmount
                                                    // 100, limitAmount 500, itemsAmount 600 leaves a
                                                    // ratio coupon out.
                                                    if (!TextUtils.isEmpty(discountType)) {
                                                        if (discountType.equals("1")) {
                                                            if (itemsAmount >= fullAm) {
                                                                availableCoupons.add(bean);
                                                            }
                                                        } else if (discountType.equals("2")) {
                                                            if (limitAm != 0) {
                                                                if (itemsAmount >= fullAm && itemsAmount <= limitAm) {
                                                                    availableCoupons.add(bean);
                                                                }
                                                            } else {
                                                                if (itemsAmount >= fullAm) {
                                                                    availableCoupons.add(bean);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // When no coupon qualifies the method stops here: the row
                                        // stays enabled but no saving is applied and coin info is
                                        // not refreshed.
                                        if (availableCoupons == null || availableCoupons.size() == 0)
                                            return;
                                        // The second pass finds the first coupon whose saving
                                        // equals the maximum and records its index and id, so the
                                        // popup opens with it picked. A ratio saving is
                                        // itemsAmount × (1 - discount): itemsAmount 200 and
                                        // discount "0.85" give 30. The match uses exact double
                                        // equality with the formula findMaxCouponDiscount uses.
                                        couponDiscount = findMaxCouponDiscount(availableCoupons);
                                        //赋值
                                        for (int j = 0; j < availableCoupons.size(); j++) {
                                            OrderMiJuanReq.DatasBean.ContentBean bean = availableCoupons.get(j);
                                            String discount = bean.getDiscount();
                                            String discountType = bean.getDiscountType();//1：固定金额2：折扣
                                            String fullAmount = bean.getFullAmount();
                                            String limitAmount = bean.getLimitAmount();
                                            double fullAm = Double.parseDouble(fullAmount);
                                            double limitAm = Double.parseDouble(limitAmount);
                                            double discountPrice = Double.parseDouble(discount);
                                            double itemsAmount = 0.0;//累计商品价格
                                            //1:全部商品  3：指定商品 4：指定用户 5：指定品类
                                            switch (bean.getType()) {
                                                case "1":
                                                    itemsAmount = calculateItemsAmount(orderList);
                                                    break;
                                                case "3":
                                                    String productIds = bean.getProductIds();
                                                    itemsAmount = sumItemsAmount(productIds, "3", false, false);
                                                    break;
                                                case "4":
                                                    String userIds = bean.getUserIds();
                                                    itemsAmount = sumItemsAmount(userIds, "4", false, false);
                                                    break;
                                                case "5":
                                                    String categoryIds = bean.getCategoryIds();
                                                    itemsAmount = sumItemsAmount(categoryIds, "5", false, false);
                                                    break;
                                            }
                                            if (!TextUtils.isEmpty(discountType)) {
                                                if (discountType.equals("1")) {
                                                    if (couponDiscount == discountPrice) {
                                                        selectedCouponIndex = j;
                                                        couponIds = availableCoupons.get(j).getId();
                                                        break;
                                                    }

                                                } else if (discountType.equals("2")) {
                                                    if (limitAm != 0) {
                                                        if (itemsAmount >= fullAm && itemsAmount <= limitAm && couponDiscount == (itemsAmount * (1 - discountPrice))) {
                                                            selectedCouponIndex = j;
                                                            couponIds = availableCoupons.get(j).getId();
                                                            break;
                                                        }
                                                    } else {
                                                        if (itemsAmount >= fullAm && couponDiscount == (itemsAmount * (1 - discountPrice))) {
                                                            selectedCouponIndex = j;
                                                            couponIds = availableCoupons.get(j).getId();
                                                            break;

                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        //计算米券
                                        payAmount = payAmount - couponDiscount;
                                        text_mijuan_count.setText("-￥" + CommonUtils.formatPrice(couponDiscount));
                                        text_mijuan_count.setTextColor(Color.parseColor("#F85F5F"));
                                        text_discount.setText("-￥" + CommonUtils.formatPrice(reduceAmount + couponDiscount));
                                        showPayAmount(payAmount);
                                        loadCoinInfo(orderList, couponDiscount);
                                    } else {
                                        hideCoupons();
                                    }

                                }
                            } else {
                                hideCoupons();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 调接口获取购物车商品满返活动的返还米币
     */
    private void checkFullReturnRules(String saleIds) {
        // Drops the trailing comma from the id list built in initData, posts it with the ordinary
        // items, and copies each returned backMoney onto the type "11" promotion whose disRulesId
        // matches the returned disId.
        String tempSaleIds = "";
        if (!TextUtils.isEmpty(saleIds) && saleIds.length() != 0)
            tempSaleIds = saleIds.substring(0, saleIds.length() - 1);
        String json = buildOrderItemsJson(orderList, "", false);

        //调接口
        Map<String, String> map = new HashMap<>();
        map.put("cartIds", "");
        map.put("orderItems", json);
        map.put("saleIds", tempSaleIds);

        OkHttpUtils
                .post()
                .url(ApiUrls.CART_SALE_RULES + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Every "[]" in the reply becomes "{}" before parsing, so an empty
                            // datas array parses into DatasBean; the rewrite applies to every
                            // empty array, not only datas.
                            ShoppingCarRuleReq shoppingCarRuleReq = new Gson().fromJson(response.replace("[]", "{}"), ShoppingCarRuleReq.class);
                            if (0 == shoppingCarRuleReq.getRet()) {
                                List<ShoppingCarRuleReq.DatasBean.ListBean> list = shoppingCarRuleReq.getDatas().getList();

                                if (orderList == null || orderList.size() == 0) {
                                } else {
                                    for (int j = 0; j < orderList.size(); j++) {
                                        List<SuccessBean.UserSaleBean> userSale = orderList.get(j).getUserSale();
                                        if (userSale == null || userSale.size() == 0) {
                                        } else {
                                            for (int k = 0; k < userSale.size(); k++) {
                                                SuccessBean.UserSaleBean userSaleBean = userSale.get(k);
                                                if (userSaleBean.getType().equals("11")) {
                                                    if (list == null || list.size() == 0) {
                                                    } else {
                                                        for (int l = 0; l < list.size(); l++) {
                                                            ShoppingCarRuleReq.DatasBean.ListBean listBean = list.get(l);
                                                            // disId is compared as a string, so rule "12"
                                                            // matches a disId of 12.
                                                            if (userSaleBean.getDisRulesId().equals(listBean.getDisId() + "")) {
                                                                userSaleBean.setBackMoney(listBean.getBackMoney());
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 计算总价
     */
    private double calculateTotalPrice(List<SuccessBean> orderList) {
        // Sums unit price × quantity over every item, using pindanPrice for the pindan buy type
        // and itemPrice otherwise. Example: 30 × 2 + 20 × 1 = 80. Quantities parse as int, and the
        // list and each group's items must be non-null.
        double totalPrice = 0.0;
        for (int i = 0; i < orderList.size(); i++) {
            List<SuccessBean.CartItemsBeanXX> cartItems1 = orderList.get(i).getCartItems();
            for (int j = 0; j < cartItems1.size(); j++) {
                if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                    double payPrice = Double.parseDouble(cartItems1.get(j).getPindanPrice()) * Integer.parseInt(cartItems1.get(j).getNum());
                    totalPrice += payPrice;
                } else {
                    double payPrice = Double.parseDouble(cartItems1.get(j).getItemPrice()) * Integer.parseInt(cartItems1.get(j).getNum());
                    totalPrice += payPrice;
                }
            }
        }
        return totalPrice;
    }

    /**
     * 获取可使用的运费优惠券
     */
    private void loadFreightCoupons(String fee) {
        // Lists the user's freight coupons (couponType and detailCouponType 2). freightCoupons
        // keeps those with fullAmount at most expressFee; the fee argument then decides whether
        // the row is enabled. Example: fee 8 with coupons needing 5 and 10 keeps one coupon and
        // enables the row.
        OkHttpUtils
                .get()
                .url(ApiUrls.COUPON_LIST)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("couponType", 2 + "")
                .addParams("detailCouponType", 2 + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            OrderMiJuanReq mijuanReq = new Gson().fromJson(response, OrderMiJuanReq.class);
                            if (mijuanReq.getRet() == 0) {
                                if (mijuanReq.getDatas().getContent() == null || mijuanReq.getDatas().getContent().size() == 0) {
                                    // No freight coupons at all: the row is disabled and any
                                    // earlier freight coupon id is dropped.
                                    freightCouponAvailable = false;
                                    freightCouponId = "";
                                    text_mijuan_freight.setText("暂无可用");
                                    text_mijuan_freight.setTextColor(Color.parseColor("#666666"));
                                    img_right_freight.setVisibility(View.GONE);
                                } else {
                                    freightCouponList = mijuanReq.getDatas().getContent();
                                    //判断是否满足运费大于最小值
                                    freightCoupons = new ArrayList<>();
                                    if (freightCouponList == null || freightCouponList.size() == 0) {
                                    } else {
                                        for (int i = 0; i < freightCouponList.size(); i++) {
                                            if (expressFee >= Double.parseDouble(freightCouponList.get(i).getFullAmount())) {
                                                freightCoupons.add(freightCouponList.get(i));
                                            }
                                        }
                                    }

                                    //判断时候存在可使用的米券
                                    for (int i = 0; i < freightCouponList.size(); i++) {
                                        if (Double.parseDouble(fee) >= Double.parseDouble(freightCouponList.get(i).getFullAmount())) {
                                            freightCouponAvailable = true;
                                            freightCouponId = "";
                                            text_mijuan_freight.setText("可用米券(" + freightCoupons.size() + ")");
                                            text_mijuan_freight.setTextColor(Color.parseColor("#F85F5F"));
                                            img_right_freight.setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            freightCouponAvailable = false;
                                            freightCouponId = "";
                                            text_mijuan_freight.setText("暂无可用");
                                            text_mijuan_freight.setTextColor(Color.parseColor("#666666"));
                                            img_right_freight.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), mijuanReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Picks the first address marked isDefault "1", or index 0 if none is, and fills the express
     * row. A null or empty list shows the no-address row and hides the freight-coupon row.
     */
    private void showDefaultAddress(List<UserAddressReq.DatasBean> datas) {

        if (datas == null || datas.size() == 0) {
            rl_shipping_status.setVisibility(View.VISIBLE);
            rl_express.setVisibility(View.GONE);
            rl_freight_mijuan.setVisibility(View.GONE);

        } else {
            // Example: isDefault values "0", "1", "1" give index 1, and "0", "0" give 0.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getIsDefault().equals("1")) {
                    defaultAddressIndex = i;
                    break;
                } else {
                    defaultAddressIndex = 0;
                }
            }
            String userName = "", phoneNum = "", address = "";
            // 默认收货地址
            if (defaultAddressIndex != 0) {
                userName = datas.get(defaultAddressIndex).getContacter();
                phoneNum = datas.get(defaultAddressIndex).getPhone();
                address = datas.get(defaultAddressIndex).getAddress();
            } else {
                userName = datas.get(0).getContacter();
                phoneNum = datas.get(0).getPhone();
                address = datas.get(0).getAddress();
            }
            text_user_name.setText(userName);
            text_user_phonenum.setText(phoneNum);
            text_address.setText(address);
            rl_shipping_status.setVisibility(View.GONE);
            rl_express.setVisibility(View.VISIBLE);
            rl_freight_mijuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the largest saving among the coupons: a fixed coupon counts its face value, a ratio
     * coupon counts itemsAmount × (1 - discount) when its range is met and 0 otherwise, other
     * discount types count 0. An empty list gives 0. Example: fixed 20 and ratio "0.9" over 300
     * give max(20, 30) = 30.
     */
    private double findMaxCouponDiscount(List<OrderMiJuanReq.DatasBean.ContentBean> availableCoupons) {
        double maxValue = 0.0;
        for (int i = 0; i < availableCoupons.size(); i++) {
            OrderMiJuanReq.DatasBean.ContentBean bean = availableCoupons.get(i);
            String discount = bean.getDiscount();
            String discountType = bean.getDiscountType();//1：固定金额2：折扣
            String fullAmount = bean.getFullAmount();
            String limitAmount = bean.getLimitAmount();
            double fullAm = Double.parseDouble(fullAmount);
            double limitAm = Double.parseDouble(limitAmount);
            double price = Double.parseDouble(discount);
            double itemsAmount = 0.0;//累计商品价格
            //1:全部商品  3：指定商品 4：指定用户 5：指定品类
            switch (bean.getType()) {
                case "1":
                    itemsAmount = calculateItemsAmount(orderList);
                    break;
                case "3":
                    String productIds = bean.getProductIds();
                    itemsAmount = sumItemsAmount(productIds, "3", false, false);
                    break;
                case "4":
                    String userIds = bean.getUserIds();
                    itemsAmount = sumItemsAmount(userIds, "4", false, false);
                    break;
                case "5":
                    String categoryIds = bean.getCategoryIds();
                    itemsAmount = sumItemsAmount(categoryIds, "5", false, false);
                    break;
            }
            if (!TextUtils.isEmpty(discountType)) {
                if (discountType.equals("1")) {
                    // Ties replace the current maximum, which leaves the same value.
                    if (price < maxValue) {
                    } else {
                        maxValue = price;
                    }

                } else if (discountType.equals("2")) {
                    if (limitAm != 0) {
                        if (itemsAmount >= fullAm && itemsAmount <= limitAm) {
                            double discountPrice = itemsAmount * (1 - price);//折扣
                            if (discountPrice < maxValue) {
                            } else {
                                maxValue = discountPrice;
                            }
                        } else {
                            price = 0;
                            if (price < maxValue) {
                            } else {
                                maxValue = price;
                            }
                        }
                    } else {
                        if (itemsAmount >= fullAm) {
                            double discountPrice = itemsAmount * (1 - price);//折扣
                            if (discountPrice < maxValue) {
                            } else {
                                maxValue = discountPrice;
                            }
                        } else {
                            price = 0;
                            if (price < maxValue) {
                            } else {
                                maxValue = price;
                            }
                        }
                    }
                } else {
                    price = 0;
                    if (price < maxValue) {
                    } else {
                        maxValue = price;
                    }
                }
            }


        }
        return maxValue;
    }

    /**
     * 运费计算用的商品数量json字符串
     */
    private String buildBuyCountsJson() {
        // Emits one entry per item with skuId, num and skuSpecId, joined by commas and wrapped in
        // brackets. At least one item is needed because the last character is cut off without a
        // check.
        String result = "";
        for (int i = 0; i < orderList.size(); i++) {
            List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(i).getCartItems();
            for (int j = 0; j < cartItems.size(); j++) {
                OrderFreightReq orderFreightReq = new OrderFreightReq();
                orderFreightReq.setSkuId(cartItems.get(j).getSkuId());
                orderFreightReq.setNum(Integer.parseInt(cartItems.get(j).getNum()));
                orderFreightReq.setSkuSpecId(cartItems.get(j).getSkuSpecId());
                result += orderFreightReq.toString() + ",";
            }
        }
        result = result.substring(0, result.length() - 1);
        result = "[" + result + "]";
        return result;
    }

    /**
     * 计算总价
     */
    private double calculateItemsAmount(List<SuccessBean> orderList) {
        // Same sum as calculateTotalPrice; used as the scope amount of whole-order coupons.
        double totalPrice = 0.0;
        for (int i = 0; i < orderList.size(); i++) {
            List<SuccessBean.CartItemsBeanXX> cartItems1 = orderList.get(i).getCartItems();
            for (int j = 0; j < cartItems1.size(); j++) {
                if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                    double payPrice = Double.parseDouble(cartItems1.get(j).getPindanPrice()) * Integer.parseInt(cartItems1.get(j).getNum());
                    totalPrice += payPrice;
                } else {
                    double payPrice = Double.parseDouble(cartItems1.get(j).getItemPrice()) * Integer.parseInt(cartItems1.get(j).getNum());
                    totalPrice += payPrice;
                }
            }
        }
        return totalPrice;
    }

    /**
     * 购物车下单
     */
    private void submitCartOrder(List<SuccessBean> datas) {
        // Marks the order as created before sending, so both submit paths refuse a second request;
        // an error or a rejected reply clears the flag again. The cart list JSON and couponIds are
        // posted, with no address or coin fields.
        orderCreated = true;
        String cartList = buildCartListJson(datas);
        Map<String, String> map = new HashMap<>();
        map.put("cartList", cartList);
        map.put("couponId", couponIds);
        OkHttpUtils
                .post()
                .url(ApiUrls.CART_ORDER + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        orderCreated = false;
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Empty arrays become objects so an empty datas parses.
                            String result = response.replace("[]", "{}");
                            SuccessOrderReq mijuanReq = new Gson().fromJson(result, SuccessOrderReq.class);
                            if (mijuanReq.getRet() == 0) {
                                orderCreated = true;
                                SuccessOrderReq.DatasBean datas = mijuanReq.getDatas();
                                if (datas != null) {
                                    SuccessOrderReq.DatasBean.FreightBean freight = datas.getFreight();//运费
                                    String total = datas.getTotal();//总支付金额
                                    String orderIds = datas.getOrderIds();//订单id
                                    double freightPrice = 0.0;
                                    if (freight != null) {
                                        freightPrice = freight.getTotal();
                                    } else {
                                        freightPrice = 0.0;
                                    }
                                    // A non-zero total goes to PayHelper.pay with the chosen
                                    // payType and the WebView; a total of 0 goes to
                                    // requestCombinedPayment instead.
                                    if (Double.parseDouble(total) != 0.0)
                                        PayHelper.pay(OrderActivity.this, payType, total, orderIds, freightPrice, webView, "order");
                                    else
                                        PayHelper.requestCombinedPayment(OrderActivity.this, total, orderIds, freightPrice, "2", "order");

                                }
                            } else {
                                orderCreated = false;
                                CommonUtils.showToast(getApplicationContext(), mijuanReq.getMsg());
                                // On rejection the reply may name the SKU that failed, which
                                // OrderAdapter then marks.
                                SuccessOrderReq.DatasBean data = mijuanReq.getDatas();
                                if (data != null)
                                    orderAdapter.markFailedSku(data.getSkuId(), data.getSkuSpecId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Returns a new list: the original groups followed by one single-item group per selected
     * recommended SKU, whose id is the SKU's creator. Each new group is flagged isOrderItemsEx,
     * which keeps it out of submitted order lines and out of resetDiscountPrices' promotion share.
     * The input list is not modified.
     */
    private List<SuccessBean> mergeRecommendItems(List<SuccessBean> orderList, List<DetailRecommendReq.DatasBean.SkuListBean> selectedRecommends) {
        //合并原始订单支列表和选中的推荐购买商品的支付列表
        List<SuccessBean> successBeans = new ArrayList<>();
        if (orderList == null || orderList.size() == 0) {
        } else {
            successBeans.addAll(orderList);
        }
        if (selectedRecommends == null || selectedRecommends.size() == 0) {
        } else {
            for (int i = 0; i < selectedRecommends.size(); i++) {
                SuccessBean successBean = new SuccessBean();
                successBean.setDataType("0");
                successBean.setIsOrderItemsEx(true);

                List<SuccessBean.CartItemsBeanXX> cartItemses = new ArrayList<>();
                SuccessBean.CartItemsBeanXX cartItemsBeanXX = new SuccessBean.CartItemsBeanXX();
                DetailRecommendReq.DatasBean.SkuListBean skuListBean = selectedRecommends.get(i);
                successBean.setId(skuListBean.getCreator());
                cartItemsBeanXX.setCategory(skuListBean.getCategory());
                cartItemsBeanXX.setCreateTime(skuListBean.getStartTime());
                cartItemsBeanXX.setEndTime(skuListBean.getEndTime());
                cartItemsBeanXX.setIcon(skuListBean.getIcon());
                cartItemsBeanXX.setItemName(skuListBean.getItemName());
                cartItemsBeanXX.setItemPrice(skuListBean.getItemPrice());
                // pindanPrice is set to the item price so pindan totals still count these items;
                // quantity is fixed at 1.
                cartItemsBeanXX.setPindanPrice(skuListBean.getItemPrice());
                cartItemsBeanXX.setNum("1");
                cartItemsBeanXX.setProductId(skuListBean.getProductId());
                cartItemsBeanXX.setProductItemId(skuListBean.getSkuId());
                cartItemsBeanXX.setSkuId(skuListBean.getSkuId());
                cartItemsBeanXX.setStartTime(skuListBean.getStartTime());
                cartItemsBeanXX.setState(skuListBean.getState());
                // stock must parse as an int, or the merge throws.
                cartItemsBeanXX.setStock(Integer.parseInt(skuListBean.getStock()));
                cartItemsBeanXX.setItemDataType("0");
                cartItemsBeanXX.setIsStraight(skuListBean.getIsStraight());
                cartItemsBeanXX.setIsSelect(true);
                // discountPrice starts at the full item price, since no promotion or coupon has
                // been spread over it yet.
                cartItemsBeanXX.setDiscountPrice("" + Double.parseDouble(skuListBean.getItemPrice()));
                cartItemses.add(cartItemsBeanXX);

                successBean.setCartItems(cartItemses);
                successBeans.add(successBean);
            }
        }
        return successBeans;
    }

    /**
     * One OrderReq per group: the comma-joined cartIds of its items, an empty remark, and the
     * group's saleSelections slot or an empty saleId for -1. Example: cart ids 11 and 12 with
     * selection 7 give cartId "11,12" and saleId "7". saleSelections must have a slot for every
     * group passed in.
     */
    private String buildCartListJson(List<SuccessBean> datas) {
        String result = "";
        for (int i = 0; i < datas.size(); i++) {
            OrderReq orderReq = new OrderReq();
            List<SuccessBean.CartItemsBeanXX> cartItems = datas.get(i).getCartItems();
            String cartIds = "";
            for (int j = 0; j < cartItems.size(); j++) {
                if (j == cartItems.size() - 1) {
                    cartIds += cartItems.get(j).getCartId();
                } else {
                    cartIds += cartItems.get(j).getCartId() + ",";
                }
            }
            orderReq.setCartId(cartIds);
            orderReq.setRemark("");
            if (saleSelections[i] != -1) {
                orderReq.setSaleId(saleSelections[i] + "");
            } else {
                orderReq.setSaleId("");
            }
            if (i == datas.size() - 1) {
                result += orderReq.toString();
            } else {
                result += orderReq.toString() + ",";
            }
        }
        result = "[" + result + "]";
        return result;
    }

    /**
     * 支付方式
     */
    private void showPayPopup(View v) {
        // Opens the pay-method popup at 60% of the screen height; this activity's onCreateView
        // fills it.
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
     * 米币抵扣
     */
    private void showCoinPopup(View v) {
        // Opens the coin popup at half the screen height with its own callback. coinAmount counts
        // hundredths of a currency unit, so 250 means 2.50 off, and the limit is maxCreativeCoin ×
        // 100.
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
                        EditText editText = view.findViewById(R.id.et_coin_num);
                        TextView textDialog = view.findViewById(R.id.text_coin_deduction_dialog);
                        TextView textBtn = view.findViewById(R.id.text_btn);
                        String myCoin = coinInfo.getMyCoin();
                        String maxCreativeCoin = coinInfo.getMaxCreativeCoin();
                        // Example: maxCreativeCoin "2.50" gives maxCoin 250, shown truncated to an
                        // int.
                        double maxCoin = Double.parseDouble(maxCreativeCoin) * 100;

                        textHaveCoin.setText(myCoin);
                        textReduction.setText((int) maxCoin + "");
                        // The field starts with the current deduction, so reopening the popup
                        // shows the last confirmed or loaded amount.
                        if (coinAmount != 0.0) {
                            textDialog.setText("当前抵扣￥" + CommonUtils.formatPrice(coinAmount/100)+"元");
                            editText.setText((int) coinAmount + "");
                        }else {
                            textDialog.setText("当前抵扣￥0.00元");
                            editText.setText(0 + "");
                        }

                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPopupWindow.dismiss();
                            }
                        });
                        // Confirm: an empty field means 0, and a value above the user's coins or
                        // the limit is replaced by the limit with a toast. Example: going from 500
                        // to 300 adds 5.00 and subtracts 3.00, so payAmount rises by 2.00.
                        textBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String coinNum = editText.getText().toString();
                                double previousCoinAmount = coinAmount;
                                if (!TextUtils.isEmpty(coinNum)){
                                    double inputCoin = Double.parseDouble(coinNum);
                                    double newcoinAmount = Double.parseDouble(maxCreativeCoin) * 100;
                                    if (inputCoin > Double.parseDouble(myCoin) || inputCoin > newcoinAmount) {
                                        CommonUtils.showToast(SmApplication.getAppContext(), "已超出最大可用数量，默认使用最大金额");
                                        coinAmount = newcoinAmount;
                                    } else {
                                        coinAmount = inputCoin;
                                    }
                                }else{
                                    coinAmount = 0.0;
                                }

                                String stringCoinAmount = CommonUtils.formatPrice(coinAmount/100);
                                text_coin_deduction.setText("-￥"+stringCoinAmount);
                                // The payAmount field gives back the previous coin deduction and
                                // takes off the new one before it is shown.
                                payAmount = payAmount + previousCoinAmount/100 - coinAmount/100;
                                showPayAmount(payAmount);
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
                                // Debounces typing: each change cancels the pending runnable and
                                // posts a new one 1000 ms later, so only the last edit updates the
                                // preview. The runnable removes this watcher before setText, which
                                // would otherwise call afterTextChanged again and repost itself,
                                // and adds it back afterwards.
                                if (coinInputRunnable !=null){
                                    handler.removeCallbacks(coinInputRunnable);
                                }
                                final TextWatcher watcher = this;
                                coinInputRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        String coinNum = editText.getText().toString();
                                        editText.removeTextChangedListener(watcher);
                                        if (TextUtils.isEmpty(coinNum)){
                                            textDialog.setText("当前抵扣￥0.00元");
                                            editText.setText(coinNum);
                                        }else {
                                            editText.setText(coinNum);
                                            editText.setSelection(coinNum.length());
                                            double inputCoin = Double.parseDouble(coinNum);
                                            // The preview shows coins / 100, so 350 reads 3.50;
                                            // coinAmount itself changes only on confirm.
                                            double deduction = inputCoin / 100;
                                            textDialog.setText("当前抵扣￥"+CommonUtils.formatPrice(deduction)+"元");
                                        }
                                        editText.addTextChangedListener(watcher);

                                    }
                                };
                                handler.postDelayed(coinInputRunnable,1000);
                            }
                        });

                    }
                })
                .build(this)
                .show(v);
    }
    //米币输入框延迟运行
    private Runnable coinInputRunnable;
    /**
     * Created with the activity on the main thread, so the delayed coin preview runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Coin deduction in hundredths of a currency unit; each use divides by 100. loadCoinInfo sets
     * it to the limit and the coin popup to the buyer's choice.
     */
    private double coinAmount;

    /**
     * 运费
     */
    private void loadExpressFee(String address) {
        // Posts the address and the per-SKU counts with isAll "0". On success the fee is stored,
        // shown, added to payAmount and used to list freight coupons. Callers must take any
        // previous fee out of payAmount first, as onActivityResult does.
        String buyCounts = buildBuyCountsJson();
        Map<String, String> map = new HashMap<>();
        map.put("addressId", address);
        map.put("buyCounts", buyCounts);
        map.put("isAll", 0 + "");
        OkHttpUtils
                .post()
                .url(ApiUrls.EXPRESS_FEE + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            DirectShoppingExpressReq directShoppingExpressReq = new Gson().fromJson(response, DirectShoppingExpressReq.class);
                            if (0 == directShoppingExpressReq.getRet()) {
                                DirectShoppingExpressReq.DatasBean datas = directShoppingExpressReq.getDatas();
                                expressFee = Double.parseDouble(datas.getExpressFee());
                                //显示运费
                                rl_freight.setVisibility(View.VISIBLE);
                                rl_freight_mijuan.setVisibility(View.VISIBLE);
                                text_freight_price.setText("￥" + CommonUtils.formatPrice(expressFee));
                                //修改应付
                                payAmount = payAmount + expressFee;
                                showPayAmount(payAmount);
                                loadFreightCoupons(datas.getExpressFee());
                            } else {
                                // A non-zero ret keeps the old expressFee and only shows the
                                // server's message.
                                CommonUtils.showToast(SmApplication.getAppContext(), directShoppingExpressReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the shared list popup. selectingFullReduce and freightMode must already be set, since
     * onCreateView and setupPopupList read them to choose title and adapter. It is built with
     * setFocusable(false) and setCancelable(false); the gate flags cleared on opening are restored
     * by the close and confirm handlers in onCreateView.
     */
    private void showCouponPopup(View v) {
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

    /**
     * Starts the address page for request 999 with isClick and isStraight true and the given
     * isStockpile flag; onActivityResult receives the answer.
     */
    private void openAddressPage(boolean isStockpile) {
        Intent intent = new Intent(SmApplication.getAppContext(), UserAddressActivity.class);
        intent.putExtra("isClick", true);
        intent.putExtra("isStraight", true);
        intent.putExtra("isStockpile", isStockpile);
        startActivityForResult(intent, 999);
    }

    @Override
    public void onCreateView(PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.pop_order_bottom) {
            ImageView imgGuanbi = view.findViewById(R.id.img_guanbi);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            RelativeLayout rlEnsure = view.findViewById(R.id.rl_jiarugouwuche_btn);
            TextView textTitle = view.findViewById(R.id.text_mijuan_title);
            if (selectingFullReduce) {
                textTitle.setText("满减优惠选择");
            } else {
                textTitle.setText("可用米劵");
            }
            // Closing restores the gate of the mode that opened the popup: a promotion popup only
            // leaves promotion mode, and the goods-coupon popup also forgets its preselected
            // index.
            imgGuanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectingFullReduce) {
                        selectingFullReduce = false;
                    } else if (freightMode) {
                        freightCouponAvailable = true;
                    } else {
                        canSelectCoupon = true;
                        selectedCouponIndex = -1;
                    }
                    mPopupWindow.dismiss();
                }
            });

            setupPopupList(recyclerView);

            // Confirm dismisses first, then applies the choice of the current mode: promotion,
            // freight coupon or goods coupon.
            rlEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (selectingFullReduce) {
                        //计算优惠的金额
                        for (int j = 0; j < userSaleList.size(); j++) {
                            double priceSum = 0.0;
                            SuccessBean.UserSaleBean userSaleBean = userSaleList.get(j);
                            if (userSaleBean.getSelectReduce()) {
                                // Sentinel picked: the promotion is cleared in every group,
                                // coupons are reloaded without a rule, the filtered coupon list is
                                // dropped and each item's discountPrice goes back to itemPrice ×
                                // num.
                                if (userSaleBean.isLastItem()) {
                                    selectedSaleRuleId = "";
                                    saleId = "";
                                    for (int k = 0; k < saleSelections.length; k++) {
                                        saleSelections[k] = -1;
                                    }
                                    orderAdapter.updateCoupon("", saleSelections, selectedSaleRuleId, selectedGroupIndex);
                                    loadOrderCoupons("");
                                    availableCoupons = null;
                                    for (int k = 0; k < orderList.size(); k++) {
                                        List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(k).getCartItems();
                                        for (int h = 0; h < cartItems.size(); h++) {
                                            double discountPrice = Double.parseDouble(cartItems.get(h).getItemPrice()) * Double.parseDouble(cartItems.get(h).getNum());
                                            cartItems.get(h).setDiscountPrice(discountPrice + "");
                                        }
                                    }
                                } else {
                                    // A real rule: its id becomes saleId, coupon picks are cleared
                                    // and item discount prices go back to full line prices, since
                                    // coupons are reloaded for the new rule further down.
                                    saleId = userSaleBean.getDisRulesId();
                                    if (saleId != null) {
                                        couponIds = "";
                                        if (couponList != null)
                                            for (int k = 0; k < couponList.size(); k++) {
                                                couponList.get(k).setPitchOn(false);
                                                couponList.get(k).setIsSelectable("0");
                                            }
                                        for (int k = 0; k < orderList.size(); k++) {
                                            List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(k).getCartItems();
                                            for (int h = 0; h < cartItems.size(); h++) {
                                                double discountPrice = Double.parseDouble(cartItems.get(h).getItemPrice()) * Double.parseDouble(cartItems.get(h).getNum());
                                                cartItems.get(h).setDiscountPrice(discountPrice + "");
                                            }
                                        }

                                    } else {
                                        saleId = "";
                                    }
                                    //条件：购物商品总价或件数
                                    List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(selectedGroupIndex).getCartItems();
                                    int itemCount = 0;
                                    for (int k = 0; k < cartItems.size(); k++) {
                                        //总件数
                                        itemCount += Integer.parseInt(cartItems.get(k).getNum());
                                        //总价
                                        if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                            priceSum += Double.parseDouble(cartItems.get(k).getPindanPrice()) * Integer.parseInt(cartItems.get(k).getNum());
                                        } else {
                                            priceSum += Double.parseDouble(cartItems.get(k).getItemPrice()) * Integer.parseInt(cartItems.get(k).getNum());
                                        }
                                    }
                                    String payThreshold = userSaleBean.getThresholdMoney();
                                    String lessStock = userSaleBean.getThresholdNum();
                                    selectedSaleRuleId = userSaleBean.getDisRulesId();
                                    String useCondition;
                                    // Types "5", "2", "9", "3", "10" and "12" call
                                    // syncSaleSelections only when their money or count threshold
                                    // is met; "6" and "11" only set the condition text, leaving
                                    // the slot the promotion adapter's onSelected wrote for this
                                    // group. Other types get an empty text.
                                    if (userSaleBean.getType().equals("5")) {
                                        useCondition = userSaleBean.getRuleText();
                                        if (priceSum >= Double.parseDouble(payThreshold)) {
                                            syncSaleSelections();
                                        }
                                    } else if (userSaleBean.getType().equals("6")) {
                                        useCondition = userSaleBean.getRuleText();
                                    } else if (userSaleBean.getType().equals("11")) {
                                        useCondition = userSaleBean.getRuleText();
                                    } else if (userSaleBean.getType().equals("2") || userSaleBean.getType().equals("9")
                                            || userSaleBean.getType().equals("3") || userSaleBean.getType().equals("10")
                                            || userSaleBean.getType().equals("12")) {
                                        if (!payThreshold.equals("0.00")) {
                                            useCondition = userSaleBean.getRuleText();
                                            if (priceSum >= Double.parseDouble(payThreshold)) {
                                                syncSaleSelections();
                                            }
                                        } else if (!userSaleBean.getThresholdNum().equals("0")) {
                                            useCondition = userSaleBean.getRuleText();
                                            if (itemCount >= Integer.parseInt(lessStock)) {
                                                syncSaleSelections();
                                            }
                                        } else {
                                            useCondition = "";
                                        }
                                    } else {
                                        useCondition = "";
                                    }
                                    // Pushes the condition text and selections to the adapter,
                                    // then reloads coupons for the chosen rule.
                                    orderAdapter.updateCoupon(useCondition, saleSelections, selectedSaleRuleId, selectedGroupIndex);
                                    loadOrderCoupons(selectedSaleRuleId);
                                }
                            }
                        }
                        // Reads back the per-group rule ids from the adapter. couponValue collects
                        // the money saving and fullReturn the coins returned later; both start at
                        // 0.
                        int[] saleRuleIds = orderAdapter.getCouponIds();
                        double couponValue = 0.0;
                        double fullReturn = 0.0;
                        // 只计算第一个已选活动
                        for (int j = 0; j < saleRuleIds.length; j++) {
                            if (saleRuleIds[j] == -1) {
                                continue;
                            }
                            // Each group's own count and total are used; the local totalPrice
                            // hides the field only inside this loop. When several groups carry the
                            // rule, a later group that meets it overwrites couponValue.
                            for (int b = 0; b < orderList.size(); b++) {
                                List<SuccessBean.UserSaleBean> userSales = orderList.get(b).getUserSale();
                                double totalPrice = 0.0;
                                int itemCount = 0;
                                //条件：购物商品总价或件数
                                List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(b).getCartItems();
                                for (int k = 0; k < cartItems.size(); k++) {
                                    //总件数
                                    itemCount += Integer.parseInt(cartItems.get(k).getNum());
                                    //总价
                                    if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                        totalPrice += Double.parseDouble(cartItems.get(k).getPindanPrice()) * Integer.parseInt(cartItems.get(k).getNum());
                                    } else {
                                        totalPrice += Double.parseDouble(cartItems.get(k).getItemPrice()) * Integer.parseInt(cartItems.get(k).getNum());
                                    }

                                }
                                if (userSales == null || userSales.size() == 0) {
                                } else {
                                    for (int c = 0; c < userSales.size(); c++) {
                                        if (!TextUtils.isEmpty(saleRuleIds[j] + "") && (saleRuleIds[j] + "").equals(userSales.get(c).getDisRulesId())) {
                                            SuccessBean.UserSaleBean userSaleBean = userSales.get(c);
                                            String thresholdMoney = userSaleBean.getThresholdMoney();
                                            String thresholdNum = userSaleBean.getThresholdNum();

                                            // Saving of stepped rules: floor(total /
                                            // thresholdMoney) × param. Example: total 250,
                                            // threshold 100, param 20 give 2 × 20 = 40.
                                            double ruleParam = Double.parseDouble(userSaleBean.getParam());
                                            double stepValue = Math.floor(totalPrice / Double.parseDouble(thresholdMoney)) * ruleParam;
                                            // Ratio rules: when the money threshold is met, or
                                            // with thresholdMoney "0.00" a non-zero count
                                            // threshold, the saving is total × (1 - param).
                                            // Example: total 200, param 0.8 give 40.
                                            if (userSaleBean.getType().equals("2") || userSaleBean.getType().equals("9")) {//指定比例
                                                if (!thresholdMoney.equals("0.00")
                                                        ? totalPrice >= Double.parseDouble(thresholdMoney)
                                                        : !userSaleBean.getThresholdNum().equals("0") && itemCount >= Integer.parseInt(thresholdNum)) {
                                                    couponValue = totalPrice * (1 - ruleParam);
                                                }
                                            } else if (userSaleBean.getType().equals("3") || userSaleBean.getType().equals("10")) {
                                                if (!thresholdMoney.equals("0.00")
                                                        ? totalPrice >= Double.parseDouble(thresholdMoney)
                                                        : !userSaleBean.getThresholdNum().equals("0") && itemCount >= Integer.parseInt(thresholdNum)) {
                                                    fullReturn = 0.0;
                                                    couponValue = ruleParam;
                                                    break;
                                                }
                                            } else if (userSaleBean.getType().equals("11")){
                                                fullReturn = userSaleBean.getBackMoney();
                                                break;
                                            } else if (userSaleBean.getType().equals("5")) {
                                                double thresholdValue = Double.parseDouble(thresholdMoney);
                                                fullReturn = 0.0;
                                                if (totalPrice >= thresholdValue) {
                                                    couponValue = stepValue;
                                                }
                                                break;
                                            } else if (userSaleBean.getType().equals("12")){
                                                if (thresholdMoney.equals("0.00")) {
                                                    if (!userSaleBean.getThresholdNum().equals("0")
                                                            && itemCount >= Integer.parseInt(thresholdNum)) {
                                                        couponValue = Math.floor(itemCount / Integer.parseInt(thresholdNum)) * ruleParam;
                                                    }
                                                } else if (totalPrice >= Double.parseDouble(thresholdMoney)) {
                                                    fullReturn = 0.0;
                                                    couponValue = stepValue;
                                                    break;
                                                }
                                            } else if (userSaleBean.getType().equals("6")) {
                                                if (itemCount < Integer.parseInt(thresholdNum)) {
                                                    couponValue = 0.0;
                                                    fullReturn = 0.0;
                                                    break;
                                                }

                                                double sum = 0.0;
                                                //阶梯计价
                                                List<SuccessBean.CartItemsBeanXX> itemsBeanXXES = new ArrayList<>();
                                                if (cartItems == null || cartItems.size() == 0) {
                                                } else {
                                                    for (int k = 0; k < cartItems.size(); k++) {
                                                        SuccessBean.CartItemsBeanXX cartItemsBeanX = cartItems.get(k);
                                                        int cartCount = Integer.parseInt(cartItemsBeanX.getNum());
                                                        for (int l = 0; l < cartCount; l++) {//根据件数计算累加数量
                                                            itemsBeanXXES.add(cartItemsBeanX);
                                                        }
                                                    }
                                                }
                                                if (itemsBeanXXES.size() == 0) {
                                                } else {
                                                    // Bubble sort by unit price, lowest first, using
                                                    // pindan prices for the pindan buy type.
                                                    for (int k = 0; k < itemsBeanXXES.size(); k++) {
                                                        for (int l = 1; l < itemsBeanXXES.size() - k; l++) {
                                                            double aa = 0,bb = 0;
                                                            if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                                                aa = Double.parseDouble(itemsBeanXXES.get(l - 1).getPindanPrice());
                                                                bb = Double.parseDouble(itemsBeanXXES.get(l).getPindanPrice());
                                                            } else {
                                                                aa = Double.parseDouble(itemsBeanXXES.get(l - 1).getItemPrice());
                                                                bb = Double.parseDouble(itemsBeanXXES.get(l).getItemPrice());
                                                            }
                                                            if (aa > bb) {
                                                                SuccessBean.CartItemsBeanXX temp = itemsBeanXXES.get(l - 1);
                                                                itemsBeanXXES.set(l - 1, itemsBeanXXES.get(l));
                                                                itemsBeanXXES.set(l, temp);
                                                            }
                                                        }
                                                    }
                                                    // Only the first `thresholdNum` pieces of the sorted list
                                                    // are summed. A thresholdNum of "2" over five pieces adds
                                                    // the two cheapest.
                                                    int pieceCount = 0;
                                                    for (int k = 0; k < itemsBeanXXES.size(); k++) {
                                                        SuccessBean.CartItemsBeanXX cartItemsBeanX = itemsBeanXXES.get(k);
                                                        String price = "";
                                                        if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                                            price = cartItemsBeanX.getPindanPrice();
                                                        } else {
                                                            price = cartItemsBeanX.getItemPrice();
                                                        }
                                                        if (pieceCount < Integer.parseInt(thresholdNum)) {
                                                            pieceCount += 1;
                                                            sum += Double.parseDouble(price);
                                                        }
                                                    }

                                                }
                                                // The saving is the sum of the cheapest `thresholdNum`
                                                // pieces minus thresholdMoney. Example: pieces
                                                // priced 20, 30 and 50, thresholdNum "2",
                                                // thresholdMoney "40.00" gives 20 + 30 - 40 = 10.
                                                couponValue = (sum - Double.parseDouble(thresholdMoney));
                                                // A saving below zero is clamped to 0, so the rule
                                                // never raises the price.
                                                if (couponValue < 0) {
                                                    couponValue = 0.0;
                                                }
                                            } else {
                                                // Any other type stops this group's scan without
                                                // setting a saving.
                                                break;
                                            }
                                            // Reached by ratio rules, type "6" rules with enough
                                            // pieces, and type "3", "10" and "12" cases that did
                                            // not break above; no full return then applies.
                                            fullReturn = 0.0;
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        // Here totalPrice is the field, the whole-order goods total, and payAmount
                        // is rebuilt from its parts. Example: total 300, saving 40, fee 10,
                        // freight coupon 5 and coinAmount 200 give 260 + 10 - 5 - 2 = 263.
                        double discountedPrice = (totalPrice - couponValue);
                        reduceAmount = couponValue;
                        payAmount = (discountedPrice + expressFee - freightCouponAmount)-coinAmount/100;
                        // spreadDiscount subtracts each item's share from its current
                        // discountPrice, which the branches above reset to full line prices.
                        spreadDiscount(orderList, couponValue, totalPrice);
                        if (couponValue == 0) {
                            text_discount.setText("-￥0.00");
                        } else {
                            text_discount.setText("-￥" + CommonUtils.formatPrice(couponValue));
                        }
                        showPayAmount(payAmount);
                        // The full-return row appears only for a non-zero return.
                        if (fullReturn == 0) {
                            rl_full_return.setVisibility(View.GONE);
                        } else {
                            rl_full_return.setVisibility(View.VISIBLE);
                            text_mijuan.setText("商品截团后可返还" + fullReturn + "米币");
                        }
                    } else if (freightMode) {
                        freightCouponAvailable = true;
                        applyFreightCoupon();
                    } else {
                        canSelectCoupon = true;
                        selectedCouponIndex = -1;
                        couponIds = "";
                        applyCoupon();
                    }
                }
            });
        } else if (layoutResId == R.layout.pop_pay_select_bottom) {
            // Pay-method popup: labels show balance and coin money from loadUserMoney, and each
            // row sets payType and moves the check mark to itself.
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
            text_mibi.setText("米币支付(剩余：￥"+miMoney+")");
            text_yue.setText("余额支付(剩余：￥"+balance+")");
            imgGuanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
            rlZhifubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 1;//支付宝
                    imgSelect.setImageResource(R.drawable.xuanze_xuanzhong);
                    imgSelectWeixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectYue.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectMibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectWeixinDaifu.setImageResource(R.drawable.xuanze_weixuanzhong);
                }
            });
            rlWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 0;//微信
                    imgSelectWeixin.setImageResource(R.drawable.xuanze_xuanzhong);
                    imgSelect.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectYue.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectMibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectWeixinDaifu.setImageResource(R.drawable.xuanze_weixuanzhong);
                }
            });
            rlYue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 2;//余额
                    imgSelectWeixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelect.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectMibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectWeixinDaifu.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectYue.setImageResource(R.drawable.xuanze_xuanzhong);
                }
            });
            rlMibi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 3;//米币
                    imgSelectWeixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelect.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectYue.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectWeixinDaifu.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectMibi.setImageResource(R.drawable.xuanze_xuanzhong);
                }
            });
            rl_weixin_daifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 4;//微信代付
                    imgSelectWeixin.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelect.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectYue.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectMibi.setImageResource(R.drawable.xuanze_weixuanzhong);
                    imgSelectWeixinDaifu.setImageResource(R.drawable.xuanze_xuanzhong);
                }
            });

            // Confirm needs a pay method, then submits through the same buyType mapping as
            // onInputConfirm unless orderCreated blocks a second order.
            rl_jiarugouwuche_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payType == -1) {
                        CommonUtils.showToast(getApplicationContext(), "请选择支付方式");
                    } else {
                        mPopupWindow.dismiss();
                        if (orderCreated) {
                            CommonUtils.showToast(getApplicationContext(), "订单已生成");
                        } else {
                            switch (buyType) {
                                case 1://购物车
                                    submitCartOrder(orderList);
                                    break;
                                case 2:
                                    submitOrder("", orderList, "3");
                                    break;
                                case 4:
                                    submitOrder((orderList.get(0).getId()), orderList, "2");
                                    break;
                                case 5:
                                    submitOrder("", orderList, "4");
                                    break;
                                default:
                                    submitOrder("", orderList, "0");
                                    break;
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Subtracts from each item's discountPrice its share of couponValue, in proportion to
     * itemPrice × num over totalPrice and rounded to two decimals. Example: totalPrice 200,
     * couponValue 40, a line of 50 loses 10.00. The base is itemPrice even for the pindan buy
     * type.
     */
    private void spreadDiscount(List<SuccessBean> orderList, double couponValue, double totalPrice) {

        if (orderList == null || orderList.size() == 0) {
        } else {
            //获取总价后重新赋值
            for (int j = 0; j < orderList.size(); j++) {
                List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(j).getCartItems();
                if (cartItems == null || cartItems.size() == 0) {
                } else {
                    for (int k = 0; k < cartItems.size(); k++) {
                        SuccessBean.CartItemsBeanXX cartItemsBeanXX = cartItems.get(k);
                        String itemPrice = cartItemsBeanXX.getItemPrice();
                        String num = cartItemsBeanXX.getNum();
                        String discountPrice = cartItemsBeanXX.getDiscountPrice();
                        double operation = Double.parseDouble(itemPrice) * Double.parseDouble(num);
                        double price = operation / totalPrice * couponValue;
                        // DecimalFormat rounds half-even by default, so a share of 0.125 formats
                        // as "0.12".
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String formatPrice = decimalFormat.format(price);
                        cartItemsBeanXX.setDiscountPrice((Double.parseDouble(discountPrice) - Double.parseDouble(formatPrice)) + "");
                    }
                }
            }
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(String aid, List<SuccessBean> datas, String orderType) {
        // Sets orderCreated before sending so neither submit path sends a second order; an error
        // or rejection clears it. Order lines leave out recommended groups and carry
        // selectedSaleRuleId, while the ticked recommended SKUs go separately as orderItemsEx.
        orderCreated = true;
        String orderItems = buildOrderItemsJson(datas, selectedSaleRuleId, false);
        String orderItemsEx = "";
        orderItemsEx = buildRecommendItemsJson(selectedRecommendSkus, "");
        Map<String, String> map = new HashMap<>();
        map.put("aid", aid);
        map.put("couponId", couponIds);
        map.put("orderType", orderType);
        map.put("orderItems", orderItems);
        map.put("orderItemsEx", orderItemsEx);
        map.put("remark", remark);
        map.put("saleId", saleId);
        map.put("shipping", 3 + "");
        map.put("giftIds", "");
        // Sent in currency: coinAmount 350 becomes "3.50".
        double newCoinAmount = coinAmount / 100;
        String str = CommonUtils.formatPrice(newCoinAmount);
        map.put("creativeCoin", str);
        map.put("isStraight", isStraight);
        map.put("addressId", addressId);
        map.put("freightCouponId", freightCouponId);
        map.put("freightRemark", "");

        // orderType "3" adds pindanId and "4" adds supportId; a null id is sent as an empty
        // string.
        if (orderType.equals("3")) {
            String freeOrder = pindanId;
            if (freeOrder == null) {
                freeOrder = "";
            }
            map.put("pindanId", freeOrder);
        }

        if (orderType.equals("4")) {
            String freeOrder = supportId;
            if (freeOrder == null) {
                freeOrder = "";
            }
            map.put("supportId", freeOrder);
        }
        OkHttpUtils
                .post()
                .url(ApiUrls.CREATE_ORDER + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        orderCreated = false;
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.print(LOG_TAG, "==succ=1111=" + response);
                        try {
                            // An empty datas array becomes an object so Gson can map it.
                            response = response.replace("\"datas\":[]", "\"datas\":{}");
                            SuccessOrderReq mijuanReq = new Gson().fromJson(response, SuccessOrderReq.class);
                            if (mijuanReq.getRet() == 0) {
                                orderCreated = true;
                                SuccessOrderReq.DatasBean datas = mijuanReq.getDatas();
                                if (datas != null) {
                                    SuccessOrderReq.DatasBean.FreightBean freight = datas.getFreight();//运费
                                    String total = datas.getTotal();//总支付金额
                                    String orderIds = datas.getOrderIds();//订单id
                                    double freightPrice = 0.0;
                                    if (freight != null) {
                                        freightPrice = freight.getTotal();
                                    } else {
                                        freightPrice = 0.0;
                                    }
                                    // A non-zero total goes to PayHelper.pay with the chosen
                                    // payType; a total of 0 goes to requestCombinedPayment.
                                    if (Double.parseDouble(total) != 0.0)
                                        PayHelper.pay(OrderActivity.this, payType, total, orderIds, freightPrice, webView, "order");
                                    else
                                        PayHelper.requestCombinedPayment(OrderActivity.this, total, orderIds, freightPrice, "2", "order");

                                }
                            } else {
                                orderCreated = false;
                                CommonUtils.showToast(getApplicationContext(), mijuanReq.getMsg());
                                SuccessOrderReq.DatasBean data = mijuanReq.getDatas();
                                if (data != null) {
                                    orderAdapter.markFailedSku(data.getSkuId(), data.getSkuSpecId());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 获取可用米币抵扣信息
    private void loadCoinInfo(List<SuccessBean> datas, double couponPrice) {
        // Asks how many coins the current ordinary lines may use, with the coupon saving as
        // discountAmount. On success coinInfo is stored and the deduction is set to the limit,
        // replacing any amount the buyer typed. Example: maxCreativeCoin "2.50" sets coinAmount to
        // 250.
        String orderItems = buildOrderItemsJson(datas, selectedSaleRuleId, false);
        double price = couponPrice;
        Map<String, String> map = new HashMap<>();
        map.put("orderItems", orderItems);
        map.put("discountAmount", price + "");
        OkHttpUtils
                .post()
                .url(ApiUrls.COIN_INFO + PreferenceStore.getToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.print(LOG_TAG, "==succ=coininfo=" + response);
                        try {
                            response = response.replace("\"datas\":[]", "\"datas\":{}");
                            GetCoinInfoReq mijuanReq = new Gson().fromJson(response, GetCoinInfoReq.class);
                            if (mijuanReq.getRet() == 0) {
                                coinInfo = mijuanReq.getDatas();
                                String maxCreativeCoin = coinInfo.getMaxCreativeCoin();
                                double previousCoinAmount = coinAmount;
                                coinAmount = Double.parseDouble(maxCreativeCoin) * 100;
                                text_coin_deduction.setText("-￥" + maxCreativeCoin);
                                // The payAmount field gives back the previous coin deduction and
                                // takes off the new maximum before it is shown.
                                payAmount = payAmount + previousCoinAmount/100 - coinAmount/100;
                                showPayAmount(payAmount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String buildOrderItemsJson(List<SuccessBean> successBeans, String saleId, boolean includeRecommended) {
        // Builds a JSON array of BuyOrderReq lines, one per included item. The trailing comma left
        // by appendOrderItem is cut off; with no lines the result is "[]".
        String jsonbuyOrderReqs = "";
        for (int i = 0; i < successBeans.size(); i++) {
            List<SuccessBean.CartItemsBeanXX> cartItems = successBeans.get(i).getCartItems();
            boolean isOrderItemsEx = successBeans.get(i).getIsOrderItemsEx();
            for (int j = 0; j < cartItems.size(); j++) {
                // Recommended-item groups are included only when includeRecommended is true (the coupon query).
                // Their lines then carry an empty sale id.
                if (!isOrderItemsEx) {
                    jsonbuyOrderReqs = appendOrderItem(saleId, jsonbuyOrderReqs, cartItems, j);
                } else {
                    if (includeRecommended) {
                        jsonbuyOrderReqs = appendOrderItem("", jsonbuyOrderReqs, cartItems, j);
                    }
                }
            }

        }
        if (!TextUtils.isEmpty(jsonbuyOrderReqs) && jsonbuyOrderReqs.length() != 0) {
            jsonbuyOrderReqs = jsonbuyOrderReqs.substring(0, jsonbuyOrderReqs.length() - 1);
        }

        jsonbuyOrderReqs = "[" + jsonbuyOrderReqs + "]";
        return jsonbuyOrderReqs;
    }

    /**
     * Appends one line with product, item, count, SKU spec and saleId, followed by a comma, and
     * returns the longer string; num must parse as an int.
     */
    private String appendOrderItem(String saleId, String jsonbuyOrderReqs, List<SuccessBean.CartItemsBeanXX> cartItems, int j) {
        BuyOrderReq buyOrderReq = new BuyOrderReq();
        buyOrderReq.setProductId(cartItems.get(j).getProductId());
        buyOrderReq.setProductItemId(cartItems.get(j).getProductItemId());
        buyOrderReq.setCount(Integer.parseInt(cartItems.get(j).getNum()));
        buyOrderReq.setSkuSpecId(cartItems.get(j).getSkuSpecId());
        buyOrderReq.setSaleId(saleId);
        jsonbuyOrderReqs += buyOrderReq.toString() + ",";
        return jsonbuyOrderReqs;
    }

    /**
     * 推荐购买商品的json字符串
     */
    private String buildRecommendItemsJson(List<DetailRecommendReq.DatasBean.SkuListBean> datas, String saleId) {
        // One line per recommended SKU with count 1, no SKU spec and the given saleId; a null or
        // empty list gives "[]".
        String jsonbuyOrderReqs = "";
        String result = "";
        if (datas == null || datas.size() == 0) {
        } else {
            for (int j = 0; j < datas.size(); j++) {
                DetailRecommendReq.DatasBean.SkuListBean skuListBean = datas.get(j);
                BuyOrderReq buyOrderReq = new BuyOrderReq();
                buyOrderReq.setProductId(skuListBean.getProductId());
                buyOrderReq.setProductItemId(skuListBean.getSkuId());
                buyOrderReq.setCount(1);
                buyOrderReq.setSaleId(saleId);
                jsonbuyOrderReqs += buyOrderReq.toString() + ",";
            }
        }
        if (!TextUtils.isEmpty(jsonbuyOrderReqs) && jsonbuyOrderReqs.length() != 0) {
            result = jsonbuyOrderReqs.substring(0, jsonbuyOrderReqs.length() - 1);
        }

        result = "[" + result + "]";
        return result;
    }

    // 加载推荐购买商品
    private void loadRecommendSkus() {
        // Fetches recommended SKUs for the current isStraight value and shows them in the
        // horizontal row, hiding it when none come back. Ticking SKUs rebuilds orderList from
        // originalOrderList, reloads coupons and recomputes the totals.
        OkHttpUtils
                .get()
                .url(ApiUrls.RECOMMEND_SKU_LIST)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("isStraight", isStraight)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            DetailRecommendReq pintuanReq = new Gson().fromJson(response, DetailRecommendReq.class);
                            if (0 == pintuanReq.getRet()) {
                                List<DetailRecommendReq.DatasBean.SkuListBean> skuList = pintuanReq.getDatas().getSkuList();
                                //显示被推荐商品
                                if (skuList == null || skuList.size() == 0) {
                                    ll_purchased.setVisibility(View.GONE);
                                } else {
                                    ll_purchased.setVisibility(View.VISIBLE);
                                    recommendAdapter.setSkuList(skuList);
                                    recyclerView_purchased.setAdapter(recommendAdapter);
                                    recommendAdapter.setOnSkuSelectListener(new PurchasedAdapter.OnSkuSelectListener() {
                                        @Override
                                        public void onSkuSelected(View view, List<DetailRecommendReq.DatasBean.SkuListBean> skuList) {
                                            // The selection is rebuilt from the adapter's isSelect
                                            // flags on every change.
                                            selectedRecommendSkus = new ArrayList<>();
                                            if (skuList == null || skuList.size() == 0) {
                                            } else {
                                                for (int i = 0; i < skuList.size(); i++) {
                                                    DetailRecommendReq.DatasBean.SkuListBean skuListBean = skuList.get(i);
                                                    boolean select = skuListBean.getIsSelect();
                                                    String itemPrice = skuListBean.getItemPrice();
                                                    if (select) {
                                                        double price = Double.parseDouble(itemPrice);
                                                        selectedRecommendSkus.add(skuListBean);

                                                    }
                                                }
                                            }
                                            // Merging from originalOrderList, not orderList, keeps
                                            // earlier recommended groups from piling up on each
                                            // change.
                                            List<SuccessBean> successBeans = mergeRecommendItems(originalOrderList, selectedRecommendSkus);
                                            orderList = successBeans;
                                            loadOrderCoupons(selectedSaleRuleId);
                                            //更新订单列表
                                            totalPrice = calculateTotalPrice(orderList);
                                            // Rebuilt from goods, fee, promotion and coins; coupon
                                            // picks are cleared below, so no coupon saving is
                                            // included until the reloaded coupons arrive.
                                            payAmount = totalPrice + expressFee - reduceAmount-coinAmount/100;
                                            text_shopping_price.setText("￥" + CommonUtils.formatPrice(totalPrice));
                                            showPayAmount(payAmount);
                                            if (reduceAmount == 0.0) {
                                                text_discount.setText("-￥0.00");
                                            } else {
                                                text_discount.setText("-￥" + CommonUtils.formatPrice(reduceAmount));
                                            }
                                            couponIds = "";
                                            if (availableCoupons != null) {
                                                for (int j = 0; j < availableCoupons.size(); j++) {
                                                    availableCoupons.get(j).setPitchOn(false);
                                                    availableCoupons.get(j).setIsSelectable("0");
                                                }
                                            }
                                            // Item discount prices follow the new list, with
                                            // recommended groups at full price.
                                            resetDiscountPrices();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 弹窗中的列表：满减活动、运费米券或商品米劵
    private void setupPopupList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
        recyclerView.addItemDecoration(new GridItemDecoration(getApplicationContext(), 10, 4));
        // Promotion mode: the adapter edits userSaleList, and onSelected writes the chosen rule
        // id, or -1 for the sentinel, into the tapped group's slot at once; prices change only on
        // confirm.
        if (selectingFullReduce) {
            recyclerView.setAdapter(manjianPopup = new PopupWindowManjian(this, userSaleList));
            manjianPopup.setOnSelectListener(new PopupWindowManjian.OnSelectListener() {
                @Override
                public void onSelected(View view, List<SuccessBean.UserSaleBean> datas) {
                    userSaleList = datas;
                    for (int j = 0; j < userSaleList.size(); j++) {
                        SuccessBean.UserSaleBean userSaleBean = userSaleList.get(j);
                        if (userSaleBean.getSelectReduce()) {
                            if (userSaleBean.isLastItem()) {
                                saleSelections[selectedGroupIndex] = -1;
                            } else {
                                saleSelections[selectedGroupIndex] = Integer.parseInt(userSaleBean.getDisRulesId());
                            }
                        }
                    }
                }
            });
        } else if (freightMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
            recyclerView.addItemDecoration(new GridItemDecoration(getApplicationContext(), 10, 4));
            // Freight mode: the adapter opens on freightCouponIndex; picking only stores the
            // index, which applyFreightCoupon applies on confirm.
            PopupWindowFreightAdapter mijuanAdapter = new PopupWindowFreightAdapter(this, freightCoupons, freightCouponIndex);
            mijuanAdapter.setListener(new PopupWindowFreightAdapter.FreightSelectListener() {
                @Override
                public void onItemSelected(View view, int index) {
                    freightCouponIndex = index;
                }
            });
            recyclerView.setAdapter(mijuanAdapter);
        } else {

            // Goods-coupon mode: coupons without an isSelectable value get "0" before the adapter
            // sees them; the adapter opens with selectedCouponIndex and the order list and reports
            // back through onSelected.
            if (availableCoupons != null) {
                for (int i = 0; i < availableCoupons.size(); i++) {
                    OrderMiJuanReq.DatasBean.ContentBean contentBean = availableCoupons.get(i);
                    if (contentBean.getIsSelectable() == null)
                        contentBean.setIsSelectable("0");
                }
            }
            PopupWindowOrder mijuanAdapter = new PopupWindowOrder(this, availableCoupons, buyType, selectedCouponIndex);
            mijuanAdapter.setCartList(orderList);
            mijuanAdapter.setSelectListener(this);
            recyclerView.setAdapter(mijuanAdapter);
        }

    }

    @Override
    public void onSelected(View v, List<OrderMiJuanReq.DatasBean.ContentBean> data) {
        availableCoupons = data;
    }

    /*============================计算优惠内容===========================*/

    /**
     * 计算特定优惠券适用商品的总金额
     *
     * @param ids
     * @param type
     * @param orderSource true 原价 false 实付
     * @return
     */
    private double sumItemsAmount(String ids, String type, boolean isEquals, boolean orderSource) {
        // Adds up the line amounts a comma-separated id list covers: type "3" matches item
        // productId, "4" the group id, "5" item category. Every call shown passes false for
        // isEquals, which sums unit price × num (pindan price for the pindan buy type). An id
        // listed twice counts its items twice. Example: ids "p1,p2" with lines of 30 and 20 give
        // 50.
        String[] split = ids.split(",");
        double totalValue = 0.0;
        for (int j = 0; j < split.length; j++) {
            for (int k = 0; k < orderList.size(); k++) {
                String id = orderList.get(k).getId();//商铺id
                List<SuccessBean.CartItemsBeanXX> cartItems = orderList.get(k).getCartItems();
                switch (type) {
                    case "3":
                        for (int l = 0; l < cartItems.size(); l++) {
                            String productId = cartItems.get(l).getProductId();
                            if (split[j].equals(productId)) {
                                // With isEquals, items whose discountPrice is negative are
                                // skipped, and orderSource picks between discountPrice and list
                                // price for the rest.
                                if (isEquals) {
                                    double discountPrice = Double.parseDouble(cartItems.get(l).getDiscountPrice());
                                    if (discountPrice >= 0) {
                                        if (!orderSource) {
                                            totalValue += Double.parseDouble(cartItems.get(l).getDiscountPrice());
                                        } else {
                                            if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                                totalValue += Double.parseDouble(cartItems.get(l).getPindanPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                            } else {
                                                totalValue += Double.parseDouble(cartItems.get(l).getItemPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                            }
                                        }
                                    }
                                } else {
                                    if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                        totalValue += Double.parseDouble(cartItems.get(l).getPindanPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                    } else {
                                        totalValue += Double.parseDouble(cartItems.get(l).getItemPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                    }
                                }
                            }
                        }
                        break;
                    case "4":
                        if (split[j].equals(id)) {
                            for (int l = 0; l < cartItems.size(); l++) {
                                if (isEquals) {
                                    double discountPrice = Double.parseDouble(cartItems.get(l).getDiscountPrice());
                                    if (discountPrice >= 0) {
                                        if (!orderSource) {
                                            totalValue += Double.parseDouble(cartItems.get(l).getDiscountPrice());
                                        } else {
                                            if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                                totalValue += Double.parseDouble(cartItems.get(l).getPindanPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                            } else {
                                                totalValue += Double.parseDouble(cartItems.get(l).getItemPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                            }
                                        }
                                    }
                                } else {
                                    if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                        totalValue += Double.parseDouble(cartItems.get(l).getPindanPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                    } else {
                                        totalValue += Double.parseDouble(cartItems.get(l).getItemPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                    }
                                }
                            }
                        }
                        break;
                    case "5":
                        //判断是否为同一个品类
                        for (int l = 0; l < cartItems.size(); l++) {
                            String category = cartItems.get(l).getCategory();
                            if (split[j].equals(category)) {
                                if (isEquals) {
                                    double discountPrice = Double.parseDouble(cartItems.get(l).getDiscountPrice());
                                    if (discountPrice >= 0) {
                                        if (!orderSource) {
                                            totalValue += Double.parseDouble(cartItems.get(l).getDiscountPrice());
                                        } else {
                                            if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                                totalValue += Double.parseDouble(cartItems.get(l).getPindanPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                            } else {
                                                totalValue += Double.parseDouble(cartItems.get(l).getItemPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                            }
                                        }
                                    }

                                } else {
                                    if (buyType == PintuanMainActivity.BUY_TYPE_PINDAN) {
                                        totalValue += Double.parseDouble(cartItems.get(l).getPindanPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                    } else {
                                        totalValue += Double.parseDouble(cartItems.get(l).getItemPrice()) * Integer.parseInt(cartItems.get(l).getNum());
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
        return totalValue;
    }

    /**
     * Clamps only the value shown: a negative amount displays as 0.00, while the payAmount field,
     * hidden here by the parameter, keeps its value for later deltas.
     */
    private void showPayAmount(double payAmount) {
        if (payAmount > 0) {

        } else {
            payAmount = 0.0;
        }
        text_shiji_price.setText("￥" + CommonUtils.formatPrice(payAmount));
        tvTotalPrice.setText("￥" + CommonUtils.formatPrice(payAmount));

    }
}
