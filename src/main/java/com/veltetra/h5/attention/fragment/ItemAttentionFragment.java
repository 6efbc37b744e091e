/*
 * Builds a feed tab that first asks a follow list whether the user follows anything, then shows
 * either a recommendation list or pages of the followed feed, with a hot topic strip above both.
 * Each view creation runs loadData, which shows a one-time guidance overlay, resets paging and
 * starts the hot topic and follow requests. The follow response picks the branch: empty leads to
 * requestRecommend, non-empty to loadAttentionPage(1). Pull-down shares page, attentionItems,
 * refreshing and pendingRefreshLayout with the response handlers, which append each non-empty page
 * and close the pull indicator through refreshFinish, finishWithNoData or finishLoading.
 */
package com.veltetra.h5.attention.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.adapter2.AttentionAdapter;
import com.veltetra.h5.adapter2.HotTopicAdapter;
import com.veltetra.h5.adapter2.RecommendAdapter;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_attention.bean.ItemAttentionReq;
import com.veltetra.h5.main_attention.bean.ItemRecommendReq;
import com.veltetra.h5.main_attention.bean.ItemTodayMiquanReq;
import com.veltetra.h5.main_attention.bean.MiquanHomeHotReq;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class ItemAttentionFragment extends Fragment implements RecommendAdapter.OnAttentionClickListener {
    /**
     * Used as the analytics page name and as the log prefix.
     */
    private static final String TAG = "ItemAttentionFragment:";
    private View rootView;
    private RecyclerView attentionStateList;
    private RecyclerView recommendList;
    private LinearLayout recommendLayout;
    private LinearLayout dynamicLayout;
    private LinearLayout blankLayout;
    private RecommendAdapter recommendAdapter;
    private ProgressBar progressBar;
    private RecyclerView informationList;
    private LinearLayout moreInformationLayout;
    private AttentionAdapter attentionAdapter;
    private PintuanPullToRefreshLayout refreshLayout;
    private PintuanPullToRefreshLayout pendingRefreshLayout;
    private RelativeLayout guidanceLayout;
    private ImageView guidanceKnowButton;
    private TextView moreInformationTitle;
    private TextView moreButton;
    /**
     * True only from a pull-down until the next loadData or refresh; it decides whether an empty
     * page closes the pull indicator or shows the blank state.
     */
    private boolean refreshing;
    private HotTopicAdapter hotAdapter;
    /**
     * Next page to request on pull-down: reset to 1 on each load and incremented after every
     * non-empty page.
     */
    private int page = 1;
    /**
     * All pages received since the last reset; each page is appended and the whole list handed to
     * the adapter.
     */
    private List<ItemAttentionReq.DatasBean.ContentBean> attentionItems = new ArrayList<>();

    /**
     * Fetches recommended accounts; it is called only when the follow list comes back empty. A
     * missing token is sent as an empty string.
     */
    private void requestRecommend() {
        OkHttpUtils.get()
                .url(ApiUrls.subscribeListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) == null ? "" : PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("userType", "30")
                .addParams("listType", "master")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Gson returns null for an empty body, and that case ends the handler
                        // without changing the screen.
                        ItemRecommendReq itemRecommendReq = new Gson().fromJson(response, ItemRecommendReq.class);
                        if (itemRecommendReq == null) {
                            return;
                        }
                        if (itemRecommendReq.getRet() == 0) {
                            if (itemRecommendReq.getDatas() != null) {
                                showRecommend(itemRecommendReq.getDatas().getContent());
                            }
                        } else {
                            CommonUtils.showToast(getContext(), itemRecommendReq.getMsg());
                        }
                    }
                });
    }

    /**
     * The view is inflated and bound only once and then reused; loadData and bindListeners still
     * run on every creation, so each return to the tab reloads the data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_item_attention, container, false);
            bindViews(rootView);
        }
        // A reused view may still be attached to its old container, and a view cannot be added to
        // a second parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        loadData();
        bindListeners();
        return rootView;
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

    private void initRecyclerViews() {
        // Vertical scrolling is switched off for the followed feed list.
        LinearLayoutManager attentionManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        attentionStateList.setLayoutManager(attentionManager);
        // The adapter is created here but attached only when the first page of items arrives.
        attentionAdapter = new AttentionAdapter(getContext());
        LinearLayoutManager recommendManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recommendList.setLayoutManager(recommendManager);
        LinearLayoutManager hotManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        informationList.setLayoutManager(hotManager);
        // Attached to the horizontal list only once hot topics arrive.
        hotAdapter = new HotTopicAdapter(getContext());
    }

    /**
     * Requests at most 8 hot topics; the section is shown only for a successful, non-empty answer.
     */
    private void requestHotTopics() {
        OkHttpUtils.get()
                .url(ApiUrls.articleListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) == null ? "" : PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("miquanHomeHot", "")
                .addParams("perPage", "8")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            MiquanHomeHotReq homeHotReq = new Gson().fromJson(response, MiquanHomeHotReq.class);
                            // A null parse or missing datas throws here and is caught below,
                            // leaving the section visibility as it was.
                            if (homeHotReq.getRet() == 0) {
                                List<MiquanHomeHotReq.DatasBean.ContentBean> contentList = homeHotReq.getDatas().getContent();
                                if (contentList == null || contentList.size() == 0) {
                                    moreInformationLayout.setVisibility(View.GONE);
                                } else {
                                    showHotTopics(contentList);
                                    moreInformationLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                moreInformationLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * The guidance overlay is hidden once buyNum is neither empty nor "0", e.g. "3". Otherwise it
     * appears only while the stored guide flag is not 1, and the flag is set to 1 immediately, so
     * it shows a single time.
     */
    private void loadData() {
        String buyNum = PreferenceStore.getBuyNum(SmApplication.getAppContext());
        if (!TextUtils.isEmpty(buyNum) && !buyNum.equals("0")) {
            guidanceLayout.setVisibility(View.GONE);
        } else {
            if (PreferenceStore.getAttentionGuide(SmApplication.getAppContext()) != 1) {
                guidanceLayout.setVisibility(View.VISIBLE);
                PreferenceStore.setAttentionGuide(getContext(), 1);
            } else {
                guidanceLayout.setVisibility(View.GONE);
            }
        }
        // Paging state is reset before the requests start, so the first page received is appended
        // to an empty list.
        refreshing = false;
        page = 1;
        attentionItems.clear();
        requestHotTopics();
        loadTodayMiquan("", "", "");
    }


    /**
     * The pull-down listener keeps the layout that fired, so the response handlers can finish that
     * same layout.
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new PintuanPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PintuanPullToRefreshLayout pullToRefreshLayout) {
                refreshing = true;
                pendingRefreshLayout = pullToRefreshLayout;
                // Requests the current page field, which is 2 after the first page has loaded, so
                // a pull appends the next page instead of reloading page 1.
                loadAttentionPage(page);
            }

            @Override
            public void onLoadMore(PintuanPullToRefreshLayout pullToRefreshLayout) {
                // Load-more is closed at once with status 0 and fetches nothing.
                pullToRefreshLayout.loadMoreFinish(0);
            }
        });
        guidanceKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guidanceLayout != null) {
                    guidanceLayout.setVisibility(View.GONE);
                }
            }
        });
        // The cast requires the host activity to be MainActivityNew; it switches the host to tab
        // 1.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivityNew) getActivity()).selectTabWithFlag(1, true);
            }
        });
    }

    private void bindViews(View view) {
        attentionStateList = view.findViewById(R.id.rv_attention_state);
        recommendList = view.findViewById(R.id.rv_recommend_attention);
        recommendLayout = view.findViewById(R.id.ll_attention_tuijian);
        dynamicLayout = view.findViewById(R.id.ll_attention_dongtai);
        blankLayout = view.findViewById(R.id.ll_blank);
        progressBar = view.findViewById(R.id.pb);
        informationList = view.findViewById(R.id.information_recycler_view);
        moreInformationLayout = view.findViewById(R.id.ll_more_information);
        refreshLayout = view.findViewById(R.id.refresh_view);
        guidanceLayout = view.findViewById(R.id.rl_main_guidance);
        guidanceKnowButton = view.findViewById(R.id.img_guidance_know);
        moreInformationTitle = view.findViewById(R.id.text_more_information_title);
        moreButton = view.findViewById(R.id.text_more);
        // Must run after all finds above, since it configures the lists found here.
        initRecyclerViews();
    }

    /**
     * A new adapter is built on every response, with this fragment as its click listener, and the
     * list is scrolled back to the top.
     */
    private void showRecommend(List<ItemRecommendReq.DatasBean.ContentBean> recommendList) {
        recommendAdapter = new RecommendAdapter(getContext(), true, "ItemAttentionFragment");
        recommendAdapter.setItems(recommendList);
        recommendAdapter.setOnAttentionClickListener(this);
        this.recommendList.setAdapter(recommendAdapter);
        this.recommendList.smoothScrollToPosition(0);
    }

    /**
     * An empty page during a pull closes the indicator with no data and keeps the items already
     * shown. An empty page otherwise shows the blank state. A non-empty page is appended and
     * advances page, e.g. 10 items on page 1 leave page at 2, and a pull then adds page 2 for 20
     * items.
     */
    private void showAttentionItems(List<ItemAttentionReq.DatasBean.ContentBean> contentList) {
        if (contentList == null || contentList.size() == 0) {
            if (refreshing) {
                if (pendingRefreshLayout != null) {
                    pendingRefreshLayout.finishWithNoData();
                }
            } else {
                recommendLayout.setVisibility(View.GONE);
                attentionStateList.setVisibility(View.GONE);
                blankLayout.setVisibility(View.VISIBLE);
            }
        } else {
            recommendLayout.setVisibility(View.GONE);
            attentionStateList.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            page++;
            attentionItems.addAll(contentList);
            if (refreshing) {
                attentionAdapter.setData(attentionItems);
                attentionStateList.setAdapter(attentionAdapter);
                // refreshing is only set by onRefresh, which also sets pendingRefreshLayout, so it
                // is non-null here.
                pendingRefreshLayout.refreshFinish(0);
            } else {
                attentionAdapter.setData(attentionItems);
                attentionStateList.setAdapter(attentionAdapter);
            }
        }
    }

    /**
     * The progress bar is shown only for loads not started by a pull, since the pull layout has
     * its own indicator.
     */
    private void loadAttentionPage(int pageNum) {
        if (!refreshing) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // The token is masked in the log line.
        LogUtils.log(TAG, "==atturl==" + ApiUrls.articleListUrl + "?access-token=***" + "&page=" + pageNum + "&perPage=10&follow=1&artType=1,2,4,15,99");
        OkHttpUtils.get()
                .url(ApiUrls.articleListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + pageNum)
                .addParams("perPage", "10")
                .addParams("", "")
                .addParams("follow", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Errors hide the progress bar and close a pending pull before passing the
                        // exception on.
                        finishLoading();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            ItemAttentionReq attentionInfoReq = new Gson().fromJson(response, ItemAttentionReq.class);
                            // A null parse or missing datas throws inside the try, and the catch
                            // then calls finishLoading.
                            if (attentionInfoReq.getRet() == 0) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                showAttentionItems(attentionInfoReq.getDatas().getContent());
                            } else {
                                finishLoading();
                                CommonUtils.showToast(getContext(), attentionInfoReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishLoading();
                        }
                    }
                });
    }

    /**
     * Hides the progress bar, and closes the pull indicator only while a pull is in progress; used
     * on every failure path of the page request.
     */
    private void finishLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (refreshing && pendingRefreshLayout != null) {
            pendingRefreshLayout.refreshFinish(0);
        }
    }

    /**
     * 查询关注动态：有内容时加载关注列表，否则加载推荐列表
     */
    private void loadTodayMiquan(String sortFiled, String sort, String followType) {
        // Always called with empty sort and follow values; only whether the first page of 10 is
        // empty matters, as it picks which section is shown.
        OkHttpUtils.get()
                .url(ApiUrls.userListAlt5Url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) == null ? "" : PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("sortFiled", sortFiled)
                .addParams("sort", sort)
                .addParams("page", "1")
                .addParams("follow", followType)
                .addParams("perPage", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        ItemTodayMiquanReq todayMiquanReq = new Gson().fromJson(response, ItemTodayMiquanReq.class);
                        if (todayMiquanReq == null) {
                            return;
                        }
                        if (todayMiquanReq.getRet() == 0) {
                            List<ItemTodayMiquanReq.DatasBean.ContentBean> contentList = todayMiquanReq.getDatas() == null ? null : todayMiquanReq.getDatas().getContent();
                            if (contentList == null || contentList.size() == 0) {
                                // With nothing followed, the recommendation section is shown and
                                // filled by requestRecommend.
                                requestRecommend();
                                dynamicLayout.setVisibility(View.GONE);
                                recommendLayout.setVisibility(View.VISIBLE);
                            } else {
                                // Always asks for page 1 here, regardless of the page field; the
                                // response then advances page to 2.
                                loadAttentionPage(1);
                                dynamicLayout.setVisibility(View.VISIBLE);
                                recommendLayout.setVisibility(View.GONE);
                            }
                        } else {
                            CommonUtils.showToast(getContext(), todayMiquanReq.getMsg());
                        }
                    }
                });
    }

    /**
     * The adapter built in initRecyclerViews is reused and reattached on every response.
     */
    private void showHotTopics(List<MiquanHomeHotReq.DatasBean.ContentBean> informationInfoItems) {
        hotAdapter.setItems(informationInfoItems);
        informationList.setAdapter(hotAdapter);
    }


    /**
     * Both known types show a toast with empty text, and any other type does nothing.
     */
    @Override
    public void onAttentionClick(String type, int position) {
        if (type.equals("followSuccess")) {
            CommonUtils.showToast(getContext(), "");
        } else if (type.equals("success")) {
            CommonUtils.showToast(getContext(), "");
        }
    }

    /**
     * Public reload: the same reset and requests as loadData, but without the guidance check.
     */
    public void refresh() {
        refreshing = false;
        page = 1;
        attentionItems.clear();
        requestHotTopics();
        loadTodayMiquan("", "", "");
    }

}
