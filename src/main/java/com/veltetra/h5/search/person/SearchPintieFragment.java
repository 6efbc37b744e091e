/*
 * Shows search results with artType 2 in a two-column staggered grid, paged ten at a time, and
 * lets the user open a post or toggle its like. The view is built once, and its first creation
 * loads page 1 and wires the refresh and load-more gestures. refresh() reruns the search after
 * setKeywordAndFlags. loadPosts fills the shared posts list and advances page, and both click
 * handlers read posts by adapter position. A like click leads to toggleLike. Its response finds
 * the post by id, updates the liked flag and count, reports the change through CommonRedirectUtils
 * and redraws that one item.
 */
package com.veltetra.h5.search.person;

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

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.search.adapter.SearchPintieAdapter;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPintieFragment extends Fragment implements SearchPintieAdapter.OnItemClickListener {
    /**
     * Tag passed to the analytics page start and end calls.
     */
    private static final String PAGE_NAME = "ItemPintieFragment:";

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;
    /**
     * Set by the gesture listeners and refresh. The response callbacks and finishLoading read it
     * to decide how to end the request and update the list.
     */
    private boolean isLoadMore;
    private boolean fromHistory;
    private boolean fromHotword;

    /**
     * Defaults to an empty string. If setKeywordAndFlags has not been called before the view is
     * created, the first request sends an empty keyword.
     */
    private String keyword = "";
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only by a non-empty response.
     */
    private int page = 1;
    private SearchPintieAdapter adapter;
    /**
     * Holds every post loaded since the last reset. Clicks index into it by adapter position, and
     * toggleLike searches it by id.
     */
    private List<SearchArticleReq.DatasBean.ContentBean> posts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, the first load and listener wiring happen only on the first call. Later calls
        // reuse the cached view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_item_zhaoren, container, false);
            bindViews(rootView);
            loadInitialData();
            bindRefreshListeners();
        }

        // A View can have only one parent, so the cached view is detached from its old container
        // before it is returned.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }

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
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    private void loadInitialData() {
        loadPosts(1, keyword);
    }

    private void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh empties the list and restarts at page 1.
                page = 1;
                isLoadMore = false;
                posts.clear();
                loadPosts(page, keyword);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the page value already advanced by the last non-empty
                // response.
                isLoadMore = true;
                loadPosts(page, keyword);
            }
        });
    }

    private void initRecyclerView() {
        // Two columns laid out vertically, with items of differing heights packed into the shorter
        // column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchPintieAdapter(getContext());

        // The fragment receives both item clicks and like clicks from the adapter.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onLikeClick(View view, final int position) {
        // The position from the adapter indexes posts directly, so nothing happens while the list
        // is empty.
        if (posts == null || posts.size() == 0) {
            return;
        }

        final SearchArticleReq.DatasBean.ContentBean dataBean = posts.get(position);
        if (dataBean == null) {
            return;
        }
        // toggleLike is called from a new thread. It only enqueues an asynchronous request, and
        // the result is applied in that request's callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                toggleLike(dataBean.getId());
            }
        }).start();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (posts == null || posts.size() == 0) {
            return;
        }
        // artType chooses the detail screen. "1" opens InformationDetailsActivity, "2" opens
        // PingtieDetailsActivity, and any other value does nothing. Both screens receive the post
        // id under the extra "id".
        if (posts.get(position).getArtType().equals("1")) {
            Intent intent = new Intent(getContext(), InformationDetailsActivity.class);
            intent.putExtra("id", posts.get(position).getId());
            startActivity(intent);
        } else if (posts.get(position).getArtType().equals("2")) {
            Intent intent = new Intent(getContext(), PingtieDetailsActivity.class);
            intent.putExtra("id", posts.get(position).getId());
            startActivity(intent);
        }
    }

    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        blankLayout = view.findViewById(R.id.ll_blank);
        progressBar = view.findViewById(R.id.pb);
        initRecyclerView();
    }

    /**
     * The page parameter shadows the field, so the callback writes SearchPintieFragment.this.page
     * to advance the stored counter.
     */
    private void loadPosts(final int page, String keyword) {
        OkHttpUtils.get().url(ApiUrls.articleAltUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .addParams("keyword", keyword)
                .addParams("artType", "2")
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
                SearchArticleReq searchArticleReq = new Gson().fromJson(res, SearchArticleReq.class);
                int ret = searchArticleReq.getRet();
                if (ret == 0) {
                    List<SearchArticleReq.DatasBean.ContentBean> showcase = searchArticleReq.getDatas().getContent();
                    // A null or empty page ends load-more in the no-more-data state. On a first
                    // page it swaps the grid for the blank layout.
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
                        // Example: after page 1 returns 10 posts, page becomes 2 and the next
                        // load-more requests page 2.
                        SearchPintieFragment.this.page++;
                        posts.addAll(showcase);
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore();
                            adapter.setData(posts, 2);
                            // New items are inserted starting at the old list size. For example,
                            // 10 existing posts and 10 new ones give an insert at 10 with a count
                            // of 10.
                            adapter.notifyItemRangeInserted(posts.size() - showcase.size(), showcase.size());
                        } else {
                            refreshLayout.finishRefresh();
                            adapter.setData(posts, 2);
                            // A first page or refresh attaches the adapter again so the whole grid
                            // is rebound.
                            recyclerView.setAdapter(adapter);
                        }
                    }
                } else {
                    // A non-zero ret shows the server message and then ends the running gesture.
                    CommonUtils.showToast(getContext(), searchArticleReq.getMsg());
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
     * Requires the view to have been created, because adapter is assigned only in
     * initRecyclerView. Notifying after the clear empties the grid at once while page 1 reloads.
     */
    public void refresh() {
        page = 1;
        isLoadMore = false;
        posts.clear();
        adapter.notifyDataSetChanged();
        loadPosts(page, keyword);
    }

    /**
     * Sends one like toggle. The post id goes as the form field aid, and the access token is
     * appended directly to the like URL. The server decides whether this is a like or an unlike,
     * and the callback reads that from the message text.
     */
    private void toggleLike(final int articleId) {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("aid", articleId + "");

        OkHttpUtils.post().url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(paramsMap)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Request call, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String res) {
                try {
                    DianzanSuccessReq dianzanSuccessReq = new Gson().fromJson(res, DianzanSuccessReq.class);
                    if (0 == dianzanSuccessReq.getRet()) {
                        // The list may have been cleared by a refresh while the request was in
                        // flight; the post is looked up again by its id rather than by position.
                        if (posts == null || posts.size() == 0) {
                            return;
                        }
                        int index = -1;
                        // A linear search by id in which the first match wins. A null entry is
                        // skipped.
                        for (int i = 0; i < posts.size(); i++) {
                            if (posts.get(i) != null && posts.get(i).getId() == articleId) {
                                index = i;
                                break;
                            }
                        }
                        if (index < 0) {
                            return;
                        }
                        SearchArticleReq.DatasBean.ContentBean dataBean = posts.get(index);
                        String likeType = PreferenceStore.getLikeType(SmApplication.getAppContext());
                        // Only these two exact messages change the post. Any other success message
                        // leaves it as it was, but the item is still redrawn below.
                        if (dianzanSuccessReq.getMsg().equals("like success")) {
                            dataBean.setIslikes(1);
                            dataBean.setLikesNum(dataBean.getLikesNum() + 1);
                            // Reports the new liked state, with the like type read from
                            // preferences and the id as a string.
                            CommonRedirectUtils.syncLikeStatus(likeType, articleId + "", true);
                        } else if (dianzanSuccessReq.getMsg().equals("cancel like success")) {
                            dataBean.setIslikes(0);
                            // The count never drops below zero. For example, a cancel on a post
                            // showing 5 likes leaves 4, while one showing 0 stays at 0.
                            if (dataBean != null && dataBean.getLikesNum() > 0) {
                                dataBean.setLikesNum(dataBean.getLikesNum() - 1);
                            } else {
                                dataBean.setLikesNum(0);
                            }
                            CommonRedirectUtils.syncLikeStatus(likeType, articleId + "", false);
                        }
                        adapter.setData(posts, 2);
                        // Only the changed item is redrawn, at the index found by id.
                        adapter.notifyItemChanged(index);

                    } else {
                        // Uses the application context, which stays available even when the
                        // fragment is no longer attached.
                        CommonUtils.showToast(SmApplication.getAppContext(), dianzanSuccessReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends whichever gesture is running, as chosen by isLoadMore. It is used on request errors and
     * on a non-zero ret.
     */
    private void finishLoading() {
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
