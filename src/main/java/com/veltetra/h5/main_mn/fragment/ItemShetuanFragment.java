/*
 * Shows three grids of users requested with userType 30: a "master" list, a "comprehensiveList"
 * list and an alphabetical list driven by a side bar of letters. onCreateView binds the views once
 * and caches them. On every call it fires the three GET requests and attaches the listeners. The
 * tab click handlers write currentTab and switch which grid is visible. Follow clicks read
 * currentTab to choose which list a position indexes. toggleFollow captures that tab, posts the
 * follow request and, on reply, rewrites the matching row's followId and refreshes only that item.
 */
package com.veltetra.h5.main_mn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.adapter2.RecommendAdapter;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_attention.bean.IsFollowSuccessReq;
import com.veltetra.h5.main_mn.adapter.ItemAllShetuanAdapter;
import com.veltetra.h5.main_mn.adapter.ItemCommunityListAdapter;
import com.veltetra.h5.main_mn.adapter.ItemShetuanAdapter;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.bean.ItemAllShetuanReq;
import com.veltetra.h5.main_mn.bean.ItemNewShetuanReq;
import com.veltetra.h5.main_mn.bean.LettersBean;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.main_mn.view.SideBar;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both the master-list adapter and the letter-list adapter. The
 * comprehensive-list adapter gets an inline listener with the same follow logic, so all three
 * grids end up in toggleFollow.
 */
public class ItemShetuanFragment extends Fragment
        implements ItemShetuanAdapter.OnItemActionListener,ItemAllShetuanAdapter.ShetuanItemListener {
    private static final String PAGE_NAME = "ItemShetuanFragment:";
    private View rootView;
    private RecyclerView attentionStateList;
    private ItemAllShetuanAdapter allShetuanAdapter;
    private RecommendAdapter presenter;
    private PullLoadMoreRecyclerView pullLoadMoreList;
    private RelativeLayout shangxinShetuanTab, quanbuShetuanTab, zimuSelectLayout,shetuanTab;
    private ProgressBar progressBar;
    private ImageView newArrow,allArrow,shetuanArrow;
    /**
     * Holds 27 entries: index 0 is "#" and indices 1 to 26 are A to Z. Load-more walks this array
     * one index at a time, and the side bar's setChoose is given the same index.
     */
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private SideBar sideBar;
    private TextView zimuText,moreText;
    /**
     * Starts as URLEncoder.encode("#"), which is "%23", set in loadData. After that it holds the
     * plain letter last chosen from the side bar or by load-more.
     */
    private String currentLetter;
    private List<LettersBean> letterList;
    /**
     * Set true by the first load-more. From then on, every letter-list reply or error also ends
     * the pull-to-load footer.
     */
    private boolean loadingMore;
    private RelativeLayout dongtaiLayout,shetuanLayout;
    private RecyclerView shetuanList;
    private ItemCommunityListAdapter communityListAdapter;
    /**
     * Position of the last follow click. It is used only to scroll a freshly loaded grid back
     * there while restoreScroll is true.
     */
    private int scrollPosition;
    /**
     * When true, loads skip showing the progress bar and scroll the reloaded grid to
     * scrollPosition. Each shown path that starts a load sets it to false first.
     */
    private boolean restoreScroll;
    private List<ItemNewShetuanReq.DatasBean.ContentBean> newContentList,comprehensiveContentList;
    /**
     * Holds 0 for the comprehensive tab, 1 for the master tab and 2 for the letter tab. The
     * starting value of 1 matches bindViews pinning shetuanLayout to the bottom, which the master
     * tab's click handler also does.
     */
    private int currentTab =1;
    private NestedScrollView scrollView;
    private ItemShetuanAdapter shetuanAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is inflated and bound only once per fragment instance. Because of that,
        // setupRecyclerViews and its item decorations also run only once, even when onCreateView
        // is called again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_item_shetuan, container, false);
            bindViews(rootView);
        }
        // A view can have only one parent, so the cached root is detached from any earlier
        // container before it is returned to a new one. Otherwise adding it would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // These run on every onCreateView, including when the cached views are reused. All three
        // lists are therefore requested again and the listeners replaced each time.
        loadData();
        setListeners();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics library times the page only while
        // the fragment is resumed.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }


    /**
     * Requests page 1 with up to 100 "master" users and shows them in attentionStateList, the grid
     * of the master tab.
     */
    private void loadNewShetuan() {
        if (!restoreScroll) {
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get()
                .url(ApiUrls.userListPrimaryUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("userType", "30")
                .addParams("listType","master")
                .addParams("page", "1")
                .addParams("perPage", "100")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            ItemNewShetuanReq req = new Gson().fromJson(response, ItemNewShetuanReq.class);
                            // ret 0 is success. Otherwise the server's msg is shown, and the
                            // progress bar is hidden.
                            if (req.getRet() == 0) {
                                progressBar.setVisibility(View.GONE);
                                newContentList = req.getDatas().getContent();
                                if (newContentList.size()!=0){
                                    // A new adapter is built on each non-empty reply. toggleFollow
                                    // uses shetuanAdapter for tab 1, so that adapter only exists
                                    // after one successful non-empty load.
                                    shetuanAdapter = new ItemShetuanAdapter(getContext());
                                    shetuanAdapter.setOnItemActionListener(ItemShetuanFragment.this);
                                    shetuanAdapter.setItems(newContentList);
                                    attentionStateList.setAdapter(shetuanAdapter);
                                    if (restoreScroll) {
                                        attentionStateList.smoothScrollToPosition(scrollPosition);
                                    }
                                }else{
                                    // Only this grid is hidden. The master tab's click handler
                                    // sets it back to visible, but that still shows no items.
                                    attentionStateList.setVisibility(View.GONE);
                                }

                            } else {
                                progressBar.setVisibility(View.GONE);
                                CommonUtils.showToast(getContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Requests page 1 with up to 100 "comprehensiveList" users for the tab-0 grid. Unlike the
     * master list, it reuses the single communityListAdapter created in setupRecyclerViews.
     */
    private void loadComprehensiveShetuan() {
        if (!restoreScroll) {
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get()
                .url(ApiUrls.userListSecondaryUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("userType", "30")
                .headers(CommonUtils.getCommonHeaders())
                .addParams("listType","comprehensiveList")
                .addParams("page", "1")
                .addParams("perPage", "100")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(PAGE_NAME,"==response=="+response);
                        try {
                            ItemNewShetuanReq req = new Gson().fromJson(response, ItemNewShetuanReq.class);
                            if (req.getRet() == 0) {
                                progressBar.setVisibility(View.GONE);
                                comprehensiveContentList = req.getDatas().getContent();
                                // A null content list is treated like an empty one and hides the
                                // grid instead of filling the adapter.
                                if (comprehensiveContentList==null||comprehensiveContentList.size()==0){
                                    shetuanList.setVisibility(View.GONE);
                                }else{
                                    communityListAdapter.setItems(comprehensiveContentList);
                                    shetuanList.setAdapter(communityListAdapter);
                                    if (restoreScroll) {
                                        shetuanList.smoothScrollToPosition(scrollPosition);
                                    }
                                }


                            } else {
                                progressBar.setVisibility(View.GONE);
                                CommonUtils.showToast(getContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onHeadClick(View view, int userId) {
        Intent intent = new Intent(getContext(), PersonalDetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("selectPosition", 0);
        startActivity(intent);
    }

    /**
     * Both fixed grids use three columns with a 15 spacing decoration. The letter list gets its
     * three columns later through setGridLayout(3) in loadLetterList.
     */
    private void setupRecyclerViews() {
        attentionStateList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        attentionStateList.addItemDecoration(new GridItemDecoration(getContext(), 15, 0));

        shetuanList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        shetuanList.addItemDecoration(new GridItemDecoration(getContext(), 15, 0));

        pullLoadMoreList.setFooterViewText("数据加载中...");
        pullLoadMoreList.setFooterViewTextColor(R.color.white);
        pullLoadMoreList.setFooterViewBackgroundColor(R.color.line_DDDDDD);
        // Pull-to-refresh is turned off, so this list is only extended by pulling past its end,
        // which triggers onLoadMore.
        pullLoadMoreList.setPullRefreshEnable(false);

        allShetuanAdapter = new ItemAllShetuanAdapter(getContext());
        // The adapters are created here, before setListeners runs. setListeners attaches the
        // follow and item listeners to communityListAdapter, so this order is required.
        allShetuanAdapter.setShetuanItemListener(this);

        communityListAdapter = new ItemCommunityListAdapter(getContext());
    }

    private void setListeners() {
        // The master tab (currentTab 1) shows only attentionStateList. It hides its own arrow and
        // the letter label and pins shetuanLayout to the parent's bottom.
        shangxinShetuanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 1;
                attentionStateList.setVisibility(View.VISIBLE);
                shetuanList.setVisibility(View.GONE);
                pullLoadMoreList.setVisibility(View.GONE);
                zimuSelectLayout.setVisibility(View.GONE);

                allArrow.setVisibility(View.VISIBLE);
                newArrow.setVisibility(View.GONE);
                shetuanArrow.setVisibility(View.VISIBLE);

                zimuText.setVisibility(View.GONE);
                moreText.setVisibility(View.GONE);

                scrollView.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        shetuanLayout.getLayoutParams();
                // In RelativeLayout a subject of -1 (TRUE) turns ALIGN_PARENT_BOTTOM on, and 0
                // removes the rule. Each tab sets the value it needs, so switching tabs does not
                // leave a stale pin behind.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, - 1);
                shetuanLayout.setLayoutParams(layoutParams);
            }
        });
        quanbuShetuanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The letter tab (currentTab 2) shows the pull-to-load grid, the side bar area and
                // the current-letter label, and unpins shetuanLayout from the bottom.
                currentTab = 2;
                attentionStateList.setVisibility(View.GONE);
                shetuanList.setVisibility(View.GONE);
                pullLoadMoreList.setVisibility(View.VISIBLE);
                zimuSelectLayout.setVisibility(View.VISIBLE);

                newArrow.setVisibility(View.VISIBLE);
                shetuanArrow.setVisibility(View.VISIBLE);
                allArrow.setVisibility(View.GONE);

                zimuText.setVisibility(View.VISIBLE);
                moreText.setVisibility(View.GONE);

                scrollView.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        shetuanLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                shetuanLayout.setLayoutParams(layoutParams);
            }
        });
        shetuanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comprehensive tab (currentTab 0) shows shetuanList inside the
                // NestedScrollView along with the "more" link. It unpins dongtaiLayout rather than
                // shetuanLayout.
                currentTab = 0;
                attentionStateList.setVisibility(View.GONE);
                shetuanList.setVisibility(View.VISIBLE);
                pullLoadMoreList.setVisibility(View.GONE);
                zimuSelectLayout.setVisibility(View.GONE);

                shetuanArrow.setVisibility(View.GONE);
                newArrow.setVisibility(View.VISIBLE);
                allArrow.setVisibility(View.VISIBLE);

                zimuText.setVisibility(View.GONE);
                moreText.setVisibility(View.VISIBLE);

                scrollView.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        dongtaiLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                dongtaiLayout.setLayoutParams(layoutParams);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                restoreScroll = false;
                // The field is updated before the request so that a later load-more continues from
                // this letter. For example, touching "M" makes the next load-more fetch "N".
                currentLetter = s.toString();
                zimuText.setText(currentLetter);
                loadLetterList(currentLetter);
            }

        });

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web help page for category 22 in the in-app H5 screen.
                String url = ApiUrls.webBaseUrl + "/help?category=22";
                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                intent.putExtra("link", url);
                startActivity(intent);
            }
        });

        pullLoadMoreList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                // The next-letter step runs 100 ms later on a Handler bound to the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advance to the letter after the current one
                        int currentLetterPosition = 0;
                        // Finds the index of currentLetter. The starting "%23" and "#" both give
                        // 0, so the first load-more fetches "A". For example, "C" gives 3 and then
                        // "D" is loaded. A value found in neither form leaves the index at 0.
                        for (int x = 0; x < letters.length; x++) {
                            if (currentLetter.equals(URLEncoder.encode("#"))) {
                                currentLetterPosition = 0;
                            } else if (currentLetter.equals(letters[x])) {
                                currentLetterPosition = x;
                            }
                        }
                        // At "Z", index 26 (length - 1), there is no next letter, so the footer
                        // shows the end-of-data text and the load is completed without a request.
                        if (currentLetterPosition != letters.length - 1) {
                            restoreScroll = false;
                            currentLetter = letters[currentLetterPosition + 1];
                            // Moves the side bar highlight to the same array index, so the bar and
                            // the label follow the loaded letter.
                            sideBar.setChoose(currentLetterPosition + 1);
                            zimuText.setText(currentLetter);
                            loadLetterList(currentLetter);
                            pullLoadMoreList.setFooterViewText("数据加载中...");
                        } else {
                            pullLoadMoreList.setFooterViewText("---没有更多数据了---");
                            pullLoadMoreList.setPullLoadMoreCompleted();
                        }
                    }
                }, 100);
            }

            @Override
            public void onRefresh() {
                // With refresh disabled, this only ends any refresh state after 100 ms, without
                // reloading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullLoadMoreList.setPullLoadMoreCompleted();
                    }
                }, 100);
            }
        });

        communityListAdapter.setOnItemActionListener(new ItemCommunityListAdapter.OnItemActionListener() {
            @Override
            public void onAttentionClick(View view,int position) {
                // Mirrors the fragment's own onAttentionClick for clicks coming from the
                // comprehensive grid. The position indexes whichever list currentTab names at
                // click time.
                scrollPosition = position;
                String userId = "";
                if (currentTab ==2){
                    userId = letterList.get(position)
                            .getId()+"";
                }else if (currentTab == 1){
                    userId =  newContentList.get(position)
                            .getId()+"";
                }else if (currentTab == 0){
                    userId = comprehensiveContentList.get(position)
                            .getId()+"";
                }

                // The stored user id is compared as a string with the row id turned into a string,
                // so the user cannot follow themselves. If currentTab is not 0, 1 or 2, userId
                // stays empty and the request still goes ahead.
                if (PreferenceStore.getUserId(SmApplication.getAppContext()).equals(userId)) {
                    CommonUtils.showToast(getContext(), "无法关注自己！");
                } else {
                    toggleFollow(position);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), PersonalDetailsActivity.class);
                // The extra named "userId" is filled with the clicked position, and selectPosition
                // 0 is passed along as in onHeadClick.
                intent.putExtra("userId", position);
                intent.putExtra("selectPosition", 0);
                startActivity(intent);
            }

        });
    }

    private void bindViews(View view) {
        attentionStateList = view.findViewById(R.id.rv_attention_state);
        pullLoadMoreList = view.findViewById(R.id.rv_recommend_attention);
        shangxinShetuanTab = view.findViewById(R.id.rl_shangxinshetuan);
        quanbuShetuanTab = view.findViewById(R.id.rl_quanbushetuan);
        zimuSelectLayout = view.findViewById(R.id.rl_zimu_select);
        progressBar = view.findViewById(R.id.pb);
        newArrow = view.findViewById(R.id.img_xiala_new);
        allArrow = view.findViewById(R.id.img_xiala_all);
        sideBar = view.findViewById(R.id.sideBar);
        zimuText = view.findViewById(R.id.text_zimu);
        shetuanTab = view.findViewById(R.id.rl_shetuan);
        shetuanArrow = view.findViewById(R.id.img_xiala_shetuan);
        shetuanList = view.findViewById(R.id.rv_attention_shetuan);
        dongtaiLayout = view.findViewById(R.id.ll_attention_dongtai);
        shetuanLayout = view.findViewById(R.id.ll_attention_shetuan);
        moreText = view.findViewById(R.id.text_more);
        scrollView = view.findViewById(R.id.nest_scrollview);

        // Starts with shetuanLayout pinned to the bottom, the same layout the master tab's click
        // produces, which matches the initial currentTab of 1.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                shetuanLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, - 1);
        shetuanLayout.setLayoutParams(layoutParams);

        // Runs only after every view reference above is assigned, because it configures
        // attentionStateList, shetuanList and pullLoadMoreList.
        setupRecyclerViews();
    }

    private void loadData() {
        restoreScroll = false;
        // The letter list starts at the encoded "#" ("%23"). The index lookup in onLoadMore
        // accepts this form as index 0.
        currentLetter = URLEncoder.encode("#");
        // The three requests run at once and may answer in any order. They share one progressBar,
        // so the first reply hides it while the others are still pending.
        loadComprehensiveShetuan();
        loadNewShetuan();
        loadLetterList(URLEncoder.encode("#"));
    }

    /**
     * The parameter shadows the currentLetter field, so the request sends the letter passed in,
     * which may differ from the field.
     */
    private void loadLetterList(String currentLetter) {
        if (!restoreScroll) {
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get()
                .url(ApiUrls.userListTertiaryUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("userType", "30")
                .addParams("listType", "letter")
                .addParams("letter", currentLetter)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        if (loadingMore) {
                            pullLoadMoreList.setPullLoadMoreCompleted();
                        }
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The footer is completed before parsing, so a malformed reply still stops
                        // the load-more spinner.
                        if (loadingMore) {
                            pullLoadMoreList.setPullLoadMoreCompleted();
                        }
                        try {
                            ItemAllShetuanReq req = new Gson().fromJson(response, ItemAllShetuanReq.class);
                            if (req.getRet() == 0) {
                                progressBar.setVisibility(View.GONE);
                                JsonObject userList = req.getDatas().getUserList();
                                letterList = parseUserList(userList);
                                // An empty result hides the grid. A click on the all tab, or a
                                // non-empty result while that tab is shown, makes it visible again.
                                if (letterList.size() != 0) {
                                    // The adapter is replaced with the single chosen letter's
                                    // rows. Load-more therefore shows the next letter's users in
                                    // place of the earlier ones rather than adding to them.
                                    pullLoadMoreList.setGridLayout(3);
                                    allShetuanAdapter.setData(letterList);
                                    pullLoadMoreList.setAdapter(allShetuanAdapter);
                                    if (currentTab == 2) {
                                        pullLoadMoreList.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    pullLoadMoreList.setVisibility(View.GONE);
                                }

                            } else {
                                progressBar.setVisibility(View.GONE);
                                CommonUtils.showToast(getContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Flattens a JSON object that maps keys to arrays of user objects into one list, key by key in
     * the iterator's order. The Gson object is passed through its text form into org.json.
     */
    private List<LettersBean> parseUserList(JsonObject userList) {
        List<LettersBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(userList.toString());
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is read as an array. A non-array value, or a row missing any of the
                // fields below, throws JSONException. That exception ends parsing, and only the
                // rows built so far are returned.
                JSONArray jsonArray = jsonObject.getJSONArray(key);

                for (int x = 0; x < jsonArray.length(); x++) {
                    JSONObject jb = jsonArray.getJSONObject(x);
                    if (jb != null) {
                        LettersBean lettersBean = new LettersBean();
                        lettersBean.setFans(jb.getInt("fans"));
                        lettersBean.setId(jb.getInt("id"));
                        lettersBean.setHeadimg(jb.getString("headimg"));
                        lettersBean.setLetter(jb.getString("letter"));
                        lettersBean.setNickname(jb.getString("nickname"));
                        lettersBean.setSex(jb.getString("sex"));
                        lettersBean.setTags(jb.getString("tags"));
                        lettersBean.setUserType(jb.getString("userType"));
                        lettersBean.setUsername(jb.getString("username"));
                        lettersBean.setWords(jb.getString("words"));
                        lettersBean.setFollowId(jb.getString("followId"));
                        list.add(lettersBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onAttentionClick(View view, int position) {
        scrollPosition = position;
        String userId = "";
        if (currentTab ==2){
            userId = letterList.get(position)
                    .getId()+"";
        }else if (currentTab == 1){
            userId =  newContentList.get(position)
                    .getId()+"";
        }else if (currentTab == 0){
            userId = comprehensiveContentList.get(position)
                    .getId()+"";
        }

        if (PreferenceStore.getUserId(SmApplication.getAppContext()).equals(userId)) {
            CommonUtils.showToast(getContext(), "无法关注自己！");
        } else {
            toggleFollow(position);
        }
    }

    /**
     * The same POST toggles the follow state, and the access token is appended to the URL rather
     * than sent as a parameter. The server's msg "followSuccess" means now followed and "success"
     * means now unfollowed.
     */
    private void toggleFollow(final int position) {
        Map<String, String> maps = new HashMap<>();
        // The tab is captured when the request is sent. Switching tabs before the reply therefore
        // cannot redirect the update to a different list.
        final int tab = currentTab;
        String userId = "";
        if (currentTab ==2){
            userId = letterList.get(position)
                    .getId()+"";
        }else if (currentTab == 1){
            userId =  newContentList.get(position)
                    .getId()+"";
        }else if (currentTab == 0){
            userId = comprehensiveContentList.get(position)
                    .getId()+"";
        }
        maps.put("userId", userId);
        OkHttpUtils.post()
                .url(ApiUrls.userFollowUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(maps)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        IsFollowSuccessReq req = new Gson().fromJson(response, IsFollowSuccessReq.class);
                        if (req.getRet() == 0) {
                            if (req.getMsg().equals("followSuccess")) {
                                CommonUtils.showToast(getContext(), "已关注");
                                // The tab is the one recorded when the click happened, so position
                                // is applied to the list it was taken from.
                                if (tab == 2){
                                    // Setting followId to the current user's id marks the row as
                                    // followed. Calling notifyItemChanged on only this position
                                    // redraws the single cell.
                                    letterList.get(position).setFollowId(PreferenceStore.getUserId(SmApplication.getAppContext()));
                                    allShetuanAdapter.setData(letterList);
                                    allShetuanAdapter.notifyItemChanged(position);
                                }else if (tab ==1){
                                    newContentList.get(position).setFollowId(PreferenceStore.getUserId(SmApplication.getAppContext()));
                                    shetuanAdapter.setItems(newContentList);
                                    shetuanAdapter.notifyItemChanged(position);
                                }else if (tab==0){
                                    comprehensiveContentList.get(position).setFollowId(PreferenceStore.getUserId(SmApplication.getAppContext()));
                                    communityListAdapter.setItems(comprehensiveContentList);
                                    communityListAdapter.notifyItemChanged(position);
                                }
                            } else if (req.getMsg().equals("success")) {
                                CommonUtils.showToast(getContext(), "已取消关注");
                                // Unfollowing clears the row's followId in the list for the
                                // captured tab and redraws only that cell.
                                if (tab == 2){
                                    letterList.get(position).setFollowId("null");
                                    allShetuanAdapter.setData(letterList);
                                    allShetuanAdapter.notifyItemChanged(position);
                                }else if (tab ==1){
                                    newContentList.get(position).setFollowId(null);
                                    shetuanAdapter.setItems(newContentList);
                                    shetuanAdapter.notifyItemChanged(position);
                                }else if (tab==0){
                                    comprehensiveContentList.get(position).setFollowId(null);
                                    communityListAdapter.setItems(comprehensiveContentList);
                                    communityListAdapter.notifyItemChanged(position);
                                }
                            }
                        } else {
                            // A non-zero ret shows the server's message and leaves all three lists
                            // unchanged.
                            CommonUtils.showToast(getContext(), req.getMsg());
                        }
                    }
                });
    }

}
