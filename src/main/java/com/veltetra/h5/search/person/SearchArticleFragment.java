/*
 * Shows search results for the stored keyword as a vertical list, fetched page by page from the
 * article search endpoint with artType 1 and ten items per request. The view is inflated once and
 * reused. Its first creation loads page 1 and wires the pull-to-refresh and load-more gestures,
 * and the host can call refresh() to rerun the search after setKeyword. Both gestures and
 * refresh() go through loadArticles. Its callback appends results to the shared articles list,
 * advances page, and then either appends to the adapter or rebinds it. When a first page comes
 * back empty, it shows the blank layout instead.
 */
package com.veltetra.h5.search.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.search.adapter.SearchArticleAdapter3;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleFragment extends Fragment {
    /**
     * Tag passed to the analytics page start and end calls in onResume and onPause.
     */
    private static final String PAGE_NAME = "ItemArticleFragment:";

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout blankLayout;

    private ProgressBar progressBar;

    /**
     * True while the current request came from a load-more gesture. The response callback uses it
     * to choose finishLoadMore or finishRefresh, and to append items rather than rebind the list.
     */
    private boolean isLoadMore;

    private String keyword;
    /**
     * Next page to request. It starts at 1 and is reset to 1 by refresh. It advances only after a
     * non-empty successful response, so an empty page leaves it unchanged.
     */
    private int page = 1;
    private SearchArticleAdapter3 adapter;
    /**
     * Accumulates every page fetched since the last reset. The adapter is handed this same list on
     * each response.
     */
    private List<SearchArticleReq.DatasBean.ContentBean> articles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated, wired and loaded only once. Later calls return the cached view
        // without sending another request.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_item_zhaoren, container, false);
            bindViews(rootView);
            // Loads page 1 with whatever keyword setKeyword last stored.
            loadInitialData();
            bindRefreshListeners();
        }

        // A View can have only one parent, so the cached view is detached from its previous
        // container before it is returned. Otherwise the framework throws when the view is added
        // again.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics library can measure how long this
        // page is visible.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    private void loadInitialData() {
        loadArticles(1, keyword);
    }

    private void bindRefreshListeners() {
        // Pull-to-refresh starts over: page and list are reset before page 1 is fetched, so new
        // results are not appended to old ones.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                isLoadMore = false;
                articles.clear();
                loadArticles(page, keyword);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the list and requests the current page value, which the last
                // non-empty response has already advanced.
                isLoadMore = true;
                loadArticles(page, keyword);
            }
        });
    }

    private void initRecyclerView() {
        // The adapter is created here but is attached to the RecyclerView only after the first
        // non-empty response.
        LinearLayoutManager layoutManager = new LinearLayoutManager(SmApplication.getAppContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchArticleAdapter3(getContext());
    }

    private void bindViews(View view) {
        blankLayout = view.findViewById(R.id.ll_blank);
        progressBar = view.findViewById(R.id.pb);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        initRecyclerView();
    }

    /**
     * The page parameter shadows the field, so the callback must write
     * SearchArticleFragment.this.page to advance the stored counter.
     */
    private void loadArticles(final int page, String keyword) {
        OkHttpUtils.get().url(ApiUrls.articleAltUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .addParams("keyword", keyword)
                .addParams("artType", "1")
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Request call, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onResponse(final String res) {
                try {
                    SearchArticleReq searchArticleReq = new Gson().fromJson(res, SearchArticleReq.class);
                    int ret = searchArticleReq.getRet();
                    // ret 0 means success. Any other value only shows the server's message as a
                    // toast.
                    if (ret == 0) {
                        List<SearchArticleReq.DatasBean.ContentBean> showcase = searchArticleReq.getDatas().getContent();
                        // A null content list is handled the same as an empty one.
                        if (showcase != null && showcase.size() != 0) {
                            blankLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Example: with 10 items shown and 10 more received, the list grows to
                            // 20. The insert notification then starts at 20 - 10 = 10 and covers
                            // 10 items, positions 10 to 19.
                            SearchArticleFragment.this.page++;
                            articles.addAll(showcase);
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                adapter.setArticles(articles);
                                adapter.notifyItemRangeInserted(articles.size() - showcase.size(), showcase.size());
                            } else {
                                refreshLayout.finishRefresh();
                                adapter.setArticles(articles);
                                // On a first page or a refresh, the adapter is set again so the
                                // whole list is rebound.
                                recyclerView.setAdapter(adapter);
                            }
                        } else {
                            if (isLoadMore) {
                                // An empty load-more page ends the gesture in the no-more-data
                                // state and keeps earlier results visible. An empty first page
                                // swaps the list for the blank layout.
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                blankLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        CommonUtils.showToast(getContext(), searchArticleReq.getMsg());
                    }
                } catch (Exception e) {
                    // Parse failures, including an NPE from a null datas object, are printed and
                    // otherwise ignored.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置搜索内容
     */
    public void setKeyword(String content) {
        // Only stores the keyword; no request is sent until refresh() or the first onCreateView.
        this.keyword = content;
    }

    /**
     * Lets the host rerun the search with the stored keyword. It resets paging and clears the
     * list, then requests page 1.
     */
    public void refresh() {
        page = 1;
        isLoadMore = false;
        articles.clear();
        loadArticles(page, keyword);
    }
}
