/*
 * Shows one product's detail page and turns the user's SKU choices into a cart add, an order or a
 * sale reminder. onCreate reads the intent extras and starts two requests: the product load, whose
 * reply fills every section through showProduct and ends in showProductItems, and a first page of
 * comments. showProductItems rebuilds selectedItems, the per-material count records it hands to
 * ProductAdapter, and sets the sold-out, presale and single-material flags that showBottomBar
 * reads to choose which bottom controls appear. The cart, buy and popup actions read the counts
 * back through productAdapter.syncSelectedItems and turn them into SelectedSku entries, which are
 * posted to the cart or handed to OrderActivity before resetSelection zeroes every count.
 * favoriteId holds the favourite state and decides whether a tap on the heart adds a favourite or
 * deletes it.
 */
package com.veltetra.h5.pintuan;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.ShoppingCartActivity;
import com.veltetra.h5.gouwuche.bean.SuccessBean;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.gouwuche.order.OrderActivity;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.bean.ShoucangSuccessReq;
import com.veltetra.h5.main_my.bean.SuccessDeleteReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.pintuan.adapter.CategoryFilterAdapter;
import com.veltetra.h5.pintuan.adapter.CouponAdapter;
import com.veltetra.h5.pintuan.adapter.MemberAvatarAdapter;
import com.veltetra.h5.pintuan.adapter.PindanAdapter;
import com.veltetra.h5.pintuan.adapter.PindanLogAdapter;
import com.veltetra.h5.pintuan.adapter.PintuanArticleAdapter;
import com.veltetra.h5.pintuan.adapter.ProductAdapter;
import com.veltetra.h5.pintuan.adapter.ProductCommentAdapter;
import com.veltetra.h5.pintuan.adapter.ProductPhotoAdapter;
import com.veltetra.h5.pintuan.adapter.ProductSkuAdapter;
import com.veltetra.h5.pintuan.adapter.RecommendItemAdapter;
import com.veltetra.h5.pintuan.adapter.SaleRuleAdapter;
import com.veltetra.h5.pintuan.adapter.UserSaleAdapter;
import com.veltetra.h5.pintuan.bean.PintuanAddSuccReq;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.pintuan.bean.ProductCommentReq;
import com.veltetra.h5.pintuan.bean.SelectItemNumReq;
import com.veltetra.h5.pintuan.bean.UserGoodsCardReq;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Product (group-buy) detail page. The id extra names the product; channel tells the backend where
 * the visit came from, srSkuId marks a SKU to highlight, disRulesIds the promotion the product was
 * reached from, and isLuckyBag opens a lucky-bag product, priced in 米币 and shown for preview.
 * The SKU rows carry their own steppers; the bottom bar adds the chosen SKUs to the cart, buys them
 * now, or buys them in a pindan (joining the selected one, or starting a new one).
 */
public class PintuanMainActivity extends BaseActivity implements View.OnClickListener, PopupBuilder.PopupCallback {

    /**
     * Used as the log tag and also as the page name reported to MobclickAgent, so onPageStart in
     * onResume and onPageEnd in onPause report the same page.
     */
    private static final String TAG = "PintuanMainActivity:";
    /**
     * OrderActivity's buytype for a pindan order; BUY_TYPE_DIRECT is a plain order.
     */
    public static final int BUY_TYPE_PINDAN = 2;
    /**
     * The buytype for a plain purchase, sent by the buy-now and single-buy buttons and by the
     * confirm button outside presale; an order of this type never gets a pindanId extra.
     */
    private static final int BUY_TYPE_DIRECT = 3;

    private ImageView backButton;
    private TextView titleBarText;
    private ImageView cartButton;
    private ImageView favoriteImage;
    /**
     * Shown while loadProduct's request runs, for both full loads and category reloads, and hidden
     * again on both error and response.
     */
    private ProgressBar progressBar;
    /**
     * Made visible in showProduct, so it is shown only after a product reply with ret 0 has been
     * rendered.
     */
    private View scrollView;
    private ImageView topImage;
    private TextView titleText;
    private TextView summaryText;
    private TextView pointText;
    private TextView coinText;
    private TextView stockRemarkText;
    private LinearLayout userLayout;
    private ImageView headImage;
    private TextView nicknameText;
    private LinearLayout userSaleLayout;
    private RecyclerView userSaleRecycler;
    private LinearLayout couponLayout;
    private TextView couponText;
    private LinearLayout pindanLayout;
    private TextView pindanNumText;
    private TextView pindanMoreText;
    private RecyclerView pindanRecycler;
    private RecyclerView memberRecycler;
    private RecyclerView categoryRecycler;
    private RecyclerView productRecycler;
    private LinearLayout articleLayout;
    private RecyclerView articleRecycler;
    private LinearLayout commentLayout;
    private RecyclerView commentRecycler;
    private TextView commentMoreText;
    private TextView contentText;
    private RecyclerView detailRecycler;
    private RelativeLayout bottomLayout;
    /**
     * specLayout, confirmButton, selectLayout and selectedBar are the bottom-bar views that
     * showBottomBar shows and hides; ProductAdapter gets the same views through bindViews, so it
     * also has references to them.
     */
    private LinearLayout specLayout;
    private TextView addCartText;
    private TextView buyNowText;
    private LinearLayout selectLayout;
    private TextView singleBuyText;
    private TextView pindanBuyText;
    private Button confirmButton;
    private RelativeLayout selectedBar;
    private TextView selectedText;

    /**
     * Defaults to -1 when the intent carries no id, and that value is still sent to every request.
     */
    private int productId;
    private String channel;
    private boolean isLuckyBag;
    /**
     * May stay null; this class only checks whether it is empty and otherwise passes it to
     * ProductAdapter unchanged.
     */
    private String srSkuId;
    private String disRulesIds;
    /**
     * The user's favourite of this product, 0 while it is not one; cancelling sends it back.
     */
    private int favoriteId;

    /**
     * The datas of the last full load, kept so the sale-rule and coupon popups can read the
     * complete lists; only showProduct sets it, so a category reload leaves it as it was.
     */
    private PintuanProductReq.DatasBean datas;
    private PintuanProductReq.DatasBean.ProductBean product;
    /**
     * "0" when the server sends no type; "1" makes every material count per spec in
     * getSelectedSkus and withSpecCounts, and together with exactly one material it sets
     * singleMaterial.
     */
    private String productType;
    /**
     * 1 for a pindan product, whose SKU rows are priced from pindanPrice; 0 otherwise.
     */
    private int pintuanMode;
    /**
     * True only when there is at least one group and every group has soldOut 1; showProductItems
     * sets it on every rebuild.
     */
    private boolean soldOutState;
    /**
     * True while isBeforeStart reports that the product's startTime is still ahead; it is
     * recomputed on every SKU-list rebuild, and in that state the confirm button asks for a
     * reminder.
     */
    private boolean presaleState;
    /**
     * True for a type "1" product with exactly one material across all groups; with nothing
     * chosen, showBottomBar then shows only the confirm button.
     */
    private boolean singleMaterial;
    /**
     * The groups listed now, replaced on every category reload, so findItem, getSelectedSkus and
     * resetSelection only ever see the current category's materials.
     */
    private List<PintuanProductReq.DatasBean.ProductItemsBeanX> productGroups = new ArrayList<>();
    /**
     * One SelectItemNumReq per material, in group order and then material order; showProductItems
     * makes a new list and resetSelection zeroes it in place.
     */
    private List<SelectItemNumReq> selectedItems = new ArrayList<>();
    private ProductAdapter productAdapter;
    /**
     * Replaced by showPindan and shared with both pindan adapters, so a position from either
     * adapter indexes into this list.
     */
    private List<PintuanProductReq.DatasBean.PindanLogBean> pindanLogs = new ArrayList<>();
    private PindanAdapter pindanAdapter;
    /**
     * Null until the pindan popup has been opened; after that it holds that popup's adapter so
     * selectPindan can keep its highlight in step.
     */
    private PindanLogAdapter pindanLogAdapter;
    /**
     * Id of the pindan the user chose to join; empty starts a new pindan.
     */
    private String selectedPindanId = "";
    /**
     * Full image URLs for BigImgActivity, cleared and rebuilt from the product's photo field on
     * every full load.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();
    /**
     * Set once a sale reminder has been set from this page.
     */
    private boolean remindSet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pintuan_main_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Views are bound before initData because the request callbacks write straight into these
        // fields.
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleBarText = findViewById(R.id.tv_titlebar_center);
        cartButton = findViewById(R.id.img_shopping_car);
        favoriteImage = findViewById(R.id.img_shoucang);
        progressBar = findViewById(R.id.pb);
        scrollView = findViewById(R.id.scroll_view);
        topImage = findViewById(R.id.img_top);
        titleText = findViewById(R.id.text_title);
        summaryText = findViewById(R.id.text_summary);
        pointText = findViewById(R.id.text_point);
        coinText = findViewById(R.id.text_coin);
        stockRemarkText = findViewById(R.id.text_stock_remark);
        userLayout = findViewById(R.id.ll_user);
        headImage = findViewById(R.id.img_head);
        nicknameText = findViewById(R.id.text_nickname);
        userSaleLayout = findViewById(R.id.ll_user_sale);
        userSaleRecycler = findViewById(R.id.recycler_user_sale);
        couponLayout = findViewById(R.id.ll_coupon);
        couponText = findViewById(R.id.text_coupon);
        pindanLayout = findViewById(R.id.ll_pindan);
        pindanNumText = findViewById(R.id.text_pindan_num);
        pindanMoreText = findViewById(R.id.text_pindan_more);
        pindanRecycler = findViewById(R.id.recycler_pindan);
        memberRecycler = findViewById(R.id.recycler_member);
        categoryRecycler = findViewById(R.id.recycler_category);
        productRecycler = findViewById(R.id.recycler_product);
        articleLayout = findViewById(R.id.ll_article);
        articleRecycler = findViewById(R.id.recycler_article);
        commentLayout = findViewById(R.id.ll_comment);
        commentRecycler = findViewById(R.id.recycler_comment);
        commentMoreText = findViewById(R.id.text_comment_more);
        contentText = findViewById(R.id.text_content);
        detailRecycler = findViewById(R.id.recycler_detail);
        bottomLayout = findViewById(R.id.rl_bottom);
        specLayout = findViewById(R.id.ll_spec);
        addCartText = findViewById(R.id.text_add_cart);
        buyNowText = findViewById(R.id.text_buy_now);
        selectLayout = findViewById(R.id.ll_select);
        singleBuyText = findViewById(R.id.text_single_buy);
        pindanBuyText = findViewById(R.id.text_pindan_buy);
        confirmButton = findViewById(R.id.btn_confirm);
        selectedBar = findViewById(R.id.rl_selected);
        selectedText = findViewById(R.id.text_selected);

        userSaleRecycler.setLayoutManager(new LinearLayoutManager(this));
        pindanRecycler.setLayoutManager(new LinearLayoutManager(this));
        memberRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        productRecycler.setLayoutManager(new LinearLayoutManager(this));
        articleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        detailRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The lists sit in one scroll view, which does the scrolling.
        productRecycler.setNestedScrollingEnabled(false);
        commentRecycler.setNestedScrollingEnabled(false);
        detailRecycler.setNestedScrollingEnabled(false);

        // A single onClick handles every one of these views, choosing the action by view id.
        backButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        favoriteImage.setOnClickListener(this);
        topImage.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        userSaleLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        pindanMoreText.setOnClickListener(this);
        commentMoreText.setOnClickListener(this);
        addCartText.setOnClickListener(this);
        buyNowText.setOnClickListener(this);
        singleBuyText.setOnClickListener(this);
        pindanBuyText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        selectedBar.setOnClickListener(this);
    }

    private void initData() {
        // The extras are read once here; the requests later build their parameters from these
        // fields.
        productId = getIntent().getIntExtra("id", -1);
        channel = getIntent().getStringExtra("channel");
        isLuckyBag = getIntent().getBooleanExtra("isLuckyBag", false);
        srSkuId = getIntent().getStringExtra("srSkuId");
        disRulesIds = getIntent().getStringExtra("disRulesIds");
        // Missing extras are sent as empty parameters.
        if (channel == null) {
            channel = "";
        }
        if (disRulesIds == null) {
            disRulesIds = "";
        }
        // An empty categoryId asks for the whole product, which loadProduct sends on to
        // showProduct.
        loadProduct("");
        // Runs alongside the product request; the two replies can arrive in either order because
        // they touch separate views.
        loadComments();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.img_shopping_car:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.img_shoucang:
                // Ignored until the product has loaded, since the first favoriteId only arrives
                // with it.
                if (product == null) {
                    break;
                }
                if (favoriteId != 0) {
                    cancelFavorite();
                } else {
                    addFavorite();
                }
                break;
            case R.id.img_top:
                // The top image shows the first photo, so the viewer opens at index 0.
                openBigImage(0);
                break;
            case R.id.ll_user:
                openUserPage();
                break;
            case R.id.ll_user_sale:
                showPopup(view, R.layout.pop_sale_rule_bottom);
                break;
            case R.id.ll_coupon:
                showPopup(view, R.layout.pop_coupon_bottom);
                break;
            case R.id.text_pindan_more:
                showPopup(view, R.layout.pop_pindan_bottom);
                break;
            case R.id.rl_selected:
                showPopup(view, R.layout.pop_selected_bottom);
                break;
            case R.id.text_comment_more:
                Intent commentIntent = new Intent(this, CommentDetailActivity.class);
                // The id goes out as a string extra, unlike the int id this page reads.
                commentIntent.putExtra("productId", productId + "");
                startActivity(commentIntent);
                break;
            case R.id.text_add_cart:
                addToCart();
                break;
            // The buy-now and single-buy buttons both place a plain, non-pindan order.
            case R.id.text_buy_now:
            case R.id.text_single_buy:
                buyNow(BUY_TYPE_DIRECT);
                break;
            case R.id.text_pindan_buy:
                buyNow(BUY_TYPE_PINDAN);
                break;
            case R.id.btn_confirm:
                // Before the sale starts the button asks for a reminder instead of buying.
                if (presaleState) {
                    requestRemind();
                } else {
                    buyNow(BUY_TYPE_DIRECT);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page that onResume started under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Loads the product. An empty categoryId loads the whole page; a category chip reloads only
     * the SKU list of that category.
     */
    private void loadProduct(final String categoryId) {
        // The spinner is shown for both kinds of load: the full page and a category chip's SKU
        // reload.
        progressBar.setVisibility(View.VISIBLE);
        // The logged query holds id, channel and categoryId only, not the token or disRulesIds.
        LogUtils.log(TAG, "==url==" + ApiUrls.productDetailUrl + "?id=" + productId + "&channel=" + channel + "&categoryId=" + categoryId);
        // The access token travels as a query parameter, and channel and disRulesIds are sent even
        // when empty, as initData makes them.
        OkHttpUtils.get()
                .url(ApiUrls.productDetailUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("id", productId + "")
                .addParams("channel", channel)
                .addParams("disRulesIds", disRulesIds)
                .addParams("categoryId", categoryId)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On error the spinner goes and the exception goes to the shared
                        // unauthorized handler; what is on screen stays as it was.
                        progressBar.setVisibility(View.GONE);
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // Any exception thrown while parsing or rendering is caught below and
                            // only printed, so the page keeps its earlier state.
                            PintuanProductReq productReq = new Gson().fromJson(response, PintuanProductReq.class);
                            if (productReq.getRet() == 0) {
                                // The categoryId captured by the callback picks the renderer, so a
                                // chip reload replaces only the SKU list and keeps datas, the
                                // pindan choice and the other sections.
                                if (TextUtils.isEmpty(categoryId)) {
                                    showProduct(productReq.getDatas());
                                } else {
                                    showProductItems(productReq.getDatas().getProductItems());
                                }
                            } else {
                                CommonUtils.showToast(SmApplication.getAppContext(), productReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showProduct(PintuanProductReq.DatasBean datas) {
        // datas is kept for the popups; product feeds nearly every view below and is read later by
        // buyNow, openUserPage and requestRemind.
        this.datas = datas;
        product = datas.getProduct();
        scrollView.setVisibility(View.VISIBLE);
        // A missing type becomes "0", so the equals checks on productType elsewhere never meet
        // null.
        productType = TextUtils.isEmpty(product.getProductType()) ? "0" : product.getProductType();
        // Any positive pdLimitNum puts the page in pindan mode; for example 3 gives 1 and 0 gives
        // 0.
        pintuanMode = product.getPdLimitNum() > 0 ? 1 : 0;

        titleBarText.setText(product.getTitle());
        titleText.setText(product.getTitle());
        summaryText.setText(product.getSummary());

        // photo is a comma-separated list of paths; the top image is the first one.
        photoUrls.clear();
        if (!TextUtils.isEmpty(product.getPhoto())) {
            // Each path gets the file host prefix for the viewer; for example "a.jpg,b.jpg" gives
            // two URLs, and the top image loads the first path through the sized-image helper at
            // 750.
            String[] photos = product.getPhoto().split(",");
            for (int i = 0; i < photos.length; i++) {
                photoUrls.add("https://files.example" + photos[i]);
            }
            Glide.with(this).load(CommonUtils.buildImageUrlWithSize(photos[0], 750, 750, 750)).into(topImage);
            // The detail photos are built from the product itself, not from photoUrls.
            detailRecycler.setAdapter(new ProductPhotoAdapter(this, product));
        }
        if (!TextUtils.isEmpty(product.getContent())) {
            // content is HTML and is rendered through Html.fromHtml; empty content leaves the text
            // view as the layout has it.
            contentText.setText(Html.fromHtml(product.getContent()));
        }

        // A multiplier of 0 hides the points line; any other value is printed as a double, so 2
        // shows as 2.0 followed by the label.
        if (product.getPointDouble() == 0) {
            pointText.setVisibility(View.GONE);
        } else {
            pointText.setVisibility(View.VISIBLE);
            pointText.setText(product.getPointDouble() + "倍积分");
        }
        String coinRatio = product.getCoinRatio();
        // Empty, "0" and "0.00" all hide the coin line; any other ratio text, for example "30", is
        // shown inside the label with a percent sign.
        if (TextUtils.isEmpty(coinRatio) || coinRatio.equals("0") || coinRatio.equals("0.00")) {
            coinText.setVisibility(View.GONE);
        } else {
            coinText.setVisibility(View.VISIBLE);
            coinText.setText("创意币最高抵" + coinRatio + "%");
        }
        if (TextUtils.isEmpty(datas.getpStockRemark())) {
            stockRemarkText.setVisibility(View.GONE);
        } else {
            stockRemarkText.setVisibility(View.VISIBLE);
            stockRemarkText.setText(datas.getpStockRemark());
        }

        String headimg = product.getHeadimg();
        if (!TextUtils.isEmpty(headimg)) {
            // An avatar that already holds a full URL is used as is for both image arguments; a
            // bare path gets one host for the first argument and a second host with a rounding
            // query for the second.
            if (headimg.contains("http")) {
                CommonUtils.loadAvatarImage(this, headimg, headimg, headImage);
            } else {
                CommonUtils.loadAvatarImage(this, "https://files.example" + headimg, "https://images.example" + headimg + "?imageMogr2/iradius/5", headImage);
            }
        }
        nicknameText.setText(product.getNickname());
        // favoriteId 0 means not a favourite; showFavorite stores the id and picks the icon from
        // it.
        showFavorite(product.getFavoriteId());

        // Each section hides itself when its list is empty; the SKU list comes last because it
        // reads productType and product, which are set above.
        showUserSale(datas.getUserSale());
        showCoupons(datas.getCouponList());
        showPindan(datas.getPindanLog(), datas.getPindanLogCount());
        showCategories(datas.getCategoryList());
        showArticles(datas.getArticleList());
        showProductItems(datas.getProductItems());
    }

    /**
     * The first two rules are listed; the whole list opens in the rule popup.
     */
    private void showUserSale(List<PintuanProductReq.DatasBean.UserSaleBean> userSale) {
        if (userSale == null || userSale.size() == 0) {
            userSaleLayout.setVisibility(View.GONE);
            return;
        }
        userSaleLayout.setVisibility(View.VISIBLE);
        UserSaleAdapter userSaleAdapter = new UserSaleAdapter(this, userSale);
        // The adapter gets every rule but is told to show at most two; for example five rules show
        // two rows and one rule shows one.
        userSaleAdapter.setItemCount(userSale.size() <= 2 ? userSale.size() : 2);
        userSaleRecycler.setAdapter(userSaleAdapter);
    }

    private void showCoupons(List<PintuanProductReq.DatasBean.CouponListBean> coupons) {
        if (coupons == null || coupons.size() == 0) {
            couponLayout.setVisibility(View.GONE);
            return;
        }
        couponLayout.setVisibility(View.VISIBLE);
        // Only the first coupon's name is shown here; the coupon popup lists every coupon from
        // datas.
        couponText.setText(coupons.get(0).getName());
    }

    private void showPindan(List<PintuanProductReq.DatasBean.PindanLogBean> logs, int logCount) {
        if (logs == null || logs.size() == 0) {
            pindanLayout.setVisibility(View.GONE);
            return;
        }
        pindanLayout.setVisibility(View.VISIBLE);
        // Kept by reference so selectPindan and the popup adapter index the same list the page
        // adapter shows.
        pindanLogs = logs;
        // The headline count comes from pindanLogCount, not from logs.size().
        pindanNumText.setText(logCount + "人在拼单");
        pindanAdapter = new PindanAdapter(this, pindanLogs);
        pindanAdapter.setListener(new PindanAdapter.OnPindanSelectListener() {
            @Override
            public void onSelect(View v, int position) {
                selectPindan(position);
            }
        });
        pindanRecycler.setAdapter(pindanAdapter);
    }

    /**
     * A tap on a pindan selects it for joining; a tap on the selected one clears the choice. The
     * selected pindan's members are shown under the list.
     */
    private void selectPindan(int position) {
        PintuanProductReq.DatasBean.PindanLogBean log = pindanLogs.get(position);
        // Ids are compared, so tapping the chosen pindan again, from the page list or from the
        // popup, clears the choice and returns to starting a new pindan.
        if (log.getId().equals(selectedPindanId)) {
            selectedPindanId = "";
            memberRecycler.setVisibility(View.GONE);
            // With no pindan chosen the pindan button starts a new pindan and the member avatars
            // are hidden.
            pindanBuyText.setText("发起拼单");
        } else {
            selectedPindanId = log.getId();
            memberRecycler.setVisibility(View.VISIBLE);
            memberRecycler.setAdapter(new MemberAvatarAdapter(this, log));
            pindanBuyText.setText("去拼单");
        }
        // Both adapters are told the new id, so the highlight in each list follows
        // selectedPindanId.
        pindanAdapter.setSelectedId(selectedPindanId);
        // Only present once the popup has been opened.
        if (pindanLogAdapter != null) {
            pindanLogAdapter.setSelectedId(selectedPindanId);
        }
    }

    private void showCategories(List<PintuanProductReq.DatasBean.CategoryListBean> categories) {
        if (categories == null || categories.size() == 0) {
            categoryRecycler.setVisibility(View.GONE);
            return;
        }
        categoryRecycler.setVisibility(View.VISIBLE);
        CategoryFilterAdapter categoryAdapter = new CategoryFilterAdapter(this);
        categoryAdapter.setCategories(categories);
        categoryAdapter.setOnCategorySelectListener(new CategoryFilterAdapter.CategorySelectListener() {
            @Override
            public void onCategorySelected(View v, List<PintuanProductReq.DatasBean.CategoryListBean> categories, int position) {
                // The chip's category_id goes to loadProduct, which rebuilds only the SKU list;
                // the counts chosen so far are dropped because showProductItems starts a new
                // selectedItems.
                loadProduct(categories.get(position).getCategory_id());
            }
        });
        categoryRecycler.setAdapter(categoryAdapter);
    }

    private void showArticles(List<PintuanProductReq.DatasBean.ArticleListBean> articles) {
        if (articles == null || articles.size() == 0) {
            articleLayout.setVisibility(View.GONE);
            return;
        }
        articleLayout.setVisibility(View.VISIBLE);
        PintuanArticleAdapter articleAdapter = new PintuanArticleAdapter(this);
        articleAdapter.setArticles(articles);
        articleRecycler.setAdapter(articleAdapter);
    }

    /**
     * Builds the SKU list. Each group shows its first material and each material starts on its
     * first spec. selectedItems holds one request per material, matched by id, through which the
     * rows report their counts.
     */
    private void showProductItems(List<PintuanProductReq.DatasBean.ProductItemsBeanX> groups) {
        // A null list becomes an empty one, so the loops and size checks below need no null guard.
        productGroups = groups == null ? new ArrayList<PintuanProductReq.DatasBean.ProductItemsBeanX>() : groups;
        // A new list, so the records of the previous load or category are not carried over.
        selectedItems = new ArrayList<>();
        ArrayList<String> imageUrls = new ArrayList<>();
        // Starts true only when there are groups, and any group whose soldOut is not 1 clears it;
        // for example soldOut 1 and 1 stays sold out, 1 and 0 does not, and no groups is never
        // sold out.
        soldOutState = productGroups.size() != 0;
        int materialCount = 0;
        for (int i = 0; i < productGroups.size(); i++) {
            PintuanProductReq.DatasBean.ProductItemsBeanX group = productGroups.get(i);
            if (group.getSoldOut() != 1) {
                soldOutState = false;
            }
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> items = group.getProductItems();
            // One image per group from its first material's icon, and empty for a group without
            // materials, so imageUrls keeps one entry for each group index.
            imageUrls.add(items == null || items.size() == 0 ? "" : "https://cdn-files.example" + items.get(0).getIcon());
            // A group with a null list still counts toward the sold-out check and the images, but
            // it adds no materials and no requests.
            if (items == null) {
                continue;
            }
            materialCount += items.size();
            for (int j = 0; j < items.size(); j++) {
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item = items.get(j);
                // Only the first material of each group starts as the selected one.
                item.setSelectMaterial(j == 0);
                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = item.getSpecItems();
                SelectItemNumReq req = new SelectItemNumReq();
                req.setSkuId(item.getId());
                // selectMaterialId names the material only for the first of its group; the others
                // get an empty string.
                req.setSelectMaterialId(j == 0 ? item.getId() : "");
                if (specs != null && specs.size() != 0) {
                    for (int k = 0; k < specs.size(); k++) {
                        // The first spec of every material starts selected.
                        specs.get(k).setSelectSpec(k == 0);
                    }
                    // buyNum gets one zeroed slot per spec; a material without specs keeps a null
                    // spec id and a null buyNum, which later code checks for.
                    req.setSpecItemId(specs.get(0).getId());
                    req.setBuyNum(new int[specs.size()]);
                }
                selectedItems.add(req);
            }
        }
        // Counts materials across all groups; for example two groups with one material each give
        // 2, so the product is not single-material.
        singleMaterial = productType.equals("1") && materialCount == 1;
        // Recomputed here because this method runs on full loads and on category reloads alike.
        presaleState = isBeforeStart(product.getStartTime());

        // The adapter gets the flags computed above and is bound to the bottom-bar views, so it
        // can change the bar as counts move.
        productAdapter = new ProductAdapter(this, productGroups, pintuanMode, imageUrls, isLuckyBag, singleMaterial,
                soldOutState, presaleState, isLuckyBag, srSkuId, productType);
        productAdapter.bindViews(specLayout, selectedBar, selectedText, confirmButton, selectLayout, bottomLayout, productRecycler);
        // A SKU given by the caller is highlighted once when the list first shows.
        productAdapter.setSuppressHighlight(!TextUtils.isEmpty(srSkuId));
        productRecycler.setAdapter(productAdapter);
        // true is passed only here, on a fresh build; the popup and reset paths pass false.
        productAdapter.setSelectedItems(selectedItems, true);
        // A fresh list has no counts, so the bar starts in its nothing-chosen state.
        showBottomBar(0);
    }

    /**
     * The bottom bar with the given number of chosen units, by the rules the SKU list applies when
     * counts change: sold out or presale first, then the mode's buttons while nothing is chosen,
     * and the "已选" bar once something is.
     */
    private void showBottomBar(int totalCount) {
        if (presaleState) {
            // The text is set before the state checks so the confirm button reads correctly in any
            // state; the reminder offer shows only while the product has no noticeId and none was
            // set on this page.
            confirmButton.setText(TextUtils.isEmpty(product.getNoticeId()) && !remindSet ? "开售提醒" : "已设置提醒");
        } else {
            confirmButton.setText("立即购买");
        }
        // Sold out is checked before presale, so a sold-out product shows only the spec layout
        // even when its sale has not started.
        if (soldOutState) {
            specLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            selectedBar.setVisibility(View.GONE);
            return;
        }
        if (presaleState) {
            specLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
            selectedBar.setVisibility(View.GONE);
            return;
        }
        // With nothing chosen the mode decides: single-material or lucky bag shows the confirm
        // button alone, a pindan product shows the single and pindan pair, and any other product
        // shows the spec layout.
        if (totalCount == 0) {
            if (singleMaterial || isLuckyBag) {
                specLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
            } else if (pintuanMode == 1) {
                specLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
            } else {
                specLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                selectLayout.setVisibility(View.GONE);
            }
            selectedBar.setVisibility(View.GONE);
        } else {
            selectedBar.setVisibility(View.VISIBLE);
            selectedText.setText("已选 (" + totalCount + ")");
        }
    }

    private boolean isBeforeStart(String startTime) {
        // No start time means the sale counts as open.
        if (TextUtils.isEmpty(startTime)) {
            return false;
        }
        try {
            // Now is formatted the same way as startTime before the helper compares them, and a
            // positive result means the sale is still ahead; a start time that fails to parse
            // counts as started.
            return CommonUtils.getMillisBetween(startTime, CommonUtils.formatDate(System.currentTimeMillis())) > 0;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void loadComments() {
        // Only page 1 with 3 comments is requested; the full list opens in CommentDetailActivity.
        OkHttpUtils.get()
                .url(ApiUrls.productCommentUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("productId", productId + "")
                .addParams("page", "1")
                .addParams("perPage", "3")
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
                            ProductCommentReq commentReq = new Gson().fromJson(response, ProductCommentReq.class);
                            if (commentReq.getRet() == 0) {
                                List<ProductCommentReq.DatasBean.ContentBean> comments = commentReq.getDatas().getContent();
                                // An empty first page hides the whole section; a non-zero ret
                                // leaves it as the layout has it.
                                if (comments == null || comments.size() == 0) {
                                    commentLayout.setVisibility(View.GONE);
                                    return;
                                }
                                commentLayout.setVisibility(View.VISIBLE);
                                ProductCommentAdapter commentAdapter = new ProductCommentAdapter(PintuanMainActivity.this);
                                commentAdapter.setComments(comments);
                                commentRecycler.setAdapter(commentAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showPopup(View anchor, int layoutId) {
        // Every popup is 60% of the screen height; for example a 2000 px screen gives 1200 px.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        PopupBuilder.builder()
                .setLayout(layoutId)
                .setAnimationStyle(R.style.AnimUp)
                .setBackground(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(screenHeight * 0.6f))
                .setCallback(this)
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .showAtBottom(anchor);
    }

    @Override
    public void onPopupCreated(final PopupWindow popupWindow, View view, int layoutId) {
        // Every popup layout opened here must contain img_close and recyclerView, since both are
        // used without a null check.
        ImageView closeImage = view.findViewById(R.id.img_close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        switch (layoutId) {
            case R.layout.pop_sale_rule_bottom:
                SaleRuleAdapter saleRuleAdapter = new SaleRuleAdapter(this);
                // The popup reads the full lists from datas, while the page sections show only a
                // part of them.
                saleRuleAdapter.setRuleList(datas.getUserSale());
                recyclerView.setAdapter(saleRuleAdapter);
                break;
            case R.layout.pop_coupon_bottom:
                CouponAdapter couponAdapter = new CouponAdapter(this);
                couponAdapter.setCoupons(datas.getCouponList());
                recyclerView.setAdapter(couponAdapter);
                break;
            case R.layout.pop_pindan_bottom:
                // A new adapter each time the popup opens, kept in the field so selectPindan can
                // update its highlight.
                pindanLogAdapter = new PindanLogAdapter(this, pindanLogs);
                pindanLogAdapter.setSelectedId(selectedPindanId);
                pindanLogAdapter.setOnPindanClickListener(new PindanLogAdapter.PindanClickListener() {
                    @Override
                    public void onPindanClick(View v, int position) {
                        // Choosing in the popup does the same toggle as the page list, then closes
                        // the popup.
                        selectPindan(position);
                        popupWindow.dismiss();
                    }
                });
                recyclerView.setAdapter(pindanLogAdapter);
                break;
            case R.layout.pop_selected_bottom:
                // The popup edits the chosen counts; each change goes back into the SKU list.
                ProductSkuAdapter skuAdapter = new ProductSkuAdapter(this, productGroups, withSpecCounts(productAdapter.syncSelectedItems()),
                        pintuanMode == 1 ? 2 : 1, product.getPdLimitNum(), productType);
                skuAdapter.setOnSelectionChangedListener(new ProductSkuAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(List<SelectItemNumReq> list) {
                        // Each edit goes back into the SKU list with false, and the bottom bar is
                        // redrawn from the new total.
                        productAdapter.setSelectedItems(list, false);
                        showBottomBar(getTotalCount(list));
                    }
                });
                recyclerView.setAdapter(skuAdapter);
                break;
        }
    }

    /**
     * The popup lists one row per spec with a count in buyNum. A material counted by its row
     * stepper has its total only, so the total is put on its selected spec.
     */
    private List<SelectItemNumReq> withSpecCounts(List<SelectItemNumReq> reqs) {
        for (int i = 0; i < reqs.size(); i++) {
            SelectItemNumReq req = reqs.get(i);
            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item = findItem(req.getSkuId());
            // Skips unknown ids, materials without counts, materials with more than one spec and
            // every type "1" product; those already keep their counts per spec in buyNum.
            if (item == null || req.getBuyNum() == null || item.getSpecCount() > 1 || productType.equals("1")) {
                continue;
            }
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = item.getSpecItems();
            // For example three specs with the second selected and a total of 4 give buyNum
            // {0,4,0}; when no spec is marked selected, every slot stays 0.
            int[] buyNum = new int[specs.size()];
            for (int j = 0; j < specs.size(); j++) {
                if (specs.get(j).getSelectSpec()) {
                    buyNum[j] = req.getSelectTotalNum();
                    break;
                }
            }
            // The request is changed in place and the same list is returned to the caller.
            req.setBuyNum(buyNum);
        }
        return reqs;
    }

    private int getTotalCount(List<SelectItemNumReq> list) {
        int totalCount = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Adds up selectTotalNum over every material; for example totals 2, 0 and 3 give
                // 5, and a null list gives 0.
                totalCount += list.get(i).getSelectTotalNum();
            }
        }
        return totalCount;
    }

    /**
     * One chosen SKU: the material, its spec (null for a material without specs) and the count.
     */
    private static class SelectedSku {
        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item;
        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec;
        int num;

        SelectedSku(PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item,
                    PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec, int num) {
            this.item = item;
            this.spec = spec;
            this.num = num;
        }
    }

    /**
     * Reads the counts from the SKU list. A material counted per spec gives one entry per spec
     * with a count; any other material gives one entry for its selected spec.
     */
    private List<SelectedSku> getSelectedSkus() {
        List<SelectedSku> skus = new ArrayList<>();
        // With no list built yet there is nothing chosen, and the callers show their
        // pick-something toast.
        if (productAdapter == null) {
            return skus;
        }
        // Counts are read from the adapter's syncSelectedItems, not from the selectedItems field.
        List<SelectItemNumReq> reqs = productAdapter.syncSelectedItems();
        for (int i = 0; i < reqs.size(); i++) {
            SelectItemNumReq req = reqs.get(i);
            // Materials with a zero total are skipped before their specs are looked at.
            if (req.getSelectTotalNum() == 0) {
                continue;
            }
            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item = findItem(req.getSkuId());
            if (item == null) {
                continue;
            }
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = item.getSpecItems();
            // No specs: one entry for the material with its total and a null spec.
            if (specs == null || specs.size() == 0) {
                skus.add(new SelectedSku(item, null, req.getSelectTotalNum()));
            } else if (item.getSpecCount() <= 1 && !productType.equals("1")) {
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean selectedSpec = specs.get(0);
                for (int j = 0; j < specs.size(); j++) {
                    if (specs.get(j).getSelectSpec()) {
                        selectedSpec = specs.get(j);
                        break;
                    }
                }
                skus.add(new SelectedSku(item, selectedSpec, req.getSelectTotalNum()));
            } else {
                // Counting per spec: each non-zero buyNum slot becomes its own entry, so buyNum
                // must have one slot per spec, as showProductItems creates it; for example {1,0,2}
                // gives two entries, with counts 1 and 2.
                int[] buyNum = req.getBuyNum();
                for (int j = 0; j < specs.size(); j++) {
                    if (buyNum[j] != 0) {
                        skus.add(new SelectedSku(item, specs.get(j), buyNum[j]));
                    }
                }
            }
        }
        return skus;
    }

    private PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean findItem(String id) {
        // A linear search over every group by material id; the first match wins, and null means
        // the id is not in the current list.
        for (int i = 0; i < productGroups.size(); i++) {
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> items = productGroups.get(i).getProductItems();
            if (items == null) {
                continue;
            }
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).getId().equals(id)) {
                    return items.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Sends the chosen SKUs to the cart. productItems is the list's toString(), the JSON array
     * that UserGoodsCardReq.toString builds.
     */
    private void addToCart() {
        List<SelectedSku> skus = getSelectedSkus();
        // With nothing chosen, only a toast is shown and no request is sent.
        if (skus.size() == 0) {
            CommonUtils.showToast(getApplicationContext(), "请选择商品");
            return;
        }
        ArrayList<UserGoodsCardReq> userGoodsCards = new ArrayList<>();
        for (int i = 0; i < skus.size(); i++) {
            SelectedSku sku = skus.get(i);
            UserGoodsCardReq cardReq = new UserGoodsCardReq();
            cardReq.setProductId(productId);
            // Material ids arrive as strings and are sent as ints; a material without specs gets
            // an empty spec id.
            cardReq.setProductItemId(Integer.parseInt(sku.item.getId()));
            cardReq.setNum(sku.num);
            cardReq.setSkuSpecId(sku.spec == null ? "" : sku.spec.getId());
            userGoodsCards.add(cardReq);
        }
        Map<String, String> params = new HashMap<>();
        // The whole selection goes in one form field; for example two chosen SKUs make a
        // two-element array string.
        params.put("productItems", userGoodsCards.toString());
        OkHttpUtils.post()
                .url(ApiUrls.cartAccessUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty datas array is read as an empty object.
                            PintuanAddSuccReq addSuccReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), PintuanAddSuccReq.class);
                            if (addSuccReq.getRet() == 0) {
                                // Counts are cleared only when ret is 0; otherwise the message is
                                // shown and the current choice stays in place.
                                resetSelection();
                                showAddSuccess(addSuccReq.getDatas());
                            } else {
                                CommonUtils.showToast(PintuanMainActivity.this, addSuccReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Confirms the add with up to three recommended SKUs, and offers the way to the cart.
     */
    private void showAddSuccess(PintuanAddSuccReq.DatasBean addDatas) {
        // Without any recommendations a plain toast confirms the add and no dialog opens.
        if (addDatas == null || addDatas.getSkuRecommendList() == null || addDatas.getSkuRecommendList().size() == 0) {
            CommonUtils.showToast(getApplicationContext(), "已成功加入购物车");
            return;
        }
        View contentView = View.inflate(this, R.layout.dialog_add_cart_success, null);
        // The dialog is shown first, and its close, cart and recommendation listeners are attached
        // right after.
        final CenterDialog dialog = new CenterDialog(this, 0, 0, contentView, R.style.RoundCornerDialog);
        dialog.show();
        ImageView closeImage = contentView.findViewById(R.id.img_guanbi);
        TextView goCartText = contentView.findViewById(R.id.text_go_cart);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final List<PintuanAddSuccReq.DatasBean.SkuRecommendListBean> recommends = addDatas.getSkuRecommendList();
        RecommendItemAdapter recommendAdapter = new RecommendItemAdapter(this);
        recommendAdapter.setItems(recommends);
        // A recommended product opens its page, as the cart's recommendations do.
        recommendAdapter.setOnItemClickListener(new RecommendItemAdapter.RecommendItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                dialog.dismiss();
                Intent intent = new Intent(PintuanMainActivity.this, PintuanMainActivity.class);
                // The recommended product's id comes as a string and is parsed for the int id
                // extra; channel "2" is the value this entry always sends.
                intent.putExtra("id", Integer.parseInt(recommends.get(position).getProductId()));
                intent.putExtra("channel", "2");
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(recommendAdapter);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        goCartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(PintuanMainActivity.this, ShoppingCartActivity.class));
            }
        });
    }

    /**
     * Opens the order page with the chosen SKUs as one shop's order. A pindan order carries the
     * selected pindan's id, empty for a new pindan.
     */
    private void buyNow(int buyType) {
        List<SelectedSku> skus = getSelectedSkus();
        // With nothing chosen, only a toast is shown and the order page is not opened.
        if (skus.size() == 0) {
            CommonUtils.showToast(getApplicationContext(), "请选择要购买的商品");
            return;
        }
        List<SuccessBean.CartItemsBeanXX> cartItems = new ArrayList<>();
        for (int i = 0; i < skus.size(); i++) {
            // Each SelectedSku becomes one order line, priced from its spec when it has one.
            cartItems.add(buildCartItem(skus.get(i)));
        }
        SuccessBean successBean = new SuccessBean();
        // The order is grouped under the seller: the product's user fields fill the single shop
        // entry, and the nickname is used for both nickname and username.
        successBean.setId(product.getUserId());
        successBean.setHeadimg(product.getHeadimg());
        successBean.setNickname(product.getNickname());
        successBean.setUsername(product.getNickname());
        successBean.setUserType(product.getUserType());
        successBean.setDataType("0");
        successBean.setCartItems(cartItems);
        List<SuccessBean> orderData = new ArrayList<>();
        orderData.add(successBean);

        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("buytype", buyType);
        if (buyType == BUY_TYPE_PINDAN) {
            // Empty when no pindan is chosen.
            intent.putExtra("pindanId", selectedPindanId);
        }
        Bundle bundle = new Bundle();
        // The list goes in a bundle as Serializable, so SuccessBean and its cart items must be
        // serializable for the extra to be written.
        bundle.putSerializable("orderData", (Serializable) orderData);
        intent.putExtras(bundle);
        startActivity(intent);
        // Counts are cleared as soon as the order page starts, whatever happens there.
        resetSelection();
    }

    /**
     * A spec's own price, stock and sku id take the place of the material's.
     */
    private SuccessBean.CartItemsBeanXX buildCartItem(SelectedSku sku) {
        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item = sku.item;
        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = sku.spec;
        // The price is picked once because discountPrice below also uses it.
        String itemPrice = spec == null ? item.getItemPrice() : spec.getSpecPrice();
        SuccessBean.CartItemsBeanXX cartItem = new SuccessBean.CartItemsBeanXX();
        // Fields with no spec version, such as buy count, times and name, always come from the
        // material.
        cartItem.setBuyCount(item.getBuyCount() + "");
        cartItem.setCartId(item.getId());
        cartItem.setCategory(item.getCategory());
        cartItem.setCoinRatio(item.getCoinRatio());
        cartItem.setCreateTime(item.getCreateTime());
        cartItem.setEndTime(item.getEndTime());
        cartItem.setIcon(item.getIcon());
        cartItem.setIsStraight(item.getIsStraight());
        cartItem.setItemName(item.getItemName());
        cartItem.setLumpNum(spec == null ? item.getLumpNum() : spec.getLumpNum());
        cartItem.setMaxNum(item.getMaxNum());
        cartItem.setNum(sku.num + "");
        cartItem.setProductId(productId + "");
        cartItem.setProductItemId(item.getId());
        cartItem.setSkuSpecId(spec == null ? "" : spec.getId());
        cartItem.setReservedStock(spec == null ? item.getReservedStock() : spec.getReservedStock());
        cartItem.setSkuId(spec == null ? item.getSkuId() : spec.getSkuId());
        cartItem.setStartTime(item.getStartTime());
        cartItem.setStock(spec == null ? item.getStock() : spec.getStock());
        cartItem.setStockLock(spec == null ? item.getStockLock() : spec.getStockLock());
        cartItem.setTitle(product.getTitle());
        cartItem.setType(item.getType());
        cartItem.setUpdateTime(item.getUpdateTime());
        cartItem.setItemPrice(itemPrice);
        cartItem.setMarketPrice(spec == null ? item.getMarketPrice() : spec.getMarketPrice());
        cartItem.setPindanPrice(spec == null ? item.getPindanPrice() : spec.getPindanPrice());
        // The unit shows the spec name when there is one, else the material's unit.
        cartItem.setUnit(spec == null || TextUtils.isEmpty(spec.getSpecName()) ? item.getUnit() : spec.getSpecName());
        // Price times count as a double string; for example "12.5" and 2 give "25.0". A price that
        // is not a number makes parseDouble throw here.
        cartItem.setDiscountPrice(Double.parseDouble(itemPrice) * sku.num + "");
        return cartItem;
    }

    /**
     * Clears every count, so the list starts from zero after an add or a purchase.
     */
    private void resetSelection() {
        // First the counts stored on the materials and their specs themselves are set to zero.
        for (int i = 0; i < productGroups.size(); i++) {
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> items = productGroups.get(i).getProductItems();
            if (items == null) {
                continue;
            }
            for (int j = 0; j < items.size(); j++) {
                items.get(j).setSelectTotalNum(0);
                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = items.get(j).getSpecItems();
                if (specs == null) {
                    continue;
                }
                for (int k = 0; k < specs.size(); k++) {
                    specs.get(k).setSelectItemNum(0);
                }
            }
        }
        // Then the request records: each total goes to 0 and each buyNum becomes a new zeroed
        // array of the same length.
        for (int i = 0; i < selectedItems.size(); i++) {
            SelectItemNumReq req = selectedItems.get(i);
            req.setSelectTotalNum(0);
            if (req.getBuyNum() != null) {
                req.setBuyNum(new int[req.getBuyNum().length]);
            }
        }
        // The list is redrawn from the zeroed records and the bar goes back to its nothing-chosen
        // state.
        productAdapter.setSelectedItems(selectedItems, false);
        showBottomBar(0);
    }

    /**
     * Asks to be told when the sale starts; a product that already has a reminder is left as is.
     */
    private void requestRemind() {
        // A noticeId from the server, or a reminder already set on this page, stops a second
        // request.
        if (!TextUtils.isEmpty(product.getNoticeId()) || remindSet) {
            return;
        }
        OkHttpUtils.get()
                .url(ApiUrls.productNoticeUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("productId", productId + "")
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
                            SuccessDeleteReq remindReq = new Gson().fromJson(response, SuccessDeleteReq.class);
                            if (remindReq.getRet() == 0) {
                                // remindSet keeps the button text right when showBottomBar runs
                                // again, because product's noticeId is not updated here.
                                remindSet = true;
                                CommonUtils.showToast(PintuanMainActivity.this, "设置成功");
                                confirmButton.setText("已设置提醒");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showFavorite(int favoriteId) {
        this.favoriteId = favoriteId;
        // Any non-zero id shows the favourited icon; 0 shows the plain one.
        favoriteImage.setImageResource(favoriteId != 0 ? R.drawable.yishoucang : R.drawable.weishoucang);
    }

    /**
     * Adds the product to the favourites (type 1, as MyFavoriteActivity lists products); the
     * returned datas is the favourite's id.
     */
    private void addFavorite() {
        Map<String, String> params = new HashMap<>();
        // The product id is sent as objectId, and the token is appended to the URL.
        params.put("objectId", productId + "");
        params.put("type", "1");
        OkHttpUtils.post()
                .url(ApiUrls.favoriteUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            ShoucangSuccessReq successReq = new Gson().fromJson(response, ShoucangSuccessReq.class);
                            if (successReq.getRet() == 0) {
                                // The returned id becomes favoriteId, so the next tap on the heart
                                // deletes this favourite.
                                showFavorite(successReq.getDatas());
                                CommonUtils.showToast(getApplicationContext(), "收藏成功");
                            } else {
                                CommonUtils.showToast(getApplicationContext(), successReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes the favourite by its id, as the article screens do; okhttp3 answers off the main thread.
     */
    private void cancelFavorite() {
        // A DELETE whose form body carries the favourite id as ids, with the token appended to the
        // URL.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(ApiUrls.favoriteOneUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .delete(new FormBody.Builder().add("ids", favoriteId + "").build())
                .build();
        // A new client is made for each call, and its callbacks run on an OkHttp worker thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, and the icon keeps its current state.
                LogUtils.log(TAG, "--fail-delete--" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread and parsed on the UI thread, because
                // showFavorite and the toasts touch the UI.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UpdateGouwucheReq result = new Gson().fromJson(str, UpdateGouwucheReq.class);
                            if (result.getRet() == 0) {
                                // Success sets favoriteId back to 0, so the next tap adds the
                                // product again.
                                showFavorite(0);
                                CommonUtils.showToast(getApplicationContext(), "取消收藏成功");
                            } else {
                                CommonUtils.showToast(getApplicationContext(), result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void openBigImage(int position) {
        // With no photos there is nothing to show, so the viewer is not opened.
        if (photoUrls.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, BigImgActivity.class);
        // The viewer gets every photo URL and the index to start from.
        intent.putStringArrayListExtra("imgData", photoUrls);
        intent.putExtra("clickPosition", position);
        startActivity(intent);
    }

    /**
     * Opens the seller's page; a userType containing "30" opens its first tab, others the third.
     */
    private void openUserPage() {
        // Needs a loaded product and a seller id.
        if (product == null || TextUtils.isEmpty(product.getUserId())) {
            return;
        }
        Intent intent = new Intent(this, PersonalDetailsActivity.class);
        // The seller id is parsed to an int for the extra.
        intent.putExtra("userId", Integer.parseInt(product.getUserId()));
        intent.putExtra("userType", product.getUserType());
        // For example a userType of "30" or "130" opens tab 0, while "20" or an empty type opens
        // tab 2.
        if (!TextUtils.isEmpty(product.getUserType()) && product.getUserType().contains("30")) {
            intent.putExtra("selectPosition", 0);
        } else {
            intent.putExtra("selectPosition", 2);
        }
        startActivity(intent);
    }
}
