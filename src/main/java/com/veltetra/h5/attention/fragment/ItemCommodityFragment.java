/*
 * Shows a paged product list from ApiUrls.productListUrl, with a sort bar, category tabs, a
 * right-side filter menu, pull-to-refresh and load-more. Sort clicks, tab changes, refresh,
 * load-more and filter events each adjust shared state (page, loadingMore, sortType, the direction
 * flags, items) and then call requestItems. requestItems asks for ten items per page with follow,
 * the current pType and the filter string. When a first page comes back empty, or a load-more runs
 * after that fallback, requestItemsPage repeats the query without follow. Each successful reply
 * commits any pending sort direction, builds the tabs once, updates the filter menu and appends
 * its page to items for CommodityAdapter.
 */
package com.veltetra.h5.attention.fragment;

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
import com.veltetra.h5.adapter2.CommodityAdapter;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.filter.RightFragment;
import com.veltetra.h5.main_attention.bean.ItemCommodityReq;
import com.veltetra.h5.main_attention.bean.ProductTypeListReq;
import com.veltetra.h5.slidingmenu.bean.TransmitDataReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

/**
 * Serves as the click listener for the four sort controls and the filter button, all wired in
 * bindListeners.
 */
public class ItemCommodityFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ItemCommodityFragment:";

    private View rootView;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView comprehensiveText;
    private TextView salesText;
    private TextView priceText;
    private TextView stageText;
    private LinearLayout priceLayout;
    private LinearLayout stageLayout;
    private LinearLayout filterLayout;
    private ImageView priceArrow;
    private ImageView stageArrow;
    private ProgressBar progressBar;
    private RelativeLayout showMenuLayout, commodityBgLayout;

    /**
     * Holds "all", "num", "total" or "endTime" once loadInitialData has run. Refresh, load-more,
     * tab changes and filter events reissue the request in this mode.
     */
    private String sortType = "";
    /**
     * Next page to request. It starts at 1 and rises by one after every non-empty reply, so once
     * page 1 has arrived, load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Committed sort directions. They change only when a ret 0 reply arrives while the matching
     * pending flag is set, or when another control resets them to false.
     */
    private boolean priceAscending, timeAscending;
    /**
     * Set by sortByPrice and sortByEndTime. The next successful reply of that list type copies its
     * requested direction into priceAscending or timeAscending and clears the flag. Refresh,
     * load-more and filter events clear both flags, so their replies commit nothing.
     */
    private boolean totalSortPending, endTimeSortPending;
    /**
     * Last non-empty page received. Its size gives the inserted range for load-more.
     */
    private List<ItemCommodityReq.DatasBean.ContentBean> pageContent;
    /**
     * Every item shown so far, handed to the adapter through setItems. Each reset clears it before
     * page 1 is requested again.
     */
    private List<ItemCommodityReq.DatasBean.ContentBean> items = new ArrayList<>();
    private CommodityAdapter adapter;
    /**
     * loadingMore marks the request in flight as a load-more: the list stays visible instead of
     * the spinner, and finishLoadMore is used rather than finishRefresh. requestItemsPage sets
     * noMoreData and a non-empty requestItems page clears it; while it is set, an empty load-more
     * falls back to requestItemsPage. tabsInitialized stops tabs from being added twice.
     */
    private boolean loadingMore, noMoreData, tabsInitialized;
    /**
     * URL-encoded filter selection from the menu, sent as itemTech. It stays empty until the first
     * TransmitDataReq event.
     */
    private String selectList = "";
    /**
     * Category id sent with every request. An empty value stands for the first tab.
     */
    private String pType = "";
    private SlidingMenu slidingMenu;
    /**
     * Categories handed to the filter menu. Rebuilt on every successful reply: from the V4 list in
     * requestItems and from the V3 list in requestItemsPage.
     */
    private List<ProductTypeListReq> productTypeList;
    /**
     * Tab entries from the latest reply, with an extra entry of id -1 inserted at index 0, so tab
     * position n reads its id from index n.
     */
    private List<ItemCommodityReq.DatasBean.ProductTypeListArrayV3Bean> productTypeTabs;
    /**
     * Set before the first load, so the tab selection fired while the first reply adds its tabs
     * does not request the list a second time.
     */
    private boolean skipNextTabLoad;
    private boolean sortTouched;
    private boolean activityCreated;
    /**
     * Created by the first showFilterMenu call and reused by later calls.
     */
    private RightFragment filterMenu;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void onClick(View v) {
        // Price and end time are wired on their enclosing layouts rather than on the text views,
        // so a tap anywhere on the layout, arrow included, triggers the sort.
        switch (v.getId()) {
            case R.id.text_zonghe:
                // 综合排序
                sortByComprehensive();
                break;
            case R.id.text_xiaoliang:
                // 销量排序
                sortBySales();
                break;
            case R.id.ll_price:
                // 价格排序
                sortByPrice();
                break;
            case R.id.ll_jietuan:
                // 结团时间排序
                sortByEndTime();
                break;
            case R.id.ll_shuaixuan:
                // initSlidingMenu turns gesture opening off, so this toggle is what opens and
                // closes the filter menu.
                slidingMenu.toggle();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView across view recreation. Views, adapter and sliding
        // menu are therefore set up once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_item_goods, container, false);
            initViews(rootView);
        }
        // A cached view can still be attached to its old container. It is removed so the framework
        // can add it again without the already-has-a-parent exception.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every view creation, so coming back to this fragment reloads page 1 in the
        // comprehensive sort. The request is asynchronous, so bindListeners below has installed
        // the tab listener before the reply adds tabs.
        loadInitialData();
        bindListeners();
        return rootView;
    }

    private void sortBySales() {
        // 清空排序状态
        comprehensiveText.setTextColor(Color.parseColor("#333333"));
        salesText.setTextColor(Color.parseColor("#d4ab7f"));
        priceText.setTextColor(Color.parseColor("#333333"));
        stageText.setTextColor(Color.parseColor("#333333"));
        priceArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);
        stageArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);

        // Sales order has no direction, so both direction flags are cleared. A later price or
        // end-time click therefore starts ascending.
        sortType = "num";
        page = 1;
        loadingMore = false;
        priceAscending = false;
        timeAscending = false;
        items.clear();
        adapter.notifyDataSetChanged();
        // Clears the no-more-data state that an exhausted load-more left on refreshLayout, so
        // paging works again for the new order.
        refreshLayout.resetNoMoreData();
        // 检索数据
        requestItems("1", "1", "num", "", selectList);
    }

    private void sortByComprehensive() {
        // 清空排序状态
        comprehensiveText.setTextColor(Color.parseColor("#d4ab7f"));
        salesText.setTextColor(Color.parseColor("#333333"));
        priceText.setTextColor(Color.parseColor("#333333"));
        stageText.setTextColor(Color.parseColor("#333333"));
        priceArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);
        stageArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);

        // Same reset as sortBySales with listType all; only the highlighted label differs. The
        // selected label turns #d4ab7f and the others #333333.
        sortType = "all";
        page = 1;
        loadingMore = false;
        priceAscending = false;
        timeAscending = false;
        items.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        // 检索数据
        requestItems("1", "1", "all", "", selectList);
    }

    private void sortByPrice() {
        comprehensiveText.setTextColor(Color.parseColor("#333333"));
        salesText.setTextColor(Color.parseColor("#333333"));
        priceText.setTextColor(Color.parseColor("#d4ab7f"));
        stageText.setTextColor(Color.parseColor("#333333"));
        stageArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);

        // Requests the opposite of the committed direction but leaves priceAscending as it is; the
        // reply commits it through totalSortPending. Example: with priceAscending false, asc is
        // sent and the up arrow shown; a successful reply sets it true, and the next click sends
        // desc. If the asc request fails, the flag stays false and the next click sends asc again.
        sortType = "total";
        page = 1;
        loadingMore = false;
        totalSortPending = true;
        // Clearing the end-time direction makes a later end-time click start ascending.
        timeAscending = false;
        sortTouched = false;
        items.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        // 当前为升序时切换为降序，否则切换为升序
        if (priceAscending) {
            priceArrow.setImageResource(R.drawable.shaixuan_xiajiang);
            requestItems("1", "1", "total", "desc", selectList);
        } else {
            priceArrow.setImageResource(R.drawable.shengjiang_shangsheng);
            requestItems("1", "1", "total", "asc", selectList);
        }
    }

    private void sortByEndTime() {
        comprehensiveText.setTextColor(Color.parseColor("#333333"));
        salesText.setTextColor(Color.parseColor("#333333"));
        priceText.setTextColor(Color.parseColor("#333333"));
        stageText.setTextColor(Color.parseColor("#d4ab7f"));
        priceArrow.setImageResource(R.drawable.shengjiang_weixuanzhong);

        // Mirrors sortByPrice for listType endTime: it commits timeAscending through
        // endTimeSortPending and clears the price direction.
        sortType = "endTime";
        page = 1;
        loadingMore = false;
        endTimeSortPending = true;
        priceAscending = false;
        sortTouched = false;
        items.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        // 当前为升序时切换为降序，否则切换为升序
        if (timeAscending) {
            stageArrow.setImageResource(R.drawable.shaixuan_xiajiang);
            requestItems("1", "1", "endTime", "desc", selectList);
        } else {
            stageArrow.setImageResource(R.drawable.shengjiang_shangsheng);
            requestItems("1", "1", "endTime", "asc", selectList);
        }
    }

    /**
     * Called once from initViews, since that runs only when rootView is first inflated.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(getContext());
        // 菜单从右侧滑出
        slidingMenu.setMode(SlidingMenu.RIGHT);
        // 全屏可滑动
        slidingMenu.setTouchModeAbove(1);
        // 影响背景（滑动菜单出现时主页面的颜色）的宽度
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        //影响背景（滑动菜单出现时主页面的颜色）的透明度
        slidingMenu.setFadeDegree(0.35f);
        // 附加到 Activity 的内容区域
        slidingMenu.attachToActivity(getActivity(), 1, true);
        // 禁止手势滑动
        slidingMenu.setTouchModeAbove(2);
        // 设置侧滑菜单布局
        slidingMenu.setMenu(R.layout.popup_menu_home_layout);

    }

    /**
     * Filter result from the menu. Replaces pType and the encoded select list, then reloads page 1
     * in the current sort mode. The pending flags are cleared, so this response commits no
     * direction; for "total" and "endTime" the committed direction is requested again unchanged.
     * Runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TransmitDataReq message) {
        pType = message.getpType();
        // The one-argument URLEncoder.encode uses the platform default charset. The encoded string
        // is what every later request sends as itemTech.
        this.selectList = URLEncoder.encode(message.getSelectList());
        loadingMore = false;
        totalSortPending = false;
        endTimeSortPending = false;
        page = 1;
        items.clear();
        adapter.notifyDataSetChanged();
        // The arrow is redrawn from the committed flag because the pending flags were just
        // cleared. An empty sortType matches no case, and nothing is sent.
        switch (sortType) {
            case "all":
                requestItems("1", "1", "all", "", selectList);
                break;
            case "num":
                requestItems("1", "1", "num", "", selectList);
                break;
            case "total":
                if (priceAscending) {
                    priceArrow.setImageResource(R.drawable.shengjiang_shangsheng);
                    requestItems("1", "1", "total", "asc", selectList);
                } else {
                    priceArrow.setImageResource(R.drawable.shaixuan_xiajiang);
                    requestItems("1", "1", "total", "desc", selectList);
                }
                break;
            case "endTime":
                if (timeAscending) {
                    stageArrow.setImageResource(R.drawable.shengjiang_shangsheng);
                    requestItems("1", "1", "endTime", "asc", selectList);
                } else {
                    stageArrow.setImageResource(R.drawable.shaixuan_xiajiang);
                    requestItems("1", "1", "endTime", "desc", selectList);
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume, using TAG as the page name.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so filter events posted while the fragment is
        // stopped are not delivered to onEvent.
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
        // 设置Fragment用户可见状态
        onVisibilityChanged(isVisibleToUser);
    }

    private void onVisibilityChanged(boolean visible) {
    }

    /**
     * 显示标签类目右侧筛选
     */
    private void showFilterMenu() {
        // Creates the filter fragment on first use with the current slidingMenu and
        // productTypeList. Later calls use refreshMenu on the same instance. fl_home_mu is in the
        // sliding menu on the activity's content, so the activity's manager adds it. Any exception,
        // such as getActivity returning null while detached, is printed and ignored. This runs
        // after every successful list response.
        try {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // On the first call filterMenu is still null, so nothing is hidden. Later, hiding and
            // showing in one transaction leaves the existing menu visible.
            detachFilterMenu(transaction);
            if (filterMenu == null) {
                filterMenu = new RightFragment();
                filterMenu.setData(slidingMenu, productTypeList);
                transaction.add(R.id.fl_home_mu, filterMenu);
            } else {
                filterMenu.refreshMenu();
            }
            transaction.show(filterMenu);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInitialData() {
        // Starts the comprehensive sort on page 1 with an empty filter string. selectList itself
        // is not cleared, so later requests still send it.
        page = 1;
        loadingMore = false;
        items.clear();
        adapter.notifyDataSetChanged();
        sortType = "all";
        skipNextTabLoad = true;
        requestItems("1", "1", "all", "", "");
    }

    /**
     * Called on every onCreateView. setOnClickListener replaces earlier listeners, and the tab
     * listeners are cleared first so a reused view does not gather duplicates.
     */
    private void bindListeners() {
        comprehensiveText.setOnClickListener(this);
        salesText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        stageLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change keeps the sort mode but drops both directions. Price and end time
                // are therefore reloaded descending, because the flags read below are false.
                int position = tab.getPosition();
                page = 1;
                loadingMore = false;
                priceAscending = false;
                timeAscending = false;
                items.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.resetNoMoreData();

                if (position == 0) {
                    pType = "";
                } else {
                    // Index 0 is the inserted entry with id -1; it is handled above by sending an
                    // empty pType.
                    pType = productTypeTabs.get(position).getId() + "";
                }
                // The reset above still runs on the skipped selection, which clears items before
                // the first reply appends its page.
                if (skipNextTabLoad) {
                    skipNextTabLoad = false;
                    return;
                }

                if (sortType.equals("all")) {
                    requestItems("1", "1", "all", "", selectList);
                } else if (sortType.equals("num")) {
                    requestItems("1", "1", "num", "", selectList);
                } else if (sortType.equals("total")) {
                    if (priceAscending) {
                        requestItems("1", "1", "total", "asc", selectList);
                    } else {
                        requestItems("1", "1", "total", "desc", selectList);
                    }
                } else if (sortType.equals("endTime")) {
                    if (timeAscending) {
                        requestItems("1", "1", "endTime", "asc", selectList);
                    } else {
                        requestItems("1", "1", "endTime", "desc", selectList);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        /**刷新监听*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reloads page 1 in the current mode with the committed direction. The pending
                // flags are cleared so this reply commits nothing.
                page = 1;
                loadingMore = false;
                totalSortPending = false;
                endTimeSortPending = false;
                items.clear();
                adapter.notifyDataSetChanged();
                if (sortType.equals("all")) {
                    requestItems("1", "1", "all", "", selectList);
                } else if (sortType.equals("num")) {
                    requestItems("1", "1", "num", "", selectList);
                } else if (sortType.equals("total")) {
                    if (priceAscending) {
                        requestItems("1", "1", "total", "asc", selectList);
                    } else {
                        requestItems("1", "1", "total", "desc", selectList);
                    }
                } else if (sortType.equals("endTime")) {
                    if (timeAscending) {
                        requestItems("1", "1", "endTime", "asc", selectList);
                    } else {
                        requestItems("1", "1", "endTime", "desc", selectList);
                    }
                }
            }
        });
        /**加载更多监听*/
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page already holds the next page number, for example 3 after pages 1 and 2 have
                // arrived. items is kept and the reply is appended to it.
                loadingMore = true;
                // 加载更多时清除排序标记
                totalSortPending = false;
                endTimeSortPending = false;
                if (sortType.equals("all")) {
                    requestItems(page + "", "1", "all", "", selectList);
                } else if (sortType.equals("num")) {
                    requestItems(page + "", "1", "num", "", selectList);
                } else if (sortType.equals("total")) {
                    if (priceAscending) {
                        requestItems(page + "", "1", "total", "asc", selectList);
                    } else {
                        requestItems(page + "", "1", "total", "desc", selectList);
                    }
                } else if (sortType.equals("endTime")) {
                    if (timeAscending) {
                        requestItems(page + "", "1", "endTime", "asc", selectList);
                    } else {
                        requestItems(page + "", "1", "endTime", "desc", selectList);
                    }
                }
            }
        });
    }

    /**
     * The adapter is created here but only attached to recyclerView when a first page arrives.
     */
    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        comprehensiveText = rootView.findViewById(R.id.text_zonghe);
        salesText = rootView.findViewById(R.id.text_xiaoliang);
        priceText = rootView.findViewById(R.id.text_price);
        stageText = rootView.findViewById(R.id.text_jietuan);
        priceLayout = rootView.findViewById(R.id.ll_price);
        stageLayout = rootView.findViewById(R.id.ll_jietuan);
        filterLayout = rootView.findViewById(R.id.ll_shuaixuan);
        stageArrow = rootView.findViewById(R.id.img_jietuan);
        priceArrow = rootView.findViewById(R.id.img_price);
        progressBar = rootView.findViewById(R.id.pb);
        showMenuLayout = rootView.findViewById(R.id.rl_show_menu);
        commodityBgLayout = rootView.findViewById(R.id.rl_commodity_bg);
        tabLayout = rootView.findViewById(R.id.tabs);

        initSlidingMenu();
        adapter = new CommodityAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(SmApplication.getAppContext()));
    }


    // 请求api
    private void requestItems(String page, String follow, final String listType, final String sort, String itemTech) {
        // A first-page request swaps the list for the spinner; a load-more keeps the list and its
        // footer visible.
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        OkHttpUtils
                .get()
                .url(ApiUrls.productListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("follow", follow)
                .addParams("listType", listType)
                .addParams("page", page)
                .addParams("perPage", "10")
                .addParams("itemTech", itemTech)
                .addParams("sort", sort)
                .addParams("pType", pType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure both the list and the spinner are hidden, and whichever
                        // indicator started the request is finished. page and the pending flags
                        // are left unchanged, so no direction is committed.
                        refreshLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        CommonRedirectUtils.handleError(e);
                        if (loadingMore) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, response);
                        refreshLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        try {
                            // Anything thrown while parsing or applying the reply, such as from a
                            // missing datas object, is caught and dropped by the empty handler
                            // below.
                            ItemCommodityReq resp = new Gson().fromJson(response, ItemCommodityReq.class);
                            // Only ret 0 is treated as data. Any other ret passes resp.getMsg() to
                            // CommonUtils.showToast.
                            if (resp.getRet() == 0) {
                                // 价格排序
                                if (totalSortPending && listType.equals("total")) {
                                    // The requested direction becomes the committed one only for
                                    // the list type that set the flag. A reply for another mode
                                    // leaves the flag pending.
                                    totalSortPending = false;
                                    if (sort.equals("asc")) {
                                        priceAscending = true;
                                    } else if (sort.equals("desc")) {
                                        priceAscending = false;
                                    }
                                }
                                // 结团时间排序
                                if (endTimeSortPending && listType.equals("endTime")) {
                                    endTimeSortPending = false;
                                    if (sort.equals("asc")) {
                                        timeAscending = true;
                                    } else if (sort.equals("desc")) {
                                        timeAscending = false;
                                    }
                                }
                                // Each reply supplies a new tab list. Here the filter menu
                                // categories are taken from the V4 list.
                                productTypeTabs = resp.getDatas().getProductTypeListArrayV3();
                                productTypeList = new ArrayList<>();

                                List<ItemCommodityReq.DatasBean.ProductTypeListArrayV4Bean> v4 =
                                        resp.getDatas().getProductTypeListArrayV4();
                                if (v4 != null && v4.size() != 0) {
                                    for (int i = 0; i < v4.size(); i++) {
                                        ItemCommodityReq.DatasBean.ProductTypeListArrayV4Bean bean = v4.get(i);
                                        ProductTypeListReq productTypeListReq = new ProductTypeListReq();
                                        productTypeListReq.setpType(bean.getId() + "");
                                        productTypeListReq.setpTypeItem(bean.getText());
                                        productTypeList.add(productTypeListReq);
                                    }
                                }
                                // The id -1 entry goes into the fresh list of each reply, so it is
                                // never duplicated and tab positions match list indexes.
                                if (productTypeTabs != null) {
                                    ItemCommodityReq.DatasBean.ProductTypeListArrayV3Bean bean = new ItemCommodityReq.DatasBean.ProductTypeListArrayV3Bean();
                                    bean.setId(-1);
                                    bean.setText("全部");
                                    productTypeTabs.add(0, bean);

                                    // Tabs are built only from the first reply that has a V3 list.
                                    // Adding the first tab with selected true fires onTabSelected,
                                    // the selection that skipNextTabLoad swallows.
                                    if (!tabsInitialized) {
                                        tabsInitialized = true;
                                        if (productTypeTabs != null && productTypeTabs.size() != 0) {
                                            for (int i = 0; i < productTypeTabs.size(); i++) {
                                                if (i == 0) {
                                                    tabLayout.addTab(tabLayout.newTab().setText(productTypeTabs.get(i).getText()), true);
                                                } else {
                                                    tabLayout.addTab(tabLayout.newTab().setText(productTypeTabs.get(i).getText()));
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs before the content check, so the menu is updated even when
                                // the page is empty.
                                showFilterMenu();
                                if (resp.getDatas().getContent().size() != 0) {
                                    noMoreData = false;
                                    pageContent = resp.getDatas().getContent();
                                    // The field is advanced, not the page argument: after page 1
                                    // arrives it becomes 2.
                                    ItemCommodityFragment.this.page = ItemCommodityFragment.this.page + 1;
                                    items.addAll(pageContent);

                                    if (loadingMore) {
                                        // 加载更多
                                        refreshLayout.finishLoadMore();
                                        adapter.setItems(items);
                                        adapter.setViewMode(1);
                                        // The appended range is announced. With 10 items shown
                                        // and 10 added, the size is 20 and positions 10 to 19
                                        // are notified.
                                        int positionStart = items.size() - pageContent.size();
                                        adapter.notifyItemRangeInserted(positionStart, pageContent.size());
                                    } else {
                                        // 刷新
                                        refreshLayout.finishRefresh();
                                        adapter.setItems(items);
                                        adapter.setViewMode(1);
                                        // Setting the adapter again makes recyclerView bind the
                                        // whole list for a first page.
                                        recyclerView.setAdapter(adapter);
                                    }
                                } else {
                                    // Example: page 1 with follow returns nothing, so
                                    // requestItemsPage sends page 1 without follow and sets
                                    // noMoreData. A later load-more for page 2 with follow that is
                                    // also empty then goes to requestItemsPage for page 2.
                                    if (loadingMore) {
                                        // 已改用不带 follow 参数的请求时继续使用该请求
                                        if (noMoreData) {
                                            requestItemsPage(page, listType, sort, itemTech);
                                        } else {
                                            // 加载更多
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    } else {
                                        // 关注列表为空时改为不带 follow 参数请求
                                        requestItemsPage(page, listType, sort, itemTech);
                                    }
                                }
                            } else {
                                // Any ret other than 0 shows the server message and leaves items
                                // unchanged.
                                CommonUtils.showToast(getContext(), resp.getMsg());
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * Same query as requestItems but without follow. Setting noMoreData keeps later empty
     * load-more replies in requestItems routed here.
     */
    private void requestItemsPage(final String page, String listType, final String sort, String itemTech) {
        noMoreData = true;
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        OkHttpUtils
                .get()
                .url(ApiUrls.productListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) == null ? "" : PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("listType", listType)
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .addParams("itemTech", itemTech)
                .addParams("sort", sort)
                .addParams("pType", pType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        refreshLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        CommonRedirectUtils.handleError(e);
                        if (loadingMore) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        ItemCommodityReq resp = new Gson().fromJson(response, ItemCommodityReq.class);
                        if (resp.getRet() == 0) {
                            // 价格排序
                            if (totalSortPending && listType.equals("total")) {
                                totalSortPending = false;
                                if (sort.equals("asc")) {
                                    priceAscending = true;
                                } else if (sort.equals("desc")) {
                                    priceAscending = false;
                                }
                            }
                            // 结团时间排序
                            if (endTimeSortPending && listType.equals("endTime")) {
                                endTimeSortPending = false;
                                if (sort.equals("asc")) {
                                    timeAscending = true;
                                } else if (sort.equals("desc")) {
                                    timeAscending = false;
                                }
                            }
                            productTypeTabs = resp.getDatas().getProductTypeListArrayV3();
                            productTypeList = new ArrayList<>();

                            // Here the menu categories are copied from the V3 list before the id
                            // -1 entry is inserted, so they have no such entry.
                            if (productTypeTabs != null && productTypeTabs.size() != 0) {
                                for (int i = 0; i < productTypeTabs.size(); i++) {
                                    ItemCommodityReq.DatasBean.ProductTypeListArrayV3Bean bean =
                                            productTypeTabs.get(i);
                                    ProductTypeListReq productTypeListReq = new ProductTypeListReq();
                                    productTypeListReq.setpType(bean.getId() + "");
                                    productTypeListReq.setpTypeItem(bean.getText());
                                    productTypeList.add(productTypeListReq);
                                }
                            }

                            if (productTypeTabs != null) {
                                ItemCommodityReq.DatasBean.ProductTypeListArrayV3Bean bean = new ItemCommodityReq.DatasBean.ProductTypeListArrayV3Bean();
                                bean.setId(-1);
                                bean.setText("全部");
                                productTypeTabs.add(0, bean);

                                if (!tabsInitialized) {
                                    tabsInitialized = true;
                                    if (productTypeTabs != null && productTypeTabs.size() != 0) {
                                        for (int i = 0; i < productTypeTabs.size(); i++) {
                                            if (i == 0) {
                                                tabLayout.addTab(tabLayout.newTab().setText(productTypeTabs.get(i).getText()), true);
                                            } else {
                                                tabLayout.addTab(tabLayout.newTab().setText(productTypeTabs.get(i).getText()));
                                            }
                                        }
                                    }
                                }
                            }
                            showFilterMenu();

                            if (resp.getDatas().getContent().size() != 0) {
                                pageContent = resp.getDatas().getContent();
                                // Same paging step as requestItems: the field page advances by one
                                // for each non-empty reply.
                                ItemCommodityFragment.this.page = ItemCommodityFragment.this.page + 1;
                                items.addAll(pageContent);

                                if (loadingMore) {
                                    // 加载更多
                                    refreshLayout.finishLoadMore();
                                    adapter.setItems(items);
                                    int positionStart = items.size() - pageContent.size();
                                    adapter.notifyItemRangeInserted(positionStart, pageContent.size());
                                } else {
                                    // 刷新
                                    refreshLayout.finishRefresh();
                                    adapter.setItems(items);
                                    recyclerView.setAdapter(adapter);
                                }
                            } else {
                                // An empty first page stops here with no further fallback, and
                                // items stays empty.
                                if (loadingMore) {
                                    // 没有更多数据
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            CommonUtils.showToast(getContext(), resp.getMsg());
                        }
                    }
                });
    }

    /**
     * Only hides the menu; the fragment stays added and keeps its state.
     */
    private void detachFilterMenu(FragmentTransaction transaction) {
        if (filterMenu != null) {
            transaction.hide(filterMenu);
        }
    }

    /**
     * Turns each key of the object into a pType and its string value into the item text, in the
     * order jsonObject.keys() yields them. On a JSONException the trace is printed and the entries
     * gathered so far are returned.
     */
    private List<ProductTypeListReq> parseProductTypes(JsonObject productType) {
        List<ProductTypeListReq> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(productType.toString());
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String pType = it.next();
                String pTypeItem = jsonObject.getString(pType);
                ProductTypeListReq productTypeListReq = new ProductTypeListReq();
                productTypeListReq.setpType(pType);
                productTypeListReq.setpTypeItem(pTypeItem);
                list.add(productTypeListReq);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Resets to the comprehensive sort on page 1 with an empty itemTech. Sort bar colors, arrows,
     * selectList and pType are left alone, so the current pType is still sent.
     */
    public void refresh() {
        page = 1;
        loadingMore = false;
        totalSortPending = false;
        endTimeSortPending = false;
        items.clear();
        adapter.notifyDataSetChanged();
        sortType = "all";
        requestItems("1", "1", "all", "", "");
    }
}
