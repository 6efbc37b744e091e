/*
 * Shows a paged, sortable list of products that match a search keyword, with category tabs and a
 * sliding filter menu on the right. Each sort button, tab change, pull-to-refresh, load-more and
 * filter-menu event ends in requestProducts. requestProducts sends a GET for one page of ten items
 * and, when the page is not empty, appends it to the shared products list and advances page. The
 * fields page, loadingMore, sortType, totalAsc and endTimeAsc carry state between those entry
 * points and the response callback, so each entry point sets them before its request goes out.
 * initData sends the first request with whatever encodedKeyword holds, so setSearchParams needs to
 * run before the view is created.
 */
package com.veltetra.h5.search.person;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.filter.RightFragment;
import com.veltetra.h5.main_attention.bean.ItemCommodityReq;
import com.veltetra.h5.main_attention.bean.ProductTypeListReq;
import com.veltetra.h5.adapter2.ProductAdapter;
import com.veltetra.h5.slidingmenu.bean.TransmitDataReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.slidingmenu.lib.SlidingMenu;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSearchFragment extends Fragment implements View.OnClickListener {
    /**
     * Page key passed to MobclickAgent, paired in onResume and onPause.
     */
    private static final String PAGE_NAME = "ItemShoppingFragment:";

    private TextView comprehensiveText;
    private TextView salesText;
    private TextView priceText;
    private TextView periodText;
    private ImageView priceArrow;
    private ImageView periodArrow;

    /**
     * Holds "all", "num", "total" or "endTime" and picks the branch that refresh, load-more and
     * filter events take; any other value, such as the empty start value, makes those handlers
     * send no request.
     */
    private String sortType = "";
    /**
     * Next page number for load-more. It is reset to 1 on every fresh query and raised only when a
     * response brings a non-empty page, so after the first page of ten arrives it holds 2.
     */
    private int page = 1;
    /**
     * True while the pending request is a load-more. The response then appends with
     * notifyItemRangeInserted instead of re-attaching the adapter, and requestProducts leaves the
     * progress bar hidden.
     */
    private boolean loadingMore;
    /**
     * Price direction confirmed by the last successful price-click response; the next price click
     * asks for the opposite direction.
     */
    private boolean totalAsc;
    private ProductAdapter adapter;

    /**
     * Set by a price click so that only that click's response writes totalAsc; refresh, load-more
     * and filter events clear it so they keep the stored direction.
     */
    private boolean sortingTotal;
    private RecyclerView recyclerView;
    /**
     * Last non-empty page received; its size gives the start and length of the inserted range on
     * load-more.
     */
    private List<ItemCommodityReq.DatasBean.ContentBean> contentList;
    /**
     * Backing list given to the adapter: cleared on every fresh query and appended by each
     * response that has items.
     */
    private List<ItemCommodityReq.DatasBean.ContentBean> products = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Same role as sortingTotal, for endTimeAsc and the period button.
     */
    private boolean sortingEndTime;
    private boolean endTimeAsc;

    /**
     * Sent as the itemTech parameter; stays empty until a TransmitDataReq event supplies a
     * URL-encoded filter string.
     */
    private String selectedFilter = "";
    private LinearLayout filterLayout;

    private View rootView;

    private SmartRefreshLayout refreshLayout;
    private RelativeLayout showMenuLayout;
    private SlidingMenu slidingMenu;
    private boolean viewCreated;

    /**
     * Keyword after URL encoding in setSearchParams, sent unchanged as the keyword parameter of
     * every request.
     */
    private String encodedKeyword;
    private boolean fromHistory;
    private boolean fromHotword;
    /**
     * Makes sure tabs are built only from the first successful response that carries a type list;
     * later lists replace typeBeans without rebuilding tabs.
     */
    private boolean typesInitialized;
    private boolean ignoreNextTab;
    /**
     * Set by initData so the selection fired by adding the first tab does not send a second
     * request for the page already loading.
     */
    private boolean skipNextTabLoad;
    private LinearLayout blankLayout;
    private LinearLayout priceLayout;
    private LinearLayout periodLayout;
    private TabLayout tabLayout;
    /**
     * Categories from the latest response with an extra entry put at index 0, so a tab position is
     * also an index into this list.
     */
    private List<ItemCommodityReq.DatasBean.ProductTypeListArrayV3Bean> typeBeans;
    /**
     * Category id and label pairs for RightFragment, rebuilt from each response that has data.
     */
    private List<ProductTypeListReq> filterTypeList;
    /**
     * Category sent as pType; empty means no category restriction.
     */
    private String productTypeId = "";
    private RightFragment rightFragment;

    /**
     * Chooses the endpoint in requestProducts: 0 uses productAltUrl, any other value
     * productItemListAltUrl.
     */
    private int listMode;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;

    }



    @Override
    public void onClick(View view) {
        // Price and period clicks arrive from their wrapping layouts, registered in initListeners.
        // The filter layout only toggles the sliding menu; the menu's choice comes back through
        // onEvent.
        switch (view.getId()) {
            case R.id.text_zonghe:
                onComprehensiveClick();
                break;
            case R.id.text_xiaoliang:
                onSalesClick();
                break;
            case R.id.ll_price:
                onPriceClick();
                break;
            case R.id.ll_jietuan:
                onPeriodClick();
                break;
            case R.id.ll_shuaixuan:
                slidingMenu.toggle();
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is built and bound once and reused when the view is recreated. It is detached
        // from its old parent because a View with a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_item_shopping,
                    container, false);
            bindViews(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // These run on every onCreateView, so a reused rootView still gets a fresh first-page
        // request.
        initData();
        initListeners();
        return rootView;
    }


    /**
     * Delivered on the main thread by EventBus while registered, between onStart and onStop. It
     * restarts from page 1 with the message's category and filter and keeps the current sort and
     * direction. Clearing the sorting flags stops the response from changing totalAsc or
     * endTimeAsc.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TransmitDataReq message) {
        page = 1;
        loadingMore = false;
        sortingTotal = false;
        sortingEndTime = false;
        products.clear();
        adapter.notifyDataSetChanged();
        productTypeId = message.getpType();
        selectedFilter = message.getSelectList();

        // Encoded here once; requestProducts passes it to the query as is.
        selectedFilter = URLEncoder.encode(selectedFilter);
        // "all" and "num" always ask for ascending order; "total" and "endTime" repeat the stored
        // direction instead of flipping it.
        if (sortType.equals("all")) {
            requestProducts("1", encodedKeyword, "all", "asc", selectedFilter);
        } else if (sortType.equals("num")) {
            requestProducts("1", encodedKeyword, "num", "asc", selectedFilter);
        } else if (sortType.equals("total")) {
            if (totalAsc) {
                requestProducts("1", encodedKeyword, "total", "asc", selectedFilter);
            } else {
                requestProducts("1", encodedKeyword, "total", "desc", selectedFilter);
            }
        } else if (sortType.equals("endTime")) {
            if (endTimeAsc) {
                requestProducts("1", encodedKeyword, "endTime", "asc", selectedFilter);
            } else {
                requestProducts("1", encodedKeyword, "endTime", "desc", selectedFilter);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-time span that onResume starts under the same name.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means filter events posted while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    private void onVisibilityChanged(boolean visible) {
    }

    /**
     * Highlights the period button and toggles the end-time direction. The request asks for the
     * opposite of endTimeAsc, and endTimeAsc changes only when that response succeeds. Example:
     * with endTimeAsc false it asks for "asc" with the rising arrow; on success endTimeAsc becomes
     * true, so the next click asks for "desc".
     */
    private void onPeriodClick() {
        comprehensiveText.setTextColor(Color.parseColor("#999999"));
        salesText.setTextColor(Color.parseColor("#999999"));

        priceText.setTextColor(Color.parseColor("#999999"));
        periodText.setTextColor(Color.parseColor("#d8b691"));
        priceArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);
        sortType = "endTime";
        page = 1;
        loadingMore = false;
        totalAsc = false;
        // Tells the response handler that this request's direction should be recorded in
        // endTimeAsc.
        sortingEndTime = true;
        ignoreNextTab = false;
        products.clear();
        adapter.notifyDataSetChanged();

        // Re-enables load-more after an earlier query ran out of pages.
        refreshLayout.resetNoMoreData();
        if (endTimeAsc) {
            periodArrow.setImageResource(R.drawable.shaixuan_xiajiang);
            requestProducts("1", encodedKeyword, "endTime", "desc", selectedFilter);

        } else {
            periodArrow.setImageResource(R.drawable.shengjiang_shangsheng);

            requestProducts("1", encodedKeyword, "endTime", "asc", selectedFilter);
        }

    }

    /**
     * Creates RightFragment once inside fl_home_mu, giving it the sliding menu and the current
     * filterTypeList. Later calls only call refreshMenu on it. It runs after every successful
     * response with data. Any exception, such as one from getting the manager or committing, is
     * printed and the menu is left as it was.
     */
    private void showMenuFragment() {
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Hiding and then showing in the same transaction leaves an existing menu fragment
            // visible after the commit.
            hideRightFragment(transaction);
            if (rightFragment == null) {
                rightFragment = new RightFragment();
                rightFragment.setData(slidingMenu, filterTypeList);
                transaction.add(R.id.fl_home_mu, rightFragment);
            } else {
                rightFragment.refreshMenu();
            }
            transaction.show(rightFragment);
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sales order is always ascending with no direction toggle, so both arrows return to their
     * unselected image.
     */
    private void onSalesClick() {
        comprehensiveText.setTextColor(Color.parseColor("#999999"));
        salesText.setTextColor(Color.parseColor("#d8b691"));
        priceText.setTextColor(Color.parseColor("#999999"));
        periodText.setTextColor(Color.parseColor("#999999"));
        priceArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);
        periodArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);
        sortType = "num";
        page = 1;
        loadingMore = false;
        totalAsc = false;
        products.clear();
        adapter.notifyDataSetChanged();

        refreshLayout.resetNoMoreData();
        requestProducts("1", encodedKeyword, "num", "asc", selectedFilter);
    }

    /**
     * Comprehensive order: resets the highlight and arrows, then reloads page 1 ascending.
     */
    private void onComprehensiveClick() {
        comprehensiveText.setTextColor(Color.parseColor("#d8b691"));
        salesText.setTextColor(Color.parseColor("#999999"));
        priceText.setTextColor(Color.parseColor("#999999"));
        periodText.setTextColor(Color.parseColor("#999999"));
        priceArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);
        periodArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);
        sortType = "all";
        page = 1;
        loadingMore = false;
        totalAsc = false;
        products.clear();
        adapter.notifyDataSetChanged();

        refreshLayout.resetNoMoreData();
        requestProducts("1", encodedKeyword, "all", "asc", selectedFilter);
    }


    /**
     * Builds a right-side sliding menu attached to the host activity. The second setTouchModeAbove
     * call replaces the first value. It is called from bindViews, so it runs once for each
     * inflated rootView.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(getContext());
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(getActivity(), 1, true);
        slidingMenu.setTouchModeAbove(2);
        slidingMenu.setMenu(R.layout.popup_menu_home_layout);
    }


    /**
     * Price toggle, the same pattern as onPeriodClick. Example: with totalAsc false it asks for
     * "asc" and shows the rising arrow; a successful response sets totalAsc to true, and the next
     * click asks for "desc".
     */
    private void onPriceClick() {
        comprehensiveText.setTextColor(Color.parseColor("#999999"));
        salesText.setTextColor(Color.parseColor("#999999"));
        priceText.setTextColor(Color.parseColor("#d8b691"));
        periodText.setTextColor(Color.parseColor("#999999"));
        periodArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);
        sortType = "total";
        page = 1;
        loadingMore = false;
        // Lets the response record the direction in totalAsc.
        sortingTotal = true;
        ignoreNextTab = false;
        products.clear();
        adapter.notifyDataSetChanged();

        refreshLayout.resetNoMoreData();
        if (totalAsc) {
            priceArrow.setImageResource(R.drawable.shaixuan_xiajiang);
            requestProducts("1", encodedKeyword, "total", "desc", selectedFilter);

        } else {
            priceArrow.setImageResource(R.drawable.shengjiang_shangsheng);

            requestProducts("1", encodedKeyword, "total", "asc", selectedFilter);
        }
    }


    /**
     * Wires the sort buttons, the tab listener, pull-to-refresh and load-more; all four request
     * paths share the state fields above.
     */
    private void initListeners() {
        comprehensiveText.setOnClickListener(this);
        salesText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs always returns to comprehensive ascending order on page 1.
                int position = tab.getPosition();
                // 处理 TAB 切换时的数据请求逻辑
                page = 1;
                loadingMore = false;
                totalAsc = false;
                sortType = "all";
                products.clear();
                adapter.notifyDataSetChanged();

                refreshLayout.resetNoMoreData();

                // Position 0 is the entry put at the front of typeBeans, so it clears the category
                // filter rather than sending its id. Other positions read typeBeans at the same
                // index, which assumes the tabs were built in typeBeans order.
                if (position == 0) {
                    productTypeId = "";
                } else {
                    productTypeId = "" + typeBeans.get(position).getId();
                }
                // 首次加载后添加标签时会触发选中，跳过这一次请求
                if (skipNextTabLoad) {
                    // Cleared here, so only the selection caused by building the tabs is skipped
                    // and later taps load normally.
                    skipNextTabLoad = false;
                } else {
                    requestProducts("1", encodedKeyword, "all", "asc", selectedFilter);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // Pull-to-refresh reloads page 1 with the current sort and its stored direction. It does
        // not flip the direction, and it clears the sorting flags so the response leaves totalAsc
        // and endTimeAsc alone.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                products.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadingMore = false;
                sortingTotal = false;
                sortingEndTime = false;
                if (sortType.equals("all")) {
                    requestProducts("1", encodedKeyword, sortType, "asc", selectedFilter);
                } else if (sortType.equals("num")) {
                    requestProducts("1", encodedKeyword, sortType, "asc", selectedFilter);
                } else if (sortType.equals("total")) {
                    if (totalAsc) {
                        requestProducts("1", encodedKeyword, sortType, "asc", selectedFilter);
                    } else {
                        requestProducts("1", encodedKeyword, sortType, "desc", selectedFilter);
                    }
                } else if (sortType.equals("endTime")) {
                    if (endTimeAsc) {
                        requestProducts("1", encodedKeyword, sortType, "asc", selectedFilter);
                    } else {
                        requestProducts("1", encodedKeyword, sortType, "desc", selectedFilter);
                    }
                }
            }
        });

        // Requests the page that page points to, which is one past the last loaded page; products
        // are kept so the new items are appended. Example: after two pages of ten, page is 3 and
        // the list holds 20.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadingMore = true;
                sortingTotal = false;
                sortingEndTime = false;
                if (sortType.equals("all")) {
                    requestProducts(page + "", encodedKeyword, sortType, "asc", selectedFilter);
                } else if (sortType.equals("num")) {
                    requestProducts(page + "", encodedKeyword, sortType, "asc", selectedFilter);
                } else if (sortType.equals("total")) {
                    if (totalAsc) {
                        requestProducts(page + "", encodedKeyword, sortType, "asc", selectedFilter);
                    } else {
                        requestProducts(page + "", encodedKeyword, sortType, "desc", selectedFilter);
                    }
                } else if (sortType.equals("endTime")) {
                    if (endTimeAsc) {
                        requestProducts(page + "", encodedKeyword, sortType, "asc", selectedFilter);
                    } else {
                        requestProducts(page + "", encodedKeyword, sortType, "desc", selectedFilter);
                    }
                }
            }
        });


    }


    /**
     * First load: empty sort and filter values, and skipNextTabLoad so building the tabs does not
     * fire a duplicate request. An empty sort matches neither direction check in the response, so
     * no direction is recorded.
     */
    private void initData() {
        sortType = "all";
        skipNextTabLoad = true;
        requestProducts("1", encodedKeyword, "all", "", "");

    }

    private String keyword;

    /**
     * Stores the raw keyword and its URL-encoded form; later requests send only the encoded form.
     */
    public void setSearchParams(String keyword, boolean fromHistory, boolean fromHotword) {
        encodedKeyword = URLEncoder.encode(keyword);
        this.keyword = keyword;
        this.fromHistory = fromHistory;
        this.fromHotword = fromHotword;
    }

    /**
     * Binds views and creates the adapter; the adapter is attached to the RecyclerView only when a
     * first page arrives in onResponse.
     */
    private void bindViews(View rootView) {
        comprehensiveText = rootView.findViewById(R.id.text_zonghe);
        salesText = rootView.findViewById(R.id.text_xiaoliang);
        priceText = rootView.findViewById(R.id.text_price);
        periodText = rootView.findViewById(R.id.text_jietuan);
        priceLayout = rootView.findViewById(R.id.ll_price);
        periodLayout = rootView.findViewById(R.id.ll_jietuan);
        filterLayout = rootView.findViewById(R.id.ll_shuaixuan);
        blankLayout = rootView.findViewById(R.id.ll_blank);
        periodArrow = rootView.findViewById(R.id.img_jietuan);
        priceArrow = rootView.findViewById(R.id.img_price);
        progressBar = rootView.findViewById(R.id.pb);
        showMenuLayout = rootView.findViewById(R.id.rl_show_menu);
        tabLayout = rootView.findViewById(R.id.tabs);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        initSlidingMenu();
        // Uses the application context for the layout manager rather than the fragment's context.
        recyclerView.setLayoutManager(new LinearLayoutManager(SmApplication.getAppContext()));
        adapter = new ProductAdapter(getContext());

    }

    /**
     * Sends one product-page request. Its parameters shadow the fields of the same names, so field
     * updates inside the callback have to go through the fragment reference. The callback writes
     * to the views, products, page and the direction fields.
     */
    private void requestProducts(String page, String encodedKeyword,
                                 String sortType, String sort, String selectedFilter) {
        // 非加载更多时显示进度条
        if (!loadingMore) {
            // The null checks let the call run even when views are not yet bound.
            if(progressBar!=null){
                progressBar.setVisibility(View.VISIBLE);
            }
            if(refreshLayout!=null){
                refreshLayout.setVisibility(View.GONE); // 隐藏刷新页
            }
            if(blankLayout!=null){
                blankLayout.setVisibility(View.GONE);
            }

        }

        // The endpoint follows listMode. Page size is fixed at 10 and groupType and timeType are
        // constants; pType comes from the productTypeId field, not from a parameter.
        OkHttpUtils.get().url((listMode == 0)? ApiUrls.productAltUrl:ApiUrls.productItemListAltUrl).addParams("keyword", encodedKeyword).addParams("listType", sortType)

                .addParams("page", page).addParams("perPage", "10").addParams("groupType", "0,4").addParams("itemTech", selectedFilter).addParams("sort", sort).addParams("pType", productTypeId).addParams("timeType", "search")
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                refreshLayout.setVisibility(View.VISIBLE);
                blankLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                finishLoading();
                CommonRedirectUtils.handleUnauthorized(e);

            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setVisibility(View.VISIBLE);
                blankLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new Gson();
                    ItemCommodityReq commodityReq = gson.fromJson(response, ItemCommodityReq.class);
                    // A non-zero ret is treated as failure, and products, page and the sort
                    // directions stay as they were. Any exception while parsing or applying the
                    // response is caught and printed; it ends the refresh or load-more, and a
                    // first page shows the blank view.
                    if (commodityReq.getRet() == 0) {

                        // Records the price direction only for a price-click response that is a
                        // "total" query, then clears the flag. A sort of "" matches neither branch
                        // and leaves totalAsc unchanged.
                        if (sortingTotal) {
                            if (sortType.equals("total")) {
                                sortingTotal = false;
                                if (sort.equals("asc")) {
                                    totalAsc = true;

                                } else if (sort.equals("desc")) {
                                    totalAsc = false;
                                }
                            }
                        }
                        if (sortingEndTime) {
                            if (sortType.equals("endTime")) {
                                sortingEndTime = false;
                                if (sort.equals("asc")) {
                                    endTimeAsc = true;

                                } else if (sort.equals("desc")) {
                                    endTimeAsc = false;
                                }
                            }
                        }

                        // A response with no datas object is handled like an empty page.
                        if (commodityReq.getDatas() != null) {
                            // typeBeans is replaced by each response that has data; the tabs built
                            // earlier still follow the first list's order.
                            typeBeans = commodityReq.getDatas().getProductTypeListArrayV3();

                            filterTypeList = new ArrayList<>();
                            List<ItemCommodityReq.DatasBean.ProductTypeListArrayV4Bean> typeList = commodityReq.getDatas().getProductTypeListArrayV4();

                            if (typeList != null) {
                                if (typeList.size() != 0) {
                                    for (int i = 0; i < typeList.size(); i++) {
                                        ItemCommodityReq.DatasBean.ProductTypeListArrayV4Bean beanV4 = typeList.get(i);
                                        ProductTypeListReq productTypeListReq = new ProductTypeListReq();
                                        productTypeListReq.setpType(beanV4.getId() + "");
                                        productTypeListReq.setpTypeItem(beanV4.getText());
                                        filterTypeList.add(productTypeListReq);
                                    }
                                }
                            }
                            if (typeBeans != null) {
                                // The extra front entry gets id -1 and the label "全部";
                                // onTabSelected maps position 0 to an empty pType, not to -1.
                                ItemCommodityReq.DatasBean.ProductTypeListArrayV3Bean bean = new ItemCommodityReq.DatasBean.ProductTypeListArrayV3Bean();
                                bean.setId(-1);
                                bean.setText("全部");
                                typeBeans.add(0, bean);
                                // Adding the first tab with setSelected true fires onTabSelected,
                                // which skipNextTabLoad absorbs once.
                                if (!typesInitialized) {
                                    typesInitialized = true;
                                    if (typeBeans != null) {
                                        if (typeBeans.size() != 0) {
                                            for (int i = 0; i < typeBeans.size(); i++) {
                                                if (i == 0) {
                                                    tabLayout.addTab(tabLayout.newTab().setText(typeBeans.get(i).getText()),true);
                                                } else {
                                                    tabLayout.addTab(tabLayout.newTab().setText(typeBeans.get(i).getText()));
                                                }
                                            }
                                        }
                                    }
                                }

                            }


                            showMenuFragment();
                            if (commodityReq.getDatas().getContent() != null) {
                                if (commodityReq.getDatas().getContent().size() != 0) {
                                    contentList = commodityReq.getDatas().getContent();
                                    // Uses the field explicitly because the method parameter named
                                    // page shadows it. Example: the field goes from 1 to 2 after
                                    // the first page.
                                    GoodsSearchFragment.this.page++;
                                    products.addAll(contentList);

                                    if (loadingMore) {
                                        refreshLayout.finishLoadMore();
                                        adapter.setData(products);
                                        // Start of the inserted range is the old size: 10 existing
                                        // plus 10 new gives size 20, so 10 items are inserted from
                                        // index 10.
                                        adapter.notifyItemRangeInserted(products.size() - contentList.size(), contentList.size());
                                    } else {
                                        refreshLayout.finishRefresh();
                                        adapter.setData(products);
                                        // A first page attaches the adapter again, so the
                                        // RecyclerView rebinds the whole list.
                                        recyclerView.setAdapter(adapter);
                                    }
                                } else {
                                    if (loadingMore) {
                                        // An empty page during load-more marks that no more data
                                        // follows, so load-more stops until resetNoMoreData is
                                        // called.
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        // An empty first page swaps the list for the blank layout.
                                        blankLayout.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE); // 隐藏刷新页
                                    }
                                }
                            } else {
                                if (loadingMore) {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    blankLayout.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE); // 隐藏刷新页
                                }
                            }


                        } else {
                            if (loadingMore) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                blankLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE); // 隐藏刷新页
                            }
                        }
                    } else {
                        // Stops the refresh or load-more indicator and shows the server's msg text
                        // as a toast.
                        finishLoading();
                        CommonUtils.showToast(getContext(), commodityReq.getMsg());
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Parsing failures stop the matching indicator; on a first page the blank
                    // layout replaces the list.
                    if (loadingMore) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                        blankLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE); // 隐藏刷新页
                    }
                }
            }
        });
    }

    /**
     * Hides the menu fragment if one exists; nothing is done before the first one is created.
     */
    private void hideRightFragment(FragmentTransaction transaction) {

        if (rightFragment != null) {
            // 隐藏当前的 fragment
            transaction.hide(rightFragment);

        }
    }

    /**
     * Turns each key and value of a JSON object into a ProductTypeListReq, the key becoming pType
     * and the value pTypeItem. Order follows JSONObject key iteration. On a JSONException the
     * entries built so far are returned, and an empty list if none were built.
     */
    private List<ProductTypeListReq> parseProductTypes(JsonObject element) {
        List<ProductTypeListReq> productTypeList = new ArrayList<>();
        try {

            JSONObject productTypeListObj = new JSONObject(element.toString());
            Iterator<String> types = productTypeListObj.keys();

            while (types.hasNext()) {
                String key = types.next();
                String value = productTypeListObj.getString(key);
                ProductTypeListReq productType = new ProductTypeListReq();
                productType.setpType(key);
                productType.setpTypeItem(value);
                productTypeList.add(productType);
            }
        } catch (JSONException e) {

            e.printStackTrace();

        }
        return productTypeList;
    }

    /**
     * Resets paging and sort to comprehensive order and reloads page 1 with the current filter;
     * button colors and arrows are left as they are.
     */
    public void resetAndReload() {
        sortType = "all";
        page = 1;
        loadingMore = false;
        totalAsc = false;
        products.clear();
        requestProducts("1", encodedKeyword, "all", "asc", selectedFilter);
    }

    /**
     * Affects only requests sent after this call.
     */
    public void setListMode(int listMode) {
        this.listMode=listMode;
    }

    /**
     * Ends whichever indicator is running, as chosen by loadingMore.
     */
    private void finishLoading() {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
