/*
 * Shows one user's product list as pages fetched over HTTP, with pull-to-refresh and load-more on
 * a SmartRefreshLayout. setParams must run before the view is created, since initData and both
 * listeners pick the request's server list type from listType. The page counter, the contents list
 * and the loadingMore flag are shared by the listeners and the response callback: listeners set
 * them, requestPage sends the query, and the callback grows contents and either re-attaches the
 * adapter or inserts the new range.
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
import com.veltetra.h5.main_mn.adapter.PersonalProductAdapter;
import com.veltetra.h5.main_mn.bean.ItemPersonalShangpinReq;
import com.veltetra.h5.recyclerview.WrapContentLinearLayoutManager;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ItemPersonalShangpingFragment extends Fragment {
    private static final String TAG = "ItemPersonalShangpingFragment:";

    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private LinearLayout blankLayout;
    private PersonalProductAdapter adapter;

    /**
     * Holds every item loaded so far across pages; the same list is handed to the adapter each
     * time, and pull-to-refresh clears it.
     */
    private List<ItemPersonalShangpinReq.DatasBean.ContentBean> contents = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and advances only when a response brings a non-empty page.
     */
    private int page = 1;
    private int userId;
    /**
     * True during load-more; it decides which finish call the refresh layout gets, whether the
     * progress bar shows and whether the adapter inserts a range or is re-attached.
     */
    private boolean loadingMore;
    /**
     * Only "commodity" and "yijietuan" lead to a request; null or any other value means no request
     * is sent.
     */
    private String listType;

    private AppBarLayout appBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so views are bound and the adapter
        // created only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_personal_shangping_view, container, false);
            bindViews(rootView);
        }
        // A reused root may still sit in its old container; Android throws when adding a child
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every view creation, so page 1 is requested and listeners set again each time.
        initData();
        addListeners();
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

    private void addListeners() {
        // Pull to refresh: restart from the first page
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared before the request so the response takes the refresh branch and
                // re-attaches the adapter instead of inserting a range.
                loadingMore = false;
                page = 1;
                contents.clear();
                adapter.notifyDataSetChanged();
                if (listType != null) {
                    if (listType.equals("commodity")) {
                        requestPage(1, userId, "normal");
                    } else if (listType.equals("yijietuan")) {
                        requestPage(1, userId, "end");
                    }
                }
            }
        });
        // Load more: request the next page
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the field page, e.g. 2 after the first page of 20 loaded.
                loadingMore = true;
                if (listType != null) {
                    if (listType.equals("commodity")) {
                        requestPage(page, userId, "normal");
                    } else if (listType.equals("yijietuan")) {
                        requestPage(page, userId, "end");
                    }
                }

            }
        });

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(SmApplication.getAppContext()));
        // The adapter is attached to the RecyclerView only when the first non-empty refresh
        // response arrives.
        adapter = new PersonalProductAdapter(getContext());
    }

    /**
     * Must be called before onCreateView, otherwise initData finds listType null and nothing
     * loads.
     */
    public void setParams(int userId, String listType) {
        this.userId = userId;
        this.listType = listType;
    }

    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.pb);
        blankLayout = view.findViewById(R.id.ll_blank);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initRecyclerView();
    }

    private void initData() {
        if (listType != null) {
            if (listType.equals("commodity")) {
                requestPage(1, userId, "normal");
            } else if (listType.equals("yijietuan")) {
                requestPage(1, userId, "end");
            }
        }
    }

    /**
     * Stops whichever indicator the current request started, on the error and failure paths.
     */
    private void finishLoading() {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Here page and listType are parameters shadowing the fields; listType is the server value
     * ("normal" or "end"), also passed to the adapter.
     */
    private void requestPage(final int page, int userId, final String listType) {
        if (!loadingMore) {
            // The progress bar is shown only for the first load and refreshes, since load-more has
            // its own footer indicator.
            progressBar.setVisibility(View.VISIBLE);
        }
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.productBaseUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) == null ? ""
                        : PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("listType", listType)
                .headers(CommonUtils.getCommonHeaders())
                .addParams("uid", "" + userId)
                .addParams("page", "" + page)
                .addParams("timeType", "all")
                .addParams("pType", "0,1,3,4,6,7,8,9")
                .addParams("perPage", "20")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Request request, Exception exception) {
                        // Failures go to the unauthorized handler; the list is left as it
                        // was.
                        progressBar.setVisibility(View.GONE);
                        // The list and page are left unchanged, so the next load-more asks for the
                        // same page again.
                        finishLoading();
                        CommonRedirectUtils.handleUnauthorized(exception);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            ItemPersonalShangpinReq respond = new Gson().fromJson(response, ItemPersonalShangpinReq.class);
                            // A ret of 0 is treated as success; any other ret shows the server's
                            // message and only stops the indicator.
                            if (respond.getRet() == 0) {
                                List<ItemPersonalShangpinReq.DatasBean.ContentBean> data = respond.getDatas().getContent();
                                if (data != null && data.size() != 0) {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    blankLayout.setVisibility(View.GONE);

                                    // The field is advanced, not the parameter: after page 1
                                    // succeeds, page becomes 2 for the next load-more.
                                    ItemPersonalShangpingFragment.this.page = ItemPersonalShangpingFragment.this.page + 1;
                                    contents.addAll(data);
                                    if (loadingMore) {
                                        refreshLayout.finishLoadMore();
                                        adapter.setData(contents, listType);
                                        // New items sit at the end: with 40 items after adding 20,
                                        // the range starts at 40 - 20 = 20 and covers 20 items.
                                        adapter.notifyItemRangeInserted(contents.size() - data.size(), data.size());
                                    } else {
                                        refreshLayout.finishRefresh();
                                        adapter.setData(contents, listType);
                                        // On first load and refresh the whole list is rebound by
                                        // setting the adapter again.
                                        recyclerView.setAdapter(adapter);
                                    }
                                } else {
                                    if (loadingMore) {
                                        // An empty page during load-more marks the end of data;
                                        // page is not advanced.
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        // An empty first page swaps the list for the blank layout.
                                        refreshLayout.setVisibility(View.GONE);
                                        blankLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                CommonUtils.showToast(getContext(), respond.getMsg());
                                finishLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishLoading();
                        }
                    }
                });
    }
}
