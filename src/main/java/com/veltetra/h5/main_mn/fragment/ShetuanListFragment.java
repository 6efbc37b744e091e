/*
 * Lists painters in two tabs: a grid of recent painters loaded once, and a letter-indexed grid
 * loaded one letter at a time. A side bar picks a letter, and pulling up to load more moves to the
 * next entry of LETTERS, replacing the grid with that letter's users. Both adapters report follow
 * taps to onAttentionClick. That method blocks following yourself and then calls toggleFollow,
 * which posts to the follow endpoint and updates the tapped row. isAllMode, set by the tab clicks,
 * decides which list a follow position refers to.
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
import com.veltetra.h5.main_mn.adapter.ItemShetuanAdapter;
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

public class ShetuanListFragment extends Fragment implements ItemShetuanAdapter.OnItemActionListener, ItemAllShetuanAdapter.ShetuanItemListener {

    private static final String LOG_TAG = "ItemShetuanFragment:";
    /**
     * Order used by the side bar and by load-more to find the next letter: index 0 is "#", then A
     * to Z at 1 to 26, 27 entries in total.
     */
    public static String[] LETTERS = new String[]{"#", "A", "B", "C", "D", "E", "F", "G"
            ,"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    private View rootView;

    /**
     * True after the all-painters tab is clicked. Follow handling uses it to pick letterList or
     * newShetuanList for a position.
     */
    private boolean isAllMode;

    private int selectedPosition;

    private RecommendAdapter presenter;

    /**
     * Users of the most recently loaded letter only, since each letter load replaces this list
     * instead of appending to it.
     */
    private List<LettersBean> letterList;
    private List<ItemNewShetuanReq.DatasBean.ContentBean> newShetuanList;

    private ItemShetuanAdapter newShetuanAdapter;

    private ItemAllShetuanAdapter allShetuanAdapter;

    private RecyclerView recyclerView;
    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    private RelativeLayout newShetuanLayout;
    private RelativeLayout allShetuanLayout;
    private RelativeLayout letterSelectLayout;
    private ProgressBar progressBar;

    private ImageView newArrowImage;
    private ImageView allArrowImage;

    private SideBar sideBar;

    private TextView letterText;
    private TextView newText;
    private TextView allText;
    /**
     * Every assignment shown sets this false before a load, so the spinner is shown for each of
     * them.
     */
    private boolean silentLoad;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and bound once and reused, so the adapters, decoration and footer setup happen
        // only on the first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_item_huashi, container, false);
            bindViews(rootView);

        }
        // A reused root may still belong to the previous container and must be detached before
        // being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on each view creation, which resets the current letter to "#" and requests both
        // lists again.
        init();
        setupListeners();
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
     * Fetches up to 100 users of userType 31 with listType painter in a single page; there is no
     * paging for this tab.
     */
    private void loadNewShetuan() {
        if (!silentLoad) {
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get().url(ApiUrls.userListPrimaryUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("userType","31")
                .headers(CommonUtils.getHeaders())
                .addParams("listType","painter")
                .addParams("page","1")
                .addParams("perPage","100")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.log(LOG_TAG, "--succ--" + response);
                ItemNewShetuanReq itemShisheReq = new Gson().fromJson(response, ItemNewShetuanReq.class);
                if (itemShisheReq.getRet() == 0) {
                    // The spinner is shared with the letter load that init starts at the same
                    // time, so whichever response arrives first hides it.
                    progressBar.setVisibility(View.GONE);
                    newShetuanList = itemShisheReq.getDatas().getContent();
                    if (newShetuanList.size() != 0) {
                        // A new adapter is built on every successful load and registers this
                        // fragment for head and follow taps.
                        newShetuanAdapter = new ItemShetuanAdapter(getContext());
                        newShetuanAdapter.setOnItemActionListener(ShetuanListFragment.this);
                        newShetuanAdapter.setItems(newShetuanList);
                        recyclerView.setAdapter(newShetuanAdapter);
                    } else {
                        // Nothing shown makes the grid visible again after an empty result.
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    CommonUtils.showToast(getContext(), itemShisheReq.getMsg());

                }

            }
        });
    }

    /**
     * 点击头像
     */
    @Override
    public void onHeadClick(View view, int userId) {
        // Opens the tapped user's details screen; selectPosition 2 is passed along unchanged.
        Intent intent = new Intent(getContext(), PersonalDetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("selectPosition", 2);
        startActivity(intent);
    }

    /**
     * 配置recyclerView
     *
     */
    private void setupRecyclerView() {
        // The recent-painters grid uses three columns with GridItemDecoration arguments 15 and 0.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridItemDecoration(getContext(), 15, 0));


        pullLoadMoreRecyclerView.setFooterViewText("数据加载中...");
        pullLoadMoreRecyclerView.setFooterViewTextColor(R.color.white);
        pullLoadMoreRecyclerView.setFooterViewBackgroundColor(R.color.line_DDDDDD);
        // Pull-down refresh is disabled on the letter grid, so only load-more moves between
        // letters.
        pullLoadMoreRecyclerView.setPullRefreshEnable(false);




        // Built once and reused for every letter; each letter load only replaces its data.
        allShetuanAdapter = new ItemAllShetuanAdapter(getContext());
        allShetuanAdapter.setShetuanItemListener(this);
    }

    /**
     * Set true by the first load-more and not reset in this fragment, so from then on every letter
     * response or error also completes the load-more footer.
     */
    private boolean isLoadingMore;
    /**
     * Letter whose users are shown. Load-more uses it to find the next entry in LETTERS.
     */
    private String currentLetter;

    /**
     * 配置点击、字母选择和加载更多事件
     *
     */
    private void setupListeners() {
        newShetuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab switches only toggle visibility and isAllMode; no request is made. isAllMode
                // is read when a follow is tapped.
                isAllMode = false;
                recyclerView.setVisibility(View.VISIBLE);
                letterSelectLayout.setVisibility(View.GONE);
                newArrowImage.setVisibility(View.GONE);
                allArrowImage.setVisibility(View.VISIBLE);
                letterText.setVisibility(View.GONE);


            }
        });
        allShetuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAllMode = true;
                recyclerView.setVisibility(View.GONE);
                letterSelectLayout.setVisibility(View.VISIBLE);
                newArrowImage.setVisibility(View.VISIBLE);
                letterText.setVisibility(View.VISIBLE);
                allArrowImage.setVisibility(View.GONE);

            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Touching a letter jumps straight to it and replaces the grid with that letter's
                // users; the same letter is then the starting point for load-more.
                silentLoad = false;
                currentLetter = letter.toString();
                letterText.setText(currentLetter);
                loadShetuanByLetter(currentLetter);

            }
        });


        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadingMore = true;


                // The step to the next letter runs 100 ms later on a new Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 定位当前字母，加载下一个字母的数据
                        int letterIndex = 0;
                        // currentLetter starts as the URL-encoded "#" ("%23"), so that form is
                        // checked separately and maps to index 0. A letter matching no entry also
                        // leaves letterIndex at 0, so the next load is "A". Example: currentLetter "C"
                        // gives letterIndex = 3, which loads "D" and selects index 4.
                        for (int i = 0; i < LETTERS.length; i++) {
                            if (currentLetter.equals(URLEncoder.encode("#"))) {
                                letterIndex = 0;
                            } else if (currentLetter.equals(LETTERS[i])) {
                                letterIndex = i;
                            }
                        }
                          // At "Z" (index 26) there is no next letter, so the footer text changes
                          // and the load-more is completed without a request.
                          if(letterIndex != LETTERS.length - 1){
                              silentLoad = false;
                              currentLetter =  LETTERS[letterIndex+1];
                              // Keeps the side bar highlight and the letter label in step with the
                              // letter loaded by load-more.
                              sideBar.setChoose(letterIndex+1);
                              letterText.setText(currentLetter);
                              loadShetuanByLetter(currentLetter);
                              pullLoadMoreRecyclerView.setFooterViewText("数据加载中...");

                          }else {
                              pullLoadMoreRecyclerView.setFooterViewText("---没有更多数据了---");
                              pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                          }
                    }
                }, 100);
            }

            @Override
            public void onRefresh() {
                // Only completes the pull state after 100 ms; no data is loaded on refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                },100);
            }
        });

    }

    /**
     * 初始化view
     *
     */
    private void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_attention_state);
        pullLoadMoreRecyclerView = rootView.findViewById(R.id.rv_recommend_attention);
        newShetuanLayout = rootView.findViewById(R.id.rl_shangxinshetuan);
        allShetuanLayout = rootView.findViewById(R.id.rl_quanbushetuan);
        letterSelectLayout = rootView.findViewById(R.id.rl_zimu_select);
        progressBar = rootView.findViewById(R.id.pb);
        newArrowImage = rootView.findViewById(R.id.img_xiala_new);
        allArrowImage = rootView.findViewById(R.id.img_xiala_all);
        sideBar = rootView.findViewById(R.id.sideBar);
        letterText = rootView.findViewById(R.id.text_zimu);
        newText = rootView.findViewById(R.id.text_new);
        allText = rootView.findViewById(R.id.text_all);
        // The tab titles are set in code here.
        newText.setText("上新画师");
        allText.setText("全部画师");

        setupRecyclerView();
    }

    private void init() {
        silentLoad = false;
        // Stored in URL-encoded form so it matches the check in the load-more handler, which maps
        // it to index 0.
        currentLetter = URLEncoder.encode("#");
        loadNewShetuan();
        loadShetuanByLetter(URLEncoder.encode("#"));
    }
    /**
     * Loads one letter's users for userType 31 and replaces the letter grid with them.
     */
    private void loadShetuanByLetter(String letter) {

        if (!silentLoad){
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get().url(ApiUrls.articleListUrl)
                .addParams("access-token",PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .addParams("userType","31")
                .addParams("listType","letter")
                .addParams("letter",letter)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
                if (isLoadingMore){
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                // Completed before the result is parsed so the footer stops even when ret is
                // non-zero.
                if (isLoadingMore){
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }

                ItemAllShetuanReq itemShisheReq = new Gson().fromJson(response, ItemAllShetuanReq.class);
                if (itemShisheReq.getRet() == 0){
                    progressBar.setVisibility(View.GONE);
                    JsonObject userListObj = itemShisheReq.getDatas().getUserList();
                    // The letter grid's layout and adapter are set again on each success. An empty
                    // letter hides the grid, and the next non-empty letter shows it again.
                    letterList = parseUserList(userListObj);
                    if(letterList.size() != 0){
                        pullLoadMoreRecyclerView.setGridLayout(3);
                        allShetuanAdapter.setData(letterList);
                        pullLoadMoreRecyclerView.setAdapter(allShetuanAdapter);
                        pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                    }else {
                        pullLoadMoreRecyclerView.setVisibility(View.GONE);
                    }
                }else {
                    progressBar.setVisibility(View.GONE);
                    CommonUtils.showToast(getContext(), itemShisheReq.getMsg());

                }
            }
        });
    }

    /**
     * Converts the Gson object into an org.json object by way of its JSON text. Each key is
     * expected to hold an array of user objects, and entries are collected in the order the keys
     * are iterated. A key that is not an array, or a user missing a required field, throws
     * JSONException. That stops the parsing and returns the users collected so far.
     */
    private List<LettersBean> parseUserList(JsonObject userListObj) {
        List<LettersBean> lists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(userListObj.toString());
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object != null) {

                        LettersBean lettersBean = new LettersBean();
                        lettersBean.setFans( object.getInt("fans"));
                        lettersBean.setId( object.getInt("id"));
                        lettersBean.setHeadimg( object.getString("headimg"));
                        lettersBean.setLetter( object.getString("letter"));
                        lettersBean.setNickname( object.getString("nickname"));
                        lettersBean.setSex( object.getString("sex"));
                        lettersBean.setTags( object.getString("tags"));
                        lettersBean.setUserType( object.getString("userType"));
                        lettersBean.setUsername( object.getString("username"));
                        lettersBean.setWords( object.getString("words"));
                        lettersBean.setFollowId( object.getString("followId"));

                        lists.add(lettersBean);
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return lists;
    }

    @Override
    public void onAttentionClick(View view, int position) {
        // The position is looked up in the list of the tab that is current at tap time. Both ids
        // are compared as strings, so the current user is detected by an exact text match.
        selectedPosition = position;
        String targetId ;
        if (isAllMode){
             targetId = "" + letterList.get(position).getId();
        }else {
             targetId = "" + newShetuanList.get(position).getId();
        }
        String userId = PreferenceStore.getUserId(SmApplication.getAppContext());
        if (userId.equals(targetId)) {
            CommonUtils.showToast(getContext(), "无法关注自己！");
        } else {
            toggleFollow(position);
        }
    }

    /**
     * The same endpoint both follows and unfollows. msg "followSuccess" means the user is now
     * followed, "success" means unfollowed, and any other msg with ret 0 changes nothing. The
     * position and the list it is applied to are both fixed at click time.
     */
    private void toggleFollow(final int selectedPosition) {
        // Also resolved from isAllMode here, so a tab switch before the response arrives does not
        // change which list is updated.
        final boolean allMode = isAllMode;
        Map<String, String> maps = new HashMap<>();
        String userId;
        if (isAllMode){
           userId = "" + letterList.get(selectedPosition).getId();

        }else {
            userId = "" + newShetuanList.get(selectedPosition).getId();

        }
        maps.put("userId", userId);
        OkHttpUtils.post().url(ApiUrls.userFollowUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext())).params(maps).headers(CommonUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                IsFollowSuccessReq isFollowSuccessReq = new Gson().fromJson(response, IsFollowSuccessReq.class);
                if (isFollowSuccessReq.getRet() == 0) {
                    if (isFollowSuccessReq.getMsg().equals("followSuccess")) {
                        CommonUtils.showToast(getContext(), "已关注");
                        if (allMode){
                            // Storing the current user's id as followId marks the row as followed;
                            // only the tapped row is redrawn.
                            letterList.get(selectedPosition).setFollowId(PreferenceStore.getUserId(SmApplication.getAppContext()));
                            allShetuanAdapter.setData(letterList);
                            allShetuanAdapter.notifyItemChanged(selectedPosition);
                        } else {
                            newShetuanList.get(selectedPosition).setFollowId(PreferenceStore.getUserId(SmApplication.getAppContext()));
                            newShetuanAdapter.setItems(newShetuanList);
                            newShetuanAdapter.notifyItemChanged(selectedPosition);
                        }
                    } else if (isFollowSuccessReq.getMsg().equals("success")){
                        CommonUtils.showToast(getContext(), "已取消关注");
                        if (allMode){
                            // The unfollowed state is written as the text "null" in the letter
                            // list and as null in the recent list.
                            letterList.get(selectedPosition).setFollowId("null");
                            allShetuanAdapter.setData(letterList);
                            allShetuanAdapter.notifyItemChanged(selectedPosition);
                        } else {
                            newShetuanList.get(selectedPosition).setFollowId(null);
                            newShetuanAdapter.setItems(newShetuanList);
                            newShetuanAdapter.notifyItemChanged(selectedPosition);
                        }
                    }

                } else {
                    // A non-zero ret shows the server msg and leaves both lists unchanged.
                    CommonUtils.showToast(getContext(), isFollowSuccessReq.getMsg());
                }
            }
        });
    }


}
