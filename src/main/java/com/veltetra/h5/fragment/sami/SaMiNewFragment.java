/*
 * Builds and runs a home-style screen: a top banner, a coin balance row, an icon grid, a rotating
 * notice strip, ad sections and a tabbed two-column product feed that pages in more items on
 * load-more. onCreateView inflates the layout once, binds views, starts four independent GET
 * requests and wires listeners. Each request callback parses JSON with Gson and fills its own
 * section only when ret is 0. The main-data response decides which feed tabs exist, and selecting
 * a tab resets the shared paging state (pintuanList, pageNumber, refreshing, request path and
 * params) before the feed is filled. Clicks on items, banners, notices and tasks are routed by
 * type codes from the server either to activities or to a web screen.
 */
package com.veltetra.h5.fragment.sami;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.adapter.AdAdapter;
import com.veltetra.h5.adapter.LabelAdapter;
import com.veltetra.h5.adapter.MainSmbBottomAdapter;
import com.veltetra.h5.adapter.TransverseAdapter2;
import com.veltetra.h5.bean.MainNewDataReq;
import com.veltetra.h5.bean.MainPintuantuijianReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.custom_view.CustomTextSwitcher;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.PublishPingtieActivity;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.CommunityActivity;
import com.veltetra.h5.main_my.bean.GetSystemNotice;
import com.veltetra.h5.main_my.bean.MainMyReq;
import com.veltetra.h5.main_sami.MessageDetailActivity;
import com.veltetra.h5.main_sami.SignActivity;
import com.veltetra.h5.main_sami.adapter.CoinTaskAdapter;
import com.veltetra.h5.main_sami.bean.ActivityReq;
import com.veltetra.h5.main_sami.bean.GetTaskListReq;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.recyclerview.GridSpacingDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is also the click listener for the notice arrow, the coin row and the guide text,
 * and onClick tells them apart by view id.
 */
public class SaMiNewFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SaMiNewFragment:";
    private View rootView;
    private Banner bannerTop;
    private Banner bannerSmb2;
    /**
     * Holds the banner list from the latest main-data response. The top banner's click handler
     * reads the list passed into setupBanner, not this field.
     */
    private List<MainNewDataReq.DatasBean.BannerBean> bannerList;
    private TextView coinInfoText;
    private TextView coinInfoFinalText;
    private RecyclerView transverseRecyclerView;
    private RecyclerView smb3RecyclerView;
    private RecyclerView labelRecyclerView;
    private RecyclerView pintuanRecyclerView;
    private CustomTextSwitcher textSwitcher;
    /**
     * Replaced on each successful notice load. The switcher's click handler indexes into this
     * field, and its positions line up with the titles array built from the same list.
     */
    private List<GetSystemNotice.DatasBean.RowsBean> systemNotices;
    private ImageView announcementMoreIcon;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout coinInfoLayout;
    private TextView fingerpostText;
    private View lineView;
    private RelativeLayout textSwitcherLayout;
    private TextView recommendText;
    private TextView coinText;
    /**
     * Null until loadInviteCode succeeds. The invite-friends task reads it and, when it is still
     * empty, requests it again instead of sharing.
     */
    private String inviteCode;
    /**
     * Tabs shown in the label row, rebuilt by setupPortraitChildren. The label click handler
     * indexes into this list, so its order must match the order given to LabelAdapter.
     */
    private List<MainNewDataReq.DatasBean.PortraitBean> portraitList;
    /**
     * Null until loadTaskList succeeds with ret 0. An icon-grid click opens the task popup only
     * when this holds at least one row.
     */
    private List<GetTaskListReq.DatasBean.RowsBean> taskRows;

    /**
     * 拼团列表字段
     */
    private List<MainPintuantuijianReq.DatasBean.ContentBean> pintuanList = new ArrayList<>();
    /**
     * Set to true when a load-more is triggered and back to false by selectPortraitTab. The page
     * callbacks read it to decide whether to finish a load-more or a refresh.
     */
    private boolean refreshing;
    /**
     * Content type of the selected tab. The value "2" makes feed clicks open articles or posts
     * instead of products, and the value is also handed to the adapter with each item list.
     */
    private String contentType;
    /**
     * Created in bindViews and reused for every tab and page. bindListeners attaches the item
     * click handler to it, so bindViews must run first.
     */
    private MainSmbBottomAdapter pintuanAdapter;
    /**
     * Next page that load-more requests. It starts at 2 because a tab's first items come from the
     * tab's own list in the main-data response. Each non-empty page adds 1, and selectPortraitTab
     * resets it to 2. Example: select a tab (2), load more returns items (3), load more again
     * requests page 3.
     */
    private int pageNumber = 2;
    /**
     * Extra query text for the feed request, taken from the selected tab by selectPortraitTab and
     * read by loadPintuanPage.
     */
    private String params = "";
    /**
     * Path of the feed request, appended to ApiUrls.apiBaseUrl. Set from the selected tab.
     */
    private String interfaceFrontend = "";
    /**
     * Incremented on every tab selection. loadActivityData captures the value when it sends a
     * request and drops the response if the value has changed, so a slow reply for an earlier tab
     * cannot add items to the current feed.
     */
    private int portraitTabGeneration;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_announcement_more:
                textSwitcher.switchNext();
                break;
            case R.id.ll_coin_info:
                String url = ApiUrls.webBaseUrl + "/ideasDetail";
                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                intent.putExtra("link", url);
                startActivity(intent);
                break;
            case R.id.text_fingerpost:
                String helpUrl = ApiUrls.webBaseUrl + "/helpDetail?category=67";
                Intent helpIntent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                helpIntent.putExtra("link", helpUrl);
                startActivity(helpIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and its views bound only on the first call. Later calls reuse the
        // same view tree, adapters and layout managers.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sami_new, container, false);
            bindViews(rootView);
        }
        // A reused rootView can still be attached to the container from an earlier view creation.
        // A View can have only one parent, so it must be detached before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every view creation, so all sections reload and listeners are set again each
        // time the view comes back. bindListeners depends on the pintuanAdapter that bindViews
        // creates.
        loadAll();
        bindListeners();
        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page timing for analytics, paired with the start in onResume. It also stops both
        // banners and the notice scrolling while the fragment is not in front. The banners need no
        // null check because onCreateView runs before onResume and onPause.
        MobclickAgent.onPageEnd(TAG);
        bannerTop.stopAutoPlay();
        bannerSmb2.stopAutoPlay();
        if (textSwitcher != null) {
            textSwitcher.stopScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts page timing, banner auto play and notice scrolling that onPause stopped.
        MobclickAgent.onPageStart(TAG);
        bannerTop.startAutoPlay();
        bannerSmb2.startAutoPlay();
        if (textSwitcher != null) {
            textSwitcher.startScroll();
        }

    }

    /**
     * 绑定事件监听，刷新加载等用户交互。
     */
    private void bindListeners() {
        announcementMoreIcon.setOnClickListener(this);
        coinInfoLayout.setOnClickListener(this);
        fingerpostText.setOnClickListener(this);
        // Pull-to-refresh is disabled in bindViews, so load-more is the only gesture. It marks
        // refreshing and requests the current pageNumber for the selected tab.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                loadPintuanPage(pageNumber);
            }
        });

        // Routes a feed item by contentType first, then by productType and groupType. Positions
        // index pintuanList, the same list the adapter was last given.
        pintuanAdapter.setOnItemClickListener(new MainSmbBottomAdapter.SmbItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click that arrives with an empty list is ignored. This can happen right after
                // selectPortraitTab clears the list.
                if (pintuanList == null || pintuanList.size() == 0) {
                    return;
                } else {
                    MainPintuantuijianReq.DatasBean.ContentBean contentBean = pintuanList.get(position);
                    int groupType = contentBean.getGroupType();
                    int productType = contentBean.getProductType();
                    // When contentType is "2", artType "2" opens post details and any other
                    // non-empty artType opens information details. An empty artType does nothing.
                    if (contentType.equals("2")) {
                        //文章或帖子
                        String artType = contentBean.getArtType();
                        int id = contentBean.getId();
                        if (!TextUtils.isEmpty(artType)) {
                            if (artType.equals("2")) {
                                Intent intent = new Intent(SmApplication.getAppContext(), PingtieDetailsActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SmApplication.getAppContext(), InformationDetailsActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);

                            }
                        }
                    } else {
                        // productType 9 is checked before groupType. It opens a web page whose URL
                        // carries the item id as productId and its blinboxId.
                        if (productType == 9) {
                            int blinboxId = contentBean.getBlinboxId();
                            int id = contentBean.getId();
                            String url = ApiUrls.webBaseUrl + "/rollMachine?productId=" + id + "&blinboxId=" + blinboxId;
                            Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                            intent.putExtra("link", url);
                            startActivity(intent);
                        } else {
                            // groupType 4 opens a web product page by id. Every other group type
                            // opens PintuanMainActivity with channel "1", while the notice route
                            // uses channel "3".
                            if (groupType == 4) {
                                String url = ApiUrls.webBaseUrl + "/smallproduct?id=" + pintuanList.get(position).getId();
                                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                                intent.putExtra("link", url);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(getContext(), PintuanMainActivity.class);
                                intent.putExtra("id", pintuanList.get(position).getId());
                                intent.putExtra("channel", "1");
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 请求任务列表数据
     */
    private void loadTaskList() {
        // Only page 1 of the task list is ever requested.
        OkHttpUtils.get().url(ApiUrls.coinTaskUrl).addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).addParams(
                "page", "1").headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);

            }

            @Override
            public void onResponse(String response) {
                try {
                    // An empty "datas" array is rewritten to an empty object before parsing, so
                    // Gson can read it into the object type that getDatas returns. Rows then stay
                    // null and the grid click treats that as no tasks. Without the rewrite the
                    // parse would throw and only be printed.
                    GetTaskListReq taskListReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), GetTaskListReq.class);
                    // Only ret 0 stores rows. Any other ret or a parse failure leaves the previous
                    // taskRows unchanged, and errors show nothing beyond the shared unauthorized
                    // handling.
                    switch (taskListReq.getRet()) {
                        case 0:
                            taskRows = taskListReq.getDatas().getRows();
                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取用户邀请码
     */
    private void loadInviteCode() {
        // A null access token is sent as an empty string here, while the other requests pass the
        // stored value as it is.
        OkHttpUtils.get().url(ApiUrls.userV3Url).addParams(
                "access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) != null ? PreferenceStore.getAccessToken
                        (SmApplication.getAppContext()) : "").headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);


            }

            @Override
            public void onResponse(String response) {
                try {
                    MainMyReq mainReq = new Gson().fromJson(response, MainMyReq.class);
                    // Only ret 0 updates inviteCode. Otherwise it keeps its previous value, which
                    // may still be null.
                    switch (mainReq.getRet()) {
                        case 0:
                            inviteCode = mainReq.getDatas().getInviteCode();
                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }

    private void loadMainData() {
        // The logged URL hides the token behind asterisks, and its version matches the fixed "v38"
        // parameter sent with the request.
        LogUtils.info(TAG, "==url=" + ApiUrls.coinUrl + "?access-token=***" +
                "&version=v38");
        OkHttpUtils.get().url(ApiUrls.coinUrl).addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).headers(CommonUtils
                .getCommonHeaders()).addParams("version", "v38").build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);

            }

            @Override
            public void onResponse(String response) {
                LogUtils.info(TAG, "==response=111=" + response);
                try {
                    MainNewDataReq coinReq = new Gson().fromJson(response, MainNewDataReq.class);
                    switch (coinReq.getRet()) {
                        case 0:
                            MainNewDataReq.DatasBean datas = coinReq.getDatas();
                            //banner
                            bannerList = datas.getBanner();
                            //transverse
                            List<MainNewDataReq.DatasBean.TransverseBean> transverse = datas.getTransverse();
                            //情怀币信息
                            String coinMoney = datas.getCoinMoney();
                            int coinNum = datas.getCoinNum();
                            //portraitList
                            List<MainNewDataReq.DatasBean.PortraitBean> portrait = datas.getPortrait();

                            // The coin row shows the count through formatCount and the money value
                            // after a non-breaking space and a yen sign. For example, 123456 coins
                            // and "8.50" show as "12.34w" and " ¥8.50".
                            String counts = formatCount(coinNum);
                            coinInfoText.setText(counts);
                            coinInfoFinalText.setText(" \u00A5" + coinMoney);
                            //banner
                            if (bannerList == null || bannerList.size() == 0) {

                            } else {
                                setupBanner(bannerList, bannerTop);
                            }

                            //transverse
                            if (transverse == null || transverse.size() == 0) {

                            } else {
                                // A new adapter is created on each response. A click at any
                                // position opens the task popup anchored to lineView. Because
                                // taskRows comes from a separate request, a click made before that
                                // reply arrives does nothing.
                                TransverseAdapter2 transverseAdapter = new TransverseAdapter2(getContext(), transverse);
                                transverseRecyclerView.setAdapter(transverseAdapter);
                                transverseAdapter.setOnItemClickListener(new TransverseAdapter2.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        if (taskRows == null || taskRows.size() == 0) {

                                        } else {
                                            showTaskPopup(lineView, taskRows);
                                        }
                                    }
                                });
                            }

                            //portraitList
                            if (portrait == null || portrait.size() == 0) {

                            } else {

                                handlePortraitList(portrait);

                            }
                            break;
                        default:
                            // Any ret other than 0 passes the server's message to
                            // CommonUtils.showToast. Parse errors are only printed.
                            CommonUtils.showToast(getContext(), coinReq.getMsg());
                            break;


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * 加载页面所有数据
     */
    private void loadAll() {
        loadMainData();
        loadNotices();
        loadTaskList();
        loadInviteCode();
    }

    /**
     * 加载系统通知数据
     */
    private void loadNotices() {
        // Requests notices with showType "3".
        OkHttpUtils.get().url(ApiUrls.sysNoticeUrl).addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).addParams(
                "showType", "3").headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);

            }

            @Override
            public void onResponse(String response) {
                LogUtils.info(TAG, "--getsystem-succ--" + response);
                try {
                    GetSystemNotice getSystemNotice = new Gson().fromJson(response, GetSystemNotice.class);
                    switch (getSystemNotice.getRet()) {
                        case 0:
                            systemNotices = getSystemNotice.getDatas().getRows();
                            // An empty or missing notice list hides the whole strip. Otherwise the
                            // strip is shown and its texts are replaced.
                            if (systemNotices == null || systemNotices.size() == 0) {
                                textSwitcherLayout.setVisibility(View.GONE);
                            } else {
                                textSwitcherLayout.setVisibility(View.VISIBLE);
                                // The titles are collected in the same order as systemNotices, so
                                // a switcher position maps directly to the notice that was
                                // clicked.
                                String[] notices = new String[systemNotices.size()];
                                for (int i = 0; i < systemNotices.size(); i++) {
                                    notices[i] = systemNotices.get(i).getContent().getTitle();
                                }
                                // Sets the enter and exit animations and a 3000 ms interval before
                                // the texts rotate.
                                textSwitcher.setInAnimation(R.anim.animation_down_up_in_animation).setOutAnimation
                                        (R.anim.animation_down_up_out_animation).setTexts(notices).setInterval(3000L);
                                textSwitcher.setOnItemClickListener(new CustomTextSwitcher.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        GetSystemNotice.DatasBean.RowsBean rowsBean = systemNotices.get(position);
                                        if (rowsBean != null) {
                                            handleNoticeClick(rowsBean);
                                        }
                                    }
                                });
                            }

                            break;
                        default:
                            CommonUtils.showToast(getContext(), getSystemNotice.getMsg());
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载拼团列表
     *
     * @param page 页码
     */
    private void loadPintuanPage(int page) {
        // The log masks the token and mirrors the request: page, 10 per page, groupType "0,4" and
        // the tab's params.
        LogUtils.info(TAG, "==URL==" + ApiUrls.apiBaseUrl + interfaceFrontend + "?access-token=***"
                + "&page=" + page + "&perPage=10&groupType=0,4&" + params);
        // The request path is the base URL plus the selected tab's interfaceFrontend. perPage and
        // groupType are fixed, and only page varies between load-more calls.
        OkHttpUtils.get().url(ApiUrls.apiBaseUrl + interfaceFrontend).addParams("access-token", PreferenceStore.getAccessToken
                (SmApplication.getAppContext())).addParams("page", page + "").addParams("perPage", "10").addParams("groupType", "0,4").addParams("", "&" + params).build().execute(new
                StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                        // On a network error, the refreshing flag chooses which loading indicator
                        // to end, so the layout does not stay in a loading state.
                        if (refreshing) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            MainPintuantuijianReq req = new Gson()
                                    .fromJson(response, MainPintuantuijianReq.class);
                            switch (req.getRet()) {
                                case 0:
                                    List<MainPintuantuijianReq.DatasBean
                                            .ContentBean> pintuantuijianList = req.getDatas().getContent();
                                    // An empty page during load-more marks "no more data", which
                                    // selectPortraitTab clears later through resetNoMoreData. An
                                    // empty page outside load-more turns load-more off altogether.
                                    if (pintuantuijianList == null || pintuantuijianList.size()
                                            == 0) {
                                        if (refreshing) {
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        } else {
                                            refreshLayout.setEnableLoadMore(false);
                                        }


                                    } else {
                                        // A non-empty page advances pageNumber, turns load-more
                                        // back on and appends the items. Both branches then give
                                        // the adapter the whole list and attach it again, and they
                                        // differ only in which indicator they finish.
                                        pageNumber = pageNumber + 1;
                                        refreshLayout.setEnableLoadMore(true);
                                        pintuanList.addAll(pintuantuijianList);
                                        if (refreshing) {
                                            refreshLayout.finishLoadMore();
                                            pintuanAdapter.setItems(pintuanList,
                                                    contentType);
                                            pintuanRecyclerView.setAdapter
                                                    (pintuanAdapter);
                                        } else {
                                            refreshLayout.finishRefresh();
                                            pintuanAdapter.setItems(pintuanList,
                                                    contentType);
                                            pintuanRecyclerView.setAdapter
                                                    (pintuanAdapter);
                                        }
                                    }
                                    break;
                                default:
                                    // Any ret other than 0 shows the server's message.
                                    CommonUtils.showToast(getContext(),
                                            req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure ends the loading indicator the same way onError
                            // does.
                            if (refreshing) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * Public reload for code that hosts this fragment. It repeats loadAll without the invite-code
     * request, and the main-data response rebuilds the tabs, which resets the feed to the first
     * tab.
     */
    public void refresh() {

        loadMainData();
        loadNotices();

        loadTaskList();
    }

    private void bindViews(View view) {
        bannerTop = view.findViewById(R.id.banner);
        bannerSmb2 = view.findViewById(R.id.banner_smb2);
        coinInfoText = view.findViewById(R.id.text_coin_info);
        coinInfoFinalText = view.findViewById(R.id.text_coin_info_final);
        transverseRecyclerView = view.findViewById(R.id.recycler_view_transverse);
        smb3RecyclerView = view.findViewById(R.id.recycler_view_smb3);
        labelRecyclerView = view.findViewById(R.id.recyclerView_label_one);
        pintuanRecyclerView = view.findViewById(R.id.tuijian_recycler_view);
        textSwitcher = view.findViewById(R.id.cts_customtextswitcher);
        announcementMoreIcon = view.findViewById(R.id.iv_announcement_more);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        coinInfoLayout = view.findViewById(R.id.ll_coin_info);
        fingerpostText = view.findViewById(R.id.text_fingerpost);
        lineView = view.findViewById(R.id.view_line);
        textSwitcherLayout = view.findViewById(R.id.rl_customtextswitcher);
        recommendText = view.findViewById(R.id.text_recommend);
        coinText = view.findViewById(R.id.text_coin);
        // Pull-to-refresh is turned off, so the refresh layout only drives load-more.
        refreshLayout.setEnableRefresh(false);
        //transverse
        transverseRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        transverseRecyclerView.addItemDecoration(new GridSpacingDecoration(com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(18.0F),
                com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(5.0F), 5));
        //smb3广告
        smb3RecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The tab row scrolls only horizontally. canScrollVertically returning false keeps it from
        // taking vertical drags away from the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        labelRecyclerView.setLayoutManager(linearLayoutManager);

        //拼团广告
        pintuanRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        pintuanRecyclerView.setNestedScrollingEnabled(false);
        // The one feed adapter is created here, before bindListeners attaches its click handler.
        pintuanAdapter = new MainSmbBottomAdapter(getContext());


    }

    /**
     * Maps each section's code to a small index and then acts on that index. Sections arrive in
     * server order, and later sections of the same code overwrite earlier ones.
     */
    private void handlePortraitList(List<MainNewDataReq.DatasBean.PortraitBean> portrait) {
        for (int i = 0; i < portrait.size(); i++) {
            MainNewDataReq.DatasBean.PortraitBean portraitBean = portrait.get(i);
            String code = portraitBean.getCode();//表编号
            List<MainNewDataReq.DatasBean.PortraitBean.AdListBean> adList = portraitBean.getAdList();
            String swicth = code;
            // 65535 is the largest char value and matches none of the cases, so codes other than
            // "smb2", "smb3" and "dkzq" pass through both switches with no effect. A null code
            // makes the string switch throw NullPointerException, which the catch in loadMainData
            // prints.
            char c = 65535;
            switch (swicth) {
                case "smb2":
                    c = 0;
                    break;
                case "smb3":
                    c = 1;
                    break;
                case "dkzq":
                    c = 2;
                    break;
            }
            switch (c) {
                case 0:
                    //smb2
                    if (adList == null || adList.size() == 0) {

                    } else {
                        // An empty smb2 ad list leaves that banner unchanged.
                        setupAdBanner(adList, bannerSmb2);
                    }
                    break;
                case 1:
                    //smb3
                    if (adList == null || adList.size() == 0) {
                        // The smb3 heading is visible only when the section has ads. An empty list
                        // hides it and keeps the previous grid adapter.
                        recommendText.setVisibility(View.GONE);
                    } else {
                        recommendText.setVisibility(View.VISIBLE);
                        AdAdapter adAdapter = new AdAdapter(getContext(), adList);
                        smb3RecyclerView.setAdapter(adAdapter);
                    }
                    break;
                case 2:
                    //dkzq
                    setupPortraitChildren(portraitBean);
                    break;

            }

        }

    }

    /**
     * 创建portrait下的child
     *
     * @param portraitBean 要展开的portrait
     */
    private void setupPortraitChildren(MainNewDataReq.DatasBean.PortraitBean portraitBean) {

        // Rebuilt on each call, so tabs from an earlier response are dropped.
        portraitList = new ArrayList<>();
        List<MainNewDataReq.DatasBean.PortraitBean.ListBean> listBeen = portraitBean.getList();
        List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean> children = portraitBean.getChildren();

        // With no children, the section itself becomes a single tab if it has items. With
        // children, each child is converted and only those with items become tabs, in server
        // order.
        if (children == null || children.size() == 0) {
            if (listBeen == null || listBeen.size() == 0) {

            } else {
                portraitList.add(portraitBean);
            }
        } else {
            List<MainNewDataReq.DatasBean.PortraitBean> convertList = convertChildren(children);
            if (convertList == null || convertList.size() == 0) {

            } else {
                for (int i = 0; i < convertList.size(); i++) {
                    List<MainNewDataReq.DatasBean.PortraitBean.ListBean> listBeanList = convertList.get(i).getList();
                    if (listBeanList == null || listBeanList.size() == 0) {

                    } else {
                        portraitList.add(convertList.get(i));
                    }
                }

            }
        }
        if (portraitList == null || portraitList.size() == 0) {

        } else {
            // The first tab is highlighted and then selected, so the feed fills at once. If no tab
            // has items, the label row and the feed keep their previous content.
            LabelAdapter labelAdapter = new LabelAdapter(getContext(), portraitList);
            labelAdapter.setSelectedPosition(0);
            labelRecyclerView.setAdapter(labelAdapter);
            labelAdapter.setOnItemClickListener(new LabelAdapter.OnLabelClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Selecting a tab clears and refills the feed first, and then the highlight
                    // moves to the clicked position.
                    selectPortraitTab(portraitList.get(position));
                    if (labelAdapter != null) {
                        labelAdapter.setSelectedPosition(position);
                    }
                }
            });
            selectPortraitTab(portraitList.get(0));
        }
    }

    private void loadActivityData(String position, List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list) {
        // Snapshot of the tab generation when the request was sent. It is compared again when the
        // reply arrives.
        final int generation = portraitTabGeneration;
        OkHttpUtils.get().url(ApiUrls.sysAdUrl).addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).addParams("position",
                position).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.info(TAG, "--loadActivityData-fail--" + e.getMessage());
                CommonRedirectUtils.handleUnauthorized(e);

            }

            @Override
            public void onResponse(String response) {
                LogUtils.info(TAG, "--loadActivityData-succ--" + response);
                try {
                    ActivityReq activityReq = new Gson().fromJson(response, ActivityReq.class);
                    switch (activityReq.getRet()) {
                        case 0:
                            // The tab has changed since this request was sent, so the reply is
                            // discarded.
                            if (generation != portraitTabGeneration) {
                                break;
                            }
                            List<ActivityReq.DatasBean> datas = activityReq.getDatas();
                            // The activities become a banner cell at the top, followed by the
                            // tab's own items.
                            mergeActivityItems(list, datas);

                            break;
                        default:

                            // On a non-zero ret the message is shown and the tab's own list is not
                            // merged. For "rmzq" tabs only a successful reply fills the feed, and
                            // onError does not fill it either.
                            CommonUtils.showToast(getContext(), activityReq.getMsg());
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击进入系统通知
     *
     * @param rowsBean 被点击的通知
     */
    private void handleNoticeClick(GetSystemNotice.DatasBean.RowsBean rowsBean) {
        // Checks operation before showFormat, and the first matching branch wins. "46" is matched
        // with contains, so for example "146" also opens an article, while "55" must match
        // exactly.
        String operation = rowsBean.getOperation();
        String showFormat = rowsBean.getShowFormat();

        if (operation.contains("46")) {
            GetSystemNotice.DatasBean.RowsBean.ArticleDataBean articleData = rowsBean.getArticleData();
            if (articleData != null) {
                String artType = articleData.getArtType();
                String articleId = articleData.getId();
                CommonRedirectUtils.startTypedActivity(getContext(), artType, articleId);
            }
        } else if (operation.equals("55")) {
            GetSystemNotice.DatasBean.RowsBean.WenwenDataBean wenwenData = rowsBean.getWenwenData();
            if (wenwenData != null) {
                String wenwenid = wenwenData.getId();
                // The Q&A id is appended directly to the detail URL prefix and opened in the web
                // screen as a new task excluded from recents.
                String url = ApiUrls.qaDetailPrefixUrl + wenwenid;
                Intent intent = new Intent(getContext(), H5BannerActivity.class);
                intent.putExtra("link", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (showFormat.equals("3")) {
            // 跳转商品详情
            if (rowsBean == null || rowsBean.getProductData() == null) return;
            String productType = rowsBean.getProductData().getProductType();
            String groupType = rowsBean.getProductData().getGroupType();
            // productType "9" takes priority, then groupType "4". Any other product opens
            // PintuanMainActivity with channel "3" and the object id parsed by Integer.parseInt,
            // which throws on a non-numeric id.
            if (!TextUtils.isEmpty(productType) && productType.equals("9")) {
                int blinboxId = rowsBean.getProductData().getBlinboxId();
                String id = rowsBean.getProductData().getId();
                String url = ApiUrls.webBaseUrl + "/rollMachine?productId=" + id + "&blinboxId=" + blinboxId;
                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                intent.putExtra("link", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(groupType) && groupType.equals("4")) {
                String url = ApiUrls.webBaseUrl + "/smallproduct?id=" + rowsBean.getProductData().getId();
                Intent intent = new Intent(getContext(), H5BannerActivity.class);
                intent.putExtra("link", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {

                if (!TextUtils.isEmpty(rowsBean.getOdbjectId())) {
                    Intent intent = new Intent(getContext(), PintuanMainActivity.class);
                    intent.putExtra("id", Integer.parseInt(rowsBean.getOdbjectId()));
                    intent.putExtra("channel", "3");
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } else if (showFormat.equals("4")) {
            // 跳转文章详情
            GetSystemNotice.DatasBean.RowsBean.ArticleDataBean articleData = rowsBean.getArticleData();
            if (articleData != null) {
                String artType = articleData.getArtType();
                String id = articleData.getId();
                CommonRedirectUtils.startTypedActivity(getContext(), artType, id);
            }
        } else if (showFormat.equals("5")) {
            // 跳转话题详情
            GetSystemNotice.DatasBean.RowsBean.TopicDataBean topicData = rowsBean.getTopicData();
            if (topicData != null) {
                String topicId = topicData.getId();
                Intent intent = new Intent(SmApplication.getAppContext(), HotTopicDetailActivity.class);
                // The topic id is also passed through Integer.parseInt, so it must be a numeric
                // string.
                intent.putExtra("artTopicId", Integer.parseInt(topicId));
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        } else if (showFormat.equals("1") || showFormat.equals("2")) {
            // 打开文字消息详情
            GetSystemNotice.DatasBean.RowsBean.ContentBean content = rowsBean.getContent();
            Intent intent = new Intent(SmApplication.getAppContext(), MessageDetailActivity.class);
            intent.putExtra("title", content.getTitle());
            intent.putExtra("msg", content.getMsg());
            startActivity(intent);

        }


    }

    /**
     * 创建广告Banner
     *
     * @param adList       广告列表
     * @param bannerLayout 目标Banner
     */
    private void setupAdBanner(List<MainNewDataReq.DatasBean.PortraitBean.AdListBean> adList, Banner bannerLayout) {
        // Image paths are collected in list order. A click at a position reads the same captured
        // adList, and an ad with an empty URL is ignored.
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            images.add(adList.get(i).getPhoto());
        }
        bannerLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MainNewDataReq.DatasBean.PortraitBean.AdListBean adListBean = adList.get(position);
                String url = adListBean.getUrl();
                String type = adListBean.getType();
                if (!TextUtils.isEmpty(url)) {
                    CommonRedirectUtils.redirectByUrl(getContext(), url, type, 0);
                }
            }
        });
        // Ad banners get a 1,000,000 ms delay and auto play turned off, unlike the top banner's
        // 5000 ms auto play.
        bannerLayout.setDelayTime(1000000);
        bannerLayout.isAutoPlay(false);
        startBanner(images, bannerLayout);
    }

    /**
     * Opens the notice's link in the web screen only when the link is not empty.
     */
    private void openNoticeContent(GetSystemNotice.DatasBean.RowsBean.ContentBean content) {
        if (!TextUtils.isEmpty(content.getLink())) {
            Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
            intent.putExtra("link", content.getLink());
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 选择portraitBean
     *
     * @param portraitBean 选中的portrait
     */
    private void selectPortraitTab(MainNewDataReq.DatasBean.PortraitBean portraitBean) {

        // Resets the feed before any new data arrives: clears the items, invalidates activity
        // replies still in flight, restarts paging at page 2, leaves load-more mode and clears the
        // no-more-data state.
        pintuanList.clear();
        portraitTabGeneration++;
        pageNumber = 2;
        refreshing = false;
        refreshLayout.resetNoMoreData();

        if (portraitBean != null) {
            String code = portraitBean.getCode();
            List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list = portraitBean.getList();
            // These are stored for later load-more requests and feed clicks. They are set before
            // any merge because mergeActivityItems hands contentType to the adapter.
            params = portraitBean.getParams();
            interfaceFrontend = portraitBean.getInterfaceFrontend();
            contentType = portraitBean.getContentType();
            String position = portraitBean.getPosition();
            // "rmzq" tabs wait for the activity ads at the tab's position and then merge. Other
            // tabs merge their list at once, and an empty list leaves the cleared feed empty.
            if (code.equals("rmzq")) {
                loadActivityData(position, list);
            } else {
                if (list == null || list.size() == 0) {

                } else {
                    mergeActivityItems(list, null);
                }
            }

        }
    }

    /**
     * 创建banner
     *
     * @param banner       banner数据
     * @param bannerLayout 目标Banner
     */
    private void setupBanner(List<MainNewDataReq.DatasBean.BannerBean> banner, Banner bannerLayout) {
        // Image paths are collected in banner order, and a click at a position reads the same
        // captured list.
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < banner.size(); i++) {
            images.add(banner.get(i).getPhoto());
        }
        bannerLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MainNewDataReq.DatasBean.BannerBean bannerBean = banner.get(position);
                String url = bannerBean.getUrl();
                String type = bannerBean.getType();
                // The URL and type are passed on as they are, with no emptiness check.
                CommonRedirectUtils.redirectByUrl(getContext(), url, type, 0);
            }
        });
        // Top banner: auto play with a 5000 ms delay between pages.
        bannerLayout.setDelayTime(5000);
        bannerLayout.isAutoPlay(true);
        startBanner(images, bannerLayout);

    }

    /**
     * Applies the style, image loader, images, default transition and indicator gravity, and calls
     * start() last, after the images and loader are set.
     */
    public void startBanner(ArrayList<String> image, Banner banner) {
        //设置Banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new ImgLoader());
        //设置图片地址集合
        banner.setImages(image);
        //设置Banner显示动画
        banner.setBannerAnimation(Transformer.Default);
        //设置指示器的位置
        banner.setIndicatorGravity(6).start();

    }

    private class ImgLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            // Skips loading once the hosting activity is finishing. The context is cast to
            // Activity for this check.
            if (CommonUtils.isActivityFinished((Activity) context)) {
                return;
            }
            String uri = (String) path;
            String photoUrl = "";
            // Paths containing "/newImage" get one host prefix and all others get the other. An
            // empty or null path leaves photoUrl empty and passes it to the loader as it is.
            if (!TextUtils.isEmpty(uri)) {
                if (uri.contains("/newImage")) {
                    photoUrl = "https://files.cdn.example" + uri;
                } else {
                    photoUrl = "https://thumbs.cdn.example" + uri;

                }
            }
            CommonUtils.loadCircleImage(context, photoUrl, imageView, 10);
        }
    }

    /**
     * 情怀币格式化
     *
     * @param coinCount 情怀币数量
     * @return 格式化后的文本
     */
    public String formatCount(int coinCount) {
        String counts;
        // Negative counts show "0".
        if (coinCount >= 0) {
            if (coinCount < 10000) {
                counts = coinCount + "";
            } else {
                int h = coinCount / 10000;
                int temp = coinCount % 10000;
                int i = temp / 1000;
                int result = temp % 1000;
                // The hundreds digit comes from result / 100. Lower digits are dropped, not
                // rounded, so 10050 gives "1.00w".
                counts = h + "." + i + (result / 100) + "w";
            }
        } else {
            counts = "0";
        }
        return counts;
    }

    /**
     * 合并活动条目、拼团条目
     *
     * @param adList       拼团条目
     * @param activityList 活动条目
     */
    private void mergeActivityItems(List<MainNewDataReq.DatasBean.PortraitBean.ListBean> adList, List<ActivityReq.DatasBean> activityList) {

        // finalList collects the converted cells and is appended to pintuanList in one step.
        List<MainPintuantuijianReq.DatasBean.ContentBean> finalList = new ArrayList<>();
        if (activityList == null || activityList.size() == 0) {

        } else {
            // All activities are packed into a single cell that carries a banner list, placed
            // first so it becomes the feed's first cell.
            MainPintuantuijianReq.DatasBean.ContentBean contentBean = new MainPintuantuijianReq.DatasBean.ContentBean();
            List<MainPintuantuijianReq.DatasBean.ContentBean.BannerBean> banners = new ArrayList<>();

            for (int i = 0; i < activityList.size(); i++) {
                ActivityReq.DatasBean temp = activityList.get(i);
                MainPintuantuijianReq.DatasBean.ContentBean.BannerBean bannerBean =
                        new MainPintuantuijianReq.DatasBean.ContentBean.BannerBean();
                bannerBean.setAd_location(temp.getAd_location());
                bannerBean.setAlt(temp.getAlt());
                bannerBean.setCreateTime(temp.getCreateTime());
                bannerBean.setEndTime(temp.getEndTime());
                bannerBean.setId(temp.getId());
                bannerBean.setPhoto(temp.getPhoto());
                bannerBean.setPosition(temp.getPosition());
                bannerBean.setState(temp.getState());
                bannerBean.setAlt(temp.getAlt());
                bannerBean.setType(temp.getType());
                bannerBean.setUrl(temp.getUrl());
                bannerBean.setUrlNew(temp.getUrlNew());
                banners.add(bannerBean);
            }
            contentBean.setBannerBean(banners);
            finalList.add(contentBean);


        }
        // Each tab item is copied field by field into a feed cell. pdId is turned into a String
        // here, and adList is iterated directly.
        for (int i = 0; i < adList.size(); i++) {
            MainNewDataReq.DatasBean.PortraitBean.ListBean listBean = adList.get(i);
            MainPintuantuijianReq.DatasBean.ContentBean contentBean = new MainPintuantuijianReq.DatasBean.ContentBean();
            contentBean.setCreator(listBean.getCreator());
            contentBean.setEndTime(listBean.getEndTime());
            contentBean.setHeadimg(listBean.getHeadimg());
            contentBean.setId(listBean.getId());
            contentBean.setMock(listBean.getMock());
            contentBean.setNickname(listBean.getNickname());
            contentBean.setPdEndTime(listBean.getPdEndTime());
            contentBean.setPdStartTime(listBean.getPdStartTime());
            contentBean.setPhoto(listBean.getPhoto());
            contentBean.setPdId(listBean.getPdId() + "");
            contentBean.setPointDouble(listBean.getPointDouble());
            contentBean.setPrice(listBean.getPrice());
            contentBean.setStartTime(listBean.getStartTime());
            contentBean.setState(listBean.getState());
            contentBean.setTitle(listBean.getTitle());
            contentBean.setTotal(listBean.getTotal());
            contentBean.setUserId(listBean.getUserId());
            contentBean.setUserType(listBean.getUserType());
            contentBean.setGroupType(listBean.getGroupType());
            contentBean.setProductType(listBean.getProductType());
            contentBean.setSupportId(listBean.getSupportId());
            contentBean.setIsStraight(listBean.getIsStraight());
            contentBean.setCustomLabel(listBean.getCustomLabel());
            contentBean.setArtType(listBean.getArtType());
            contentBean.setContent(listBean.getContent());
            contentBean.setVideoImage(listBean.getVideoImage());
            contentBean.setPhotoNew(listBean.getPhotoNew());
            contentBean.setCoinRatio(listBean.getCoinRatio());
            finalList.add(contentBean);
        }
        // Appends rather than replaces, so the caller must clear pintuanList first, as
        // selectPortraitTab does. The adapter then gets the whole list and is attached again.
        pintuanList.addAll(finalList);
        pintuanAdapter.setItems(pintuanList, contentType);
        pintuanRecyclerView.setAdapter(pintuanAdapter);
    }

    /**
     * 将转换得到的ChildrenBean转换为PortraitBean
     *
     * @param childrenBeen 子项列表
     * @return 转换后的PortraitBean列表
     */
    private List<MainNewDataReq.DatasBean.PortraitBean> convertChildren(List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean>
                                                                                childrenBeen) {
        // Null or empty input returns an empty list.
        List<MainNewDataReq.DatasBean.PortraitBean> result = new ArrayList<>();
        if (childrenBeen == null || childrenBeen.size() == 0) {

        } else {
            for (int i = 0; i < childrenBeen.size(); i++) {
                // Each child becomes a section carrying the same field values, so it can be shown
                // and selected like a top-level section.
                MainNewDataReq.DatasBean.PortraitBean portraitBean = new MainNewDataReq.DatasBean.PortraitBean();
                MainNewDataReq.DatasBean.PortraitBean.ChildrenBean childrenBean = childrenBeen.get(i);
                List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX> childList = childrenBean.getList();
                portraitBean.setAndroidRouter(childrenBean.getAndroidRouter());
                portraitBean.setBackendParams(childrenBean.getBackendParams());
                portraitBean.setCode(childrenBean.getCode());
                portraitBean.setCreateTime(childrenBean.getCreateTime());
                portraitBean.setCreator(childrenBean.getCreator());
                portraitBean.setId(childrenBean.getId());
                portraitBean.setInterfaceFrontend(childrenBean.getInterfaceFrontend());
                portraitBean.setIosRouter(childrenBean.getIosRouter());
                portraitBean.setLink(childrenBean.getLink());
                portraitBean.setMenuType(childrenBean.getMenuType());
                portraitBean.setName(childrenBean.getName());
                portraitBean.setOpenType(childrenBean.getOpenType());
                portraitBean.setPhoto(childrenBean.getPhoto());
                portraitBean.setPhotoClick(childrenBean.getPhotoClick());
                portraitBean.setPosition(childrenBean.getPosition());
                portraitBean.setRemark(childrenBean.getRemark());
                portraitBean.setShowType(childrenBean.getShowType());
                portraitBean.setSort(childrenBean.getSort());
                portraitBean.setState(childrenBean.getState());
                portraitBean.setSubType(childrenBean.getSubType());
                portraitBean.setType(childrenBean.getType());
                portraitBean.setUpdateTime(childrenBean.getUpdateTime());
                portraitBean.setUpdator(childrenBean.getUpdator());
                portraitBean.setVersion(childrenBean.getVersion());
                portraitBean.setParams(childrenBean.getParams());
                portraitBean.setContentType(childrenBean.getContentType());

                // A child with no items gets no list set, and setupPortraitChildren later drops
                // it.
                if (childList == null || childList.size() == 0) {

                } else {
                    List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list = new ArrayList<>();
                    for (int j = 0; j < childList.size(); j++) {
                        // Each nested item is copied field by field into the list item type that
                        // tabs and mergeActivityItems expect.
                        MainNewDataReq.DatasBean.PortraitBean.ListBean listBean = new MainNewDataReq.DatasBean.PortraitBean.ListBean();
                        MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX listBeanX = childList.get(j);

                        listBean.setBlinboxId(listBeanX.getBlinboxId());
                        listBean.setBlinboxPrice(listBeanX.getBlinboxPrice());
                        listBean.setBlinboxState(listBeanX.getBlinboxState());
                        listBean.setCreator(listBeanX.getCreator());
                        listBean.setEndTime(listBeanX.getEndTime());
                        listBean.setFileId(listBeanX.getFileId());
                        listBean.setGroupType(listBeanX.getGroupType());
                        listBean.setHeadimg(listBeanX.getHeadimg());
                        listBean.setId(listBeanX.getId());
                        listBean.setMock(listBeanX.getMock());
                        listBean.setNickname(listBeanX.getNickname());
                        listBean.setPdEndTime(listBeanX.getPdEndTime());
                        listBean.setPdId(listBeanX.getPdId());
                        listBean.setPdStartTime(listBeanX.getPdStartTime());
                        listBean.setPhoto(listBeanX.getPhoto());
                        listBean.setPrice(listBeanX.getPrice());
                        listBean.setPointDouble(listBeanX.getPointDouble());
                        listBean.setProductType(listBeanX.getProductType());
                        listBean.setStartTime(listBeanX.getStartTime());
                        listBean.setState(listBeanX.getState());
                        listBean.setSummary(listBeanX.getSummary());
                        listBean.setTags(listBeanX.getTags());
                        listBean.setTitle(listBeanX.getTitle());
                        listBean.setTotal(listBeanX.getTotal());
                        listBean.setUserId(listBeanX.getUserId());
                        listBean.setUsername(listBeanX.getUsername());
                        listBean.setUserType(listBeanX.getUserType());
                        listBean.setMarketPrice(listBeanX.getMarketPrice());
                        listBean.setOriginalPrice(listBeanX.getOriginalPrice());
                        listBean.setSupportId(listBeanX.getSupportId());
                        listBean.setIsStraight(listBeanX.getIsStraight());
                        listBean.setSrSkuId(listBeanX.getSrSkuId());
                        listBean.setCustomLabel(listBeanX.getCustomLabel());
                        listBean.setStock(listBeanX.getStock());
                        listBean.setLink(listBeanX.getLink());
                        listBean.setContent(listBeanX.getContent());
                        listBean.setArtType(listBeanX.getArtType());
                        listBean.setVideoImage(listBeanX.getVideoImage());
                        listBean.setPhotoNew(listBeanX.getPhotoNew());
                        listBean.setCoinRatio(listBeanX.getCoinRatio());
                        list.add(listBean);
                    }
                    portraitBean.setList(list);
                }
                result.add(portraitBean);
            }


        }

        return result;

    }

    private void showTaskPopup(final View parent, List<GetTaskListReq.DatasBean.RowsBean> rows) {
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Builds a full-width, wrap-height popup from the task layout with an upward animation. It
        // is shown over the given anchor view.
        PopupBuilder.builder().layout(R.layout.more_coin_task_activity).animationStyle(R.style.AnimUp).setBackground(new BitmapDrawable()
        ).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).callback(new PopupBuilder.PopupCallback() {
            @Override
            public void onPopupCreated(PopupWindow popupWindow, View view, int layoutId) {

                ImageView closeIcon = view.findViewById(R.id.tv_titlebar_left);
                RecyclerView recyclerView = view.findViewById(R.id.task_recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                CoinTaskAdapter adapter = new CoinTaskAdapter(getContext());
                // The limit equals rows.size(), so every task row is listed.
                adapter.setItemsWithLimit(rows, rows.size());
                recyclerView.setAdapter(adapter);

                /*点击任务*/
                adapter.setOnItemClickListener(new CoinTaskAdapter.CoinTaskClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The task is handled before the popup is dismissed, so a screen started
                        // from the click opens as the popup closes.
                        onTaskItemClick(position, rows);
                        popupWindow.dismiss();
                    }
                });
                /*关闭*/
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        popupWindow.dismiss();
                    }
                });
            }
        }).focusable(true).dimAmount(0.7f).outsideTouchable(true).touchable(false).setBackground(new ColorDrawable(999999)).build(getContext
                ()).show(parent);
    }


    /**
     * 任务点击响应。
     *
     * @param position 点击位置。
     * @param rows     任务列表。
     */
    private void onTaskItemClick(int position, List<GetTaskListReq.DatasBean.RowsBean> rows) {
        // Tasks of type "6" share an invite. All other types go to openLink with the task's link
        // and openType.
        GetTaskListReq.DatasBean.RowsBean rowsBean = rows.get(position);
        String link = rowsBean.getLink();
        String openType = rowsBean.getOpenType();
        String type = rowsBean.getType();
        switch (type) {
            case "6": // 邀请好友
                // Without an invite code, this tap only requests the code again. A later tap after
                // that reply has arrived copies the share text.
                if (TextUtils.isEmpty(inviteCode)) {
                    loadInviteCode();
                    break;
                }
                // The share text ends with a web URL that carries the invite code, and it is
                // copied to the clipboard instead of opening a share sheet.
                String shareContent = "我正在参与乐享福利活动，快来一起领福利吧！" + (ApiUrls.webBaseUrl + "/mihouse/recommend?inviteCodeCYB=" + inviteCode);
                CommonUtils.copyToClipboard(getContext(), shareContent);
                break;
            default:
                openLink(link, openType);
                break;
        }
    }

    /**
     * 点击事件跳转。
     *
     * @param link     跳转内容。
     * @param openType 跳转类型。
     */
    private void openLink(String link, String openType) {
        // Substrings are checked in order and the first match wins, so a link containing both
        // "/sign" and "/pintuan/" opens the sign screen. Sign and publish use request code 999,
        // community and the group-buy list use 1000, and any other link goes to the generic
        // redirect with its openType.
        if (link.contains("/sign")) {
            // 签到任务
            Intent intent = new Intent(SmApplication.getAppContext(), SignActivity.class);
            startActivityForResult(intent, 999);
        } else if (link.contains("/pubPintie")) {
            // 发布拼贴
            Intent intent = new Intent(SmApplication.getAppContext(), PublishPingtieActivity.class);
            startActivityForResult(intent, 999);
        } else if (link.contains("associationRec/association")) {
            // 社团推荐
            Intent intent = new Intent(SmApplication.getAppContext(), CommunityActivity.class);
            intent.putExtra("type", "shetuan");
            intent.putExtra("backType", 0);
            startActivityForResult(intent, 1000);
        } else if (link.contains("/pintuan/")) {
            // 去拼团
            Intent intent = new Intent(SmApplication.getAppContext(), MainEnterShaixuanActivity.class);
            intent.putExtra("name", "拼团推荐");
            startActivityForResult(intent, 1000);
        } else {
            CommonRedirectUtils.redirectByUrl(getContext(), link, openType, 0);
        }
    }
}
