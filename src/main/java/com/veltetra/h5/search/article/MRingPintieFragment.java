/*
 * Searches posts by keyword and shows them in a two-column staggered grid with pull-to-refresh and
 * paged load-more. Tapping an item opens a detail screen, and the like handler toggles an item's
 * like. onCreateView binds the views once, then requests the first page and registers the refresh
 * listeners. Each loadPage response appends to contentList, advances page, and then either
 * attaches the adapter or inserts rows into it. contentList, page and isLoadingMore are shared by
 * the listeners, the response callbacks and the like handler, and the keyword from setSearchParams
 * is read when a request starts.
 */
package com.veltetra.h5.search.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.bean.SearchArticleReq.DatasBean.ContentBean;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.search.adapter.MRingSearchPintieAdapter;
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
 * Receives item and like clicks from the adapter, which registers this fragment as its listener in
 * initAdapter.
 */
public class MRingPintieFragment extends Fragment implements MRingSearchPintieAdapter.OnItemClickListener {

    /**
     * Used both as the page name reported to MobclickAgent and as the log prefix.
     */
    private static final String TAG = "MRingPintieFragment:";
    /**
     * Kept across view recreation so the inflated layout and the bound views are reused.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;

    private MRingSearchPintieAdapter adapter;

    /**
     * Empty by default, so a load before setSearchParams sends an empty keyword.
     */
    private String keyword = "";
    private boolean fromHistory;
    private boolean fromHotword;
    /**
     * True while a load-more request is outstanding; it decides whether a response inserts rows in
     * place or resets the adapter, and which indicator finishLoading stops.
     */
    private boolean isLoadingMore;

    /**
     * Next page to request; it starts at 1 and rises only after a non-empty page arrives, so after
     * the first 10 items it is 2, which onLoadMore then asks for.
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
            rootView = inflater.inflate(R.layout.fragment_m_ring_pintie_view, container, false);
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
                // Resetting page, the flag and the list before the request makes the page-1
                // response rebuild the list and take the refresh branch.
                page = 1;
                isLoadingMore = false;
                contentList.clear();
                // Notifies the adapter of the cleared list before the new page arrives.
                adapter.notifyDataSetChanged();
                loadPage(1, keyword);
            }

        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before loadPage so the response inserts rows and stops the load-more
                // indicator.
                isLoadingMore = true;
                // page already holds the next page number, advanced by the previous non-empty
                // response.
                loadPage(page, keyword);
            }

        });
    }

    private void initAdapter() {
        // Two columns that scroll vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)); // 设置为瀑布流布局
        adapter = new MRingSearchPintieAdapter(getContext());
        // The adapter is not attached to the RecyclerView here; the first non-empty refresh
        // response does that.
        adapter.setOnItemClickListener(MRingPintieFragment.this);
    }

    @Override
    public void onLikeClick(final View view, final int position) {
        // Ignores clicks that arrive while the list is empty, for instance right after a refresh
        // cleared it.
        if (null == contentList || contentList.size() == 0) {
            return;
        }

        // Only the bean's id is passed on, so the response finds the row again by id.
        final ContentBean bean = contentList.get(position);
        if (null != bean) {
            // Starts the like request from a new thread; the result is applied in the request
            // callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    toggleLike(bean.getId());
                }
            }).start();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (null == contentList || contentList.size() == 0)
            return;

        // artType "1" opens the information detail screen and "2" the post detail screen, each
        // given the item id under "id"; any other value opens nothing.
        if (contentList.get(position).getArtType().equals("1")) {
            Intent intent = new Intent(getContext(), InformationDetailsActivity.class);
            intent.putExtra("id", contentList.get(position).getId());
            startActivity(intent);
        } else if (contentList.get(position).getArtType().equals("2")) {
            Intent intent = new Intent(getContext(), PingtieDetailsActivity.class);
            intent.putExtra("id", contentList.get(position).getId());
            startActivity(intent);
        }
    }

    private void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        blankLayout = rootView.findViewById(R.id.ll_blank);
        progressBar = rootView.findViewById(R.id.pb);

        // The adapter is created after the RecyclerView is found because initAdapter sets the
        // RecyclerView's layout manager.
        initAdapter();
    }

    /**
     * Requests one page of 10 posts with artType fixed at 2, sending the stored access token, the
     * page number and the keyword as query parameters.
     */
    private void loadPage(int _page, String keyword) {
        String url = ApiUrls.articleAltUrl;

        com.zhy.http.okhttp.OkHttpUtils
                .get()
                .url(url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", _page + "")
                .addParams("perPage", 10 + "")
                .addParams("keyword", keyword)
                .addParams("artType", 2 + "")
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
                        LogUtils.log(TAG, "==succ==" + response);
                        try {
                            // Parse failures and a null datas object throw into the catch below,
                            // which only stops the indicator.
                            SearchArticleReq infoReq = new com.google.gson.Gson().fromJson(response, SearchArticleReq.class);
                            if (infoReq.getRet() == 0) {
                                List<ContentBean> _contentList = infoReq.getDatas().getContent();
                                if (_contentList != null && _contentList.size() != 0) {
                                    blankLayout.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    // For example, a first page of 10 items moves page from 1 to 2
                                    // and brings contentList to 10 items.
                                    page = page + 1;
                                    contentList.addAll(_contentList);

                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMore();
                                        adapter.setData(contentList, 2);
                                        // The new rows start at the old size: with 10 items held
                                        // and 10 arriving, positions 10 to 19 are inserted.
                                        adapter.notifyItemRangeInserted(contentList.size() - _contentList.size(), _contentList.size());
                                    } else {
                                        refreshLayout.finishRefresh();
                                        adapter.setData(contentList, 2);
                                        // A refresh or first load sets the adapter on the
                                        // RecyclerView again, so all rows are bound from the full
                                        // list.
                                        recyclerView.setAdapter(adapter);
                                    }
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
                                // A non-zero ret stops whichever indicator is running and shows
                                // the server message.
                                finishLoading();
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
     * Performs the same reset as pull-to-refresh, for callers outside the fragment; it needs bound
     * views because it uses the adapter.
     */
    public void refresh() {
        page = 1;
        isLoadingMore = false;
        contentList.clear();
        adapter.notifyDataSetChanged();
        loadPage(1, keyword);
    }

    /**
     * Sends the like toggle for a post id; the server reports through msg whether the toggle was a
     * like or a cancel.
     */
    private void toggleLike(final int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", "" + id);

        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ApiUrls.articleLikeUrl
                        + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params).headers(CommonUtils.getRequestHeaders()).build()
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
                                // The post is looked up by id: a refresh may have moved or removed it.
                                int row = -1;
                                // The loop does not stop at the first match, so with duplicate ids
                                // the last matching row is updated.
                                for (int i = 0; i < contentList.size(); i++) {
                                    if (contentList.get(i).getId() == id) {
                                        row = i;
                                    }
                                }
                                if (row != -1) {
                                    ContentBean bean = contentList.get(row);
                                    String type = PreferenceStore.getLikeType(SmApplication.getAppContext());
                                    // Only the exact texts "like success" and "cancel like
                                    // success" change the item, so the flag and count follow the
                                    // server text, not the previous local flag.
                                    if (_dianzanSuccessReq.getMsg().equals("like success")) {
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

                                    // The item is rebound at its row even if msg matched neither
                                    // text.
                                    adapter.setData(contentList, 2);
                                    adapter.notifyItemChanged(row);
                                }

                            } else {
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
