/*
 * Shows a paged list of content items for one screen, loaded either from a topic-based article
 * query or from a feed endpoint whose path and extra parameters come from the launching intent.
 * Two tabs select different request parameters, and every tab switch or pull-to-refresh resets the
 * shared paging state (page, isLoadingMore, contents) before asking again for page 1. Each list
 * reply is kept only if its tab and page still match the current state; the items are then
 * appended to contents, which the adapter displays. Item clicks open a details screen, share
 * clicks build a share link using the invite code fetched at start, and like clicks post a toggle
 * and update the item in place.
 */
package com.veltetra.h5.main_find.detail_pages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.adapter.FindDetailAdapter;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.FindV4DetailPagerReq;
import com.veltetra.h5.main_my.bean.InitInviteInfosData;
import com.veltetra.h5.settings.UrlConstants;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.ShareDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindV4DetailPagerActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Closes the screen; wired in bindListeners.
     */
    private ImageView backButton;

    //切换标签
    private LinearLayout attentionLayout, shangPinLayout;
    private TextView attentionText, shangPinText, contentText;
    private View attentionLine, shangPinLine;

    /**
     * Uses a linear layout manager; the adapter is attached again on each first-page load rather
     * than once at setup.
     */
    private RecyclerView recyclerView;

    /**
     * Hosts both pull-to-refresh and load-more, and is hidden while the first-page spinner is
     * shown.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Holds every item loaded so far for the current tab, in page order. The adapter is given this
     * same list, positions from adapter callbacks index into it, and it is cleared on each tab
     * switch and refresh.
     */
    private List<FindV4DetailPagerReq.DatasBean.ContentBean> contents = new ArrayList<>();

    /**
     * blankLayout replaces the list when the first page comes back empty; topSelectLayout is
     * hidden when a fixed title is shown instead.
     */
    private LinearLayout blankLayout,topSelectLayout;

    /**
     * Read from the intent in initData. An empty or absent topicId routes every load to loadFeed,
     * otherwise to loadArticles.
     */
    private String topicId = "",params="",interfaceFrontend="";

    private TextView titleText;

    /**
     * Position of the last shared item, read back right after it is set.
     */
    private int selectedPosition = 0;

    /**
     * 分享弹出层
     */
    View popupView;

    private FindDetailAdapter adapter;

    /**
     * 1 or 2, set by the tab headers; chooses the recommend value sent, and lets list replies be
     * matched to the tab they were requested for.
     */
    private int tabType;
    /**
     * Next page to request. It starts at 1, goes back to 1 on a reset, and rises by one only when
     * a reply brings a non-empty page; for example, after two full pages it is 3.
     */
    private int page = 1;

    /**
     * Filled in asynchronously by loadInviteCode and appended to share links; it stays null until
     * that reply succeeds.
     */
    private String inviteCode;
    private String extParams;
    /**
     * True while a load-more request is in flight and false for first-page loads. It decides
     * whether the spinner is shown and whether finishLoadMore or finishRefresh ends the request.
     */
    private boolean isLoadingMore;
    /**
     * Spinner shown in place of the list during first-page loads only.
     */
    private ProgressBar progressBar;

    /**
     * Page key for the analytics start and end calls in onResume and onPause.
     */
    private static final String PAGE_NAME = "FindV4DetailPagerActivity:";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findv4_detail_pager_activity);
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.status_color));
        // initView must run before initData, because initData sets titleText and topSelectLayout
        // and the first load toggles progressBar and refreshLayout.
        initView();
        initData();
        bindListeners();
    }

    private void initData(){
        // The invite code request runs in parallel with the first list load; neither waits for the
        // other.
        loadInviteCode();
        topicId = getIntent().getStringExtra("topicId");
        params = getIntent().getStringExtra("params");
        interfaceFrontend = getIntent().getStringExtra("interfaceFrontend");
        /**
         * tabName 为文章精选、每日精选、发现更多时显示标题，其他的话就显示顶部的筛选的
         */
        String tabName = getIntent().getStringExtra("welfareName");
        extParams=getIntent().getStringExtra("extParams");
        // The three listed tab names show a fixed title and hide the tab selector; any other name,
        // or none, shows the selector instead.
        if(tabName!=null&&(tabName.equals("文章精选")||tabName.equals("每日精选")||tabName.equals("发现更多"))){
            titleText.setVisibility(View.VISIBLE);
            topSelectLayout.setVisibility(View.GONE);
            titleText.setText(tabName);
        }else{
            titleText.setVisibility(View.GONE);
            topSelectLayout.setVisibility(View.VISIBLE);
        }
        // The first load always uses tab 1's parameters, matching the tab marked selected by
        // default.
        tabType=1;
        // TextUtils.isEmpty is true for null as well as "", so a missing topicId extra also
        // chooses the feed path.
        if (TextUtils.isEmpty(topicId)){
            loadFeed(1,extParams,params, interfaceFrontend);
        }else {
            loadArticles(1,topicId,"67");
        }
    }

    private void initView(){
        backButton = findViewById(R.id.tv_titlebar_left);

        attentionLayout = findViewById(R.id.ll_click_attention);
        shangPinLayout = findViewById(R.id.ll_click_shangpin);

        attentionText = findViewById(R.id.tv_attention_font);
        shangPinText = findViewById(R.id.shang_pin_font);

        contentText = findViewById(R.id.text_content);

        titleText = findViewById(R.id.tv_titlebar_center);

        attentionLine = findViewById(R.id.attention_line);
        shangPinLine = findViewById(R.id.shang_pin_line);

        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout = findViewById(R.id.refreshLayout);

        blankLayout = findViewById(R.id.ll_blank);
        topSelectLayout = findViewById(R.id.ll_top_select);

        popupView = findViewById(R.id.view_showpopu);

        progressBar=findViewById(R.id.pb);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FindDetailAdapter(this);
        adapter.setClickListener(new FindDetailAdapter.FindDetailClickListener() {
            @Override
            public void onShareClick(View view, int position) {
                selectedPosition = position;

                if(!isFinishing()){
                    // Each value defaults to an empty string, so the dialog still opens with blank
                    // fields when contents is empty.
                    String shareUrl = "", title = "", summary = "", photo = "", artType = "", id = "";
                    if (contents != null && contents.size() != 0) {
                        FindV4DetailPagerReq.DatasBean.ContentBean contentInfo = contents.get(selectedPosition);

                        id = "" + contentInfo.getId();
                        // Type "1" uses the article path and type "2" the pintieDetail path; any
                        // other type leaves shareUrl and artType empty.
                        if (contentInfo.getArtType().equals("1")) {
                            artType = "文章";
                            shareUrl = UrlConstants.baseUrl + "newsDetail/article/" + id +"?inviteCode="+inviteCode;
                        } else if (contentInfo.getArtType().equals("2")) {
                            artType = "拼贴";
                            shareUrl = UrlConstants.baseUrl + "pintieDetail/" + id+"?inviteCode="+inviteCode;
                        }

                        title = contentInfo.getTitle();
                        summary = contentInfo.getSummary();
                        // Only the first entry of the comma-separated photo list is used, prefixed
                        // with a fixed media host; for "/a.jpg,/b.jpg" the result is the host
                        // followed by "/a.jpg".
                        photo = "https://media.example" + contentInfo.getPhoto().split(",")[0];
                    }

                    ShareDialogUtils.showSharePopup(popupView, FindV4DetailPagerActivity.this, shareUrl, title, summary, photo, false, artType, id);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                if(contents!=null&&contents.size()!=0){
                    FindV4DetailPagerReq.DatasBean.ContentBean contentInfo = contents.get(position);

                    // Both item types open their details screen with request code 999, so
                    // onActivityResult can refresh the list when it returns; other types do
                    // nothing.
                    if(contentInfo.getArtType().equals("1")){
                        //点击文章
                        Intent intent = new Intent(SmApplication.getAppContext(), InformationDetailsActivity.class);
                        intent.putExtra("id", contentInfo.getId());
                        startActivityForResult(intent, 999);
                    }else if(contentInfo.getArtType().equals("2")){
                        //点击拼贴
                        Intent intent = new Intent(SmApplication.getAppContext(), PingtieDetailsActivity.class);
                        intent.putExtra("id", contentInfo.getId());
                        startActivityForResult(intent, 999);
                    }
                }
            }

            @Override
            public void onLikeClick(View view, int position) {
                if(contents!=null&&contents.size()!=0){
                    FindV4DetailPagerReq.DatasBean.ContentBean contentInfo = contents.get(position);

                    // The like request starts on a new thread with the clicked position;
                    // toggleLike reads the item again from contents at that position.
                    if(contentInfo != null){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                toggleLike(contentInfo.getId(), position);
                            }
                        }).start();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 999/998 pair rebinds the adapter to the current contents and redraws every row;
        // no reload is made.
        if(requestCode == 999 && resultCode == 998){
            if (contents != null && contents.size() != 0) {
                adapter.setContents(contents);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_click_attention:
                attentionText.setTextColor(Color.parseColor("#d8b691"));
                shangPinText.setTextColor(Color.parseColor("#93948c"));

                attentionLine.setVisibility(View.VISIBLE);
                shangPinLine.setVisibility(View.GONE);
                // Selecting a tab repeats the reset done by pull-to-refresh, and also calls
                // resetNoMoreData so load-more works again after an earlier end-of-list.
                tabType=1;
                /**
                 * 页面还原到初始化
                 */
                page=1;
                isLoadingMore=false;
                // The list is cleared and redrawn before the request, so the old tab's items are
                // not visible while the new page loads.
                contents.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.resetNoMoreData();
                if (TextUtils.isEmpty(topicId)){
                    loadFeed(1,extParams,params, interfaceFrontend);
                }else {
                    // Tab 1 sends extParams (feed) or "67" (topic) as the recommend value.
                    loadArticles(1,topicId,"67");
                }
                break;

            case R.id.ll_click_shangpin:
                attentionText.setTextColor(Color.parseColor("#93948c"));
                shangPinText.setTextColor(Color.parseColor("#d8b691"));

                attentionLine.setVisibility(View.GONE);
                shangPinLine.setVisibility(View.VISIBLE);
                tabType=2;
                /**
                 * 页面还原到初始化
                 */
                page=1;
                isLoadingMore=false;
                contents.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.resetNoMoreData();
                if (TextUtils.isEmpty(topicId)){
                    // Tab 2 sends an empty recommend value on both paths.
                    loadFeed(1,"",params, interfaceFrontend);
                }else {
                    loadArticles(1,topicId,"");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    /**
     * Fetches the current user's invite code once; on a non-zero ret the server message is shown
     * as a toast instead.
     */
    private void loadInviteCode() {
        OkHttpUtils
                .get()
                .url(ApiUrls.inviteListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            InitInviteInfosData initInviteInfosData = new Gson().fromJson(response, InitInviteInfosData.class);
                            // A parse failure or missing nested field is caught by the empty
                            // catch, which leaves inviteCode unchanged.
                            if (initInviteInfosData.getRet() == 0) {
                                InitInviteInfosData.DatasBean datas = initInviteInfosData.getDatas();
                                inviteCode = datas.getUserInfo().getInviteCode();
                            } else {
                                CommonUtils.showToast(getApplicationContext(), initInviteInfosData.getMsg());
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
    }

    private void bindListeners(){
        attentionLayout.setOnClickListener(this);
        shangPinLayout.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Refresh resets page, isLoadingMore and contents in the same way as a tab switch, then
        // reloads page 1 with the current tab's parameters.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                /**
                 * 页面复原到初始化
                 */
                page=1;
                isLoadingMore=false;
                contents.clear();
                adapter.notifyDataSetChanged();
                /**
                 * 加载新数据
                 */
                switch (tabType){
                    case 1:
                        if (TextUtils.isEmpty(topicId)){
                            loadFeed(1,extParams,params, interfaceFrontend);
                        }else {
                            loadArticles(1,topicId,"67");
                        }
                        break;

                    case 2:
                        if (TextUtils.isEmpty(topicId)){
                            loadFeed(1,"",params, interfaceFrontend);
                        }else {
                            loadArticles(1,topicId,"");
                        }
                        break;
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before the request so the load methods skip the spinner and the reply
                // appends the new page.
                isLoadingMore=true;
                switch (tabType){
                    case 1:
                        if (TextUtils.isEmpty(topicId)){
                            // page already holds the next page number, since each non-empty reply
                            // increments it.
                            loadFeed(page,extParams,params, interfaceFrontend);
                        }else {
                            loadArticles(page,topicId,"67");
                        }
                        break;

                    case 2:
                        if (TextUtils.isEmpty(topicId)){
                            loadFeed(page,"",params, interfaceFrontend);
                        }else {
                            loadArticles(page,topicId,"");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Ends the load-more or the refresh that a list request was made for, when its reply fails.
     */
    private void finishLoading() {
        // Picks the finish call from the same flag the request was issued under.
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 数据获取，文章
     * @param page
     */
    private void loadArticles(int page, String topicId, String recommend){
        // The tab at request time is captured so a late reply can be told apart from the current
        // tab.
        final int tab = tabType;
        // On first-page loads the list is swapped for the spinner; during load-more the list stays
        // visible.
        if(!isLoadingMore){
            progressBar.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        OkHttpUtils
                .get()
                .url(ApiUrls.articleBaseUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .addParams("artType", "1,2,4,7")
                .addParams("topicId", topicId)
                .addParams("tags", "")
                .addParams("recommend", recommend)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Errors restore the list's visibility whatever the load type, then end
                        // the pending refresh or load-more.
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        CommonRedirectUtils.handleUnauthorized(e);
                        finishLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        // A reply to a request made before a tab switch or refresh is dropped.
                        if (tab != tabType || page != FindV4DetailPagerActivity.this.page) {
                            return;
                        }
                        if(!isLoadingMore){
                            progressBar.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        FindV4DetailPagerReq contentList = new Gson().fromJson(response, FindV4DetailPagerReq.class);
                        if (contentList.getRet() == 0) {
                            List<FindV4DetailPagerReq.DatasBean.ContentBean> content = contentList.getDatas().getContent();
                            if (content.size() != 0) {
                                blankLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // The field moves forward only after a non-empty page, so an empty
                                // reply leaves the next load-more asking for the same page.
                                FindV4DetailPagerActivity.this.page = FindV4DetailPagerActivity.this.page + 1;
                                contents.addAll(content);
                                if (isLoadingMore) {
                                    refreshLayout.finishLoadMore();
                                    adapter.setContents(contents);
                                    // Only the new rows are announced: with 10 items already shown
                                    // and 10 arriving, contents has 20 and the inserted range
                                    // starts at 20 − 10 = 10 with count 10.
                                    adapter.notifyItemRangeInserted(contents.size() - content.size(), content.size());
                                } else {
                                    refreshLayout.finishRefresh();
                                    adapter.setContents(contents);
                                    // A first-page load attaches the adapter again, which redraws
                                    // the whole list.
                                    recyclerView.setAdapter(adapter);
                                }
                            } else {
                                if (isLoadingMore) {
                                    // An empty load-more page finishes the load and marks no more
                                    // data, so load-more stops until resetNoMoreData is called on
                                    // a tab switch.
                                    refreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    // An empty first page replaces the list with the blank view.
                                    blankLayout.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A non-zero ret ends the pending refresh or load-more and shows the
                            // server message.
                            finishLoading();
                            CommonUtils.showToast(getApplicationContext(), contentList.getMsg());
                        }
                    }
                });
    }

    /**
     * 信息流数据
     * @param page
     */
    private void loadFeed(int page, String queryParam,String params, String interfaceFrontend){
        // Captures the tab for the same staleness check as loadArticles.
        final int tab = tabType;
        if(!isLoadingMore){
            progressBar.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        OkHttpUtils
                .get()
                .url(ApiUrls.apiBaseUrl + interfaceFrontend)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .addParams("recommend", queryParam)
                .addParams("","&"+params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Error handling is the same as in loadArticles: the list is shown again
                        // and the pending refresh or load-more is ended.
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        CommonRedirectUtils.handleUnauthorized(e);
                        finishLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        // A reply to a request made before a tab switch or refresh is dropped.
                        if (tab != tabType || page != FindV4DetailPagerActivity.this.page) {
                            return;
                        }
                        if(!isLoadingMore){
                            progressBar.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        FindV4DetailPagerReq contentList = new Gson().fromJson(response, FindV4DetailPagerReq.class);
                        if (contentList.getRet() == 0) {
                            List<FindV4DetailPagerReq.DatasBean.ContentBean> content = contentList.getDatas().getContent();
                            if (content.size() != 0) {
                                blankLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                // The page advances only on a non-empty reply.
                                FindV4DetailPagerActivity.this.page = FindV4DetailPagerActivity.this.page + 1;
                                contents.addAll(content);
                                if (isLoadingMore) {
                                    refreshLayout.finishLoadMore();
                                    adapter.setContents(contents);
                                    // Announces just the appended rows, starting at the old list
                                    // size.
                                    adapter.notifyItemRangeInserted(contents.size() - content.size(), content.size());
                                } else {
                                    refreshLayout.finishRefresh();
                                    adapter.setContents(contents);
                                    recyclerView.setAdapter(adapter);
                                }
                            } else {
                                if (isLoadingMore) {
                                    // An empty load-more page marks the end of the list; an empty
                                    // first page shows the blank view.
                                    refreshLayout.finishRefreshWithNoMoreData();
                                } else {
                                    blankLayout.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A non-zero ret ends the loading state and shows the server message.
                            finishLoading();
                            CommonUtils.showToast(getApplicationContext(), contentList.getMsg());
                        }
                    }
                });
    }

    /**
     * 点赞动作
     *
     * @param aid
     * @param position
     */
    private void toggleLike(final int aid, final int position) {
        // The item is taken once at the start and is the object changed in the callback, so it is
        // updated even if the list shifts in the meantime.
        final FindV4DetailPagerReq.DatasBean.ContentBean contentData = contents.get(position);

        contentData.getTitle();
        contentData.getArtType().contains("1");

        Map<String, String> params = new HashMap<>();
        // The only request body field is the item id; the access token is appended to the like URL
        // itself.
        params.put("aid", "" + aid);

        OkHttpUtils
                .post()
                .url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            DianzanSuccessReq shoucangSuccess = new Gson().fromJson(response, DianzanSuccessReq.class);
                            // Only a zero ret changes the item; anything else shows the server
                            // message.
                            if (shoucangSuccess.getRet() == 0) {
                                if (contents != null && contents.size() != 0) {

                                    // Key of the stored like set that updateSavedTags adds to or
                                    // removes from, passing the item id.
                                    String saveFileName = PreferenceStore.getLikeType(SmApplication.getAppContext());

                                    // The server message decides the direction: "like success"
                                    // marks the item liked and adds one to its count, and "cancel
                                    // like success" does the reverse.
                                    if (shoucangSuccess.getMsg().equals("like success")) {
                                        contentData.setIslikes(1);
                                        contentData.setLikesNum(contentData.getLikesNum() + 1);
                                        CommonRedirectUtils.updateSavedTags(saveFileName,aid + "", true);

                                    } else if (shoucangSuccess.getMsg().equals("cancel like success")) {
                                        contentData.setIslikes(0);
                                        if (contentData != null) {
                                            // The count never goes below zero on unlike: 3 becomes
                                            // 2, and 0 stays 0.
                                            if (contentData.getLikesNum() > 0) {
                                                contentData.setLikesNum(contentData.getLikesNum() - 1);
                                            } else {
                                                contentData.setLikesNum(0);
                                            }
                                        }
                                        CommonRedirectUtils.updateSavedTags(saveFileName,aid + "", false);
                                    }
                                    adapter.setContents(contents);
                                    // Only the clicked row is redrawn. A zero ret with neither
                                    // message still reaches this redraw, with the item unchanged.
                                    adapter.notifyItemChanged(position);
                                }
                            } else {
                                CommonUtils.showToast(SmApplication.getAppContext(), shoucangSuccess.getMsg());
                            }
                        } catch (Exception e) {
                            // A parse failure or a missing message is caught here, and the item is
                            // left unchanged.
                            e.printStackTrace();
                        }

                    }
                });
    }
}
