/*
 * Builds the home screen from one homepage response and keeps several smaller requests in step
 * with it. onCreateView inflates and binds the views once. bindViews calls setupLayoutManagers,
 * which creates recommendAdapter, so bindListeners can attach its click handler. initData then
 * starts the homepage, overdue-order, notice-count and announcement requests once per instance,
 * plus the red-packet request when the closed flag reads 0. A successful homepage response flows
 * through applyMainData into the banner, transverse pager, module list and two label rows. Label
 * selection and load-more share recommendItems, page, contentType, params and interfaceFrontend:
 * onPortraitSelected resets them, and loadRecommend reads and advances them.
 */
package com.veltetra.h5.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.adapter.HomeLabelAdapter;
import com.veltetra.h5.adapter.LabelAdapter;
import com.veltetra.h5.adapter.MainRevisionRecommendAdapter;
import com.veltetra.h5.adapter.RevisionModuleAdapter;
import com.veltetra.h5.adapter.TransverseAdapter;
import com.veltetra.h5.bean.GetCrownHouseReq;
import com.veltetra.h5.bean.MainNewDataReq;
import com.veltetra.h5.bean.MainPintuantuijianReq;
import com.veltetra.h5.bean.NotificationDetailReq;
import com.veltetra.h5.bean.RequestOverdueOrderReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.custom_view.CustomTextSwitcher;
import com.veltetra.h5.gouwuche.ShoppingCartActivity;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.banner.view.BannerHolderCreator;
import com.veltetra.h5.main_mn.banner.view.BannerItemHolder;
import com.veltetra.h5.main_mn.banner.view.CommonViewPager;
import com.veltetra.h5.main_mn.banner.view.TransverseBannerData;
import com.veltetra.h5.main_my.bean.GetSystemNotice;
import com.veltetra.h5.main_my.bean.MainMyReq;
import com.veltetra.h5.main_my.my_stockpile.MyStockPileActivity;
import com.veltetra.h5.main_sami.MessageDetailActivity;
import com.veltetra.h5.main_sami.SignActivity;
import com.veltetra.h5.message.MessageNewActivity;
import com.veltetra.h5.message.MessageNotificationDetailActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;
import com.veltetra.h5.recyclerview.GridSpacingDecoration;
import com.veltetra.h5.search.SearchActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for the cart, stock-tip delete, stock-more and announcement-more views through
 * the shared onClick switch. Every other clickable view gets its own anonymous listener in
 * bindListeners.
 */
public class MainRevisionFragment extends Fragment implements View.OnClickListener {

    /**
     * Serves as the analytics page name in onResume and onPause and as the tag for every LogUtils
     * call here.
     */
    private static final String TAG = "MainFragmentRevision:";

    /**
     * Kept as a field because the banner click listener looks up the clicked bean by position at
     * click time. applyMainData assigns it before setupBanner runs.
     */
    private List<MainNewDataReq.DatasBean.BannerBean> bannerList;
    private List<MainNewDataReq.DatasBean.TransverseBean> transverseList;
    private RecyclerView recommendRecycler;
    /**
     * The single list shown by the recommendation grid. onPortraitSelected clears it, and
     * fillRecommend and loadRecommend append to it. The same list object is handed to the adapter
     * on every update, so the grid always reflects all pages loaded for the current label.
     */
    private List<MainPintuantuijianReq.DatasBean.ContentBean> recommendItems = new ArrayList<>();
    private ImageView signImage;
    private LinearLayout searchLayout;
    private ProgressBar progressBar;
    private RelativeLayout messageLayout;
    private RelativeLayout stockTipLayout;
    private RelativeLayout guidanceLayout;
    private ImageView guidanceKnowImage;
    private RelativeLayout noticeLayout;
    private TextView clearStockText;
    private LinearLayout redPacketLayout;
    private ImageView crownHouseImage;
    private TextView crownHouseText;
    private ImageView topButton;
    private ImageView redPacketCloseImage;
    private ImageView deleteImage;
    private LinearLayout stockMoreLayout;
    private RelativeLayout shoppingCarLayout;
    private CommonViewPager pager;
    private Banner banner;
    private AppBarLayout appBar;
    private CoordinatorLayout coordinatorLayout;
    private PintuanPullToRefreshLayout refreshLayout;
    /**
     * Null until the first pull-up. onLoadMore then stores the layout that fired it, and
     * fillRecommend and loadRecommend call it to end the load-more animation.
     */
    private PintuanPullToRefreshLayout activeRefreshLayout;
    private CustomTextSwitcher textSwitcher;
    private RecyclerView moduleRecycler;
    private RecyclerView labelOneRecycler;
    private RecyclerView labelTwoRecycler;
    private LinearLayout recommendLayout;
    /**
     * Copied from the selected portrait in onPortraitSelected. It is passed to the adapter with
     * every item update, and the value "2" sends grid clicks down the article branch instead of
     * the product branches.
     */
    private String contentType;
    /**
     * Stays null until setupPortrait receives a non-empty portrait list. That is why
     * startModuleAutoPlay and stopModuleAutoPlay check it before use, since onResume can run
     * before the homepage response arrives.
     */
    private RevisionModuleAdapter moduleAdapterField;
    private TextView noticeBadge;
    private ImageView announcementMoreImage;
    private List<GetSystemNotice.DatasBean.RowsBean> noticeRows;
    private LabelAdapter labelOneAdapter;
    private HomeLabelAdapter labelTwoAdapter;
    private List<MainNewDataReq.DatasBean.PortraitBean> sliderItems;
    private List<MainNewDataReq.DatasBean.PortraitBean> labelOneItems;
    private List<MainNewDataReq.DatasBean.PortraitBean> labelTwoItems;
    /**
     * route, remark and openType come from the red-packet response in loadCrownHouse and are read
     * when the red-packet layout is clicked.
     */
    private String route;
    private String remark;
    private String openType;
    /**
     * Set to true by onLoadMore and reset to false by onPortraitSelected. loadRecommend only ends
     * the load-more animation when it is true.
     */
    private boolean isRefreshing;
    /**
     * The next page number to request for the current label. Page one comes from the label's own
     * item list inside the homepage data, so onPortraitSelected resets this to 2. loadRecommend
     * only advances it when a page returns items.
     */
    private int page = 2;
    private MainRevisionRecommendAdapter recommendAdapter;
    /**
     * Guards initData so the startup requests run once per fragment instance, even though
     * onCreateView, and with it initData, runs again each time the view is recreated.
     */
    private boolean dataLoaded;
    /**
     * params and interfaceFrontend are taken from the selected portrait. They form the path and
     * extra query of the load-more request in loadRecommend.
     */
    private String params = "";
    private String interfaceFrontend = "";
    /**
     * Survives repeated setupPortrait calls, so only the first littleSlide portrait seen in this
     * fragment's life gets setNeedRefresh(true).
     */
    private boolean sliderRefreshed;

    /**
     * Cached so the inflated tree and every bound field survive view recreation. onCreateView
     * reuses it instead of inflating again.
     */
    private View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 is used both for the shopping cart and for the message screen. When
        // either returns result 998, the notice count is fetched again, which refreshes both the
        // badge and the stock tip.
        if (requestCode == 999 && resultCode == 998) {
            loadNoticeCount();
        }
    }

    @Override
    public void onClick(View v) {
        // Only views registered with this fragment as their listener in bindListeners arrive here.
        // An id not listed falls through without action.
        switch (v.getId()) {
            case R.id.img_main_delete:
                // Hides the tip at once, then tells the server in sendStockTipDismiss. The result
                // of that request is not awaited, and the view stays hidden even if it fails.
                stockTipLayout.setVisibility(View.GONE);
                sendStockTipDismiss();
                break;
            case R.id.ll_stock_more:
                Intent intent = new Intent(getContext(), MyStockPileActivity.class);
                intent.putExtra("defaultPos", 3);
                startActivity(intent);
                break;
            case R.id.rl_shoppingcar:
                Intent shopping = new Intent(getContext(), ShoppingCartActivity.class);
                // The result comes back through onActivityResult with request code 999.
                startActivityForResult(shopping, 999);
                break;
            case R.id.iv_announcement_more:
                // Steps the ticker to its next title on demand, alongside its own timed rotation.
                textSwitcher.next();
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
        // Inflates and binds only on the first call. Later calls reuse rootView, so listeners and
        // adapters set on its children persist.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_revision, container, false);
            bindViews(rootView);
        }
        // A view can have only one parent, and returning a view still attached to the old
        // container would make the new container's addView throw. Detaching first lets the cached
        // tree be handed back.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // initData is internally guarded by dataLoaded. bindListeners runs each time, and because
        // setOnClickListener replaces the previous listener, handlers do not pile up.
        initData();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses any image loads still tied to this fragment once it is destroyed.
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume. The module auto-scroll and the announcement ticker
        // are stopped here while the fragment is not in front and restarted in onResume.
        MobclickAgent.onPageEnd(TAG);
        stopModuleAutoPlay();
        if (textSwitcher != null) {
            textSwitcher.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        startModuleAutoPlay();
        if (textSwitcher != null) {
            textSwitcher.startPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainNewDataReq.DatasBean datasBean) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration and the banner auto-play are paired with their undo in onStop, so the
        // fragment is registered only between start and stop.
        EventBus.getDefault().register(this);
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        banner.stopAutoPlay();
    }

    /**
     * One page of the transverse pager. createView builds a five-column grid per page, and
     * bindView gives it a fresh adapter over that page's items. With ten items per page, a full
     * page shows two rows of five.
     */
    class TransverseBannerHolder implements BannerItemHolder<TransverseBannerData> {
        /**
         * Set in createView and used by bindView, so a holder's view must be created before it is
         * bound.
         */
        private RecyclerView transverseRecycler;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_pager_transverse, null);
            transverseRecycler = view.findViewById(R.id.area_recyclerView);
            transverseRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
            // Adds spacing between grid cells, converting both gaps from dp to pixels for a
            // five-column span.
            transverseRecycler.addItemDecoration(new GridSpacingDecoration(com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(18f),
                    com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(5f), 5));
            return view;
        }

        @Override
        public void bindView(Context context, int position, TransverseBannerData data) {
            // A null page leaves the grid as it was. Otherwise a new adapter replaces any previous
            // one on each bind.
            if (data != null) {
                List<MainNewDataReq.DatasBean.TransverseBean> transverseList = data.getTransverseList();
                TransverseAdapter transverseAdapter = new TransverseAdapter(getContext(), transverseList);
                transverseRecycler.setAdapter(transverseAdapter);
            }
        }
    }

    /**
     * Splits the list into pages of ten, one TransverseBannerData per page. For example, 23 items
     * give pages of 10, 10 and 3. A null or empty list leaves the pager untouched.
     */
    private void showTransverseBanner(List<MainNewDataReq.DatasBean.TransverseBean> transverseBeanList) {
        if (transverseBeanList != null && transverseBeanList.size() != 0) {
            List<TransverseBannerData> list = new ArrayList<>();

            List<List<MainNewDataReq.DatasBean.TransverseBean>> partitionList = partitionList(transverseBeanList, 10);
            if (partitionList != null) {
                for (int i = 0; i < partitionList.size(); i++) {
                    List<MainNewDataReq.DatasBean.TransverseBean> beanList = partitionList.get(i);
                    TransverseBannerData data = new TransverseBannerData();
                    data.setTransverseList(beanList);
                    list.add(data);
                }
            }

            pager.setData(list, new BannerHolderCreator<TransverseBannerHolder>() {
                @Override
                public TransverseBannerHolder createHolder() {
                    return new TransverseBannerHolder();
                }
            }, 10, 0, false);
            // The indicator only matters with more than one page, so a single page of up to ten
            // items hides it.
            if (list.size() == 1) {
                pager.setIndicatorVisible(false);
            } else {
                pager.setIndicatorVisible(true);
            }
        }
    }

    /**
     * Fetches system notices of showType 4 and turns their titles into the rotating ticker. A
     * click on a ticker position is mapped back to the notice row with the same index and routed
     * through handleNoticeClick.
     */
    private void loadAnnouncements() {
        OkHttpUtils.get().url(ApiUrls.sysNoticeUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("showType", "4")
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            GetSystemNotice getSystemNotice = new Gson().fromJson(response, GetSystemNotice.class);
                            if (getSystemNotice.getRet() == 0) {
                                // Replaces the field on each successful response. The click
                                // listener reads the field at click time, so positions always
                                // refer to the latest titles.
                                noticeRows = getSystemNotice.getDatas().getRows();
                                if (noticeRows != null && noticeRows.size() != 0) {
                                    noticeLayout.setVisibility(View.VISIBLE);
                                    // The titles array is filled in the same order as noticeRows,
                                    // which keeps ticker position i and row i in step.
                                    String[] strings = new String[noticeRows.size()];
                                    for (int i = 0; i < noticeRows.size(); i++) {
                                        strings[i] = noticeRows.get(i).getContent().getTitle();
                                    }
                                    textSwitcher
                                            .setInAnim(R.anim.animation_down_up_in_animation)//字幕进入动画
                                            .setOutAnim(R.anim.animation_down_up_out_animation)//字幕消失动画
                                            .setTexts(strings)//设置显示的文本数组
                                            .setInterval(3000L);//设置字幕轮播时间

                                    textSwitcher.setOnItemClickListener(new CustomTextSwitcher.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // position is the ticker index, which equals the row
                                            // index because both come from the same loop.
                                            GetSystemNotice.DatasBean.RowsBean rowsBean = noticeRows.get(position);
                                            if (rowsBean != null) {
                                                handleNoticeClick(rowsBean);
                                            }
                                        }
                                    });
                                } else {
                                    noticeLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-zero ret hands the server message to CommonUtils.showToast;
                                // the ticker is left unchanged.
                                CommonUtils.showToast(getContext(), getSystemNotice.getMsg());
                            }
                        } catch (Exception e) {
                            // Any parse failure or null along the way is only printed. The ticker
                            // and its layout keep their previous state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Network failures of every request in this class go to the shared
                        // handler.
                        CommonRedirectUtils.handleError(e);
                    }
                });
    }

    private void initData() {
        // Runs on every onCreateView, before the dataLoaded guard, so the red-packet closed flag
        // written by the close button is reset to 0 whenever the view is created.
        PreferenceStore.setRedPacketClosed(SmApplication.getAppContext(), 0);
        // Marks the data as loaded before any request completes, so a later onCreateView never
        // issues these requests again, whether or not they succeed.
        if (!dataLoaded) {
            dataLoaded = true;
            // Empties the grid's backing list before the homepage response refills it through
            // onPortraitSelected.
            recommendItems.clear();
            // These requests are independent and their callbacks may arrive in any order. Each one
            // touches only its own views.
            loadMainData();
            loadOverdueOrders();
            loadNoticeCount();
            loadAnnouncements();

            if (PreferenceStore.getRedPacketClosed(SmApplication.getAppContext()) == 0) {
                loadCrownHouse();
            } else {
                redPacketLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 事件监听绑定
     */
    private void bindListeners() {
        // These four views share the fragment's onClick switch. The rest below get dedicated
        // listeners.
        shoppingCarLayout.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        stockMoreLayout.setOnClickListener(this);
        announcementMoreImage.setOnClickListener(this);

        signImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SignActivity.class));
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MessageNewActivity.class);
                // Uses request code 999, the same one the cart uses, so returning from messages
                // can also trigger a notice-count reload.
                startActivityForResult(intent, 999);
            }
        });

        guidanceKnowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the guidance overlay locally. The shown-once flag was already stored when
                // showGuidance displayed it.
                guidanceLayout.setVisibility(View.GONE);
            }
        });

        redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remark is treated as mini-program launch parameters only when it contains
                // "appid", and is then appended after the wxapp scheme prefix. Otherwise route and
                // openType drive the generic redirect. The layout only becomes visible in
                // loadCrownHouse, in the same callback that assigns these fields.
                if (!TextUtils.isEmpty(remark) && remark.contains("appid")) {
                    CommonRedirectUtils.openMiniProgram("wxapp://wxapp?" + remark);
                } else {
                    CommonRedirectUtils.redirect(getContext(), route, openType, 0);
                }
            }
        });

        redPacketCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketLayout.setVisibility(View.GONE);
                // Persisting 1 makes refreshAll hide the layout instead of reloading it, until
                // initData resets the flag on the next view creation.
                PreferenceStore.setRedPacketClosed(SmApplication.getAppContext(), 1);
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top by resetting the app bar's offset to 0, which fully expands it.
                // This only happens when the layout's behavior is an AppBarLayout.Behavior, and
                // the inner lists' own scroll is not touched.
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
                CoordinatorLayout.Behavior behavior = lp.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    // An offset of 0 already means fully expanded, so nothing is set then.
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
            }
        });
        // Routes a grid click by the tapped item. With contentType "2", artType "2" opens
        // PingtieDetailsActivity, any other non-empty artType opens InformationDetailsActivity,
        // and an empty one does nothing. Otherwise productType 9 opens the roll-machine web page,
        // groupType 4 opens the small-product web page, and the rest open PintuanMainActivity with
        // channel "1".
        recommendAdapter.setOnItemClickListener(new MainRevisionRecommendAdapter.RecommendItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (recommendItems != null && recommendItems.size() != 0) {
                    MainPintuantuijianReq.DatasBean.ContentBean bean = recommendItems.get(position);
                    int groupType = bean.getGroupType();
                    int productType = bean.getProductType();
                    // The article branch always returns, so product routing below never runs for
                    // contentType "2".
                    if (contentType.equals("2")) {
                        String artType = bean.getArtType();
                        int id = bean.getId();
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
                        return;
                    }
                    if (productType == 9) {
                        int blinboxId = bean.getBlinboxId();
                        int id = bean.getId();
                        // For example, id 12 and blinboxId 3 yield webBaseUrl followed by
                        // "/rollMachine?productId=12&blinboxId=3".
                        String url = ApiUrls.webBaseUrl + "/rollMachine?productId=" + id + "&blinboxId=" + blinboxId;
                        Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                        intent.putExtra("link", url);
                        startActivity(intent);
                    } else if (groupType == 4) {
                        String url = ApiUrls.webBaseUrl + "/smallproduct?id=" + recommendItems.get(position).getId();
                        Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                        intent.putExtra("link", url);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), PintuanMainActivity.class);
                        intent.putExtra("id", recommendItems.get(position).getId());
                        intent.putExtra("channel", "1");
                        startActivity(intent);
                    }
                }
            }
        });
        // Pull-up loads the next page of the current label. Pull-down reloads nothing and just
        // ends its animation immediately.
        refreshLayout.setOnRefreshListener(new PintuanPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PintuanPullToRefreshLayout pullToRefreshLayout) {
                // Marks the coming response as a load-more, so loadRecommend ends the animation on
                // success. activeRefreshLayout is stored for the callbacks that finish it.
                isRefreshing = true;
                activeRefreshLayout = pullToRefreshLayout;
                loadRecommend(page);
            }

            @Override
            public void onRefresh(PintuanPullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.refreshFinish(0);
            }
        });
    }

    /**
     * Creates recommendAdapter, so this must run before bindListeners sets its click listener.
     * bindViews guarantees that order. Every list here refuses vertical scrolling, leaving
     * vertical scrolling to the enclosing coordinator layout.
     */
    private void setupLayoutManagers() {
        recommendAdapter = new MainRevisionRecommendAdapter(getContext());
        // Two-column staggered grid. Vertical scrolling is disabled and nested scrolling is turned
        // off, so the grid lays out at full height inside the outer scroll.
        recommendRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recommendRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager revisionLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The module list likewise lays out all its rows without scrolling on its own.
        moduleRecycler.setLayoutManager(revisionLayoutManager);

        LinearLayoutManager labelManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Each label row uses its own horizontal manager, because a layout manager can serve only
        // one RecyclerView.
        labelOneRecycler.setLayoutManager(labelManager);

        LinearLayoutManager labelTwoManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        labelTwoRecycler.setLayoutManager(labelTwoManager);

        // 两行标签联动横向滚动
        labelOneRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // State 0 is SCROLL_STATE_IDLE, so only a row being dragged or settling forwards
                // its delta. The row moved by scrollBy stays idle, so its own listener does not
                // send the delta back and no loop forms.
                if (recyclerView.getScrollState() != 0) {
                    labelTwoRecycler.scrollBy(dx, dy);
                }
            }
        });
        labelTwoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The mirror of the listener above. Whichever row the user moves drives the other
                // by the same dx.
                if (recyclerView.getScrollState() != 0) {
                    labelOneRecycler.scrollBy(dx, dy);
                }
            }
        });
    }

    /*
     * 获取公告红点
     * */
    private void loadNoticeCount() {
        // Reads the user summary for two things: the stock-clearing tip and the notice badge. It
        // runs at startup, after returning from the cart or messages with result 998, and from
        // refreshAll.
        OkHttpUtils.get().url(ApiUrls.userV3Url).addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    MainMyReq mainHomeReq = new Gson().fromJson(response, MainMyReq.class);
                    if (mainHomeReq.getRet() == 0) {
                        MainMyReq.DatasBean datas = mainHomeReq.getDatas();
                        int noticeCount = datas.getNoticeCount();//获取公告数量
                        int conserveNotice = datas.getConserveNotice();//是否显示待清货提醒
                        // Only the value 1 shows the tip, and its text embeds conserveCount as
                        // returned. Any other value hides it.
                        if (conserveNotice == 1) {
                            stockTipLayout.setVisibility(View.VISIBLE);
                            String conserveCount = datas.getConserveCount(); //待清货数量
                            clearStockText.setText("你有" + conserveCount + "个商品可清货~");
                        } else {
                            stockTipLayout.setVisibility(View.GONE);
                        }
                        // Badge text rules: 0 hides the badge, 1 to 9 are padded with a space on
                        // each side (7 becomes " 7 "), 10 to 99 show plainly (42 becomes "42"),
                        // and 100 or more show "99+".
                        if (noticeCount == 0) {
                            noticeBadge.setVisibility(View.GONE);
                        } else {
                            noticeBadge.setVisibility(View.VISIBLE);
                            if (noticeCount >= 100) {
                                noticeBadge.setText("99+");

                            } else if (noticeCount < 10) {
                                noticeBadge.setText(" " + noticeCount + " ");
                            } else {
                                noticeBadge.setText("" + noticeCount);
                            }
                        }

                    } else {
                        CommonUtils.showToast(getContext(), mainHomeReq.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }
        });
    }

    /**
     * Loads the red-packet entry. An empty photo or a non-zero ret hides it. Otherwise it stores
     * the redirect fields, loads the image by prefixing a fixed host to the photo path, and shows
     * the name label only when the name is non-empty.
     */
    private void loadCrownHouse() {
        OkHttpUtils.get().url(ApiUrls.redEnvelopeRondaUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).headers(CommonUtils.getHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            GetCrownHouseReq getCrownHouseReq = new Gson().fromJson(response, GetCrownHouseReq.class);
                            if (getCrownHouseReq.getRet() == 0) {
                                GetCrownHouseReq.DatasBean datas = getCrownHouseReq.getDatas();
                                if (TextUtils.isEmpty(datas.getPhoto())) {
                                    redPacketLayout.setVisibility(View.GONE);
                                } else {
                                    // Made visible before the redirect fields are assigned, but
                                    // both happen in this one main-thread callback, so no click
                                    // can run in between.
                                    redPacketLayout.setVisibility(View.VISIBLE);
                                    String photo = datas.getPhoto();// 红包图标
                                    route = datas.getRoute();//跳转路由
                                    remark = datas.getRemark();//小程序跳转参数
                                    openType = datas.getOpenType();
                                    Glide.with(getContext())
                                            .load("https://files.cdn.example" + photo)
                                            .into(crownHouseImage);
                                    if (!TextUtils.isEmpty(datas.getName())) {
                                        crownHouseText.setVisibility(View.VISIBLE);
                                        crownHouseText.setText(datas.getName());
                                    } else {
                                        crownHouseText.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                redPacketLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }
                });
    }

    /**
     * 获取首页数据
     */
    private void loadMainData() {
        // Shows the progress bar and hides the whole content area while the homepage request runs.
        // Only a ret of 0 swaps them back and applies the data.
        progressBar.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.GONE);
        // The logged URL masks the access token.
        LogUtils.log(TAG, "==111==" + ApiUrls.homepageCommonUrl + "?access-token=***"
                + "&version=" + "v37");
        OkHttpUtils.get().url(ApiUrls.homepageCommonUrl).addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .addParams("version", "v38")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    MainNewDataReq mainNewDataReq = new Gson().fromJson(response, MainNewDataReq.class);
                    if (mainNewDataReq.getRet() == 0) {
                        progressBar.setVisibility(View.GONE);
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        // All homepage-driven sections are built from this one call, and only
                        // after a successful response.
                        applyMainData(mainNewDataReq.getDatas());
                    } else {
                        CommonUtils.showToast(getContext(), mainNewDataReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }
        });

    }

    /**
     * Tells the server the stock tip was dismissed. The response body is ignored, and only network
     * errors are handled.
     */
    private void sendStockTipDismiss() {
        OkHttpUtils.get().url(ApiUrls.noticeCloseUrl)//备货关闭提醒
                .addParams("access-token",
                        PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }
        });
    }

    private void loadOverdueOrders() {
        // Resets the stored flag to 0 before asking, so a failed or non-zero response leaves it at
        // 0. A successful one overwrites it with the server value.
        PreferenceStore.setOverdueOrder(getContext(), 0);
        OkHttpUtils.get().url(ApiUrls.overdueOrderUrl)//备货逾期未发货订单
                .addParams("access-token",
                        PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    RequestOverdueOrderReq requestOverdueOrderReq = new Gson().fromJson(response, RequestOverdueOrderReq.class);
                    if (requestOverdueOrderReq.getRet() == 0) {
                        RequestOverdueOrderReq.DatasBean datas = requestOverdueOrderReq.getDatas();
                        if (datas != null) {
                            int overdueOrder = datas.getOverdueOrder();//是否有逾期未发货订单 0 否 1 是
                            int isSysgen = datas.getIsSysgen();//是否有系统生成的订单 0 否 1 是
                            PreferenceStore.setOverdueOrder(getContext(), overdueOrder);
                            // The two checks are independent. When both flags are 1, two
                            // stock-pile screens are started, first with isOverdue and then with
                            // defaultPos 5.
                            if (overdueOrder == 1) {
                                Intent intent = new Intent(getContext(), MyStockPileActivity.class);
                                intent.putExtra("isOverdue", true);
                                startActivity(intent);
                            }
                            if (isSysgen == 1) {
                                Intent intent = new Intent(getContext(), MyStockPileActivity.class);
                                intent.putExtra("defaultPos", 5);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }
        });
    }

    /**
     * 获取通知弹框
     */
    private void loadNotificationPopup() {
        // Requests page 1 with one row per page, so at most the latest notification is fetched. It
        // is shown only when that row has content. This runs from applyMainData, after the
        // homepage loads.
        OkHttpUtils
                .get().url(ApiUrls.noticePopupUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .addParams("page", "1") //页码
                .addParams("perPage", "1")//每页条数
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.log(TAG, "==response==" + response);
                try {
                    NotificationDetailReq notificationDetailReq = new Gson().fromJson(response, NotificationDetailReq.class);
                    if (notificationDetailReq.getRet() == 0) {
                        List<NotificationDetailReq.DatasBean.RowsBean> rows = notificationDetailReq.getDatas().getRows();
                        if (rows != null && rows.size() != 0) {
                            NotificationDetailReq.DatasBean.RowsBean rowsBean = rows.get(0);
                            NotificationDetailReq.DatasBean.RowsBean.ContentBean content = rowsBean.getContent();
                            String sysUser = rowsBean.getSysUser();
                            if (content != null) {
                                // The title of the response's datas object is passed on as the
                                // nickName argument, which the detail button forwards.
                                showNotificationDialog(content, sysUser, notificationDetailReq.getDatas().getTitle());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

        });
    }

    /**
     * 购物引导
     */
    private void showGuidance() {
        // A non-empty buyNum other than "0" always hides the guidance. Otherwise the guidance
        // shows once and the flag is set to 1, so later calls hide it. For example, buyNum "0"
        // with flag 0 shows it and stores 1.
        String buyNum = PreferenceStore.getBuyNum(SmApplication.getAppContext());
        if (!TextUtils.isEmpty(buyNum) && !buyNum.equals("0")) {
            guidanceLayout.setVisibility(View.GONE);
        } else {
            if (PreferenceStore.getGuidanceShown(SmApplication.getAppContext()) != 1) {
                guidanceLayout.setVisibility(View.VISIBLE);
                PreferenceStore.setGuidanceShown(getContext(), 1);
            } else {
                guidanceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 停止模块区域推荐滚动
     */
    public void stopModuleAutoPlay() {
        // Public and null-safe, because lifecycle callbacks and refreshAll may call it before
        // setupPortrait has built the adapter.
        if (moduleAdapterField != null) {
            moduleAdapterField.pauseAutoScroll();
        }
    }

    /**
     * 开始模块区域推荐滚动
     */
    public void startModuleAutoPlay() {
        if (moduleAdapterField != null) {
            moduleAdapterField.startAutoScroll();
        }
    }

    /**
     * Only the first popup banner is considered. Type "1" shows at most once per day, using the
     * stored date. Type "2" shows every time homepage data is applied. Other or empty types show
     * nothing, and any exception here is printed and ignored.
     */
    private void showPopups(MainNewDataReq.DatasBean datasBean) {
        try {
            List<MainNewDataReq.DatasBean.PopupBannerBean> popupBanner = datasBean.getPopupBanner();
            if (popupBanner == null || popupBanner.size() == 0) {
                return;
            }
            MainNewDataReq.DatasBean.PopupBannerBean popupBannerBean = popupBanner.get(0);
            String popupType = popupBannerBean.getPopupType();
            if (!TextUtils.isEmpty(popupType) && popupType.equals("1")) {
                //一次弹框
                String showDate = PreferenceStore.getPopupShowDate(getContext());
                // With no stored date the popup shows at once. Otherwise
                // CommonRedirectUtils.isNewDay decides against the year_month_day string saved by
                // showPopupOnce.
                if (!TextUtils.isEmpty(showDate)) {
                    if (CommonRedirectUtils.isNewDay(showDate)) {
                        showPopupOnce(popupBannerBean);
                    }
                } else {
                    showPopupOnce(popupBannerBean);
                }
            } else if (!TextUtils.isEmpty(popupType) && popupType.equals("2")) {
                //多次弹框
                showPopupDialog(popupBannerBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Feeds the photo list to loadBanner and maps clicks back to bannerList by position. Positions
     * match because the photos were collected in the same order. The list must be non-null, since
     * its size is read directly.
     */
    private void setupBanner(List<MainNewDataReq.DatasBean.BannerBean> bannerBeans) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            String photo = bannerBeans.get(i).getPhoto();
            list.add(photo);
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MainNewDataReq.DatasBean.BannerBean bannerBean = bannerList.get(position);
                String url = bannerBean.getUrl();
                // URLs beginning with "/pages" open as mini-program pages. Every other URL goes to
                // the generic redirect together with the banner's type.
                if (url.startsWith("/pages")) {
                    CommonRedirectUtils.openMiniProgramPage(getContext(), url);
                } else {
                    String type = bannerBean.getType();
                    CommonRedirectUtils.redirect(getContext(), url, type, 0);
                }
            }
        });
        CommonRedirectUtils.loadBanner(list, banner);

    }

    /**
     * 活动图片
     */
    private void showPopupDialog(MainNewDataReq.DatasBean.PopupBannerBean popupBannerBean) {
        // Builds the activity popup. It cannot be cancelled by an outside touch or by the back
        // key, because keyListener consumes back, so only the close image or an image click
        // dismisses it.
        View view = View.inflate(getContext(), R.layout.dialog_main_activity_view, null);
        CenterDialog activityDialog = new CenterDialog(getContext(), 0, 0,
                view, R.style.RoundCornerDialog);
        activityDialog.show();
        activityDialog.setCanceledOnTouchOutside(false);
        activityDialog.setOnKeyListener(keyListener);
        ImageView activityImage = view.findViewById(R.id.img_activity);
        ImageView closeImage = view.findViewById(R.id.img_close);

        // A 10x10 cropped variant of the photo is passed as the thumbnail, shown while the full
        // image from the second URL loads.
        String url = "https://pictures.cdn.example" + popupBannerBean.getPhoto() + "?imageMogr2/crop/10x10";
        String high = "https://files.cdn.example" + popupBannerBean.getPhoto();
        CommonUtils.loadImageWithThumbnail(getContext(), high, url, activityImage);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityDialog.dismiss();
            }
        });
        activityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url1 = popupBannerBean.getUrl();
                String type = popupBannerBean.getType();
                String urlNew = popupBannerBean.getUrlNew();
                // When the url field holds a wxapp link it is used for the redirect. Otherwise
                // urlNew is used. Either way the dialog closes after redirecting.
                if (!TextUtils.isEmpty(url1) && url1.contains("wxapp://wxapp")) {
                    CommonRedirectUtils.redirect(getContext(), url1, type, 0);
                } else {
                    CommonRedirectUtils.redirect(getContext(), urlNew, type, 0);
                }
                activityDialog.dismiss();
            }
        });
    }

    /**
     * 屏蔽返回键
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true for a back key event with repeat count 0 consumes both the down and
            // the up of a single press. The up is what would cancel a dialog, so dialogs using
            // this listener stay open. Other keys pass through.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    /**
     * Splits the list into consecutive chunks of size elements, with the last one possibly
     * shorter. size must be positive. A list no longer than size comes back as a single chunk,
     * which is the same list object rather than a copy.
     */
    public static List<List<MainNewDataReq.DatasBean.TransverseBean>> partitionList(List<MainNewDataReq.DatasBean.TransverseBean> list,
                                                                                    int size) {
        List<List<MainNewDataReq.DatasBean.TransverseBean>> result = new ArrayList<>();
        //listLength为泛型集合的长度
        int listLength = list.size();
        //这里主要是计算子集合的数量
        if (list.size() > size) {
            // Ceiling division, so a partial chunk is counted. For 23 items and size 10: 23/10 is
            // 2, and 2*10 < 23 raises it to 3. For exactly 20, it stays 2.
            int listSize = listLength / size;
            if (listSize * size < listLength) {
                listSize++;
            }
            //循环建立子集合
            for (int i = 0; i < listSize; i++) {//新建子集合
                List<MainNewDataReq.DatasBean.TransverseBean> subList = new ArrayList<>();
                //分别循环将对应的元素放入子集合
                for (int j = i * size; j < (i + 1) * size; j++) {
                    if (j < listLength) {
                        //向子集合中添加元素
                        subList.add(list.get(j));
                    }
                }
                //将子集合添加到大集合中
                result.add(subList);
            }
            return result;
        }
        result.add(list);
        return result;
    }

    /**
     * Public refresh of the lighter sections: the notice badge, the stock tip, the red packet
     * (unless closed) and the module auto-scroll. Homepage data and the recommendation grid are
     * not reloaded.
     */
    public void refreshAll() {
        loadNoticeCount(); //获取公告数量
        if (PreferenceStore.getRedPacketClosed(SmApplication.getAppContext()) == 0) {
            loadCrownHouse();
        } else {
            redPacketLayout.setVisibility(View.GONE);
        }
        startModuleAutoPlay();
    }

    private void bindViews(View view) {
        // Runs once per cached rootView. It looks up every view field before setupLayoutManagers,
        // which needs the recycler fields bound here.
        banner = view.findViewById(R.id.banner);
        recommendRecycler = view.findViewById(R.id.tuijian_recycler_view);//推荐瀑布流列表
        recommendLayout = view.findViewById(R.id.ll_recommend);
        progressBar = view.findViewById(R.id.pb);
        signImage = view.findViewById(R.id.img_sign);//签到
        searchLayout = view.findViewById(R.id.ll_search);//搜索
        messageLayout = view.findViewById(R.id.rl_message);//消息
        stockTipLayout = view.findViewById(R.id.rl_stockpile_tip);
        noticeBadge = view.findViewById(R.id.text_conserveCount_message);
        guidanceLayout = view.findViewById(R.id.rl_main_guidance);
        guidanceKnowImage = view.findViewById(R.id.img_guidance_know);
        redPacketLayout = view.findViewById(R.id.rl_main_redpacket);//皇冠红包
        crownHouseImage = view.findViewById(R.id.img_crown_hose);
        crownHouseText = view.findViewById(R.id.text_crwn_house);
        topButton = view.findViewById(R.id.img_top_btn);//返回顶部
        redPacketCloseImage = view.findViewById(R.id.img_red_packet_close);//红包关闭
        refreshLayout = view.findViewById(R.id.refresh_view);
        appBar = view.findViewById(R.id.app_bar);
        coordinatorLayout = view.findViewById(R.id.coordinator);
        shoppingCarLayout = view.findViewById(R.id.rl_shoppingcar);//购物车
        clearStockText = view.findViewById(R.id.text_clear_stock);
        deleteImage = view.findViewById(R.id.img_main_delete);//删除
        stockMoreLayout = view.findViewById(R.id.ll_stock_more);//查看更多
        pager = view.findViewById(R.id.activity_common_view_pager);
        moduleRecycler = view.findViewById(R.id.recyclerView_module_one);
        labelOneRecycler = view.findViewById(R.id.recyclerView_label_one);
        labelTwoRecycler = view.findViewById(R.id.recyclerView_label_two);
        textSwitcher = view.findViewById(R.id.cts_customtextswitcher);
        announcementMoreImage = view.findViewById(R.id.iv_announcement_more);
        noticeLayout = view.findViewById(R.id.rl_customtextswitcher);

        setupLayoutManagers();
    }

    /**
     * Copies each homepage list item into the recommend bean type, so the first batch and pages
     * from loadRecommend share one list type. It then appends them and re-attaches the adapter. It
     * is called right after onPortraitSelected clears the list, so the grid starts with exactly
     * this batch.
     */
    private void fillRecommend(List<MainNewDataReq.DatasBean.PortraitBean.ListBean> listBeans) {
        List<MainPintuantuijianReq.DatasBean.ContentBean> list = new ArrayList<>();
        for (int i = 0; i < listBeans.size(); i++) {
            MainNewDataReq.DatasBean.PortraitBean.ListBean listBean = listBeans.get(i);
            MainPintuantuijianReq.DatasBean.ContentBean content = new MainPintuantuijianReq.DatasBean.ContentBean();
            content.setCreator(listBean.getCreator());
            content.setEndTime(listBean.getEndTime());
            content.setHeadimg(listBean.getHeadimg());
            content.setId(listBean.getId());
            content.setMock(listBean.getMock());
            content.setNickname(listBean.getNickname());
            content.setPdEndTime(listBean.getPdEndTime());
            content.setPdStartTime(listBean.getPdStartTime());
            content.setPhoto(listBean.getPhoto());
            // pdId is turned into a string by concatenation, because the target field takes a
            // string.
            content.setPdId(listBean.getPdId() + "");
            content.setPointDouble(listBean.getPointDouble());
            content.setPrice(listBean.getPrice());
            content.setStartTime(listBean.getStartTime());
            content.setState(listBean.getState());
            content.setTitle(listBean.getTitle());
            content.setTotal(listBean.getTotal());
            content.setUserId(listBean.getUserId());
            content.setUserType(listBean.getUserType());
            content.setGroupType(listBean.getGroupType());
            content.setProductType(listBean.getProductType());
            content.setSupportId(listBean.getSupportId());
            content.setIsStraight(listBean.getIsStraight());
            content.setCustomLabel(listBean.getCustomLabel());
            content.setArtType(listBean.getArtType());
            content.setContent(listBean.getContent());
            content.setVideoImage(listBean.getVideoImage());
            content.setPhotoNew(listBean.getPhotoNew());
            content.setCoinRatio(listBean.getCoinRatio());
            list.add(content);
        }
        // Ends any load-more animation left running from the previously selected label. It is null
        // until the user has pulled up at least once.
        if (activeRefreshLayout != null) {
            activeRefreshLayout.finishLoadMore(0);
        }
        recommendItems.addAll(list);
        // The adapter receives the full accumulated list and the current contentType, then is set
        // again on the grid to redraw it.
        recommendAdapter.setItems(recommendItems, contentType);
        recommendRecycler.setAdapter(recommendAdapter);
    }

    /**
     * Sorts portraits into the module list and the two label rows. listPage portraits with
     * children contribute each child that has items: the first five go to row one, the next five
     * to row two, and any beyond that are dropped. A listPage without children, but with items,
     * joins row one directly. Every other showType goes to the module list. For example, seven
     * qualifying children give five in row one and two in row two.
     */
    private void setupPortrait(MainNewDataReq.DatasBean datasBean) {
        labelOneItems = new ArrayList<>();
        labelTwoItems = new ArrayList<>();
        sliderItems = new ArrayList<>();
        List<MainNewDataReq.DatasBean.PortraitBean> portraitBeans = datasBean.getPortrait();
        if (portraitBeans != null && portraitBeans.size() != 0) {
            for (int i = 0; i < portraitBeans.size(); i++) {
                MainNewDataReq.DatasBean.PortraitBean portraitBean = portraitBeans.get(i);
                String showType = portraitBean.getShowType();
                if (!TextUtils.isEmpty(showType) && showType.equals("listPage")) {
                    List<MainNewDataReq.DatasBean.PortraitBean.ListBean> datasBeanList = portraitBean.getList();
                    List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean> childrenBeans = portraitBean.getChildren();
                    if (childrenBeans != null && childrenBeans.size() != 0) {
                        List<MainNewDataReq.DatasBean.PortraitBean> list = convertChildren(childrenBeans);
                        if (list != null && list.size() != 0) {
                            for (int j = 0; j < list.size(); j++) {
                                List<MainNewDataReq.DatasBean.PortraitBean.ListBean> childItems = list.get(j).getList();
                                if (childItems != null && childItems.size() != 0) {
                                    // The cap of five applies only to children. A childless
                                    // listPage portrait is added to row one without checking its
                                    // size.
                                    if (labelOneItems != null && labelOneItems.size() < 5) {
                                        labelOneItems.add(list.get(j));
                                    } else if (labelTwoItems != null && labelTwoItems.size() < 5) {
                                        labelTwoItems.add(list.get(j));
                                    }
                                }
                            }
                        }
                    } else {
                        if (datasBeanList != null && datasBeanList.size() != 0) {
                            labelOneItems.add(portraitBean);
                        }
                    }
                } else if (!TextUtils.isEmpty(showType) && showType.equals("littleSlide")) {
                    // Only the first littleSlide portrait in the fragment's life is flagged for
                    // refresh, because sliderRefreshed is never reset.
                    if (!sliderRefreshed) {
                        sliderRefreshed = true;
                        portraitBean.setNeedRefresh(true);
                    }
                    sliderItems.add(portraitBean);
                } else {
                    sliderItems.add(portraitBean);
                }
            }
        }
        // The module adapter is rebuilt whenever any portrait came back, even if every portrait
        // went into the label rows and sliderItems is empty.
        if (portraitBeans != null && portraitBeans.size() != 0) {
            moduleAdapterField = new RevisionModuleAdapter(getContext());
            moduleAdapterField.setPortraits(sliderItems);
            moduleRecycler.setAdapter(moduleAdapterField);
        }
        // When row one has entries, its first label starts selected and its items fill the grid
        // straight away. Without row one, the whole recommendation section is hidden.
        if (labelOneItems != null && labelOneItems.size() != 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            labelOneAdapter = new LabelAdapter(getContext(), labelOneItems);
            labelOneAdapter.setSelectedPosition(0);
            labelOneRecycler.setAdapter(labelOneAdapter);

            // Selection is exclusive across the two rows. Choosing a label in one row clears the
            // other row's highlight with -1 and reloads the grid for that label.
            labelOneAdapter.setOnItemClickListener(new LabelAdapter.OnLabelClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MainNewDataReq.DatasBean.PortraitBean portraitBean = labelOneItems.get(position);
                    onPortraitSelected(portraitBean);
                    if (labelOneAdapter != null) {
                        labelOneAdapter.setSelectedPosition(position);
                    }
                    if (labelTwoAdapter != null) {
                        labelTwoAdapter.setSelectedPosition(-1);
                    }
                }
            });
            onPortraitSelected(labelOneItems.get(0));
        } else {
            recommendLayout.setVisibility(View.GONE);
        }

        if (labelTwoItems != null && labelTwoItems.size() != 0) {

            // 第二行不足时用第一行的标签补位
            if (labelTwoItems.size() < 5) {
                // labelTwoItems only receives entries after labelOneItems already holds five, so
                // the leading entries of row one exist to copy from. The bound is taken once
                // before the loop because the list grows inside it.
                int padCount = 5 - labelTwoItems.size();
                for (int i = 0; i < padCount; i++) {
                    // The copies carry only name, both photos and isShow, with no item list,
                    // params or content type. Selecting one therefore makes onPortraitSelected
                    // clear the grid and hide the refresh layout.
                    MainNewDataReq.DatasBean.PortraitBean bean = new MainNewDataReq.DatasBean.PortraitBean();
                    bean.setName(labelOneItems.get(i).getName());
                    bean.setPhotoClick(labelOneItems.get(i).getPhotoClick());
                    bean.setPhoto(labelOneItems.get(i).getPhoto());
                    bean.setIsShow(true);
                    labelTwoItems.add(bean);
                }
            }
            labelTwoRecycler.setVisibility(View.VISIBLE);
            labelTwoAdapter = new HomeLabelAdapter(getContext(), labelTwoItems);
            // Row two starts with nothing selected, because the grid initially shows row one's
            // first label.
            labelTwoAdapter.setSelectedPosition(-1);
            labelTwoRecycler.setAdapter(labelTwoAdapter);

            labelTwoAdapter.setOnItemClickListener(new LabelAdapter.OnLabelClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MainNewDataReq.DatasBean.PortraitBean portraitBean = labelTwoItems.get(position);
                    onPortraitSelected(portraitBean);
                    if (labelTwoAdapter != null) {
                        labelTwoAdapter.setSelectedPosition(position);
                    }
                    if (labelOneAdapter != null) {
                        labelOneAdapter.setSelectedPosition(-1);
                    }
                }
            });
        } else {
            labelTwoRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the latest notification in a dialog that back and outside touches cannot close.
     * Messages containing div, p or img tags render in a WebView. Others, including an empty
     * message, go to a scrolling TextView. The detail button forwards sysUser and nickName to the
     * notification detail screen.
     */
    private void showNotificationDialog(
            NotificationDetailReq.DatasBean.RowsBean.ContentBean contentBean, String sysUser, String nickName) {
        View view = View.inflate(getContext(), R.layout.dialog_main_get_popup_view, null);
        CenterDialog answerDialog = new CenterDialog(getContext(), 0, 0,
                view, R.style.RoundCornerDialog);
        answerDialog.show();
        answerDialog.setCanceledOnTouchOutside(false);
        answerDialog.setOnKeyListener(keyListener);
        TextView textTitle = view.findViewById(R.id.text_title);
        WebView webView = view.findViewById(R.id.webView);
        Button closeButton = view.findViewById(R.id.btn_close);
        Button toButton = view.findViewById(R.id.btn_withdraw);
        TextView content = view.findViewById(R.id.text_content);
        textTitle.setText(contentBean.getTitle());
        String msg = contentBean.getMsg();
        if (!TextUtils.isEmpty(msg)) {
            if ((msg.contains("<div") || msg.contains("<p") || msg.contains("<img"))) {
                content.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                CommonRedirectUtils.setupWebView(getContext(), webView);
                // Prepends a fixed viewport and a style that sets an 18px font and full-width
                // images, then loads the message as HTML with no base URL.
                webView.loadDataWithBaseURL(null, "<header><meta " +
                        "name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, " +
                        "minimum-scale=1.0, user-scalable=no'></header>" +
                        "<style " +
                        "type=\"text/css\">body{font-size:18px;}" +
                        "img" +
                        "{width:100% !important;height:auto;" +
                        "} </style>" + contentBean.getMsg(), "text/html", "utf-8", null);
            } else {
                content.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                content.setText(contentBean.getMsg());
                // The scrolling movement method lets a long plain message scroll inside the fixed
                // dialog.
                content.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        } else {
            content.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            content.setText(contentBean.getMsg());
            content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        toButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmApplication.getAppContext(), MessageNotificationDetailActivity.class);
                intent.putExtra("sysUser", sysUser);
                intent.putExtra("nickName", nickName);
                startActivity(intent);
                answerDialog.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerDialog.dismiss();
            }
        });
    }

    private void applyMainData(MainNewDataReq.DatasBean datasBean) {
        transverseList = datasBean.getTransverse();
        bannerList = datasBean.getBanner();
        // bannerList must be assigned before setupBanner, because the banner click handler reads
        // the field. Both popups come last, so they appear over a fully built screen.
        setupBanner(bannerList); //Banner
        showTransverseBanner(transverseList);
        setupPortrait(datasBean);
        showGuidance();
        showPopups(datasBean);//弹框活动
        // Issued only after a successful homepage response, so a notification dialog may open on
        // top of the activity popup.
        loadNotificationPopup();//通知
    }

    /**
     * 弹框单次
     */
    private void showPopupOnce(MainNewDataReq.DatasBean.PopupBannerBean popupBannerBean) {
        // Shows the popup, then stores today's date so showPopups skips type "1" until isNewDay
        // reports a new day.
        showPopupDialog(popupBannerBean);
        //保存记录
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence +1. No zero padding is added, so the fifth day of
        // the third month yields a string ending in _3_5.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String showDate = year + "_" + month + "_" + day;
        PreferenceStore.setPopupShowDate(getContext(), showDate);
    }

    private void onPortraitSelected(MainNewDataReq.DatasBean.PortraitBean portraitBean) {
        // Resets the paging state for the newly selected label: the list is emptied, the next page
        // becomes 2, and the next response is no longer treated as a load-more.
        recommendItems.clear();
        page = 2;
        isRefreshing = false;
        if (portraitBean != null) {
            List<MainNewDataReq.DatasBean.PortraitBean.ListBean> labelItems = portraitBean.getList();
            // These values drive later requests: interfaceFrontend and params shape loadRecommend,
            // and contentType steers grid clicks.
            params = portraitBean.getParams();
            interfaceFrontend = portraitBean.getInterfaceFrontend();
            contentType = portraitBean.getContentType();
            // A label with items shows the grid and load-more area. A label without items hides
            // it, leaving recommendItems empty.
            if (labelItems != null && labelItems.size() != 0) {
                fillRecommend(labelItems);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies each child and its item list field by field into the top-level portrait types, so
     * setupPortrait and the label adapters treat children like ordinary portraits. A child with no
     * items gets no list set, and setupPortrait then skips it. The method never returns null.
     */
    private List<MainNewDataReq.DatasBean.PortraitBean> convertChildren(List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean> children) {
        List<MainNewDataReq.DatasBean.PortraitBean> list = new ArrayList<>();
        if (children != null && children.size() != 0) {
            for (int i = 0; i < children.size(); i++) {
                MainNewDataReq.DatasBean.PortraitBean bean = new MainNewDataReq.DatasBean.PortraitBean();
                MainNewDataReq.DatasBean.PortraitBean.ChildrenBean childrenBean = children.get(i);
                List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX> listBeanX = childrenBean.getList();
                bean.setAndroidRouter(childrenBean.getAndroidRouter());
                bean.setBackendParams(childrenBean.getBackendParams());
                bean.setCode(childrenBean.getCode());
                bean.setCreateTime(childrenBean.getCreateTime());
                bean.setCreator(childrenBean.getCreator());
                bean.setId(childrenBean.getId());
                bean.setInterfaceFrontend(childrenBean.getInterfaceFrontend());
                bean.setIosRouter(childrenBean.getIosRouter());
                bean.setLink(childrenBean.getLink());
                bean.setMenuType(childrenBean.getMenuType());
                bean.setName(childrenBean.getName());
                bean.setOpenType(childrenBean.getOpenType());
                bean.setPhoto(childrenBean.getPhoto());
                bean.setPhotoClick(childrenBean.getPhotoClick());
                bean.setPosition(childrenBean.getPosition());
                bean.setRemark(childrenBean.getRemark());
                bean.setShowType(childrenBean.getShowType());
                bean.setSort(childrenBean.getSort());
                bean.setState(childrenBean.getState());
                bean.setSubType(childrenBean.getSubType());
                bean.setType(childrenBean.getType());
                bean.setUpdateTime(childrenBean.getUpdateTime());
                bean.setUpdator(childrenBean.getUpdator());
                bean.setVersion(childrenBean.getVersion());
                bean.setParams(childrenBean.getParams());
                bean.setContentType(childrenBean.getContentType());
                if (listBeanX != null && listBeanX.size() != 0) {
                    List<MainNewDataReq.DatasBean.PortraitBean.ListBean> listBeans = new ArrayList<>();
                    for (int j = 0; j < listBeanX.size(); j++) {
                        MainNewDataReq.DatasBean.PortraitBean.ListBean listBean = new MainNewDataReq.DatasBean.PortraitBean.ListBean();
                        MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX childListBean = listBeanX.get(j);
                        listBean.setBlinboxId(childListBean.getBlinboxId());
                        listBean.setBlinboxPrice(childListBean.getBlinboxPrice());
                        listBean.setBlinboxState(childListBean.getBlinboxState());
                        listBean.setCreator(childListBean.getCreator());
                        listBean.setEndTime(childListBean.getEndTime());
                        listBean.setFileId(childListBean.getFileId());
                        listBean.setGroupType(childListBean.getGroupType());
                        listBean.setHeadimg(childListBean.getHeadimg());
                        listBean.setId(childListBean.getId());
                        listBean.setMock(childListBean.getMock());
                        listBean.setNickname(childListBean.getNickname());
                        listBean.setPdEndTime(childListBean.getPdEndTime());
                        listBean.setPdId(childListBean.getPdId());
                        listBean.setPdStartTime(childListBean.getPdStartTime());
                        listBean.setPhoto(childListBean.getPhoto());
                        listBean.setPrice(childListBean.getPrice());
                        listBean.setPointDouble(childListBean.getPointDouble());
                        listBean.setProductType(childListBean.getProductType());
                        listBean.setStartTime(childListBean.getStartTime());
                        listBean.setState(childListBean.getState());
                        listBean.setSummary(childListBean.getSummary());
                        listBean.setTags(childListBean.getTags());
                        listBean.setTitle(childListBean.getTitle());
                        listBean.setTotal(childListBean.getTotal());
                        listBean.setUserId(childListBean.getUserId());
                        listBean.setUsername(childListBean.getUsername());
                        listBean.setUserType(childListBean.getUserType());
                        listBean.setMarketPrice(childListBean.getMarketPrice());
                        listBean.setOriginalPrice(childListBean.getOriginalPrice());
                        listBean.setSupportId(childListBean.getSupportId());
                        listBean.setIsStraight(childListBean.getIsStraight());
                        listBean.setSrSkuId(childListBean.getSrSkuId());
                        listBean.setCustomLabel(childListBean.getCustomLabel());
                        listBean.setStock(childListBean.getStock());
                        listBean.setLink(childListBean.getLink());
                        listBean.setContent(childListBean.getContent());
                        listBean.setArtType(childListBean.getArtType());
                        listBean.setVideoImage(childListBean.getVideoImage());
                        listBean.setPhotoNew(childListBean.getPhotoNew());
                        listBean.setCoinRatio(childListBean.getCoinRatio());
                        listBeans.add(listBean);
                    }
                    bean.setList(listBeans);
                }
                list.add(bean);
            }
        }
        return list;
    }

    private void loadRecommend(int page) {
        // Logs the request with the token masked.
        LogUtils.log(TAG, "==URL==" + ApiUrls.apiBaseUrl + interfaceFrontend +
                "?access-token=***" + "&page=" + page + "&perPage=10" +
                "&groupType=0,4" +
                "&" + params);
        // Requests page page of the current label from apiBaseUrl plus interfaceFrontend, ten per
        // page, with groupType "0,4". The label's params string is passed through an empty-named
        // parameter whose value starts with an ampersand.
        OkHttpUtils
                .get().url(ApiUrls.apiBaseUrl + interfaceFrontend)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", page + "") //页码
                .addParams("perPage", "10")//每页条数
                .addParams("groupType", "0,4")
                .addParams("", "&" + params)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    MainPintuantuijianReq pintuantuijianReq = new Gson().fromJson(response, MainPintuantuijianReq.class);
                    if (pintuantuijianReq.getRet() == 0) {
                        MainPintuantuijianReq.DatasBean datasBean = pintuantuijianReq.getDatas();
                        List<MainPintuantuijianReq.DatasBean.ContentBean> content = datasBean.getContent();
                        if (content != null && content.size() != 0) {
                            // The page only advances when items arrive, so an empty, failed or
                            // errored fetch asks for the same page on the next pull. For example,
                            // the first successful pull after selecting a label requests page 2
                            // and leaves page at 3.
                            MainRevisionFragment.this.page = MainRevisionFragment.this.page + 1;
                            recommendItems.addAll(content);
                            // Both branches redraw the grid with the full accumulated list. Only a
                            // load-more response also ends the animation.
                            if (isRefreshing) {
                                recommendAdapter.setItems(recommendItems, contentType);
                                recommendRecycler.setAdapter(recommendAdapter);
                                activeRefreshLayout.finishLoadMore(0);
                            } else {
                                recommendAdapter.setItems(recommendItems, contentType);
                                recommendRecycler.setAdapter(recommendAdapter);
                            }
                        } else {
                            // An empty page ends load-more in its no-more-data state.
                            activeRefreshLayout.finishLoadMoreWithNoData();
                        }
                    } else {
                        activeRefreshLayout.finishLoadMore(0);
                        CommonUtils.showToast(getContext(), pintuantuijianReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activeRefreshLayout.finishLoadMore(0);
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                activeRefreshLayout.finishLoadMore(0);
                CommonRedirectUtils.handleError(e);
            }

        });

    }

    private void handleNoticeClick(GetSystemNotice.DatasBean.RowsBean rowsBean) {
        // Checks operation first and showFormat second. An operation containing "46" opens an
        // article and an operation equal to "55" opens the Q&A web page. Otherwise showFormat "3"
        // routes a product, "4" an article and "5" a topic, while "1" or "2" open the message
        // detail screen. Any other value does nothing.
        String operation = rowsBean.getOperation();
        String showFormat = rowsBean.getShowFormat();
        if (operation.contains("46")) { //跳转文章
            GetSystemNotice.DatasBean.RowsBean.ArticleDataBean articleData = rowsBean.getArticleData();
            if (articleData != null) {
                String artType = articleData.getArtType();
                String id = articleData.getId();
                CommonRedirectUtils.openArticle(getContext(), artType, id);
            }
            return;
        }
        if (operation.equals("55")) {
            GetSystemNotice.DatasBean.RowsBean.WenwenDataBean wenwenData = rowsBean.getWenwenData();
            if (wenwenData != null) {
                String id = wenwenData.getId();
                // The Q&A page URL is the fixed prefix followed directly by the item id.
                String url = ApiUrls.qaDetailPrefixUrl + id;
                Intent intent = new Intent(getContext(), H5BannerActivity.class);
                intent.putExtra("link", url);
                // FLAG_ACTIVITY_NEW_TASK allows starting the screen outside an activity task.
                // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        } else if (showFormat.equals("3")) {
            // Product routing mirrors the grid: productType "9" opens the roll machine and
            // groupType "4" the small-product page. Any other product opens PintuanMainActivity
            // with channel "3", and only when the notice carries an object id.
            if (rowsBean != null && rowsBean.getProductData() != null) {
                String productType = rowsBean.getProductData().getProductType();
                String groupType = rowsBean.getProductData().getGroupType();
                if (!TextUtils.isEmpty(productType) && productType.equals("9")) {
                    int blinboxId = rowsBean.getProductData().getBlinboxId();
                    String id = rowsBean.getProductData().getId();
                    String url = ApiUrls.webBaseUrl + "/rollMachine?productId=" + id + "&blinboxId=" + blinboxId;
                    Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                    intent.putExtra("link", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(groupType) && groupType.equals("4")) {
                    String url = ApiUrls.webBaseUrl + "/smallproduct?id=" + rowsBean.getProductData().getId();
                    Intent intent = new Intent(getContext(), H5BannerActivity.class);
                    intent.putExtra("link", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(rowsBean.getOdbjectId())) {
                        Intent intent = new Intent(getContext(), PintuanMainActivity.class);
                        // The object id arrives as a string and is parsed to the int that the grid
                        // path passes directly.
                        intent.putExtra("id", Integer.parseInt(rowsBean.getOdbjectId()));
                        intent.putExtra("channel", "3");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }
            }

            return;
        } else if (showFormat.equals("4")) {//article
            GetSystemNotice.DatasBean.RowsBean.ArticleDataBean wenwenDataBean = rowsBean.getArticleData();
            if (wenwenDataBean != null) {
                String artType = wenwenDataBean.getArtType();
                String id = wenwenDataBean.getId();
                CommonRedirectUtils.openArticle(getContext(), artType, id);
            }
        } else if (showFormat.equals("5")) {
            GetSystemNotice.DatasBean.RowsBean.TopicDataBean topicData = rowsBean.getTopicData();
            if (topicData != null) {
                String id = topicData.getId();
                Intent intent = new Intent(SmApplication.getAppContext(), HotTopicDetailActivity.class);
                intent.putExtra("artTopicId", Integer.parseInt(id));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        } else if (showFormat.equals("1") || showFormat.equals("2")) {
            GetSystemNotice.DatasBean.RowsBean.ContentBean content = rowsBean.getContent();
            // Formats "1" and "2" show the notice's own title and message text in the detail
            // screen, with no further lookup.
            Intent intent = new Intent(SmApplication.getAppContext(), MessageDetailActivity.class);//消息详情页面
            intent.putExtra("title", content.getTitle());
            intent.putExtra("msg", content.getMsg());
            startActivity(intent);
        }
    }

    /**
     * Opens the notice content's link in the web screen with the same task flags as the other
     * notice routes. An empty link opens nothing.
     */
    private void openNoticeLink(GetSystemNotice.DatasBean.RowsBean.ContentBean contentBean) {
        if (!TextUtils.isEmpty(contentBean.getLink())) {// 跳转链接
            Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
            intent.putExtra("link", contentBean.getLink());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

}
