/*
 * Shows search results for the stored keyword as a vertical list, fetched ten at a time from the
 * article search endpoint with artType "1,2". The host sets the keyword and two flags through
 * setKeywordAndFlags, then calls refresh() to search again. The view is inflated once, but each
 * onCreateView requests page 1 and registers the refresh and load-more listeners. Every request
 * goes through loadContents, whose callback grows the shared articles list and advances page. Each
 * failure path ends the running gesture through finishLoading.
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
import com.veltetra.h5.search.adapter.SearchArticleAdapter;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchContentFragment extends Fragment {
    /**
     * Tag passed to the analytics page start and end calls.
     */
    private static final String PAGE_NAME = "ItemContentFragment:";

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;
    /**
     * Records whether the current request is a load-more. It selects the finish call and whether
     * results are appended or rebound.
     */
    private boolean isLoadMore;
    private boolean fromHistory;
    private boolean fromHotword;

    private String keyword;
    /**
     * Next page to request. It is reset to 1 on refresh and incremented only when a response
     * carries items.
     */
    private int page = 1;
    private SearchArticleAdapter adapter;
    private List<SearchArticleReq.DatasBean.ContentBean> articles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflation and view lookup are guarded by the cache check.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_item_zhaoren, container, false);
            bindViews(rootView);
        }

        // The cached view may still be attached to an earlier container, and a View can have only
        // one parent. So it is removed before being returned.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }

        // Unlike the setup above, this runs on every onCreateView: each call requests page 1
        // again. It also re-registers both gesture listeners, and the new ones replace the earlier
        // ones.
        loadInitialData();
        bindRefreshListeners();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for analytics page tracking.
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    private void loadInitialData() {
        loadContents(1, keyword);
    }

    private void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets paging and empties the list before fetching page 1.
                page = 1;
                isLoadMore = false;
                articles.clear();
                loadContents(page, keyword);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the page value advanced by the last non-empty response.
                isLoadMore = true;
                loadContents(page, keyword);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(SmApplication.getAppContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached to the RecyclerView only after the first non-empty response.
        adapter = new SearchArticleAdapter(getContext());
    }

    private void bindViews(View view) {
        blankLayout = view.findViewById(R.id.ll_blank);
        progressBar = view.findViewById(R.id.pb);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        initRecyclerView();
    }

    /**
     * The page parameter shadows the field, so the callback updates the field through
     * SearchContentFragment.this.page.
     */
    private void loadContents(final int page, String keyword) {
        OkHttpUtils.get().url(ApiUrls.articleAltUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .addParams("keyword", keyword)
                .addParams("artType", "1,2")
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Request call, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
                finishLoading();
            }

            @Override
            public void onResponse(final String res) {
                try {
                    SearchArticleReq searchArticleReq = new Gson().fromJson(res, SearchArticleReq.class);
                    int ret = searchArticleReq.getRet();
                    if (ret == 0) {
                        List<SearchArticleReq.DatasBean.ContentBean> showcase = searchArticleReq.getDatas().getContent();
                        // A null list counts as empty. On load-more it means no further pages, and
                        // on a first page the blank layout replaces the list.
                        if (showcase == null || showcase.size() == 0) {
                            if (isLoadMore) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                blankLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                        } else {
                            blankLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Example: page 1 returns 10 items, so page becomes 2 and the next
                            // load-more asks for page 2.
                            SearchContentFragment.this.page++;
                            articles.addAll(showcase);
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                adapter.setData(articles);
                                // The new rows start at the old list size. Example: 10 existing
                                // plus 10 new gives an insert at 10 with a count of 10.
                                adapter.notifyItemRangeInserted(articles.size() - showcase.size(), showcase.size());
                            } else {
                                refreshLayout.finishRefresh();
                                adapter.setData(articles);
                                // A first page or refresh sets the adapter again so the whole list
                                // is redrawn.
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    } else {
                        // A non-zero ret ends the gesture and shows the server's message.
                        finishLoading();
                        CommonUtils.showToast(getContext(), searchArticleReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure, such as a null datas object, ends the gesture so the
                    // indicator does not keep spinning.
                    finishLoading();
                }
            }
        });
    }

    /**
     * 设置搜索内容
     */
    public void setKeywordAndFlags(String content, boolean fromHistory, boolean fromHotword) {
        this.keyword = content;
        this.fromHistory = fromHistory;
        this.fromHotword = fromHotword;
    }

    /**
     * Resets paging and the list, then requests page 1 with the stored keyword.
     */
    public void refresh() {
        page = 1;
        isLoadMore = false;
        articles.clear();
        loadContents(page, keyword);
    }

    /**
     * Ends whichever gesture is running, as chosen by isLoadMore.
     */
    private void finishLoading() {
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
