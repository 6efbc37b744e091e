/*
 * Requests ten reviews per page for productId and shows them through ProductCommentAdapter. page
 * holds the next page to fetch, and isLoadingMore records the last gesture: onRefresh sets it
 * false and resets page and the list, while onLoadMore sets it true. loadComments reads it to
 * choose the progress bar, how an empty reply is shown, and which SmartRefreshLayout finish call
 * to make. comments is handed to the adapter by reference and grows with each non-empty page. Both
 * reply paths hide the progress bar and end the active gesture.
 */
package com.veltetra.h5.pintuan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.pintuan.adapter.ProductCommentAdapter;
import com.veltetra.h5.pintuan.bean.ProductCommentReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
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
 * All reviews of one product, given by the productId extra. Pull-down reloads from page 1 and
 * pull-up appends the next page.
 */
public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CommentDetailActivity:";
    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private LinearLayout blankLayout;
    private ProductCommentAdapter adapter;
    private List<ProductCommentReq.DatasBean.ContentBean> comments = new ArrayList<>();
    /**
     * Read from the intent before the first request and reused for every page.
     */
    private String productId;
    /**
     * Next page to request; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True from a pull-up until the next pull-down, since nothing else resets it; it names the
     * kind of the latest load.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_detail_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        setListeners();
        productId = getIntent().getStringExtra("productId");
        // The field is 1 here and isLoadingMore is false, so the first load asks for page 1 with
        // the progress bar shown.
        loadComments(page);
    }

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        progressBar = findViewById(R.id.pb);
        blankLayout = findViewById(R.id.ll_blank);
        titleText.setText("商品评价");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductCommentAdapter(this);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                isLoadingMore = false;
                // Clearing and notifying before the request empties the list at once, so stale
                // rows are not shown while page 1 loads.
                comments.clear();
                adapter.notifyDataSetChanged();
                // Undoes finishLoadMoreWithNoMoreData so pull-up works again after the list is
                // reloaded.
                refreshLayout.resetNoMoreData();
                loadComments(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                isLoadingMore = true;
                // Requests the field page, which already points past the last page loaded.
                loadComments(page);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
        }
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

    /**
     * Fetches one page. The parameter shadows the field, so the reply advances the field through
     * CommentDetailActivity.this.page.
     */
    private void loadComments(int page) {
        // The progress bar is shown for first loads and refreshes, not for load-more.
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        LogUtils.log(TAG, "==url==" + ApiUrls.productCommentUrl + "?productId=" + productId + "&page=" + page);
        OkHttpUtils.get()
                .url(ApiUrls.productCommentUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("productId", productId)
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        // Ends whichever gesture is active so its spinner stops, then hands the
                        // error to handleUnauthorized.
                        finishLoading();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            ProductCommentReq commentReq = new Gson().fromJson(response, ProductCommentReq.class);
                            if (commentReq.getRet() == 0) {
                                List<ProductCommentReq.DatasBean.ContentBean> tempList = commentReq.getDatas().getContent();
                                // An empty load-more ends paging; an empty first page shows the
                                // blank view instead of the list.
                                if (tempList == null || tempList.size() == 0) {
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                        blankLayout.setVisibility(View.VISIBLE);
                                        refreshLayout.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                                blankLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // Example: pages 1 and 2 returned rows, so page is 3; a pull-up
                                // requests 3, and page becomes 4 only if that page has rows.
                                CommentDetailActivity.this.page++;
                                comments.addAll(tempList);
                                // setComments receives the same list each time; the first page
                                // attaches the adapter and later pages just notify it.
                                adapter.setComments(comments);
                                if (isLoadingMore) {
                                    refreshLayout.finishLoadMore();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishRefresh();
                                    recyclerView.setAdapter(adapter);
                                }
                            } else {
                                // A non-zero ret closes the gesture and shows the server message;
                                // the list and page stay as they were, so the same page can be
                                // requested again.
                                finishLoading();
                                CommonUtils.showToast(SmApplication.getAppContext(), commentReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure also closes the gesture, so the layout does not stay
                            // in its loading state.
                            finishLoading();
                        }
                    }
                });
    }

    /**
     * Stops the spinner of the current gesture without marking the end of data, so further
     * pull-ups stay possible.
     */
    private void finishLoading() {
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
