/*
 * Shows a single-column list of recommended articles fetched page by page from articleBaseUrl.
 * onCreate binds the views, attaches listeners and requests page 1. Pull-to-refresh clears the
 * list and the page counter before asking again, and load-more asks for the current page.
 * loadArticles' callback appends each non-empty page to contents, advances page and ends the
 * gesture that started the request. An empty first page shows the blank view, and an empty later
 * page ends load-more for good. The title is fixed in code rather than taken from the intent.
 */
package com.veltetra.h5.main_find.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.adapter.FreshInformationAdapter;
import com.veltetra.h5.main_find.bean.FindV4DetailPagerReq;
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
 * "More" page of the selected articles (文章精选): recommended articles page by page, each a cover
 * and title that opens the article.
 */
public class SelectedArticleMoreActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelectedArticleMoreActivity:";

    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;

    private FreshInformationAdapter adapter;
    /**
     * Passed to the adapter once, in initView. Later changes edit this list in place and only
     * notify the adapter, with no second setContents call.
     */
    private List<FindV4DetailPagerReq.DatasBean.ContentBean> contents = new ArrayList<>();
    /**
     * Next page to fetch; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * Set by load-more and cleared only by refresh. It picks between the centre spinner and the
     * footer, and between finishLoadMore and finishRefresh.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_article_more_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        initListener();
        // page is still 1, so this fetches the first page.
        loadArticles(page);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page span named by TAG, which onResume starts again.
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
        titleText.setText("文章精选");
        // One vertical column, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FreshInformationAdapter(this);
        adapter.setContents(contents);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Clearing and notifying first makes the old articles disappear before the reply
                // arrives; this path also shows the centre spinner, which load-more does not.
                page = 1;
                isLoadingMore = false;
                contents.clear();
                adapter.notifyDataSetChanged();
                loadArticles(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                isLoadingMore = true;
                // page has advanced once per non-empty page. An empty or failed reply leaves it as
                // it is, so page stays 3 after page 3 comes back empty and the next load-more asks
                // for page 3 again.
                loadArticles(page);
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
     * Articles only (artType "1"), with the recommend filter "67" that the find pages use for
     * their selections.
     */
    private void loadArticles(int page) {
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // GET with the access token, the common headers and a fixed page size of 10.
        OkHttpUtils.get()
                .url(ApiUrls.articleBaseUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .addParams("artType", "1")
                .addParams("tags", "")
                .addParams("recommend", "67")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Both gestures are finished because either may be active; the error goes
                        // to handleUnauthorized, not to handleError as on the other more page.
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            FindV4DetailPagerReq contentReq = new Gson().fromJson(response, FindV4DetailPagerReq.class);
                            // A non-zero ret ends both gestures and shows the server's msg as a
                            // toast.
                            if (contentReq.getRet() == 0) {
                                List<FindV4DetailPagerReq.DatasBean.ContentBean> content = contentReq.getDatas().getContent();
                                // An empty page marks the end of data during load-more, or shows
                                // the blank view on a first load or refresh.
                                if (content == null || content.size() == 0) {
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                        blankLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    blankLayout.setVisibility(View.GONE);
                                    // The field is advanced through the outer reference because
                                    // the parameter page shadows it; after page 2 arrives with 10
                                    // articles, the next request asks for page 3.
                                    SelectedArticleMoreActivity.this.page++;
                                    contents.addAll(content);
                                    adapter.notifyDataSetChanged();
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMore();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                }
                            } else {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                CommonUtils.showToast(getApplicationContext(), contentReq.getMsg());
                            }
                        } catch (Exception e) {
                            // Bad JSON or a null datas object ends both gestures and keeps the
                            // current list and page.
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
