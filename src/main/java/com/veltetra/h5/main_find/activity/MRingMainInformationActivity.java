/*
 * Shows a screen with an image banner, a row of channel tabs and a paged content list. On create,
 * one request fetches the home data: its first entry fills the banner and its second entry
 * supplies the channels that become tabs. Selecting a tab stores that channel's name and endpoint
 * and loads page 1. Pull-to-refresh also reloads page 1, and pull-up asks for the next page. The
 * listeners and the response callbacks share `page`, `isLoadingMore` and `contentList`, and each
 * response either appends items and advances `page` or, when empty, shows the no-more-data state
 * or the blank view.
 */
package com.veltetra.h5.main_find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.util.Util;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.adapter.InformationAdapter;
import com.veltetra.h5.main_find.bean.FindHotContentReq;
import com.veltetra.h5.main_find.bean.MRingMainInformationReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.IntTypeAdapter;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class MRingMainInformationActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @InjectView(R.id.banner)
    Banner banner;
    @InjectView(R.id.ll_select_item)
    LinearLayout ll_select_item;
    @InjectView(R.id.tabs_crowdordering)
    TabLayout tabs_crowdordering;
    @InjectView(R.id.ll_blank)
    LinearLayout ll_blank;
    /**
     * Channels from the second home-data entry, indexed by tab position. It stays null until the
     * home response arrives.
     */
    private List<MRingMainInformationReq.DatasBeanX.ChildrenBean> channelList;
    /**
     * Created in initRecyclerView, but attached to recyclerView only when a first page (not a
     * load-more page) arrives.
     */
    private InformationAdapter adapter;
    private static final String TAG = "MRingMainInformationActivity:";
    /**
     * Next page number to request. It is reset to 1 on refresh or tab change and is raised only
     * after a non-empty page, so after page 1 loads it is 2 and a pull-up asks for page 2.
     */
    private int page = 1;
    /**
     * Items gathered across all loaded pages of the current channel and handed to the adapter.
     */
    private List<FindHotContentReq.DatasBean.ContentBean> contentList = new ArrayList<>();
    /**
     * True only while a pull-up load is running. It decides whether a response or error ends the
     * load-more or the refresh indicator, and how an empty page is shown.
     */
    private boolean isLoadingMore;
    private String currentChannelName;
    /**
     * Set on tab selection; loadContentPage splits it into the request path and extra query.
     */
    private String currentChannelUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mring_main_information_activity);
        //设置状态栏背景
        StatusBarUtils.setColor(this,this.getResources().getColor(R.color.status_color));
        // Must follow setContentView so the views exist, and must come before the init calls,
        // which use the injected fields.
        ButterKnife.inject(this);
        initRecyclerView();
        initData();
        // fetchChannels only starts an asynchronous request, so the tab listener registered here
        // is in place before the response can add tabs.
        initListeners();
    }

    private void fetchChannels() {

        // The token is masked in the log while the real one is sent as a parameter.
        LogUtils.log(TAG, "==URL==" + ApiUrls.V2 + "?access-token=***&version=v3.1");
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.V2)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getContext()))
                .headers(CommonUtils.getRequestHeaders())
                .addParams("version", "v3.1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, "==response=succ=" + response);
                        try {
                            // Both int and Integer fields are read through IntTypeAdapter when
                            // this response is parsed.
                            Gson gson = new GsonBuilder().registerTypeAdapter(Integer.TYPE, new IntTypeAdapter()).registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
                            MRingMainInformationReq req = gson.fromJson(response, MRingMainInformationReq.class);
                            // A ret of 0 means success; any other value shows the server's msg as
                            // a toast.
                            if (req.getRet() == 0) {
                                List<MRingMainInformationReq.DatasBeanX> datas = req.getDatas();
                                // With null or empty data the screen is left as laid out.
                                if (datas != null && datas.size() != 0) {
                                    handleHomeData(datas);
                                }
                            } else {
                                CommonUtils.showToast(SmApplication.getContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Not attached to the list yet; the first successful page does that.
        adapter = new InformationAdapter(this);
    }

    private void initListeners() {
        tv_titlebar_left.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                //下拉刷新
                page = 1;
                isLoadingMore = false;
                contentList.clear();
                adapter.notifyDataSetChanged();
                loadContentPage(1, currentChannelName);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                //上拉加载
                isLoadingMore = true;
                // `page` already points one past the last loaded page, so this asks for the next
                // one.
                loadContentPage(page, currentChannelName);
            }
        });
        tabs_crowdordering.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On the automatic selection of the first tab the custom view is not set yet, so
                // it can be null; createTabView styles that tab itself.
                View tabView = tab.getCustomView();
                if (tabView != null && tabView instanceof TextView) {
                    TextView mtextView = (TextView) tabView;
                    mtextView.setTextSize(16);
                    mtextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mtextView.setTextColor(androidx.core.content.ContextCompat.getColor(SmApplication.getContext(), R.color.tab_color));
                }
                int position = tab.getPosition();
                // Tabs are added in channel order, so the tab position indexes channelList
                // directly.
                MRingMainInformationReq.DatasBeanX.ChildrenBean childrenBean = channelList.get(position);
                if (childrenBean != null) {
                    //加载数据
                    page = 1;
                    isLoadingMore = false;
                    contentList.clear();
                    currentChannelName = childrenBean.getName();
                    // loadContentPage reads currentChannelUrl, so it has to be set before the call
                    // below.
                    currentChannelUrl = childrenBean.getInterfaceFrontend();
                    loadContentPage(1, currentChannelName);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    //不显示信息模块
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null && tabView instanceof TextView) {
                    TextView mtextView = (TextView) tabView;
                    // Restores the unselected look that createTabView gives to every tab but the
                    // first: size 13, normal weight.
                    mtextView.setTextSize(13);
                    mtextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mtextView.setTextColor(androidx.core.content.ContextCompat.getColor(SmApplication.getContext(), R.color.tab_color));
                }
            }
        });
    }

    private void initData() {
        page = 1;
        isLoadingMore = false;
        // The channel request drives everything else: its response builds the tabs, and tab
        // selection loads the content.
        fetchChannels();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                this.finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        // Returns false for every key, including back, after finishing on back.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, using TAG as the page name.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * 设置各种channel的标签
     *
     * @param childrenBeanList
     */
    private void setupTabs(List<MRingMainInformationReq.DatasBeanX.ChildrenBean> childrenBeanList) {
        if (childrenBeanList == null || childrenBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < childrenBeanList.size(); i++) {
            MRingMainInformationReq.DatasBeanX.ChildrenBean channel = childrenBeanList.get(i);
            // getTabAt(i) finds the tab just added only while the layout held no tabs before this
            // loop. TabLayout selects the first tab added to an empty layout, which fires
            // onTabSelected for channel 0 and loads its content.
            tabs_crowdordering.addTab(tabs_crowdordering.newTab());
            TabLayout.Tab tab = tabs_crowdordering.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i, channel));
            }
        }
    }

    private void handleHomeData(List<MRingMainInformationReq.DatasBeanX> datas) {
        // Entry 0 carries the banner items and entry 1 the channels; each part is hidden when its
        // list is null or empty.
        if (datas.get(0) != null) {//banner信息
            final List<MRingMainInformationReq.DatasBeanX.DatasBean> banners = datas.get(0).getDatas();
            if (banners == null || banners.size() == 0) {//没有banner信息，则隐藏banner部分
                banner.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.VISIBLE);
                setupBanner(banners);
            }
        }
        if (datas.get(1) != null) {//各种channel类型
            // Stored before setupTabs, because selecting the first tab during setupTabs reads
            // channelList.
            channelList = datas.get(1).getChildren();
            if (channelList == null || channelList.size() == 0) {
                ll_select_item.setVisibility(View.GONE);
            } else {
                ll_select_item.setVisibility(View.VISIBLE);
                setupTabs(channelList);
            }
        }
    }

    private void setupBanner(final List<MRingMainInformationReq.DatasBeanX.DatasBean> banners) {
        // Photo URLs keep the order of banners, so the click position below indexes banners
        // directly.
        final List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            String pic = banners.get(i).getPhoto();
            bannerList.add(pic);
        }
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new ImgLoader());
        //设置图片集合
        banner.setImages(bannerList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器的位置
        banner.setIndicatorGravity(6)
                //设置banner点击事件
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (banners == null || banners.size() == 0) {
                            return;
                        }
                        MRingMainInformationReq.DatasBeanX.DatasBean datasBean = banners.get(position);
                        String url = datasBean.getUrl();
                        String type = datasBean.getType();
                        String mobileUrl = datasBean.getUrlNew();
                        if (TextUtils.isEmpty(url) || !url.contains("wxapp://wxapp")) {
                            CommonRedirectUtils.redirectByUrl(MRingMainInformationActivity.this, mobileUrl, type, 0);
                        } else {
                            CommonRedirectUtils.redirectByUrl(MRingMainInformationActivity.this, url, type, 0);
                        }
                    }
                })
                .start();
    }

    /**
     * Loads banner images only on the main thread and while the activity is alive. It casts the
     * context to Activity, so the banner must pass an Activity context.
     */
    private class ImgLoader extends com.youth.banner.loader.ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //页面未销毁时才加载图片
            if (Util.isOnMainThread() && !isActivityDestroyed((Activity) context)) {
                CommonUtils.loadImage(context, CommonUtils.getResizedImageUrl((String) path, 750), imageView, 10);
            }
        }

    }

    private View createTabView(int position, MRingMainInformationReq.DatasBeanX.ChildrenBean channel) {
        View viewtv = LayoutInflater.from(SmApplication.getContext()).inflate(R.layout.tab_miquan_view, null);
        TextView tvTab = viewtv.findViewById(R.id.tv_tab);
        tvTab.setText(channel.getName());
        //选中加粗
        if (position == 0) {
            tvTab.setTextSize(16);
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvTab.setTextSize(13);
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return viewtv;
    }

    public static boolean isActivityDestroyed(Activity ativity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone. A null activity counts as destroyed.
        if (ativity == null || ativity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ativity.isDestroyed())) {
            return true;
        }
        return false;
    }

    private void loadContentPage(int page, String channel) {
        String url = "", params = "";
        //拆分接口路径和查询参数
        if (!TextUtils.isEmpty(currentChannelUrl)) {
            // Expects "path?query". urls[0] is the path, urls[1] the query when present. With no
            // channel URL, both stay empty and the request goes to BASE_URL.
            String[] urls = currentChannelUrl.split("\\?");
            url = urls[0];
            params = urls.length > 1 ? urls[1] : "";
        }
        // Logs the full request with the token masked.
        LogUtils.log(TAG, "==STYLE==" + ApiUrls.BASE_URL + url + "?access-token=***&page=" + page + "&perPage=10&" + params);
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.BASE_URL + url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getContext()))
                .headers(CommonUtils.getRequestHeaders())
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .addParams("", "&" + params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The list stays as it was; only the active indicator is stopped.
                        finishLoading();
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, "==response=111=" + response);
                        Gson gson = new Gson();
                        FindHotContentReq req;
                        try {
                            req = gson.fromJson(response, FindHotContentReq.class);
                        } catch (Exception e) {
                            req = null;
                        }
                        // An unparseable response only stops the indicator and changes nothing
                        // else.
                        if (req == null) {
                            finishLoading();
                            return;
                        }
                        if (req.getRet() == 0) {
                            FindHotContentReq.DatasBean datasBean = req.getDatas();
                            List<FindHotContentReq.DatasBean.ContentBean> contentList1 = datasBean == null ? null : datasBean.getContent();
                            if (contentList1 == null || contentList1.size() == 0) {
                                // An empty page during load-more means the data has run out. An
                                // empty first page replaces the list with the blank view.
                                if (isLoadingMore) {
                                    //显示已经加载全部
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    //显示空白页
                                    mRefreshLayout.setVisibility(View.GONE);
                                    ll_blank.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mRefreshLayout.setVisibility(View.VISIBLE);
                                ll_blank.setVisibility(View.GONE);
                                // Uses the field, since the parameter `page` shadows it. Only a
                                // non-empty page advances it.
                                MRingMainInformationActivity.this.page++;
                                contentList.addAll(contentList1);
                                if (isLoadingMore) {
                                    mRefreshLayout.finishLoadMore();
                                    adapter.setContentList(contentList);
                                    // The new page's range is reported. With 20 items after two
                                    // pages, that is positions 10 to 19.
                                    adapter.notifyItemRangeInserted(contentList.size() - contentList1.size(), contentList1.size());
                                } else {
                                    // A first page attaches the adapter again, so every row is
                                    // rebound rather than only a range being inserted.
                                    mRefreshLayout.finishRefresh();
                                    adapter.setContentList(contentList);
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        } else {
                            // A non-zero ret stops the indicator and shows the server's message.
                            finishLoading();
                            CommonUtils.showToast(SmApplication.getContext(), req.getMsg());
                        }
                    }
                });
    }

    private void finishLoading() {
        // Ends the pull-up or the pull-down indicator, depending on which kind of load is running.
        if (isLoadingMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }
}
