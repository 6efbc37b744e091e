/*
 * Shows paged user search results for a keyword in a pull-to-refresh list, and shows a toast after
 * a follow or unfollow. onCreateView inflates the layout once and keeps it, then requests page 1
 * and wires the refresh and load-more listeners. Those listeners and refresh() call requestList,
 * which appends each non-empty page to items and advances page. The listeners and the network
 * callbacks share page, loadingMore and items. setSearchParams must run before the view is created
 * for the first request to include the keyword.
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
import com.veltetra.h5.adapter2.RecommendAdapter;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_attention.bean.ItemRecommendReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemZhaorenFragment extends Fragment implements RecommendAdapter.OnAttentionClickListener {

    private final static String TAG = "ItemZhaorenFragment:";

    private View rootView;
    /**
     * Next page to request, starting at 1. It is advanced only after a non-empty response, so a
     * failed or empty load-more asks for the same page again next time.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private RecommendAdapter adapter;
    private LinearLayout blankLayout;
    /**
     * Holds every user loaded since the last refresh. It is handed to the adapter through
     * setItems.
     */
    private List<ItemRecommendReq.DatasBean.ContentBean> items = new ArrayList<>();
    private boolean loadingMore;    // 是否正在加载更多
    private String keyword;
    private boolean fromHistory;
    private boolean fromHotword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a later onCreateView reuses the same hierarchy
        // and adapter instead of inflating again.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_item_zhaoren, container, false);
            initViews(rootView);
        }
        // A reused view may still be attached to its old parent. Android throws an
        // IllegalStateException when a child that already has a parent is added, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // 发请求
        loadData();
        setListeners();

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

    private void loadData() {
        requestList(1, keyword);
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears items and notifies the adapter right away, so the list is empty while the
                // new page 1 is loading.
                page = 1;
                loadingMore = false;
                items.clear();
                adapter.notifyDataSetChanged();
                requestList(page, keyword);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the stored page, which already points past the last page loaded. For
                // example, after pages 1 and 2 it asks for page 3.
                loadingMore = true;
                requestList(page, keyword);
            }
        });
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(SmApplication.getAppContext()));
        // The adapter is created here but only set on recyclerView after the first non-empty
        // response.
        adapter = new RecommendAdapter(getContext(), false, "ItemZhaorenFragment");
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.pb);
        blankLayout = view.findViewById(R.id.ll_blank);
        initAdapter();
    }

    /**
     * 网络请求
     */
    private void requestList(int page, String keyword) {
        // Asks for 10 users per page matching keyword, with the stored access token and the common
        // headers.
        OkHttpUtils.get().url(ApiUrls.userListAlt3Url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .addParams("keyword", keyword)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // handleUnauthorized sees the error first, then finishLoading stops whichever
                // indicator is running.
                CommonRedirectUtils.handleUnauthorized(e);
                finishLoading();
            }

            @Override
            public void onResponse(String response) {
                try {
                    ItemRecommendReq itemRecommendReq = new Gson().fromJson(response, ItemRecommendReq.class);
                    // A ret of 0 means success. Any other ret stops loading and shows the server's
                    // msg as a toast.
                    if (itemRecommendReq.getRet() == 0) {
                        List<ItemRecommendReq.DatasBean.ContentBean> dataBeanList = itemRecommendReq.getDatas().getContent();
                        // An empty page during load-more marks that there is no more data. On a
                        // first load or refresh it shows the blank layout and hides the list. In
                        // both cases page is not advanced.
                        if (dataBeanList == null || dataBeanList.size() == 0) {
                            // 没有更多数据
                            if (loadingMore) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                // 没有数据，显示空白页
                                blankLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }
                            return;
                        }

                        // 隐藏空白提示
                        blankLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);

                        // Uses the outer this because the method parameter page hides the field.
                        ItemZhaorenFragment.this.page++;
                        items.addAll(dataBeanList);
                        if (loadingMore) {
                            refreshLayout.finishLoadMore();
                            adapter.setItems(items);
                            // The insert position is computed after addAll. For example, with 20
                            // existing users and 10 new ones, 10 rows are inserted starting at
                            // position 20.
                            adapter.notifyItemRangeInserted(items.size() - dataBeanList.size(), dataBeanList.size());
                        } else {
                            refreshLayout.finishRefresh();
                            adapter.setItems(items);
                            // Setting the adapter again makes RecyclerView rebind every row from
                            // the refreshed items.
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        finishLoading();
                        CommonUtils.showToast(getContext(), itemRecommendReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoading();
                }
            }
        });
    }

    /**
     * After a failed load-more this also clears loadingMore, so the next response is treated as a
     * refresh unless a new load-more sets the flag again.
     */
    private void finishLoading() {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
            loadingMore = false;
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 关注点击回调实现
     *
     * @param msg   监听回调的结果
     * @param index 监听回调的位置
     */
    @Override
    public void onAttentionClick(String msg, int index) {
        // "followSuccess" shows a followed toast and "success" shows an unfollowed toast. Any
        // other msg shows nothing, and index is not used.
        if (msg.equals("followSuccess")) {
            CommonUtils.showToast(getContext(), "已关注");
        } else {
            if (msg.equals("success")) {
                CommonUtils.showToast(getContext(), "已取消关注");
            }
        }
    }

    /**
     * Stores the keyword that every later requestList call sends, along with both flags.
     */
    public void setSearchParams(String keyword, boolean fromHistory, boolean fromHotword) {
        this.keyword = keyword;
        this.fromHistory = fromHistory;
        this.fromHotword = fromHotword;
    }

    /**
     * Resets paging and re-requests page 1. Unlike pull-to-refresh, it does not notify the adapter
     * until the response arrives.
     */
    public void refresh() {
        page = 1;
        loadingMore = false;
        items.clear();
        requestList(page, keyword);
    }
}
