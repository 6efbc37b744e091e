/*
 * Shows every hot topic in a two-column grid, fetching ten per request and appending each page to
 * one list that the adapter reads directly. onCreate fetches page 1; pull-to-refresh clears the
 * list and restarts from page 1, while load-more fetches the current value of page. Both paths go
 * through loadTopics, whose callback reads isLoadingMore to decide which refresh-layout state to
 * finish and whether an empty result means a blank screen or the end of the list. Because page
 * advances only after a page with items, a failed or empty load-more asks for the same page again
 * next time.
 */
package com.veltetra.h5.main_find.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.adapter.HotTopicAdapter;
import com.veltetra.h5.main_find.bean.FindHotTopicMoreReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * All hot topics, page by page, two to a row; a tap opens the topic's article list.
 */
public class MRingHotTopicMoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the analytics page name, so the start in onResume and the end in onPause report the
     * same key.
     */
    private static final String TAG = "MRingHotTopicMoreActivity:";

    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;

    private HotTopicAdapter adapter;
    /**
     * The adapter is given this same list object in initView, so it must be changed in place with
     * clear and addAll and never reassigned, or the grid would stop showing new items.
     */
    private List<FindHotTopicMoreReq.DatasBean.ListBean> topicList = new ArrayList<>();
    /**
     * Next page to fetch; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True only while a load-more is running; refresh sets it back to false. The response callback
     * reads it, so it must be set before loadTopics is called.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_ring_hot_topic_more_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        initListener();
        // page is 1 and isLoadingMore is false here, so this first fetch shows the progress bar
        // and, if empty, the blank view.
        loadTopics(page);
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

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        blankLayout = findViewById(R.id.ll_blank);
        progressBar = findViewById(R.id.pb);
        titleText.setText("热门话题");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HotTopicAdapter(this);
        // The grid reads topicList directly; every later change to the list must be followed by a
        // notify call on the adapter.
        adapter.setTopicList(topicList);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resetting page and clearing the list before the fetch makes stale rows disappear
                // at once, and the response appends page 1 to an empty list.
                page = 1;
                isLoadingMore = false;
                topicList.clear();
                adapter.notifyDataSetChanged();
                loadTopics(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Set before the call so loadTopics skips the full-screen progress bar and the
                // callback finishes load-more instead of refresh.
                isLoadingMore = true;
                // page already points one past the last page that returned items, e.g. 2 after the
                // first page of ten.
                loadTopics(page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_titlebar_left) {
            finish();
        }
    }

    /**
     * The parameter shadows the page field; only the query uses it, and the callback advances the
     * field by qualifying it with the activity.
     */
    private void loadTopics(int page) {
        // The progress bar is only for the first load and refreshes; load-more relies on the
        // layout's own footer.
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get()
                .url(ApiUrls.topicHotUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Both finish calls are made because the callback does not track whether a
                        // refresh or a load-more was running.
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // A null response or a missing datas object throws
                            // NullPointerException here or just below, which the catch turns into
                            // finishing both states.
                            FindHotTopicMoreReq topicReq = new Gson().fromJson(response, FindHotTopicMoreReq.class);
                            if (topicReq.getRet() == 0) {
                                List<FindHotTopicMoreReq.DatasBean.ListBean> list = topicReq.getDatas().getList();
                                // When empty, a load-more marks the end of the list and keeps the
                                // rows already shown, while a first load or refresh shows the
                                // blank view.
                                if (list == null || list.size() == 0) {
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                        blankLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    blankLayout.setVisibility(View.GONE);
                                    // Qualified so it advances the field, not the parameter: after
                                    // page 1 returns items, page becomes 2 and the next load-more
                                    // asks for page 2.
                                    MRingHotTopicMoreActivity.this.page++;
                                    topicList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMore();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                }
                            } else {
                                // Any non-zero ret shows the server's msg and stops both the
                                // refresh and the load-more indicator.
                                CommonUtils.showToast(getApplicationContext(), topicReq.getMsg());
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
