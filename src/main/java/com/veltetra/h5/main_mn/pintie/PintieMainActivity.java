/*
 * Shows a tabbed feed of articles: it fetches the tab list and a topic list from the server,
 * builds a tab strip sorted by tab ID, and pages feed items into a RecyclerView laid out as a
 * two-column staggered grid or a single-column list. Selecting a tab resets contents, page and the
 * append flags, then requests page 1. Tabs whose openType is "2" open a web page instead, and
 * coming back from that page reloads the last list tab. The first tab can also be filtered by a
 * topic picked from a tag row that shows five entries and expands to all of them. loadContent is
 * the single path for feed data, and its refreshing and retried flags decide whether a response
 * appends rows, rebuilds the list or chains one more page; item taps open detail screens, and like
 * taps post to the server and update the row's count.
 */
package com.veltetra.h5.main_mn.pintie;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.FlowTag.FlowTagLayout;
import com.veltetra.h5.main_find.FlowTag.OnTagSelectListener;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.PublishPingtieActivity;
import com.veltetra.h5.main_find.adapter.TopicTagAdapter;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.TopicListReq;
import com.veltetra.h5.main_mn.adapter.PintieMainAdapter;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.bean.PintieContentReq;
import com.veltetra.h5.main_mn.bean.PintieTabReq;
import com.veltetra.h5.main_mn.bean.TabReq;
import com.veltetra.h5.main_my.bean.ProductCommentSuccReq;
import com.veltetra.h5.search.SearchActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the adapter's click listener, so row taps and like taps come back to onItemClick and
 * onLikeClick with positions into contents.
 */
public class PintieMainActivity extends BaseActivity implements PintieMainAdapter.PintieItemClickListener {

    /**
     * Used both as the log tag prefix in loadContent and as the analytics page name in onResume
     * and onPause.
     */
    private static final String PAGE_NAME = "PintieMainActivity:";

    private TabLayout tabLayout;
    private ImageView backButton;
    private ImageView publishButton;
    private ImageView searchButton;
    private FlowTagLayout topicFlowLayout;
    private TopicTagAdapter topicAdapter;
    private ImageView loadMoreButton;
    private RelativeLayout topicLayout;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PintieMainAdapter adapter;

    /**
     * Tab name passed in the intent; setupTabs selects and loads the tab whose tags text equals
     * it.
     */
    private String type;
    private ProductCommentSuccReq.DatasBean.WufucardBean wufucard;

    /**
     * Last tab that selectTab actually loaded as a list; web tabs never set it, so returning from
     * a web page reloads this one.
     */
    private int currentTabIndex;
    private boolean topicsExpanded;
    private List<String> tagNames = new ArrayList<>();
    private List<TabReq> tabs;
    /**
     * Position last reported by the tab listener, read by load more to choose which feed and
     * layout to page.
     */
    private int selectedTab;
    /**
     * Next page number for load more; each non-empty response increments it, and a fresh tab or
     * topic load resets it to 1.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter on every update, so rows, click positions and like
     * positions all index into it.
     */
    private List<PintieContentReq.DatasBean.ContentBean> contents = new ArrayList<>();
    /**
     * Layout code of the last request, 2 for the staggered grid and 1 for the linear list, reused
     * when the adapter is rebound later.
     */
    private int layoutType;
    /**
     * Set once the extra follow-up page of a fresh load has been requested, so only one extra
     * request is chained.
     */
    private boolean retried;
    /**
     * Set by load more and cleared only by selectTab; while set, loadContent appends rows and
     * finishes the footer instead of rebuilding the list and chaining the extra page.
     */
    private boolean refreshing;
    /**
     * Keeps the tab listener from loading while setupTabs adds and selects tabs; cleared once the
     * tab matching type has been loaded.
     */
    private boolean skipTabLoad = true;
    /**
     * Intent value passed to goBack by both the back button and the back key.
     */
    private int backType;
    /**
     * Full topic list from the server with a synthetic first entry whose id is empty; null until
     * loadTopics succeeds.
     */
    private List<TopicListReq.DatasBean> allTopics;
    /**
     * Topics shown in the tag row, either the first five of allTopics or all of them; selection
     * indices from the tag row point into this list.
     */
    private List<TopicListReq.DatasBean> visibleTopics = new ArrayList<>();
    /**
     * Topic filter for the first tab; an empty value means no topic filter.
     */
    private String selectedTopicId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pintie_main_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));

        // initView must come first: it creates the adapters and views that initData's request
        // callbacks and setListeners write into.
        initView();
        initData();
        setListeners();
    }

    private void initView() {
        tabLayout = findViewById(R.id.tabs);
        backButton = findViewById(R.id.back);
        publishButton = findViewById(R.id.btn_fabu);
        searchButton = findViewById(R.id.img_search);
        topicFlowLayout = findViewById(R.id.flow_layout);
        topicLayout = findViewById(R.id.ll_topic);
        loadMoreButton = findViewById(R.id.img_loadmore);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new PintieMainAdapter(this);
        adapter.setOnItemClickListener(this);
        // Pull-to-refresh is off; the layout is used only for its load-more footer, which pages
        // through the current feed.
        refreshLayout.setEnableRefresh(false);

        // Creates topicAdapter, which loadTopics fills when its response arrives.
        setupTopicFlow();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        wufucard = (ProductCommentSuccReq.DatasBean.WufucardBean) getIntent().getSerializableExtra("wufucard");
        backType = getIntent().getIntExtra("backType", 0);

        // When a card is passed in, its big photo is handed to showBigPhoto as soon as the screen
        // is created.
        if (wufucard != null) {
            CommonRedirectUtils.showBigPhoto(this, wufucard.getBigPhoto());
        }

        // Both requests are asynchronous, so tabs and topics fill in in whatever order their
        // responses arrive.
        loadTabs();
        loadTopics();
    }

    private void setListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is recorded even while skipTabLoad is set, so load more always
                // pages the tab that is shown.
                selectedTab = tab.getPosition();
                if (!skipTabLoad) {
                    selectTab(selectedTab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonRedirectUtils.goBack(PintieMainActivity.this, backType);
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), PublishPingtieActivity.class));
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Marks the load as an append, so loadContent adds rows at the end of contents
                // rather than rebuilding the list.
                refreshing = true;
                // Tab 0 pages the grid filtered by selectedTopicId; other tabs page by their tag
                // text, with showList "2" giving the two-column grid and anything else the linear
                // list. page here is the field, already advanced past the pages loaded so far.
                if (selectedTab == 0) {
                    loadContent(page, 6, "", 2, selectedTopicId);
                    topicLayout.setVisibility(View.VISIBLE);
                } else {
                    if (tabs.get(selectedTab).getShowList().equals("2")) {
                        loadContent(page, 6, tabs.get(selectedTab).getTags(), 2, "");
                    } else {
                        loadContent(page, 6, tabs.get(selectedTab).getTags(), 1, "");
                    }
                    topicLayout.setVisibility(View.GONE);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
            }
        });

        // Expands the topic list from the first few entries to all of them.
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands only once; topicsExpanded stays set until a topic is picked, which
                // collapses the row back to five entries. Nothing happens before loadTopics has
                // stored allTopics.
                if (!topicsExpanded && allTopics != null) {
                    topicsExpanded = true;

                    // The row is emptied and then refilled, so the adapter and visibleTopics hold
                    // the same entries in the same order.
                    visibleTopics.clear();
                    topicAdapter.setTags(visibleTopics);

                    visibleTopics.addAll(allTopics);
                    topicAdapter.addTags(allTopics);
                    // Re-applies the highlight after refilling: with no topic chosen the first
                    // entry is marked, otherwise the entry whose id equals selectedTopicId.
                    topicFlowLayout.clearSelection();
                    if (allTopics != null && allTopics.size() != 0) {
                        for (int i = 0; i < allTopics.size(); i++) {
                            if (TextUtils.isEmpty(selectedTopicId)) {
                                topicFlowLayout.setDefaultSelectState(0);
                            } else if (selectedTopicId.equals(allTopics.get(i).getId())) {
                                topicFlowLayout.setDefaultSelectState(i);
                            }
                        }
                    }
                }
            }
        });
    }

    private void setupTopicFlow() {
        topicAdapter = new TopicTagAdapter<>(this, 0);
        topicFlowLayout.setTagCheckedMode(1);
        topicFlowLayout.setAdapter(topicAdapter);
        topicFlowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // An empty selection leaves the filter and the list as they are.
                if (selectedList != null && selectedList.size() > 0) {
                    // Joins the ids of the selected entries into one string; a single selection
                    // gives that topic's id, and picking the synthetic first entry gives an empty
                    // id, which means no filter.
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(visibleTopics.get(i).getId());
                    }
                    selectedTopicId = sb.toString();

                    // Clears the shown list and the footer's no-more-data state before any new
                    // request, so the next response starts from an empty list.
                    contents.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.resetNoMoreData();
                    // Only the first tab uses topics; on it paging restarts at 1 and the list
                    // stays hidden until the response arrives.
                    if (selectedTab == 0) {
                        page = 1;
                        refreshLayout.setVisibility(View.GONE);
                        topicLayout.setVisibility(View.VISIBLE);
                        loadContent(1, 6, "", 2, selectedTopicId);
                        // After a pick the row collapses back to the first five entries, so a
                        // topic chosen from the expanded list stays highlighted only if it is
                        // among those five.
                        visibleTopics.clear();
                        topicAdapter.setTags(visibleTopics);
                        topicsExpanded = false;
                        visibleTopics.addAll(allTopics.subList(0, Math.min(5, allTopics.size())));
                        topicAdapter.addTags(visibleTopics);
                        topicFlowLayout.clearSelection();
                        if (visibleTopics != null && visibleTopics.size() != 0) {
                            for (int i = 0; i < visibleTopics.size(); i++) {
                                if (TextUtils.isEmpty(selectedTopicId)) {
                                    topicFlowLayout.setDefaultSelectState(0);
                                } else if (selectedTopicId.equals(visibleTopics.get(i).getId())) {
                                    topicFlowLayout.setDefaultSelectState(i);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void loadTabs() {
        OkHttpUtils.get().url(ApiUrls.ARTICLE_TAGS_URL)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                PintieTabReq pintieTabReq = new Gson().fromJson(response, PintieTabReq.class);
                // ret 0 marks success; any other value shows the server message as a toast and
                // builds no tabs.
                if (pintieTabReq.getRet() == 0) {
                    JsonObject articleTags = pintieTabReq.getDatas().getArticleTags();
                    tabs = parseTabs(articleTags);

                    if (tabs != null && tabs.size() != 0) {
                        // Orders tabs by numeric ID, since parseTabs returns them in key order.
                        // Example: IDs "10", "2", "7" sort as 2, 7, 10, where string order would
                        // put 10 first. Each ID must parse as an int or parseInt throws.
                        Collections.sort(tabs, new Comparator<TabReq>() {
                            @Override
                            public int compare(TabReq o1, TabReq o2) {
                                int i = Integer.parseInt(o1.getID()) - Integer.parseInt(o2.getID());
                                if (i > 0) {
                                    return 1;
                                } else if (i < 0) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }
                        });

                        // Position in this sorted list is the tab position everywhere else, so
                        // tabs.get(selectedTab) matches the tab strip.
                        setupTabs(tabs);
                    }
                } else {
                    CommonUtils.showToast(getApplicationContext(), pintieTabReq.getMsg());
                }
            }
        });
    }

    private void loadTopics() {
        OkHttpUtils.get().url(ApiUrls.TOPIC_LIST_URL)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                TopicListReq topicListReq = new Gson().fromJson(response, TopicListReq.class);
                if (topicListReq.getRet() == 0) {
                    allTopics = topicListReq.getDatas();

                    if (allTopics != null && allTopics.size() != 0) {
                        topicLayout.setVisibility(View.VISIBLE);
                        // Prepends a synthetic entry with an empty id; selecting it clears the
                        // topic filter for the first tab.
                        TopicListReq.DatasBean datasBean = new TopicListReq.DatasBean();
                        datasBean.setContent("全部话题");
                        datasBean.setId("");
                        allTopics.add(0, datasBean);

                        // Shows at most five entries, counting the synthetic one. Example: 8
                        // topics from the server become 9, of which the first 5 are shown and the
                        // rest wait for the expand button.
                        visibleTopics.addAll(allTopics.subList(0, Math.min(5, allTopics.size())));
                        topicAdapter.addTags(visibleTopics);
                    } else {
                        topicLayout.setVisibility(View.GONE);
                    }
                } else {
                    CommonUtils.showToast(getApplicationContext(), topicListReq.getMsg());
                }
            }
        });
    }

    /**
     * Adds one tab per entry in sorted order and does the first load for the tab whose tags text
     * equals type. If none matches, nothing loads and skipTabLoad stays set, so later taps only
     * record selectedTab.
     */
    private void setupTabs(List<TabReq> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            TabReq tabReq = tabs.get(i);
            String tag = tabReq.getTags();
            String openType = tabReq.getOpenType();
            String url = tabReq.getUrl();
            tagNames.add(tag);

            if (type.equals(tag)) {
                // Adding with selection fires onTabSelected while skipTabLoad still blocks it, so
                // the load below is the only one for this tab. When the delayed select runs, the
                // tab is already selected, and TabLayout reports that as a reselect, which is
                // ignored here.
                tabLayout.addTab(tabLayout.newTab().setText(tag), true);
                final int tabIndex = i;
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(tabIndex).select();
                    }
                }, 100);

                // openType "2" marks a web tab: it opens H5BannerActivity with the tab's url under
                // request 1000 instead of loading a list.
                if (!TextUtils.isEmpty(openType) && openType.equals("2")) {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                        intent.putExtra("link", url);
                        startActivityForResult(intent, 1000);
                    }
                } else {
                    // Same feed choice as load more, but starting at page 1.
                    if (i == 0) {
                        loadContent(1, 6, "", 2, selectedTopicId);
                        topicLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (tabs.get(i).getShowList().equals("2")) {
                            loadContent(1, 6, tag, 2, "");
                        } else {
                            loadContent(1, 6, tag, 1, "");
                        }
                        topicLayout.setVisibility(View.GONE);
                    }
                }
                // From here on, user tab selections go through selectTab.
                skipTabLoad = false;
            } else {
                // Added unselected, though TabLayout still selects the very first tab added to an
                // empty strip, and skipTabLoad keeps that from loading.
                tabLayout.addTab(tabLayout.newTab().setText(tag));
            }
        }
    }

    /**
     * Switches the feed to a tab: web tabs open their url, and list tabs reset the paging state
     * and request page 1.
     */
    private void selectTab(int position) {
        TabReq tabReq = tabs.get(position);
        String openType = tabReq.getOpenType();
        String url = tabReq.getUrl();

        if (!TextUtils.isEmpty(openType) && openType.equals("2")) {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                intent.putExtra("link", url);
                startActivityForResult(intent, 1000);
            }
        } else {
            // Resets paging and both flags, so the response rebuilds the list with the right
            // layout manager and chains the extra page again.
            contents.clear();
            adapter.notifyDataSetChanged();
            refreshing = false;
            retried = false;
            page = 1;

            // The list stays hidden until loadContent's response makes it visible again.
            refreshLayout.setVisibility(View.GONE);
            refreshLayout.resetNoMoreData();

            // Only list tabs are remembered here; onActivityResult returns to this index after a
            // web tab.
            currentTabIndex = position;
            tabLayout.getTabAt(position).select();

            if (position == 0) {
                // Entering the first tab drops any topic filter.
                selectedTopicId = "";
                loadContent(1, 6, "", 2, "");
                topicAdapter.notifyDataSetChanged();
                topicLayout.setVisibility(View.VISIBLE);
            } else {
                if (tabs.get(position).getShowList().equals("2")) {
                    loadContent(1, 6, tabs.get(position).getTags(), 2, "");
                } else {
                    loadContent(1, 6, tabs.get(position).getTags(), 1, "");
                }
                topicLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests one page of the feed and, depending on refreshing, either appends it or rebuilds
     * the list. tags is URL-encoded before sending; layout picks the row layout and is stored in
     * layoutType.
     */
    private void loadContent(int page, int pageSize, String tags, int layout, String topicId) {
        layoutType = layout;

        OkHttpUtils.get().url(ApiUrls.ARTICLE_DISCOVER_URL)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", "" + page)
                .headers(CommonUtils.getCommonHeaders())
                .addParams("pageSize", "" + pageSize)
                .addParams("tags", URLEncoder.encode(tags))
                .addParams("topicId", topicId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Stops the load-more spinner only when this request was an append.
                if (refreshing) {
                    refreshLayout.finishLoadMore();
                }
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.log(PAGE_NAME, "==response==" + response);
                // Makes the list visible again after a reset hid it, whatever the response holds.
                refreshLayout.setVisibility(View.VISIBLE);

                PintieContentReq pintieContentReq = new Gson().fromJson(response, PintieContentReq.class);
                if (pintieContentReq.getRet() == 0) {
                    List<PintieContentReq.DatasBean.ContentBean> contentList = pintieContentReq.getDatas().getContent();
                    if (contentList != null && contentList.size() != 0) {
                        // Advances the field, not the parameter, so the next load more asks for
                        // the page after the last one received.
                        PintieMainActivity.this.page += 1;
                        contents.addAll(contentList);

                        // Append: the adapter gets the grown list and only the new range is
                        // announced. Example: 12 rows plus 6 new gives 18 rows, inserted at
                        // positions 12 through 17.
                        if (refreshing) {
                            refreshLayout.finishLoadMore();
                            adapter.setItems(contents, layout);
                            adapter.notifyItemRangeInserted(contents.size() - contentList.size(), contentList.size());
                        } else {
                            // Fresh load: a layout manager matching layout is installed, a
                            // two-column staggered grid for 2 and a vertical list otherwise, and
                            // the adapter is set again so every row binds from scratch.
                            refreshLayout.finishRefresh();
                            if (layout == 2) {
                                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            } else {
                                recyclerView.setLayoutManager(new LinearLayoutManager(SmApplication.getAppContext()));
                            }
                            adapter.setItems(contents, layout);
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        // An empty page during load more tells the footer there is nothing
                        // further.
                        if (refreshing) {
                            refreshLayout.finishRefreshWithNoMoreData();
                        }
                    }
                } else {
                    if (refreshing) {
                        refreshLayout.finishLoadMore();
                    }
                    CommonUtils.showToast(getApplicationContext(), pintieContentReq.getMsg());
                }

                // After the first load, fetch the following page once as well.
                if (!refreshing && !retried) {
                    // Uses the parameter page, so after a fresh load of page 1 the chained request
                    // asks for page 2. That request also runs as a fresh load and rebuilds the
                    // list with both pages; with two non-empty pages the field ends at 3, the page
                    // load more asks for next.
                    retried = true;
                    loadContent(page + 1, pageSize, tags, layout, topicId);
                }
            }
        });
    }

    /**
     * Turns the server's tag object, whose values are objects with ID, showList, tags, openType
     * and url, into TabReq entries in key order, reparsing the Gson tree with org.json to walk its
     * keys. A missing field or a non-object value throws, and the catch returns only the entries
     * read before that point.
     */
    private List<TabReq> parseTabs(JsonObject tabsJson) {
        List<TabReq> tabs = new ArrayList<>();

        try {
            JSONObject alltypeTabsJson = new JSONObject(tabsJson.toString());
            Iterator<String> iterator = alltypeTabsJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject tabJsonObject = alltypeTabsJson.getJSONObject(key);

                if (tabJsonObject != null) {
                    TabReq tabReq = new TabReq();
                    String id = tabJsonObject.getString("ID");
                    tabReq.setID(id);
                    String showList = tabJsonObject.getString("showList");
                    tabReq.setShowList(showList);
                    String tag = tabJsonObject.getString("tags");
                    tabReq.setTags(tag);
                    String openType = tabJsonObject.getString("openType");
                    tabReq.setOpenType(openType);
                    String url = tabJsonObject.getString("url");
                    tabReq.setUrl(url);

                    tabs.add(tabReq);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tabs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 998 from a detail screen opened by onItemClick under 999 rebinds the current list
        // so changed rows redraw; with nothing loaded there is nothing to redraw.
        if (requestCode == 999 && resultCode == 998) {
            if (contents == null || contents.size() == 0) {
                return;
            }
            adapter.setItems(contents, layoutType);
            adapter.notifyDataSetChanged();
        }
        // Result 1003 from a web tab opened under 1000 goes back to the last list tab.
        if (requestCode == 1000 && resultCode == 1003) {
            selectTab(currentTabIndex);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (contents != null && contents.size() != 0) {
            // artType "1" and "2" open different detail screens, both under request 999; other
            // types are ignored. position indexes contents.
            if (contents.get(position).getArtType().equals("1")) {
                Intent intent = new Intent(getApplicationContext(), InformationDetailsActivity.class);
                intent.putExtra("id", contents.get(position).getId());
                startActivityForResult(intent, 999);
            } else if (contents.get(position).getArtType().equals("2")) {
                Intent intent = new Intent(getApplicationContext(), PingtieDetailsActivity.class);
                intent.putExtra("id", contents.get(position).getId());
                startActivityForResult(intent, 999);
            }
        }
    }

    @Override
    public void onLikeClick(View view, final int position) {
        if (contents != null && contents.size() != 0) {
            final PintieContentReq.DatasBean.ContentBean contentBean = contents.get(position);
            if (contentBean != null) {
                // The like request is started from a new thread, with contentBean and position
                // captured at tap time.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendLike(contentBean.getId(), position);
                    }
                }).start();
            }
        }
    }

    /**
     * Posts the article id as the aid form field, with the access token appended to the URL, then
     * applies the server's answer to the row at position.
     */
    private void sendLike(final int aid, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", "" + aid);
        OkHttpUtils.post().url(ApiUrls.ARTICLE_LIKE_URL + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    DianzanSuccessReq dianzanSuccessReq = new Gson().fromJson(response, DianzanSuccessReq.class);
                    if (dianzanSuccessReq.getRet() == 0) {
                        if (contents != null && contents.size() != 0) {
                            PintieContentReq.DatasBean.ContentBean contentBean = contents.get(position);
                            // The liked ids as stored, which saveLikeState takes together with the
                            // article id.
                            String type = PreferenceStore.getLikeType(SmApplication.getAppContext());
                            // The message text tells which way the like went: "like success" marks
                            // the item liked and adds one, while "cancel like success" clears it
                            // and subtracts one, never going below zero, so a count of 0 stays 0.
                            // Either way the new state goes to saveLikeState.
                            if (dianzanSuccessReq.getMsg().equals("like success")) {
                                contentBean.setIslikes(1);
                                int likesNum = contentBean.getLikesNum();
                                contentBean.setLikesNum(likesNum + 1);

                                CommonRedirectUtils.saveLikeState(type, "" + aid, true);
                            } else if (dianzanSuccessReq.getMsg().equals("cancel like success")) {
                                contentBean.setIslikes(0);
                                if (contentBean != null && contentBean.getLikesNum() > 0) {
                                    contentBean.setLikesNum(contentBean.getLikesNum() - 1);
                                } else {
                                    contentBean.setLikesNum(0);
                                }

                                CommonRedirectUtils.saveLikeState(type, "" + aid, false);
                            }

                            // Only the row at position is rebound, the position captured when the
                            // like was tapped.
                            adapter.setItems(contents, layoutType);
                            adapter.notifyItemChanged(position);
                        }
                    } else {
                        CommonUtils.showToast(SmApplication.getAppContext(), dianzanSuccessReq.getMsg());
                    }
                } catch (Exception e) {
                    // A failure while parsing or applying the response is printed and otherwise
                    // ignored.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same goBack path as the back button, using backType from the
        // intent; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonRedirectUtils.goBack(this, backType);
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so analytics records time spent on this page under
        // PAGE_NAME.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }
}
