/*
 * Shows one user's paged list of posts in a pull-to-refresh list, with a spinner and an empty
 * placeholder. The user id must be set with setUserId before the view is created, since
 * onCreateView loads page 1 right away. loadGoods does every request, and the isLoadingMore flag
 * decides how each result is applied. A refresh clears goodsList and fetches page 1 again. A
 * load-more fetches currentPage and appends the result to goodsList. Analytics page start and end
 * are paired under LOG_TAG in onResume and onPause.
 */
package com.veltetra.h5.main_mn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_mn.adapter.DongtaiAdapter;
import com.veltetra.h5.main_mn.bean.ItemPersonalDongtaiReq;
import com.veltetra.h5.recyclerview.WrapContentLinearLayoutManager;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalGoodsFragment extends Fragment {


    private static final String LOG_TAG = "ItemPersonalShangpingFragment:";
    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * True while a load-more is running. It chooses between appending and replacing, between
     * finishLoadMore and finishRefresh, and whether the spinner is shown. Only the listeners set
     * it, so the first load runs with false.
     */
    private boolean isLoadingMore;
    private List<ItemPersonalDongtaiReq.DatasBean.ContentBean> goodsList = new ArrayList<>();
    /**
     * Next page to request. It goes up by one only after a non-empty successful page, so after
     * page 1 loads a load-more asks for page 2.
     */
    private int currentPage = 1;
    private DongtaiAdapter goodsAdapter;
    private ProgressBar progressBar;
    private LinearLayout emptyLayout;
    /**
     * Sent as the uid query parameter. It stays 0 if setUserId is never called.
     */
    private int userId;
    private AppBarLayout appBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and reused when the fragment's view is created
        // again, so the adapter and layout manager are also made only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_personal_shangping_view, container, false);
            bindViews(rootView);
        }
        // A reused root can still be attached to the old container, and returning it without
        // detaching would fail when it is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every view creation, including when the cached root is reused, so page 1 is
        // requested each time.
        loadInitial();
        setupRefreshListeners();
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }


    /**
     * 配置刷新监听
     */
    private void setupRefreshListeners() {

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging before the request so the response replaces the list; the adapter
                // is told at once so it does not show the cleared items.
                isLoadingMore = false;
                currentPage = 1;
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                loadGoods(1, userId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests currentPage, which a successful earlier load has already advanced past
                // the last page shown.
                isLoadingMore = true;
                loadGoods(currentPage, userId);
            }
        });
    }

    /**
     * 配置recyclerView
     */
    private void setupRecyclerView() {


        // The adapter is only attached to the RecyclerView when a refresh-style load returns
        // items.
        goodsAdapter = new DongtaiAdapter(getContext());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(SmApplication.getAppContext()));

    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        progressBar = rootView.findViewById(R.id.pb);
        emptyLayout = rootView.findViewById(R.id.ll_blank);
        setupRecyclerView();
    }

    /**
     * 初始化数据
     */
    private void loadInitial() {
        loadGoods(1, userId);
    }

    /**
     * 请求数据
     */
    private void loadGoods(int start, int userId) {
        // The full-screen spinner is shown only for the first load and refreshes; a load-more
        // relies on the refresh layout's footer.
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The logged URL masks the access token; the real request adds the stored token as a
        // parameter.
        LogUtils.log(LOG_TAG, "==atturl==" + ApiUrls.articleBaseUrl + "?access-token=***"
                + "&page=" + start + "&perPage=20&artType=1,2,4,15,99&uid=" + userId);
        OkHttpUtils.get().url(ApiUrls.articleBaseUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .addParams("artType", "1,2,4,15,99")
                .addParams("uid", userId + "")
                .addParams("page", start + "")
                .addParams("perPage", "20")
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
                if (isLoadingMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                ItemPersonalDongtaiReq itemPersonalShangpingReq = new Gson().fromJson(response, ItemPersonalDongtaiReq.class);
                if (itemPersonalShangpingReq.getRet() == 0) {
                    List<ItemPersonalDongtaiReq.DatasBean.ContentBean> content = itemPersonalShangpingReq.getDatas().getContent();
                    // An empty page ends paging during a load-more; otherwise there is nothing to
                    // show, so the list is swapped for the blank layout.
                    if (content == null || content.size() == 0) {
                        if (isLoadingMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // A non-empty page also undoes any earlier empty state before the new items
                    // are applied.
                    currentPage += 1;
                    goodsList.addAll(content);
                    if (isLoadingMore) {
                        refreshLayout.finishLoadMore();
                        goodsAdapter.setData(goodsList);
                        // The new items sit at the end of goodsList. With 20 items already shown
                        // and 20 more received, the insert starts at 40 - 20 = 20 and covers 20
                        // rows.
                        goodsAdapter.notifyItemRangeInserted(goodsList.size() - content.size(), content.size());
                    } else {
                        refreshLayout.finishRefresh();
                        // A refresh starts from a cleared goodsList, so the new page alone is the
                        // adapter's data, and setting the adapter again redraws it.
                        goodsAdapter.setData(content);
                        recyclerView.setAdapter(goodsAdapter);

                    }

                } else {
                    // Server-side failure shows the returned msg and only stops the running
                    // refresh or load-more animation; the list is left unchanged.
                    CommonUtils.showToast(getContext(), itemPersonalShangpingReq.getMsg());
                    if (isLoadingMore) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            }
        });
    }

}
