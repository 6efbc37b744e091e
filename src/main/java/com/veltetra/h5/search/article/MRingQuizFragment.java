/*
 * Searches articles of a chosen type by keyword and lists them in a single column with
 * pull-to-refresh and paged load-more. Taps go to a native detail screen or an H5 page, depending
 * on each item's type. setArtType and setSearchParams set the query, and onCreateView then binds
 * the views once, requests page 1 and registers the listeners. Each non-empty response appends to
 * contentList, advances page, passes the list and the type to QuizAdapter and registers the click
 * listener again. contentList, page and isLoadingMore are shared by the listeners, the response
 * callbacks and the like handler.
 */
package com.veltetra.h5.search.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.bean.SearchArticleReq.DatasBean.ContentBean;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.search.adapter.QuizAdapter;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Click handling is attached to the adapter only after data arrives, not through an interface on
 * the fragment.
 */
public class MRingQuizFragment extends Fragment {

    /**
     * Used both as the page name reported to MobclickAgent and as the log prefix.
     */
    private static final String TAG = "MRingQuizFragment:";
    /**
     * Kept across view recreation so the inflated layout and the bound views are reused.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;

    private QuizAdapter adapter;

    /**
     * Null until setSearchParams is called; loadPage sends whatever it holds.
     */
    private String keyword;
    private boolean fromHistory;
    private boolean fromHotword;
    /**
     * True while a load-more request is outstanding; it decides between inserting rows and
     * resetting the adapter, and which indicator finishLoading stops.
     */
    private boolean isLoadingMore;

    /**
     * Article type sent as the artType query parameter and handed to the adapter; it is 0 unless
     * setArtType is called first.
     */
    private int artType;
    /**
     * Next page to request; it rises by one after each non-empty page, so after page 1 arrives
     * onLoadMore asks for 2.
     */
    private int page = 1;
    /**
     * All items loaded so far across pages; adapter positions index into this list.
     */
    private List<ContentBean> contentList = new ArrayList<ContentBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only on the first call; later calls reuse the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_article, container, false);
            bindViews(rootView);
        }
        // A reused view may still be attached to the previous container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on every view creation and asks for page 1 without clearing contentList or
        // resetting page.
        loadInitialPage();
        setListeners();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so MobclickAgent times this page while it is visible.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void loadInitialPage() {
        loadPage(1, keyword);
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets page, the flag and the list before requesting page 1, so the response
                // rebuilds the list through the non-load-more branch.
                page = 1;
                isLoadingMore = false;
                contentList.clear();
                loadPage(1, keyword);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before loadPage so the response inserts rows; page already holds the next
                // page number.
                isLoadingMore = true;
                loadPage(page, keyword);
            }

        });
    }

    private void initAdapter() {
        // Single-column vertical list built with the application context.
        recyclerView.setLayoutManager(new LinearLayoutManager(SmApplication.getAppContext()));
        // Only created here; the first non-empty response outside load-more attaches it to the
        // RecyclerView.
        adapter = new QuizAdapter(getContext());
    }

    private void bindViews(View rootView) {
        blankLayout = rootView.findViewById(R.id.ll_blank);
        progressBar = rootView.findViewById(R.id.pb);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        initAdapter();
    }

    /**
     * Should be set before the first load, because loadPage reads it on every request and the
     * adapter receives it with each page.
     */
    public void setArtType(int artType) {
        this.artType = artType;
    }

    /**
     * Requests 10 items per page, sending the stored access token, the page, the keyword and the
     * current artType.
     */
    private void loadPage(int _page, String keyword) {
        String url = ApiUrls.articleAltUrl;

        // The logged URL leaves out the real access token, while the request itself sends it.
        LogUtils.log(TAG, "==url==" + url + "?access-token="
                + "***" + "&page="
                + _page + "&perPage=" + 10 + "&keyword=" + keyword
                + "&artType=" + artType);
        com.zhy.http.okhttp.OkHttpUtils
                .get()
                .url(url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", _page + "")
                .addParams("perPage", 10 + "")
                .addParams("keyword", keyword)
                .addParams("artType", artType + "")
                .headers(CommonUtils.getRequestHeaders())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleRequestError(e);
                        finishLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Parse failures and a null datas object end in the catch, which only
                            // stops the indicator.
                            SearchArticleReq infoReq = new com.google.gson.Gson().fromJson(response, SearchArticleReq.class);
                            if (infoReq.getRet() == 0) {
                                List<ContentBean> _contentList = infoReq.getDatas()
                                        .getContent();
                                if (_contentList != null && _contentList.size() != 0) {
                                    blankLayout.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    // For example, page 1 with 10 items moves page to 2 and
                                    // contentList to 10 items.
                                    page = page + 1;
                                    contentList.addAll(_contentList);

                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMore();
                                        adapter.setData(contentList);
                                        // The adapter receives the request type together with the
                                        // data on both branches.
                                        adapter.setSelectedIndex(artType);
                                        // The new rows start at the old size: with 20 items held
                                        // and 10 arriving, positions 20 to 29 are inserted.
                                        adapter.notifyItemRangeInserted(contentList.size() - _contentList.size(), _contentList.size());
                                    } else {
                                        refreshLayout.finishRefresh();
                                        adapter.setData(contentList);
                                        adapter.setSelectedIndex(artType);
                                        // A refresh or first load sets the adapter again, so all
                                        // rows are bound from the full list.
                                        recyclerView.setAdapter(adapter);
                                    }

                                    // The listener is replaced on each non-empty page; it reads
                                    // contentList at tap time, so it sees the latest list.
                                    adapter.setOnItemClickListener(new QuizAdapter.QuizItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int pos) {
                                            if (null == contentList || contentList.size() == 0)
                                                return;

                                            ContentBean bean = contentList.get(pos);
                                            // This local artType is the item's own type and hides
                                            // the field that was used for the request.
                                            String artType = bean.getArtType();
                                            int id = bean.getId();

                                            // Items with a null or empty type open nothing.
                                            if (!TextUtils.isEmpty(artType)) {
                                                // "1" and "2" open native detail screens with the
                                                // id, "15" and "99" open H5BannerActivity with a
                                                // link, and any other value opens nothing.
                                                if (artType.equals("1")) {
                                                    Intent intent = new Intent(getContext(), InformationDetailsActivity.class);
                                                    intent.putExtra("id", contentList.get(pos).getId());
                                                    startActivity(intent);
                                                } else if (artType.equals("2")) {
                                                    Intent intent = new Intent(getContext(), PingtieDetailsActivity.class);
                                                    intent.putExtra("id", contentList.get(pos).getId());
                                                    startActivity(intent);
                                                } else if (artType.equals("15")) {
                                                    // The link is a prefix URL followed by the id, so an
                                                    // id of 42 gives pintieDetailPrefixUrl plus "42".
                                                    String link = ApiUrls.pintieDetailPrefixUrl + id;
                                                    Intent intent = new Intent(getContext(), H5BannerActivity.class);
                                                    intent.putExtra("link", link);
                                                    startActivity(intent);
                                                } else if (artType.equals("99")) {
                                                    String link = ApiUrls.linkPrefixUrl + id;
                                                    Intent intent = new Intent(getContext(), H5BannerActivity.class);
                                                    intent.putExtra("link", link);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });


                                } else {
                                    // An empty page during load-more ends paging in the
                                    // no-more-data state, while an empty first page hides the list
                                    // and shows the blank layout.
                                    if (isLoadingMore) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        blankLayout.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                finishLoading();
                                // A non-zero ret passes the server message to
                                // CommonUtils.showToast.
                                CommonUtils.showToast(getContext(), infoReq.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            finishLoading();
                        }
                    }

                });
    }

    /**
     * Only stores the values; no request is sent until the view is created or refresh is called.
     */
    public void setSearchParams(String keyword, boolean fromHistory, boolean fromHotword) {
        this.keyword = keyword;
        this.fromHistory = fromHistory;
        this.fromHotword = fromHotword;
    }

    /**
     * Performs the same reset as pull-to-refresh, for callers outside the fragment, such as a new
     * search.
     */
    public void refresh() {
        page = 1;
        isLoadingMore = false;
        contentList.clear();
        loadPage(1, keyword);
    }

    /**
     * Sends the like toggle for an article id and updates the item at position, so position must
     * still index that item when the response arrives.
     */
    private void toggleLike(final int id, final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", "" + id);

        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ApiUrls.articleLikeUrl
                        + PreferenceStore.getAccessToken(SmApplication
                        .getAppContext())).params(params).headers(CommonUtils.getRequestHeaders()).build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            DianzanSuccessReq _dianzanSuccessReq = new com.google.gson.Gson()
                                    .fromJson(response, DianzanSuccessReq.class);
                            if (_dianzanSuccessReq.getRet() == 0) {
                                // Skips the update when the list is empty, for instance after a
                                // refresh cleared it.
                                if (null != contentList && contentList.size() != 0) {
                                    ContentBean bean = contentList.get(position);
                                    String type = PreferenceStore
                                            .getLikeType(SmApplication.getAppContext());
                                    // Only the exact texts "like success" and "cancel like
                                    // success" change the item; the flag and count follow the
                                    // server text.
                                    if (_dianzanSuccessReq.getMsg().equals(
                                            "like success")) {
                                        bean.setIslikes(1);
                                        bean.setLikesNum(bean.getLikesNum() + 1);
                                        // Passes the stored like type, the id and the new state to
                                        // syncLikeState.
                                        CommonRedirectUtils.syncLikeState(type, "" + id,
                                                true);
                                    } else if (_dianzanSuccessReq.getMsg()
                                            .equals("cancel like success")) {
                                        bean.setIslikes(0);
                                        // Floors the count at zero: 5 becomes 4, while 0 stays 0.
                                        if (null != bean
                                                && bean.getLikesNum() > 0) {
                                            bean.setLikesNum(bean.getLikesNum() - 1);
                                        } else {
                                            bean.setLikesNum(0);
                                        }
                                        CommonRedirectUtils.syncLikeState(type, "" + id,
                                                false);
                                    }

                                    // Passes the list and the type to the adapter again, then
                                    // rebinds only the row at position.
                                    adapter.setData(contentList);
                                    adapter.setSelectedIndex(artType);
                                    adapter.notifyItemChanged(position);
                                }

                            } else {
                                // A non-zero ret shows the server message and leaves the item
                                // unchanged.
                                CommonUtils.showToast(SmApplication.getAppContext(),
                                        _dianzanSuccessReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Stops the indicator that matches the current request kind, so a failed request does not
     * leave it running.
     */
    private void finishLoading() {
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
