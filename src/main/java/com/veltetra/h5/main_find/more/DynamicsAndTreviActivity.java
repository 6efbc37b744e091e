/*
 * Shows a two-column list of posts fetched page by page from findMoreUrl for the section type
 * given in the intent. onCreate binds the views, reads the extras and requests page 1.
 * Pull-to-refresh resets the page counter and the list and starts over, while load-more requests
 * the current page. Each response goes through loadContent's callback, which appends a non-empty
 * page to contentList, advances page and ends whichever gesture started the request. When the
 * first page is empty it shows the blank view, and when a later page is empty it marks the end of
 * data.
 */
package com.veltetra.h5.main_find.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.FindDrtjDataReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.adapter.FindDrtjAdapter;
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
 * "More" page of one find section, named by the titleName extra: the posts of the section given
 * by the type extra (2 club news, 3 recommended collages), page by page in two columns.
 */
public class DynamicsAndTreviActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DynamicsAndTreviActivity:";

    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;

    private FindDrtjAdapter adapter;
    /**
     * Backs both the adapter and item clicks; an adapter position indexes this list directly, so
     * the two must hold the same entries in the same order.
     */
    private List<FindDrtjDataReq.DatasBean.ContentBean> contentList = new ArrayList<>();
    /**
     * Read once from the intent and sent as the type parameter of every request.
     */
    private int type;
    /**
     * Next page to fetch; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * Set by load-more and cleared only by refresh; it decides whether the centre spinner shows
     * and which refresh-layout call ends the request.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamics_and_trevi_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // initView must run before initData, since initData writes titleText and loadContent shows
        // progressBar.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page span named by TAG; onResume starts it again, so the two calls
        // stay paired on every pause and resume.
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
        // Staggered layout, so items of different heights pack into the two columns without gaps.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new FindDrtjAdapter(this);
        // Handed the still-empty list now; each later change hands it over again before notifying.
        adapter.setItems(contentList);
        adapter.setListener(new FindDrtjAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openDetail(contentList.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        titleText.setText(getIntent().getStringExtra("titleName"));
        // A missing type extra sends 0 in every request.
        type = getIntent().getIntExtra("type", 0);
        // page is still 1 here, so the first request fetches the first page.
        loadContent(page);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resetting page and clearing the list before the request makes the old posts
                // vanish at once. Clearing isLoadingMore makes the response end the refresh rather
                // than a load-more.
                page = 1;
                isLoadingMore = false;
                contentList.clear();
                adapter.setItems(contentList);
                adapter.notifyDataSetChanged();
                loadContent(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                isLoadingMore = true;
                // page already points one past the last non-empty page: after pages 1 and 2 arrive
                // it is 3. A failed or empty response leaves it unchanged, so the next load-more
                // asks for the same page again.
                loadContent(page);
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
     * artType "1" opens the article page and "2" the collage page; other types open nothing.
     */
    private void openDetail(FindDrtjDataReq.DatasBean.ContentBean bean) {
        if ("1".equals(bean.getArtType())) {
            Intent intent = new Intent(getApplicationContext(), InformationDetailsActivity.class);
            intent.putExtra("id", bean.getId());
            startActivity(intent);
        } else if ("2".equals(bean.getArtType())) {
            Intent intent = new Intent(getApplicationContext(), PingtieDetailsActivity.class);
            intent.putExtra("id", bean.getId());
            startActivity(intent);
        }
    }

    /**
     * The parameter shadows the field, so the request uses the value passed in while the callback
     * advances the field through the outer-class reference.
     */
    private void loadContent(int page) {
        if (!isLoadingMore) {
            // The centre spinner shows only for first loads and refreshes; load-more relies on the
            // refresh layout's own footer.
            progressBar.setVisibility(View.VISIBLE);
        }
        // GET with the stored access token, the common headers, the section type and a fixed page
        // size of 10.
        OkHttpUtils.get()
                .url(ApiUrls.findMoreUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("type", type + "")
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Both finish calls are made because either gesture may be in progress;
                        // the list and page stay as they were.
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            FindDrtjDataReq dataReq = new Gson().fromJson(response, FindDrtjDataReq.class);
                            // Any non-zero ret ends both gestures and shows the server's msg as a
                            // toast.
                            if (dataReq.getRet() == 0) {
                                List<FindDrtjDataReq.DatasBean.ContentBean> content = dataReq.getDatas().getContent();
                                // During load-more an empty page means the end of data, so the
                                // footer stops offering more. On a first load or refresh it means
                                // the section has no posts, so the blank view shows.
                                if (content == null || content.size() == 0) {
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                        blankLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    blankLayout.setVisibility(View.GONE);
                                    // Advanced before the list grows, so the next load-more asks
                                    // for the following page; for example, after page 1 brings 10
                                    // posts, page becomes 2.
                                    DynamicsAndTreviActivity.this.page++;
                                    contentList.addAll(content);
                                    // setItems also sizes the adapter's fallback widths to the list.
                                    adapter.setItems(contentList);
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
                                CommonUtils.showToast(getApplicationContext(), dataReq.getMsg());
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing datas object ends up here. The list and
                            // page are kept, and both gestures end so the layout is not left
                            // waiting.
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
