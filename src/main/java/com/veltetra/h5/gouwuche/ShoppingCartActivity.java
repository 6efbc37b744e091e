/*
 * Shows the shopping cart screen. It loads the cart from the server and turns its success, nosale
 * and failure rows into groups for an expandable list. It keeps the footer totals and each group's
 * rule text in step with what the user selects. Adapter callbacks drive the rest: selection
 * changes recompute totals locally, while count changes, deletions and promotion switches go to
 * the server and mostly end in a reload. The orderPending flag stops the order screen and the
 * return list from opening twice until request 999 comes back with result 998. A second, paged
 * request fills a grid of recommended group-buy items below the cart.
 */
package com.veltetra.h5.gouwuche;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.GetCrownHouseReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.adapter.PromotionAdapter;
import com.veltetra.h5.gouwuche.adapter.ShoppingCarAdapter;
import com.veltetra.h5.gouwuche.bean.FailureShoppingDeleteSuccessReq;
import com.veltetra.h5.gouwuche.bean.PopPromotionReq;
import com.veltetra.h5.gouwuche.bean.RedemptionGouWuCheReq;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;
import com.veltetra.h5.gouwuche.bean.ShoppingCarRuleReq;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.gouwuche.order.ShoppingCarOrderActivity;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.adapter.RecommendBuyAdapter;
import com.veltetra.h5.pintuan.bean.ShoppingRecommendReq;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.KeyboardUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Implements PopupBuilder.PopupCallback so that the promotion popup built in showPromotionPopup
 * calls back into onPopupCreated with its window and inflated view.
 */
public class ShoppingCartActivity extends BaseActivity implements PopupBuilder.PopupCallback {

    /**
     * Serves as the analytics page name in onPause and onResume and as the log tag for request
     * URLs.
     */
    private static final String TAG = "ShoppingCartActivity:";

    private Context context;
    private ShoppingCarAdapter cartAdapter;
    /**
     * Holds every group from the last successful cart load, in the order success, nosale, failure.
     * updateLocalNum edits counts in it and hands it back to the adapter.
     */
    private List<RedemptionSuccessBean> cartList;
    /**
     * Holds only the success groups of the last load. When it is empty the cart holds nothing that
     * can be ordered, so showCartList hides the edit button and the bottom bar.
     */
    private List<RedemptionSuccessBean> successItems;
    @InjectView(R.id.iv_no_contant)
    ImageView ivNoContant;
    @InjectView(R.id.rl_no_contant)
    RelativeLayout rlNoContant;
    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.tv_titlebar_left)
    ImageView tvTitlebarLeft;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @InjectView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @InjectView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @InjectView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @InjectView(R.id.tv_total_discount_price)
    TextView tv_total_discount_price;
    @InjectView(R.id.btn_order)
    Button btnOrder;
    @InjectView(R.id.btn_delete)
    Button btnDelete;
    @InjectView(R.id.elv_shopping_car)
    ExpandableListView elvShoppingCar;
    @InjectView(R.id.rl_total_price)
    RelativeLayout rlTotalPrice;
    @InjectView(R.id.rl)
    LinearLayout rl;
    @InjectView(R.id.pb)
    ProgressBar progressBar;
    @InjectView(R.id.ll_gouwuche)
    LinearLayout ll_gouwuche;
    @InjectView(R.id.ll_total_discount_price)
    LinearLayout ll_total_discount_price;
    @InjectView(R.id.img_crown_hose)
    ImageView img_crown_hose;
    @InjectView(R.id.text_crwn_house)
    TextView text_crwn_house;
    @InjectView(R.id.img_red_packet_close)
    ImageView img_red_packet_close;
    @InjectView(R.id.rl_main_redpacket)
    LinearLayout rl_main_redpacket;

    @InjectView(R.id.btn_more)
    Button btn_more;                  //查看更多按钮
    @InjectView(R.id.recycler_view_buy)
    RecyclerView recycler_view_buy;
    @InjectView(R.id.refresh_view)
    PintuanPullToRefreshLayout refresh_view;
    @InjectView(R.id.loadmore_view)
    RelativeLayout loadmore_view;
    @InjectView(R.id.ll_recommend_shopping)
    LinearLayout ll_recommend_shopping;

    /**
     * Target page and app-link text of the banner from loadCrownHouse. The banner click chooses
     * between the two, depending on the remark.
     */
    private String redPacketLink;
    private String redPacketRemark;
    /**
     * Back money from the last full-return rule response, passed to the order screen. It is reset
     * to 0 whenever no type 11 line is selected.
     */
    private int totalBackMoney;

    private int sortField;                // 商铺列表排序的随机数字
    private int pageIndex = 1;            // 可以购买的商品列表页数
    private boolean isPullRefresh;        // 是否处于上拉刷新状态
    /**
     * Set after a delete or a promotion change and never cleared in this class. That reload and
     * every later one therefore keep the list visible instead of showing the progress bar.
     */
    boolean skipLoading;
    /**
     * Tells showCartList to call notifyDataSetChanged once instead of setting the adapter on the
     * list again. showCartList clears it after use.
     */
    boolean needsAdapterRefresh;
    /**
     * The shop whose promotion icon was tapped. onPopupCreated reads its first cart line and its
     * user sale rules.
     */
    private RedemptionSuccessBean.ListBean selectedItem;
    /**
     * Index of the chosen row in the popup's rule list. It is -1 while the line's current rule
     * matched none of them and no row has been tapped.
     */
    private int selectedPromoIndex = -1;
    private RecommendBuyAdapter recommendAdapter;
    /**
     * All recommended items loaded so far. Each non-empty page is appended, and item clicks index
     * into this list.
     */
    private List<ShoppingRecommendReq.DatasBean.ContentBean> recommendItems = new ArrayList<>();

    /**
     * Set when the order screen or the return list is launched with request 999. It is cleared
     * only when that request returns result 998, so taps in between start nothing.
     */
    private boolean orderPending;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            if(resultCode == 998){
                orderPending = false;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.status_color));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //软键盘不挡住输入框
        ButterKnife.inject(this);
        context = this;
        SmApplication.getInstance().addPendingActivity(this);
        // initAdapter needs the injected footer views, so ButterKnife.inject must run first. It
        // must also run before initData, because the cart response sets groups on cartAdapter.
        initAdapter();
        initData();
        initListeners();
    }

    private void initData() {
        // One random sort seed per screen, between the bounds 10000 and 99999999. The same value
        // is sent with every recommend page request.
        sortField = CommonUtils.randomInt(10000, 99999999);
        loadCart();
        // A non-zero stored flag means the user closed the banner before; the close click in
        // initListeners stores it.
        if (PreferenceStore.getIsClockRedpack(SmApplication.getAppContext()) != 0) {
            rl_main_redpacket.setVisibility(View.GONE);
        }
        loadRecommend(1, sortField);
        // Vertical scrolling is turned off for the grid so that it does not scroll by itself
        // inside the page.
        recycler_view_buy.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_view_buy.addItemDecoration(new GridItemDecoration(getApplicationContext(), 15, 7));
        // The recommend response handler uses this adapter, so it must exist by the time that
        // response is handled.
        recommendAdapter = new RecommendBuyAdapter(ShoppingCartActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 1002 and finishes without asking. false is returned for every key, and
        // super is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1002, new Intent());
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @OnClick({R.id.tv_titlebar_left, R.id.tv_titlebar_right, R.id.btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                // The more button opens the filter screen under the title 拼团推荐 (group-buy picks).
                Intent intent = new Intent(getApplicationContext(), MainEnterShaixuanActivity.class);
                intent.putExtra("name", "拼团推荐");
                startActivity(intent);
                break;
            case R.id.tv_titlebar_left:
                // The leave dialog appears only when every item is checked. Its confirm button
                // finishes without setting result 1002.
                if (cartAdapter.isAllChecked()) {
                    showLeaveConfirmDialog();
                } else {
                    setResult(1002, new Intent());
                    finish();
                }
                break;
            case R.id.tv_titlebar_right:
                // The button's own label holds the mode. 编辑 (edit) switches to edit mode, which
                // hides the total and the order button and shows delete; any other label switches
                // back.
                String ivRight = tvTitlebarRight.getText().toString().trim();
                if (ivRight.equals("编辑")) {
                    tvTitlebarRight.setText("完成");
                    rlTotalPrice.setVisibility(View.GONE);
                    btnOrder.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    tvTitlebarRight.setText("编辑");
                    rlTotalPrice.setVisibility(View.VISIBLE);
                    btnOrder.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Recomputes the footer from the selection flags in list. Selected success lines sum to a
     * gross price, gift lines are added for shops whose rule is met, and the group discounts are
     * then subtracted. It also stores each group's selected price and piece count on its rule
     * bean, which isRuleReached, calcDiscount and calcReturnDiscount read, so those writes must
     * come before the rule checks. Example: lines of 2 × 10.00 and 1 × 5.50 are selected and there
     * is no rule, so the footer shows ¥25.50.
     */
    private void updateTotalPrice(List<RedemptionSuccessBean> list) {
        tvTotalPrice.setText("¥0.00");
        double totalPrice = 0;
        double show_main_itemPrice;             //显示的主item的总价
        boolean isMainItemReachRule;            //主item价格是否到达优惠规则

        String cartIds = "";

        for (int i = 0; i < list.size(); i++) {
            // Per-group running sums of the selected lines. They become ShowMainItemPrice and
            // ProductNum below.
            show_main_itemPrice = 0;
            int mainItemNum = 0;
            List<RedemptionSuccessBean.ListBean> shopBeans = list.get(i).getList();
            RedemptionSuccessBean.UserSaleCommonBean userSaleCommonBean = list.get(i).getUserSaleCommon();
            List<RedemptionSuccessBean.DisItemsBean> disItemsBeans = list.get(i).getDisItems();
            // 商品是否被选中
            boolean isSelected = false;

            if (shopBeans != null && shopBeans.size() != 0) {
                for (int j = 0; j < shopBeans.size(); j++) {
                    List<RedemptionSuccessBean.ListBean.CartItemsBean> itemBeans = shopBeans.get(j).getCartItems();
                    for (int k = 0; k < itemBeans.size(); k++) {
                        RedemptionSuccessBean.ListBean.CartItemsBean itemsBean = itemBeans.get(k);
                        boolean iscChecked = itemsBean.getIsSelect();
                        if (itemsBean.getItemDataType().equals("0") && iscChecked) {  // 仅做成功购物车item使用
                            isSelected = true;
                            String num = itemsBean.getNum();
                            String itemPrice = itemsBean.getItemPrice();
                            // num and itemPrice are strings. A non-numeric value throws
                            // NumberFormatException out of this method.
                            int number = Integer.parseInt(num);
                            double price = Double.parseDouble(itemPrice);
                            double itemprice = price * number;
                            totalPrice = totalPrice + itemprice;

                            show_main_itemPrice = show_main_itemPrice + itemprice;
                            mainItemNum = mainItemNum + number;

                            DecimalFormat df = new DecimalFormat("0.00");
                            // The footer shows the running gross total at this point; the last
                            // line of the method overwrites it with the net amount.
                            tvTotalPrice.setText("¥" + df.format(totalPrice));
                        }

                        // For shown type 11 groups, each checked line's cart id is collected and
                        // followed by a comma, e.g. "12,34,". The isShowMainItem check limits this
                        // to success groups that have a rule type.
                        if (userSaleCommonBean.getIsShowMainItem() && userSaleCommonBean.getType().equals("11")) {
                            if (iscChecked) {
                                cartIds = cartIds + itemsBean.getCartId() + ",";
                            }
                        }
                    }
                }
            }
            userSaleCommonBean.setShowMainItemPrice(show_main_itemPrice);
            userSaleCommonBean.setProductNum(mainItemNum);
            // Groups without a shown rule never count as reaching it, so their gift lines below
            // are skipped.
            isMainItemReachRule = userSaleCommonBean.getIsShowMainItem() ? isRuleReached(userSaleCommonBean) : false;

            if (disItemsBeans != null && disItemsBeans.size() != 0) {
                for (int m = 0; m < disItemsBeans.size(); m++) {
                    RedemptionSuccessBean.DisItemsBean mDisItemBean = disItemsBeans.get(m);
                    String itemPrice = mDisItemBean.getPrice();
                    String num = mDisItemBean.getNum();
                    if (isSelected && isMainItemReachRule) {  // 当前店铺有选择的商品，并且满足满赠规则
                        // Each gift adds price × num; for example, 3.00 × 2 adds 6.00 to the gross
                        // total.
                        double gift_itemPrice = Double.parseDouble(itemPrice);
                        int mainNum = Integer.parseInt(num);
                        double itemprice = gift_itemPrice * mainNum;
                        totalPrice = totalPrice + itemprice;
                    }
                }
            }
        }

        // 模拟订单及抵扣金额
        if (TextUtils.isEmpty(cartIds) || cartIds.length() == 0) {
            // No type 11 line is selected, so the rule text falls back to the group's own text and
            // the back money is cleared without asking the server.
            updateReturnRuleText(list);
            totalBackMoney = 0;
        } else {
            // Otherwise the server is asked for the rule results. They arrive later and change
            // only rule text and totalBackMoney, not the footer figures set below.
            loadFullReturnRule(cartIds, list);
        }

        // 显示优惠金额
        double discountTotalPrice = 0;               // 商品优惠的总价格
        for (int i = 0; i < list.size(); i++) {
            RedemptionSuccessBean listBean = list.get(i);
            RedemptionSuccessBean.UserSaleCommonBean userSaleCommonBean = listBean.getUserSaleCommon();
            List<RedemptionSuccessBean.ListBean> shopBeans = listBean.getList();
            // Only groups with a shown rule add to the discount, so failure and nosale groups
            // never do.
            if (userSaleCommonBean.getIsShowMainItem()) {
                double specialDiscount = calcDiscount(userSaleCommonBean, shopBeans); // 特价模拟下单立减
                double returnDiscount = calcReturnDiscount(userSaleCommonBean, shopBeans); // 返点模拟下单立减
                discountTotalPrice = discountTotalPrice + specialDiscount + returnDiscount;
            }
        }

        // The discount row is shown only for a positive sum.
        if (discountTotalPrice > 0) {
            ll_total_discount_price.setVisibility(View.VISIBLE);
        } else {
            ll_total_discount_price.setVisibility(View.GONE);
        }
        DecimalFormat df_discount = new DecimalFormat("0.00");
        tv_total_discount_price.setText("¥" + df_discount.format(discountTotalPrice));
        // Net equals gross minus discount; for example, 120.00 - 20.00 shows ¥100.00.
        tvTotalPrice.setText("¥" + df_discount.format(totalPrice - discountTotalPrice));
    }

    private void initAdapter() {
        // The adapter is given the footer select-all and button views along with the context.
        cartAdapter = new ShoppingCarAdapter(context, llSelectAll, ivSelectAll, btnOrder, btnDelete);
        elvShoppingCar.setAdapter(cartAdapter);
        cartAdapter.setGroupListener(new ShoppingCarAdapter.GroupListener() {
            @Override
            public void onGroupViewClick(View v, int position, int childPosition) {
                // Ignores clicks before the first load or on an empty cart. position and
                // childPosition index the cartList groups and their shops.
                if (cartList == null || cartList.size() == 0) {
                    return;
                }

                RedemptionSuccessBean sendbacksBean = cartList.get(position);
                if (sendbacksBean != null) {
                    List<RedemptionSuccessBean.ListBean> shopBeans = sendbacksBean.getList();
                    if (shopBeans == null || shopBeans.size() == 0) {
                        return;
                    }
                    // Stored for onPopupCreated, which the popup calls after it is built. A shop
                    // without user sale rules opens no popup.
                    selectedItem = shopBeans.get(childPosition);
                    if (selectedItem != null) {
                        List<RedemptionSuccessBean.ListBean.UserSaleBean> userSales = selectedItem.getUserSale();
                        if (userSales == null || userSales.size() == 0) {
                            return;
                        }
                        showPromotionPopup(v);
                    }
                }
            }

            @Override
            public void onGroupListChanged(List<RedemptionSuccessBean> groupInfos) {
                if (groupInfos == null || groupInfos.size() == 0) {
                    return;
                }
                // Delete needs at least one selected success item, and confirmDeleteSelected
                // checks that before asking.
                confirmDeleteSelected(groupInfos);
            }
        });

        cartAdapter.setCountListener(new ShoppingCarAdapter.CountChangeListener() {
            @Override
            public void onCountChanged(String cartId, int number) {
                // Sends the new count to the server and closes the soft keyboard used to type the
                // number.
                updateItemNum(cartId, number);
                KeyboardUtils.hideKeyboard(ShoppingCartActivity.this);
            }
        });

        cartAdapter.setRefreshListener(new ShoppingCarAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter's refresh action clears every failure item on the server and then
                // reloads.
                deleteAllInvalid();
            }
        });

        cartAdapter.setDisItemsListener(new ShoppingCarAdapter.DisItemsClickListener() {
            @Override
            public void onDisItemsClick(RedemptionSuccessBean.UserSaleCommonBean bean, List<RedemptionSuccessBean.DisItemsBean> disItemsBeans) {
                // 判断 促销规则模式
                boolean isMainItemReachRule = isRuleReached(bean);
                if (bean.getType().equals("7") && isMainItemReachRule) { // 满赠
                    Intent intent_freeGift = new Intent(context, JumpToComplimentaryActivity.class);
                    intent_freeGift.putExtra("disId", bean.getDisRulesId());
                    intent_freeGift.putExtra("giftNum", bean.getGiftNum());
                    intent_freeGift.putExtra("disItems", (Serializable) disItemsBeans);
                    startActivityForResult(intent_freeGift, 999);
                } else if (bean.getType().equals("8") && isMainItemReachRule) {
                    Intent intent_freeGift = new Intent(context, ShoppingPromotionActivity.class);
                    intent_freeGift.putExtra("disId", bean.getDisRulesId());
                    intent_freeGift.putExtra("disItems", (Serializable) disItemsBeans);
                    startActivityForResult(intent_freeGift, 999);
                } else {
                    openReturnList(bean);
                }
            }
        });

        cartAdapter.setSelectionListener(new ShoppingCarAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<RedemptionSuccessBean> list) {
                // Each selection change recomputes the totals from the group list the adapter
                // reports.
                updateTotalPrice(list);
            }
        });

        cartAdapter.setDataListener(new ShoppingCarAdapter.DataChangeListener() {
            @Override
            public void onDataChanged(List<RedemptionSuccessBean> list) {
                // Blocks a second order screen until onActivityResult sees result 998.
                // totalBackMoney is the value from the last rule response.
                if (!orderPending) {
                    orderPending = true;
                    Intent orderIntent = new Intent(context, ShoppingCarOrderActivity.class);
                    orderIntent.putExtra("buytype", 1);
                    orderIntent.putExtra("totalBackMoney", totalBackMoney);
                    Bundle bundleOrder = new Bundle();
                    bundleOrder.putSerializable("RedemptionOrderData", (Serializable) list);   // 将数组连同标识符一起put
                    orderIntent.putExtras(bundleOrder);
                    startActivityForResult(orderIntent, 999);
                }
            }
        });
    }

    private void initListeners() {
        // A remark containing appid is redirected through an app link built from the remark. Any
        // other remark opens redPacketLink in the web view activity.
        rl_main_redpacket.setOnClickListener(v -> {
            // 点击事件的跳转
            if (!TextUtils.isEmpty(redPacketRemark) && (redPacketRemark.contains("appid"))) {
                // 做小程序的跳转
                CommonRedirectUtils.redirect("wxapp://wxapp?" + redPacketRemark);
            } else {
                Intent intentWeb = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                intentWeb.putExtra("link", redPacketLink);
                startActivity(intentWeb);
            }
        });

        img_red_packet_close.setOnClickListener(v -> {
            rl_main_redpacket.setVisibility(View.GONE);
            // Storing 1 keeps the banner hidden on later visits, because initData hides it for any
            // non-zero value.
            PreferenceStore.setIsClockRedpack(SmApplication.getAppContext(), 1);
        });

        refresh_view.setOnRefreshListener(new PintuanPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PintuanPullToRefreshLayout pullToRefreshLayout) {
                // The refresh gesture finishes at once, and a pull appends the next recommend
                // page. Example: after the first page pageIndex is 2, so the first pull requests
                // page 2.
                pullToRefreshLayout.refreshFinish(0);
                loadmore_view.setVisibility(View.GONE);
                isPullRefresh = true;
                loadRecommend(pageIndex, sortField);
            }

            @Override
            public void onLoadMore(PintuanPullToRefreshLayout pullToRefreshLayout) {
                // Load-more only closes its indicator; paging is driven by the pull refresh.
                pullToRefreshLayout.loadMoreFinish(0);
            }
        });
    }

    /**
     * Fetches the cart and rebuilds cartList. The totals are zeroed first because buildGroupBeans
     * clears every selection on each load.
     */
    private void loadCart() {
        tv_total_discount_price.setText("¥ 0.00");
        tvTotalPrice.setText("¥ 0.00");
        // The progress bar replaces the cart only until skipLoading is set; reloads after a change
        // keep the old list on screen.
        if (!skipLoading) {
            progressBar.setVisibility(View.VISIBLE);
            ll_gouwuche.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }

        String url = ApiUrls.cartIndexV3AltUrl;
        LogUtils.log(TAG, "==url==" + url);
        OkHttpUtils.get()
                .url(ApiUrls.cartIndexV3AltUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                // The views are restored on failure too, so the screen is not left showing only
                // the spinner.
                if (!skipLoading) {
                    progressBar.setVisibility(View.GONE);
                    ll_gouwuche.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                }
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                if (!skipLoading) {
                    progressBar.setVisibility(View.GONE);
                    ll_gouwuche.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                }
                try {
                    Gson gson = new Gson();
                    RedemptionGouWuCheReq redemptionReq = gson.fromJson(response, RedemptionGouWuCheReq.class);
                    int ret = redemptionReq.getRet();
                    String msg = redemptionReq.getMsg();
                    // ret 0 means success. Any other value shows the server's message and leaves
                    // cartList as it was, and a parse error is printed and changes nothing.
                    if (ret == 0) {
                        RedemptionGouWuCheReq.DatasBean.RowsBean rowsBean = redemptionReq.getDatas().getRows();
                        cartList = buildAllBeans(rowsBean);
                        showCartList(cartList);
                    } else {
                        CommonUtils.showToast(getApplicationContext(), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the banner. An empty photo path hides it; otherwise the banner shows the image and the
     * name and stores route and remark for the click.
     */
    private void loadCrownHouse() {
        OkHttpUtils.get()
                .url(ApiUrls.redEnvelopeRondaUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    GetCrownHouseReq bean = gson.fromJson(response, GetCrownHouseReq.class);
                    int ret = bean.getRet();
                    if (ret == 0) {
                        GetCrownHouseReq.DatasBean datasBean = bean.getDatas();
                        if (TextUtils.isEmpty(datasBean.getPhoto())) {
                            rl_main_redpacket.setVisibility(View.GONE);
                        } else {
                            rl_main_redpacket.setVisibility(View.VISIBLE);
                            String businessurl = datasBean.getPhoto();
                            datasBean.getStartTime();
                            redPacketLink = datasBean.getRoute();
                            redPacketRemark = datasBean.getRemark();
                            Glide.with(SmApplication.getAppContext()).load("https://cdn.cart-app.example" + businessurl).into(img_crown_hose);

                            try {
                                String redPacketName = datasBean.getName();
                                if (!TextUtils.isEmpty(redPacketName)) {
                                    text_crwn_house.setVisibility(View.VISIBLE);
                                    text_crwn_house.setText(redPacketName);
                                } else {
                                    text_crwn_house.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        rl_main_redpacket.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts type all to the multiple-delete endpoint with the access token appended to the URL. On
     * success the cart reloads without the spinner.
     */
    private void deleteAllInvalid() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "all");
        OkHttpUtils.post()
                .url(ApiUrls.cartDeleteMultipleAltUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    FailureShoppingDeleteSuccessReq deleteSuccessReq = gson.fromJson(response, FailureShoppingDeleteSuccessReq.class);
                    String msg = deleteSuccessReq.getMsg();
                    int ret = deleteSuccessReq.getRet();
                    if (ret == 0) {
                        skipLoading = true;
                        loadCart();
                        CommonUtils.showToast(getApplicationContext(), "删除成功");
                    } else {
                        CommonUtils.showToast(getApplicationContext(), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A two-button dialog that ignores outside touches and the back key, so only its buttons close
     * it. Confirm finishes the activity without calling setResult.
     */
    private void showLeaveConfirmDialog() {
        final View dialogView = View.inflate(context, R.layout.dialog_two_btn, null);
        final CenterDialog mMenuDialog = new CenterDialog(context, 0, 0, dialogView, R.style.RoundCornerDialog);
        mMenuDialog.show();
        mMenuDialog.setCanceledOnTouchOutside(false);
        mMenuDialog.setOnKeyListener(backKeyListener);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = dialogView.findViewById(R.id.tv_logout_confirm);      //确定
        TextView tv_logout_cancel = dialogView.findViewById(R.id.tv_logout_cancel);        //取消
        tv_message.setText("编辑内容还未提交，确定要离开吗？");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenuDialog.dismiss();
                finish();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenuDialog.dismiss();
            }
        });
    }

    /**
     * Used when no type 11 line is selected. Each shown type 11 group gets its full rule text and
     * the short label 去凑单 (add items); nothing else changes.
     */
    private void updateReturnRuleText(List<RedemptionSuccessBean> cartList) {
        if (cartList == null || cartList.size() == 0) {
            return;
        }

        for (int i = 0; i < cartList.size(); i++) {
            // 根据返满赠规则的主item显示文字
            RedemptionSuccessBean.UserSaleCommonBean userSaleCommonBean = cartList.get(i).getUserSaleCommon();
            String mainItemType = userSaleCommonBean.getType();
            if (userSaleCommonBean.getIsShowMainItem() && mainItemType.equals("11")) {
                userSaleCommonBean.setRuleFullReturnText(userSaleCommonBean.getRuleText());
                userSaleCommonBean.setRuleFullReturnTextShort("去凑单");
            }
        }
    }

    /**
     * Opens the delete dialog only if some success data is selected. A selected success shop is
     * enough, and otherwise any checked success line counts. Nosale and failure items never count.
     */
    private void confirmDeleteSelected(List<RedemptionSuccessBean> groupInfos) {
        boolean mIsSelect = false;
        for (int i = 0; i < groupInfos.size(); i++) {
            List<RedemptionSuccessBean.ListBean> shopBeans = groupInfos.get(i).getList();
            if (shopBeans == null || shopBeans.size() == 0) {
                continue;
            }
            for (int j = 0; j < shopBeans.size(); j++) {
                RedemptionSuccessBean.ListBean shopBeanX = shopBeans.get(j);
                List<RedemptionSuccessBean.ListBean.CartItemsBean> itemBeans = shopBeanX.getCartItems();
                boolean isShopSelected = shopBeanX.getIsSelect_shop();
                if (shopBeanX.getDataType().equals("0") && isShopSelected) { // 0代表成功购物车的数据
                    mIsSelect = true;
                    continue;
                }
                for (int k = 0; k < itemBeans.size(); k++) {
                    RedemptionSuccessBean.ListBean.CartItemsBean itemBeansX = itemBeans.get(k);
                    boolean isChecked = itemBeansX.getIsSelect();
                    if (itemBeansX.getItemDataType().equals("0") && isChecked) {  // 有一件商品被选中
                        mIsSelect = true;
                    }
                }
            }
        }

        if (mIsSelect) {
            showDeleteConfirmDialog(groupInfos);
        } else {
            CommonUtils.showToast(context, "请选择要删除的商品");
        }
    }

    /**
     * Shows the groups or the empty view. With needsAdapterRefresh the adapter is only notified;
     * otherwise it is set on the list again. Either way the screen returns to normal mode with the
     * order button showing.
     */
    private void showCartList(List<RedemptionSuccessBean> cartList) {
        if (cartList != null && cartList.size() > 0) {
            cartAdapter.setGroups(cartList);
            if (needsAdapterRefresh) {
                cartAdapter.notifyDataSetChanged();
                needsAdapterRefresh = false;
            } else {
                elvShoppingCar.setAdapter(cartAdapter);
            }

            // Every group is expanded and group clicks are consumed, so no group can be collapsed.
            for (int i = 0; i < cartAdapter.getGroupCount(); i++) {
                elvShoppingCar.expandGroup(i);
            }
            elvShoppingCar.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    return true;
                }
            });

            if (successItems == null || successItems.size() == 0) {   // 只有失效商品
                tvTitlebarRight.setVisibility(View.GONE);
                rl.setVisibility(View.GONE);
            } else {
                tvTitlebarRight.setVisibility(View.VISIBLE);
                tvTitlebarRight.setText("编辑");
                rl.setVisibility(View.VISIBLE);
            }

            rlNoContant.setVisibility(View.GONE);
            elvShoppingCar.setVisibility(View.VISIBLE);
            rlTotalPrice.setVisibility(View.VISIBLE);
            btnOrder.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);

        } else {
            tvTitlebarRight.setVisibility(View.GONE);
            rlNoContant.setVisibility(View.VISIBLE);
            elvShoppingCar.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }
    }

    /**
     * 返点规则需要的计算模拟订单立减
     */
    private double calcReturnDiscount(RedemptionSuccessBean.UserSaleCommonBean itemsBean, List<RedemptionSuccessBean.ListBean> shopBeans) {
        // Only type 6 gives a value, and every other type returns 0. When at least thresholdNum
        // units are selected, the cheapest thresholdNum units are summed and thresholdMoney is
        // subtracted. Example: thresholdNum 3, thresholdMoney 20.00, and selected lines of 2 ×
        // 15.00 and 1 × 12.00 give units sorted 12, 15, 15, a sum of 42.00 and a result of 22.00.
        double discountPrice = 0;
        String thresholdMoney = itemsBean.getThresholdMoney();
        int productNum = itemsBean.getProductNum();                // 参与活动的商品数量
        String thresholdNum = itemsBean.getThresholdNum();
        String type = itemsBean.getType();
        switch (type) {
            // ######返点#######
            case "6":
                boolean isNumReach = false;              // 店铺带优惠的商品数量是否达到满件
                // productNum was set by updateTotalPrice from the selected success lines.
                if (productNum >= Integer.parseInt(thresholdNum)) {
                    isNumReach = true;
                }

                if (isNumReach) {
                    List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItemsX_return = new ArrayList<>();

                    if (shopBeans != null && shopBeans.size() != 0) {
                        for (int i = 0; i < shopBeans.size(); i++) {
                            List<RedemptionSuccessBean.ListBean.CartItemsBean> itemsBeansX = shopBeans.get(i).getCartItems();
                            if (itemsBeansX == null || itemsBeansX.size() == 0) {
                                continue;
                            }
                            for (int j = 0; j < itemsBeansX.size(); j++) {
                                RedemptionSuccessBean.ListBean.CartItemsBean itemsXX = itemsBeansX.get(j);
                                int itemNum = Integer.parseInt(itemsXX.getNum());
                                // Each selected line is added num times, one entry per unit, so
                                // the sort below ranks single units.
                                for (int k = 0; k < itemNum; k++) {  //按照num数生成对应的商品数
                                    if (itemsXX.getIsSelect()) {
                                        cartItemsX_return.add(itemsBeansX.get(j));
                                    }
                                }
                            }
                        }
                    }

                    // 金额最小原则，返点商品去最低
                    double return_allPrice;                                  // 返点总价格
                    double return_mainAllPrice = 0;                          // 店铺主item总价格
                    if (cartItemsX_return.size() != 0) {
                        // 排序
                        for (int x = 0; x < cartItemsX_return.size(); x++) {
                            for (int y = 1; y < cartItemsX_return.size() - x; y++) {
                                double y_price = Double.parseDouble(cartItemsX_return.get(y - 1).getItemPrice());
                                double yy_price = Double.parseDouble(cartItemsX_return.get(y).getItemPrice());
                                if (y_price > yy_price) {
                                    RedemptionSuccessBean.ListBean.CartItemsBean temp = cartItemsX_return.get(y - 1);
                                    cartItemsX_return.set(y - 1, cartItemsX_return.get(y));
                                    cartItemsX_return.set(y, temp);
                                }
                            }
                        }

                        // pieceCount counts the units taken so far. The loop still walks the whole
                        // list, but it stops adding once thresholdNum units are summed.
                        int pieceCount = 0;
                        for (int ii = 0; ii < cartItemsX_return.size(); ii++) {
                            RedemptionSuccessBean.ListBean.CartItemsBean cartItem = cartItemsX_return.get(ii);
                            if (pieceCount < Integer.parseInt(thresholdNum)) {
                                return_mainAllPrice = return_mainAllPrice + Double.parseDouble(cartItem.getItemPrice());
                                pieceCount++;
                            }
                        }
                    } else {
                        return_mainAllPrice = 0;     // 返点固定商品数量，如果小于判断的值，按照0级计算
                    }

                    return_allPrice = return_mainAllPrice - Double.parseDouble(thresholdMoney);
                    // A zero result, -0.0 included because -0.0 != 0 is false, becomes a plain 0.
                    if (return_allPrice != 0) { // 避免出现-0 的问题
                        discountPrice = return_allPrice;
                    } else {
                        discountPrice = 0;
                    }
                }
                break;
        }
        return discountPrice;
    }

    /**
     * The same dialog as the leave prompt; its confirm button sends the delete for the selected
     * items.
     */
    private void showDeleteConfirmDialog(List<RedemptionSuccessBean> groupInfos) {
        final View dialogView = View.inflate(context, R.layout.dialog_two_btn, null);
        final CenterDialog mMenuDialog = new CenterDialog(context, 0, 0, dialogView, R.style.RoundCornerDialog);
        mMenuDialog.show();
        mMenuDialog.setCanceledOnTouchOutside(false);
        mMenuDialog.setOnKeyListener(backKeyListener);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = dialogView.findViewById(R.id.tv_logout_confirm);      //确定
        TextView tv_logout_cancel = dialogView.findViewById(R.id.tv_logout_cancel);        //取消
        tv_message.setText("确定要删除商品吗？");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenuDialog.dismiss();
                deleteSelectedItems(groupInfos);
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenuDialog.dismiss();
            }
        });
    }

    /**
     * Consumes back key events with no repeat, so back does not dismiss the two-button dialogs.
     * Every other key gets the default handling.
     */
    private DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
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
     * Sets the list height to fit all of its content. Each group and child view is created and
     * measured with an unspecified size, and their sum plus one divider between each pair of
     * groups becomes the layout height. Example: two groups of 50 px, three children of 80 px and
     * a divider of 1 px give 100 + 240 + 1 = 341.
     */
    public void setListHeight(ExpandableListView listView) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, true, null, listView);
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();
            System.out.println("height : group" + i + "次" + totalHeight);
            for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                View listItem = listAdapter.getChildView(i, j, false, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                System.out.println("height :group:" + i + " child:" + j + "次" + totalHeight);
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 查询 返满赠规则
     */
    private void loadFullReturnRule(String cartIdsParams, List<RedemptionSuccessBean> cartList) {
        // The collected ids end with a comma, which is cut off here: "12,34," becomes "12,34".
        String cartIds = "";
        if (!TextUtils.isEmpty(cartIdsParams) && cartIdsParams.length() != 0) {
            cartIds = cartIdsParams.substring(0, cartIdsParams.length() - 1);
        }

        Map<String, String> params = new HashMap<>();
        params.put("cartIds", cartIds);
        OkHttpUtils.post()
                .url(ApiUrls.orderRuleUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.log("setFullReturnRuleData:", "===succ==" + response);
                try {
                    Gson gson = new Gson();
                    // Every [] in the body becomes {} before parsing, so fields sent as an empty
                    // array parse as objects.
                    response = response.replace("[]", "{}");
                    ShoppingCarRuleReq bean = gson.fromJson(response, ShoppingCarRuleReq.class);
                    int ret = bean.getRet();
                    if (ret == 0) {
                        ShoppingCarRuleReq.DatasBean datasBean = bean.getDatas();
                        List<ShoppingCarRuleReq.DatasBean.ListBean> list = datasBean.getList();
                        // totalBackMoney is taken from any ret 0 response, even one with no rules.
                        // The text update below needs a non-empty list.
                        totalBackMoney = datasBean.getTotalBackMoney();
                        if (list != null && list.size() != 0) {
                            List<RedemptionSuccessBean> updatedGroups = applyReturnRules(list, cartList);

                            // The rule text is written onto the same group objects, and the
                            // adapter is then refreshed to show it.
                            cartAdapter.setGroups(updatedGroups);
                            cartAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the server's rule results into the groups. Each shown group whose disRulesId equals
     * an entry's disId as a string takes that entry's info as its full text. Its short text
     * becomes 去凑单 when the entry's backMoney is 0, and its own short rule text otherwise. Groups
     * without a match keep their text, and the list is changed in place and returned.
     */
    private List<RedemptionSuccessBean> applyReturnRules(List<ShoppingCarRuleReq.DatasBean.ListBean> list, List<RedemptionSuccessBean> cartList) {
        if (cartList == null || cartList.size() == 0) {
            return cartList;
        }

        for (int i = 0; i < cartList.size(); i++) {
            RedemptionSuccessBean.UserSaleCommonBean userSaleCommonBean = cartList.get(i).getUserSaleCommon();
            if (!userSaleCommonBean.getIsShowMainItem()) { //当主item显示的时候，值才是准确的
                continue;
            }
            if (list == null || list.size() == 0) {
                continue;
            }
            for (int j = 0; j < list.size(); j++) {
                ShoppingCarRuleReq.DatasBean.ListBean itemsBean = list.get(j);
                if (userSaleCommonBean.getDisRulesId().equals(itemsBean.getDisId() + "")) { // 匹配两个满足满赠条件的规则
                    userSaleCommonBean.setRuleFullReturnText(itemsBean.getInfo());

                    // The short text also comes from the matching entry.
                    if (itemsBean.getBackMoney() == 0) {
                        userSaleCommonBean.setRuleFullReturnTextShort("去凑单");
                    } else {
                        userSaleCommonBean.setRuleFullReturnTextShort(userSaleCommonBean.getRuleTextShort());
                    }
                }
            }
        }
        return cartList;
    }

    /**
     * 打开凑单列表
     */
    private void openReturnList(RedemptionSuccessBean.UserSaleCommonBean itemsBean) {
        // Uses the same orderPending guard as the order screen. The rule ids, the title and
        // showType 1 are passed to the filter screen.
        if(!orderPending){
            orderPending = true;
            Intent openReturnList = new Intent(context, MainEnterShaixuanActivity.class);
            openReturnList.putExtra("disRulesIds", itemsBean.getDisRulesId());
            openReturnList.putExtra("name", "凑单列表");
            openReturnList.putExtra("showType", 1);
            startActivityForResult(openReturnList, 999);
        }
    }

    //删除选择
    private void deleteSelectedItems(List<RedemptionSuccessBean> groupInfos) {
        // Collects the ids of checked success lines, each followed by a comma, e.g. "12,34,".
        // Unlike the rule query, the trailing comma is sent as it is.
        String cartIds = "";
        for (int i = 0; i < groupInfos.size(); i++) {
            List<RedemptionSuccessBean.ListBean> shopBeans = groupInfos.get(i).getList();
            if (shopBeans == null || shopBeans.size() == 0) {
                continue;
            }

            for (int j = 0; j < shopBeans.size(); j++) {
                List<RedemptionSuccessBean.ListBean.CartItemsBean> itemsBeans = shopBeans.get(j).getCartItems();
                for (int k = 0; k < itemsBeans.size(); k++) {
                    boolean isChecked = itemsBeans.get(k).getIsSelect();
                    if (isChecked && itemsBeans.get(k).getItemDataType().equals("0")) {
                        cartIds = cartIds + itemsBeans.get(k).getCartId() + ",";
                    }
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", cartIds);
        params.put("type", "muti");
        OkHttpUtils.post()
                .params(params)
                .url(ApiUrls.cartDeleteMultipleUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    UpdateGouwucheReq redemptionReq = gson.fromJson(response, UpdateGouwucheReq.class);
                    int ret = redemptionReq.getRet();
                    // On success the cart reloads without the spinner and with a plain notify, so
                    // the list stays in place.
                    if (ret == 0) {
                        skipLoading = true;
                        needsAdapterRefresh = true;
                        CommonUtils.showToast(getApplicationContext(), "删除成功");
                        loadCart();
                    } else {
                        CommonUtils.showToast(getApplicationContext(), redemptionReq.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 计算模拟订单立减
     */
    private double calcDiscount(RedemptionSuccessBean.UserSaleCommonBean itemsBean, List<RedemptionSuccessBean.ListBean> shopBeans) {
        double discountPrice = 0;
        // Works on the selected price rounded to two decimals and on ProductNum, both set by
        // updateTotalPrice. param is parsed for every type before the switch, so it must be
        // numeric. A non-zero thresholdMoney selects the amount rules; otherwise the piece rules
        // apply.
        double show_mainItemPrice = Double.parseDouble(CommonUtils.formatTwoDecimals(itemsBean.getShowMainItemPrice()));
        String thresholdMoney = itemsBean.getThresholdMoney();
        String param = itemsBean.getParam();
        int productNum = itemsBean.getProductNum();               // 参与活动的商品数量
        String thresholdNum = itemsBean.getThresholdNum();
        String type = itemsBean.getType();
        // Rate rules take param as the share of the price that is kept; for example, 200.00 with
        // param 0.8 gives 40.00 off.
        double rateDiscount = show_mainItemPrice - Double.parseDouble(param) * show_mainItemPrice;
        if (!itemsBean.getThresholdMoney().equals("0.00")) { // 只判断金额
            if (show_mainItemPrice >= Double.parseDouble(thresholdMoney)) {
                switch (type) {
                    case "2":
                    case "9":
                        discountPrice = rateDiscount;
                        break;

                    case "3":
                    case "10":
                        // A fixed amount off, which is param itself, e.g. 15.00.
                        discountPrice = Double.parseDouble(param);
                        break;

                    case "12":
                    case "5":
                        // A discount per threshold step; for example, 250.00 with a threshold of
                        // 100.00 and param 10 gives floor(2.5) × 10 = 20.00.
                        discountPrice = Math.floor(show_mainItemPrice / Double.parseDouble(thresholdMoney)) * Double.parseDouble(param);
                        break;
                    // Type 6 is handled by calcReturnDiscount and gives 0 here.
                    case "6":
                        break;
                }
            } else {
                discountPrice = 0;
            }
        } else { // thresholdMoney : 0.00  只判断件数
            // When neither threshold is set, no discount applies.
            if (itemsBean.getThresholdNum().equals("0")) {
                discountPrice = 0;
            } else {
                if (productNum >= Integer.parseInt(thresholdNum)) {
                    switch (type) {
                        case "2":
                        case "9":
                            discountPrice = rateDiscount;
                            break;
                        case "3":
                        case "10":
                            discountPrice = Double.parseDouble(param);
                            break;
                        case "12":
                            // Integer division: 7 pieces with a threshold of 3 and param 5 give 7
                            // / 3 = 2, times 5 = 10.00.
                            discountPrice = Math.floor(productNum / Integer.parseInt(thresholdNum)) * Double.parseDouble(param);
                            break;
                        // In the piece branch type 5 falls here and gives 0.
                        default:
                            discountPrice = 0;
                            break;
                    }
                } else {
                    discountPrice = 0;
                }
            }
        }

        return discountPrice;
    }

    /**
     * Turns the three row lists into cart groups: success groups get dataType "0", nosale groups
     * (on sale later) "1" and the failure items one group with "2". The success groups are also
     * kept in successItems, which tells a cart of only unusable items apart.
     */
    private List<RedemptionSuccessBean> buildAllBeans(RedemptionGouWuCheReq.DatasBean.RowsBean rowsBean) {
        List<RedemptionSuccessBean> datas = new ArrayList<>();
        if (rowsBean == null) {
            successItems = datas;
            return datas;
        }
        // successItems holds the same group objects that head the combined list.
        successItems = buildGroupBeans(rowsBean.getSuccess(), "0");
        datas.addAll(successItems);
        datas.addAll(buildGroupBeans(rowsBean.getNosale(), "1"));
        datas.addAll(buildFailureBeans(rowsBean.getFailure(), "2"));
        return datas;
    }

    /**
     * Copies success or nosale groups into cart groups through Gson, since both beans name their
     * fields after the same JSON keys, then sets what the cart keeps itself: every line unselected
     * with discountPrice = itemPrice × num, and the group rule shown only for a success group that
     * has a rule type. A null or empty input gives an empty list.
     */
    private List<RedemptionSuccessBean> buildGroupBeans(List<RedemptionGouWuCheReq.DatasBean.RowsBean.SuccessBean> list, String dataType) {
        List<RedemptionSuccessBean> datas = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return datas;
        }
        Gson gson = new Gson();
        for (int i = 0; i < list.size(); i++) {
            // The round trip through JSON makes new objects, so the flags set below never touch
            // the response beans.
            RedemptionSuccessBean sbBean = gson.fromJson(gson.toJson(list.get(i)), RedemptionSuccessBean.class);
            if (sbBean.getList() == null) {
                sbBean.setList(new ArrayList<RedemptionSuccessBean.ListBean>());
            }
            for (int j = 0; j < sbBean.getList().size(); j++) {
                RedemptionSuccessBean.ListBean shopBean = sbBean.getList().get(j);
                shopBean.setDataType(dataType);
                shopBean.setIsSelect_shop(false);
                if (shopBean.getCartItems() == null) {
                    shopBean.setCartItems(new ArrayList<RedemptionSuccessBean.ListBean.CartItemsBean>());
                }
                for (int k = 0; k < shopBean.getCartItems().size(); k++) {
                    RedemptionSuccessBean.ListBean.CartItemsBean itemsBean = shopBean.getCartItems().get(k);
                    itemsBean.setItemDataType(dataType);
                    itemsBean.setIsSelect(false);
                    // discountPrice is itemPrice × num as a string; for example, "12.5" and "2"
                    // give "25.0".
                    itemsBean.setDiscountPrice("" + Double.parseDouble(itemsBean.getItemPrice()) * Double.parseDouble(itemsBean.getNum()));
                }
            }
            RedemptionSuccessBean.UserSaleCommonBean userSaleCommonBean = sbBean.getUserSaleCommon();
            if (userSaleCommonBean == null) {
                userSaleCommonBean = new RedemptionSuccessBean.UserSaleCommonBean();
                sbBean.setUserSaleCommon(userSaleCommonBean);
            }
            // mainDatatype mirrors the group's data type, and select_main starts cleared like the
            // lines.
            userSaleCommonBean.setMainDatatype(dataType);
            userSaleCommonBean.setIsShowMainItem(dataType.equals("0") && !TextUtils.isEmpty(userSaleCommonBean.getType()));
            userSaleCommonBean.setSelect_main(false);
            datas.add(sbBean);
        }
        return datas;
    }

    /**
     * Puts all failure items under one made-up shop named 失效商品数据 (invalid items), copying each
     * field by hand. The group has no shown rule, so totals and discounts skip it. A null or empty
     * input gives no group.
     */
    private List<RedemptionSuccessBean> buildFailureBeans(List<RedemptionGouWuCheReq.DatasBean.RowsBean.FailureBean> list, String dataType) {
        List<RedemptionSuccessBean> datas = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return datas;
        }
        RedemptionSuccessBean sbBean = new RedemptionSuccessBean();
        List<RedemptionSuccessBean.ListBean> shopBeans = new ArrayList<>();
        RedemptionSuccessBean.ListBean infosBean = new RedemptionSuccessBean.ListBean();
        infosBean.setId("");
        infosBean.setHeadimg("");
        infosBean.setNickname("失效商品数据");
        infosBean.setUsername("");
        infosBean.setUserType("");
        infosBean.setDataType(dataType);
        List<RedemptionSuccessBean.ListBean.CartItemsBean> itemsBeans = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            RedemptionSuccessBean.ListBean.CartItemsBean itemsBean = new RedemptionSuccessBean.ListBean.CartItemsBean();
            RedemptionGouWuCheReq.DatasBean.RowsBean.FailureBean failureBean = list.get(i);
            itemsBean.setBuyCount(failureBean.getBuyCount());
            itemsBean.setCartId(failureBean.getCartId());
            itemsBean.setCategory(failureBean.getCategory());
            itemsBean.setCreateTime(failureBean.getCreateTime());
            itemsBean.setEndTime(failureBean.getEndTime());
            itemsBean.setDisId(failureBean.getDisId());
            itemsBean.setIcon(failureBean.getIcon());
            itemsBean.setItemName(failureBean.getItemName());
            itemsBean.setItemPrice(failureBean.getItemPrice());
            itemsBean.setLumpNum(failureBean.getLumpNum());
            itemsBean.setMarketPrice(failureBean.getMarketPrice());
            itemsBean.setMassId(failureBean.getMassId());
            itemsBean.setMaxNum(failureBean.getMaxNum());
            itemsBean.setNum(failureBean.getNum());
            itemsBean.setProductId(failureBean.getProductId());
            itemsBean.setProductItemId(failureBean.getProductItemId());
            itemsBean.setReservedStock(failureBean.getReservedStock());
            itemsBean.setSkuId(failureBean.getSkuId());
            itemsBean.setSkuState(failureBean.getSkuState());
            itemsBean.setStartTime(failureBean.getStartTime());
            itemsBean.setState(failureBean.getState());
            itemsBean.setStock(failureBean.getStock());
            itemsBean.setStockLock(failureBean.getStockLock());
            itemsBean.setTitle(failureBean.getTitle());
            itemsBean.setType(failureBean.getType());
            itemsBean.setUnit(failureBean.getUnit());
            itemsBean.setItemDataType(dataType);
            itemsBean.setUpdateTime(failureBean.getUpdateTime());
            itemsBean.setSplitType(failureBean.getSplitType());
            itemsBean.setIsStraight(failureBean.getIsStraight());
            itemsBean.setLength(failureBean.getLength());
            // The same price × num string as for success lines.
            itemsBean.setDiscountPrice("" + Double.parseDouble(failureBean.getItemPrice()) * Double.parseDouble(failureBean.getNum()));
            itemsBeans.add(itemsBean);
        }
        infosBean.setCartItems(itemsBeans);
        shopBeans.add(infosBean);
        sbBean.setList(shopBeans);

        RedemptionSuccessBean.UserSaleCommonBean userSaleCommonBeanX = new RedemptionSuccessBean.UserSaleCommonBean();
        userSaleCommonBeanX.setMainDatatype(dataType);
        userSaleCommonBeanX.setIsShowMainItem(false);
        userSaleCommonBeanX.setSelect_main(false);
        sbBean.setUserSaleCommon(userSaleCommonBeanX);
        datas.add(sbBean);
        return datas;
    }

    /**
     * 判断活动是否达到优惠要求
     */
    private boolean isRuleReached(RedemptionSuccessBean.UserSaleCommonBean itemsBean) {
        boolean isMainItemReachRule;                 // 主item价格是否到达优惠规则
        // Type 6 checks pieces only. Otherwise a non-zero money threshold is checked against the
        // rounded selected price, and a zero one falls back to pieces; with no threshold at all
        // the rule is never reached. Example: thresholdMoney "100.00" with 99.99 selected is not
        // reached, while thresholdMoney "0.00" and thresholdNum "3" with 3 pieces is reached.
        double show_mainItemPrice = Double.parseDouble(CommonUtils.formatTwoDecimals(itemsBean.getShowMainItemPrice()));
        String thresholdMoney = itemsBean.getThresholdMoney();
        int productNum = itemsBean.getProductNum();
        String thresholdNum = itemsBean.getThresholdNum();
        String type = itemsBean.getType();
        if (!TextUtils.isEmpty(type) && type.equals("6")) {  // 返点是否到数量的判断
            isMainItemReachRule = productNum >= Integer.parseInt(thresholdNum);
        } else {
            if (thresholdMoney == null || thresholdMoney.equals("0.00")) {  // 只判断满件
                if (thresholdNum == null || thresholdNum.equals("0")) { // 金额和件数都没有门槛
                    isMainItemReachRule = false;
                } else {
                    isMainItemReachRule = productNum >= Integer.parseInt(thresholdNum);
                }
            } else {   // 只判断满额度
                isMainItemReachRule = show_mainItemPrice >= Double.parseDouble(thresholdMoney);
            }
        }
        return isMainItemReachRule;
    }

    /**
     * 显示优惠数据
     */
    private void showPromotionPopup(View view) {
        // The popup spans the full width and 60% of the screen height, e.g. 1200 px on a 2000 px
        // screen. setCallback(this) leads to onPopupCreated.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        PopupBuilder.create()
                .setLayout(R.layout.pop_promotion_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setBackground(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(screenHeight * 0.6f))
                .setCallback(this)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .setContentBackground(new ColorDrawable(Color.parseColor("#ffffff")))
                .setContext(this)
                .show(view);
    }

    /**
     * 推荐商品列表
     */
    private void loadRecommend(int pageIndex, int sortField) {
        // This URL string is only logged; the request below sends the same values as parameters.
        String url = ApiUrls.productRootUrl + "?page=" + pageIndex + "&perPage=10&groupType=0,4&sort=desc&sortField=" + sortField;
        LogUtils.log(TAG, "==url==" + url);
        OkHttpUtils.get()
                .url(ApiUrls.productRootUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + pageIndex).addParams("perPage", "10").addParams("groupType", "0,4").addParams("sort", "desc").addParams("sortField", "" + sortField)
                .build().execute(new StringCallback() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    ShoppingRecommendReq bean = gson.fromJson(response, ShoppingRecommendReq.class);
                    int ret = bean.getRet();
                    if (ret == 0) {
                        ShoppingRecommendReq.DatasBean datasBean = bean.getDatas();
                        List<ShoppingRecommendReq.DatasBean.ContentBean> content = datasBean.getContent();
                        if (content == null || content.size() == 0) {
                            // An empty page shows the empty-cart view only when it did not come
                            // from a pull and the cart holds no groups.
                            if (!isPullRefresh && (cartList == null || cartList.size() == 0)) { // 并非下拉刷新状态
                                rlNoContant.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // The field advances, not the parameter, and only after a non-empty page.
                        // An empty page leaves it unchanged, so a later pull asks for the same
                        // page again.
                        ShoppingCartActivity.this.pageIndex++;
                        recommendItems.addAll(content);
                        if (recommendItems == null || recommendItems.size() == 0) {
                            ll_recommend_shopping.setVisibility(View.GONE);
                            return;
                        }
                        ll_recommend_shopping.setVisibility(View.VISIBLE);
                        // The adapter gets the whole accumulated list and is set on the grid again
                        // for every page.
                        recommendAdapter.setItems(recommendItems);
                        recycler_view_buy.setAdapter(recommendAdapter);
                        recommendAdapter.setOnItemClickListener(new RecommendBuyAdapter.RecommendBuyListener() {
                            @Override
                            public void onItemClick(View v, int index) {
                                if (recommendItems == null || recommendItems.size() == 0) {
                                    return;
                                }
                                ShoppingRecommendReq.DatasBean.ContentBean contentBean = recommendItems.get(index);
                                // Group type 4 opens a web page for the item id. Any other type
                                // opens the group-buy screen with channel "2".
                                if (contentBean != null && contentBean.getGroupType() == 4) {
                                    // 小场次的分类 跳web
                                    String link = ApiUrls.webBaseUrl + "/smallproduct" + "?id=" + contentBean.getId();
                                    Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                                    intent.putExtra("link", link);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SmApplication.getAppContext(), PintuanMainActivity.class);
                                    intent.putExtra("id", contentBean.getId());
                                    intent.putExtra("channel", "2");
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses OkHttp directly: a PUT with the form field num to the item URL, with the token in the
     * query string. UpdateCallback receives the activity, the cart id and the count.
     */
    private void updateItemNum(String cartId, int number) {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder().add("num", "" + number).build();
        Request request = new Request.Builder()
                .url(ApiUrls.cartItemPrefixUrl + cartId + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .put(body)
                .build();
        client.newCall(request).enqueue(new UpdateCallback(this, cartId, number));
    }

    /**
     * Writes the new count into every line with this cart id across cartList. It then refreshes
     * the adapter and the totals from the changed list.
     */
    void updateLocalNum(String cartId, int number) {
        if (cartList != null && cartList.size() != 0) {
            for (int i = 0; i < cartList.size(); i++) {
                List<RedemptionSuccessBean.ListBean> shopBeans = cartList.get(i).getList();
                if (shopBeans == null || shopBeans.size() == 0) {
                    continue;
                }
                for (int j = 0; j < shopBeans.size(); j++) {
                    List<RedemptionSuccessBean.ListBean.CartItemsBean> itemsBeans = shopBeans.get(j).getCartItems();
                    if (itemsBeans == null || itemsBeans.size() == 0) {
                        continue;
                    }
                    for (int k = 0; k < itemsBeans.size(); k++) {
                        RedemptionSuccessBean.ListBean.CartItemsBean itembean = itemsBeans.get(k);
                        if (cartId.equals(itembean.getCartId())) {
                            itembean.setNum(number + "");
                        }
                    }
                }
            }
        }
        cartAdapter.setGroups(cartList);
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice(cartList);
    }

    @Override
    public void onPopupCreated(final PopupWindow mPopupWindow, View contentView, int layoutResId) {
        // Only the promotion layout is handled. It fills the item header from the selected shop's
        // first cart line and lists that shop's rules plus a trailing no-promotion row.
        if (layoutResId == R.layout.pop_promotion_bottom) { // 参与活动图标显示
            ImageView icon_close = contentView.findViewById(R.id.img_guanbi);     //关闭
            ImageView im_main_Image = contentView.findViewById(R.id.iv_img_view);
            TextView text_main_title = contentView.findViewById(R.id.text_commodity_title);  //标题
            TextView text_main_price = contentView.findViewById(R.id.text_end_time);
            TextView text_main_shangpu = contentView.findViewById(R.id.text_name);          // 商铺的名字
            RecyclerView recycler_view = contentView.findViewById(R.id.recycler_view);
            RelativeLayout rl_jiarugouwuche_btn = contentView.findViewById(R.id.rl_jiarugouwuche_btn);

            if (selectedItem != null) {
                selectedPromoIndex = -1;
                List<RedemptionSuccessBean.ListBean.UserSaleBean> list = new ArrayList<>();
                // Requires at least one cart line in the selected shop.
                RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = selectedItem.getCartItems().get(0);
                List<RedemptionSuccessBean.ListBean.UserSaleBean> listBeans = selectedItem.getUserSale();
                // A new list, but it holds the shop's own rule objects, so the select flags below
                // are set on those objects.
                list.addAll(listBeans);
                if (cartItemsBean != null) {
                    String thumbUrl = "https://img.cart-app.example" + cartItemsBean.getIcon() + "?imageMogr2/crop/10x10/gravity/center";
                    String imageUrl = CommonUtils.buildImageUrlWithSize(cartItemsBean.getIcon(), 330, 189, 189);
                    CommonUtils.loadImageRounded(context, imageUrl, thumbUrl, im_main_Image);
                    text_main_title.setText(cartItemsBean.getItemName());
                    text_main_price.setText("￥" + cartItemsBean.getItemPrice());
                    text_main_shangpu.setText("社团名称：" + selectedItem.getNickname());
                }
                if (listBeans != null && listBeans.size() != 0) {
                    boolean isSelect = false;
                    for (int i = 0; i < listBeans.size(); i++) {
                        RedemptionSuccessBean.ListBean.UserSaleBean userSaleBean = listBeans.get(i);
                        String disId = cartItemsBean.getDisId();
                        String disId2 = userSaleBean.getDisRulesId();
                        // The rule whose id equals the line's current disId is preselected, and
                        // its index is kept.
                        if (disId.equals(disId2)) {
                            userSaleBean.setIsSelect(true);
                            selectedPromoIndex = i;
                            isSelect = true;
                        } else {
                            userSaleBean.setIsSelect(false);
                        }
                    }
                    // The extra last row is 不使用优惠 (no promotion). It is selected and marked last
                    // only when no rule matched.
                    RedemptionSuccessBean.ListBean.UserSaleBean userSaleBean = new RedemptionSuccessBean.ListBean.UserSaleBean();
                    if (isSelect) {
                        userSaleBean.setIsSelect(false);
                        userSaleBean.setIsLast(false);
                    } else {
                        userSaleBean.setIsSelect(true);
                        userSaleBean.setIsLast(true);
                    }

                    userSaleBean.setRuleText("不使用优惠");
                    list.add(userSaleBean);
                    recycler_view.setLayoutManager(new LinearLayoutManager(this.context));
                    PromotionAdapter popAdapter = new PromotionAdapter(context);
                    popAdapter.setData(list);
                    recycler_view.setAdapter(popAdapter);

                    popAdapter.setParentAdapter(new PromotionAdapter.PromotionClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Only one row stays selected, and isLast is true only when the chosen
                            // row is the extra one.
                            selectedPromoIndex = position;
                            for (int i = 0; i < list.size(); i++) {
                                RedemptionSuccessBean.ListBean.UserSaleBean userSaleBean_x = list.get(i);
                                if (i == position) {
                                    userSaleBean_x.setIsSelect(true);
                                    if (position == list.size() - 1) {
                                        userSaleBean_x.setIsLast(true);
                                    } else {
                                        userSaleBean_x.setIsLast(false);
                                    }
                                } else {
                                    userSaleBean_x.setIsSelect(false);
                                    userSaleBean_x.setIsLast(false);
                                }
                            }
                            popAdapter.setData(list);
                            popAdapter.notifyDataSetChanged();
                        }
                    });

                    rl_jiarugouwuche_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // 判断切换的优惠规则   如果最后一个是true，则走取消优惠逻辑
                                boolean lastIsSelected = false;
                                // -1 means nothing matched and nothing was tapped, so the extra
                                // row's isLast, which is true in that case, decides. Example: with
                                // rules A and B and a current disId that matches neither, the
                                // extra row is last and selected, and confirm sends an empty rule
                                // id.
                                if (selectedPromoIndex == -1) { // 默认情况，选中最后一个
                                    lastIsSelected = list.get(list.size() - 1).getIsLast();
                                } else {
                                    lastIsSelected = list.get(selectedPromoIndex).getIsLast();
                                }
                                if (lastIsSelected) {
                                    // The no-promotion row sends an empty disId; any other row
                                    // sends its own rule id.
                                    submitPromotion(mPopupWindow, "", cartItemsBean.getProductId());
                                } else {
                                    RedemptionSuccessBean.ListBean.UserSaleBean userSaleBeanTemp = list.get(selectedPromoIndex);
                                    String ruleId = userSaleBeanTemp.getDisRulesId();
                                    submitPromotion(mPopupWindow, ruleId, cartItemsBean.getProductId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            icon_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Posts the chosen disId and the product id. On success the cart reloads in place and the
     * popup closes; on failure the popup stays open and the server message is shown.
     */
    private void submitPromotion(PopupWindow window, String ruleId, String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("disId", ruleId);
        params.put("productId", productId);
        OkHttpUtils.post()
                .url(ApiUrls.changeRuleUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // A gift sent as an empty string and every [] are rewritten to {} so that Gson
                    // can parse them as objects.
                    response = response.replace("\"gift\":\"\"", "\"gift\":{}");
                    response = response.replace("[]", "{}");
                    PopPromotionReq bean = gson.fromJson(response, PopPromotionReq.class);
                    int ret = bean.getRet();
                    String msg = bean.getMsg();
                    if (ret == 0) {
                        skipLoading = true;
                        needsAdapterRefresh = true;
                        loadCart();
                        window.dismiss();
                    } else {
                        CommonUtils.showToast(getApplicationContext(), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
