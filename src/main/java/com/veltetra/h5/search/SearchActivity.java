/*
 * Runs a search screen with two panels: a default panel of hot words and saved history, and a
 * results panel that hosts one result fragment at a time. On creation it fetches hot words from
 * the server into a flow layout, loads the stored history into a list and adds four tabs. A search
 * can start from the button, the keyboard action, a hot word or a history row. Each of these paths
 * sets the shared keyword and the fromHistory and fromHotword flags before calling
 * showTabFragment, which reads them when configuring the fragment. Each path also moves the
 * keyword to the front of the stored history.
 */
package com.veltetra.h5.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.SearchHotwordReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.my_order.view.ChatEditText;
import com.veltetra.h5.recyclerview.WrapContentLinearLayoutManager;
import com.veltetra.h5.search.adapter.SearchHistoryAdapter2;
import com.veltetra.h5.search.person.GoodsSearchFragment;
import com.veltetra.h5.search.person.ItemZhaorenFragment;
import com.veltetra.h5.search.person.SearchContentFragment;
import com.veltetra.h5.search.person.SearchPintieFragment;
import com.veltetra.h5.search.view.FlowLayout;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.KeyboardUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchHistoryAdapter2.OnHistoryClickListener {


    @InjectView(R.id.tabs)
    TabLayout mTabLayout;
    @InjectView(R.id.flowlayout)
    FlowLayout flowlayout;
    @InjectView(R.id.img_back)
    ImageView img_back;
    @InjectView(R.id.btn_search)
    Button btn_search;
    @InjectView(R.id.et_input)
    ChatEditText et_input;
    @InjectView(R.id.ll_search_content)
    LinearLayout ll_search_content;
    @InjectView(R.id.ll_default_content)
    LinearLayout ll_default_content;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.text_clear_history)
    TextView text_clear_history;
    /**
     * Page name reported to the analytics agent in onResume and onPause, so each page start is
     * paired with an end.
     */
    private static final String PAGE_NAME = "SearchActivity:";
    private String[] tabTitles = {"商品", "款式", "找人", "内容"};
    /**
     * Position of the selected tab. It starts at 0 to match the tab preselected in initData, and
     * performSearch reads it to choose the fragment.
     */
    private int tabIndex;
    /**
     * Each result fragment is created on first use in showTabFragment and then kept and reused;
     * null means it has not been added yet, and hideFragments relies on that.
     */
    private GoodsSearchFragment goodsFragment;
    private ItemZhaorenFragment styleFragment;
    private SearchContentFragment peopleFragment;
    private LayoutInflater inflater;
    /**
     * Search state written by every search path and read by showTabFragment when it hands
     * parameters to a fragment, so it must be set before that call.
     */
    private String keyword;
    private boolean fromHistory;
    private boolean fromHotword;
    private SearchPintieFragment contentFragment;
    /**
     * Search history persisted through PreferenceStore, newest first. It is null or empty until
     * stored entries are loaded or the first search runs.
     */
    private List<String> historyList;
    private SearchHistoryAdapter2 adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Injection must follow setContentView because it looks views up in that layout.
        ButterKnife.inject(this);
        KeyboardUtils.hideKeyboard(this);
        initView();
        initData();
        // Listeners are bound last, after initData has added the tabs. Preselecting the first tab
        // therefore fires no onTabSelected, and no result fragment loads before a search.
        bindListeners();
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

    private void initView() {
        inflater = LayoutInflater.from(this);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getApplicationContext(), OrientationHelper.VERTICAL, false));
        // The adapter is created here because initData fills it; it reports history taps back to
        // onItemClick.
        adapter = new SearchHistoryAdapter2(this);
        adapter.setOnHistoryClickListener(this);
    }

    private void initData() {
        // The request is asynchronous; its rows are rendered later by showHotwords.
        loadHotwords();
        for (int i = 0; i < tabTitles.length; i++) {
            // Only the first tab is added as selected, which matches the initial tabIndex of 0.
            if (i == 0) {
                mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]), true);

            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
            }
        }
        historyList = PreferenceStore.getSearchData(SmApplication.getAppContext());
        // The adapter is attached only when stored history exists, so an empty history leaves the
        // list without an adapter.
        if (historyList != null && historyList.size() != 0) {
            adapter.setKeywords(historyList);
            recyclerview.setAdapter(adapter);
        }
    }

    private void bindListeners() {
        img_back.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        text_clear_history.setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tab.getPosition();
                // Tabs 0 and 1 both use the goods fragment (type 0) and differ only in the list
                // mode passed as position. Tab 2 uses type 1 and tab 3 uses type 2. Switching tabs
                // reruns the current keyword in that fragment without touching history.
                switch (tabIndex) {
                    case 0:
                        showTabFragment(0, 0);
                        break;
                    case 1:
                        showTabFragment(0, 1);
                        break;
                    case 2:
                        showTabFragment(1, 2);
                        break;
                    case 3:
                        showTabFragment(2, 3);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A Send or Done action, or an Enter key-down, starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode()) && (KeyEvent.ACTION_DOWN == event
                        .getAction()))) {
                    // 处理事件
                    performSearch();
                    KeyboardUtils.hideKeyboard(SearchActivity.this);
                }
                // Returns true for every action, so the editor's default handling never runs, even
                // for actions that start no search.
                return true;
            }
        });
    }

    private void loadHotwords() {
        OkHttpUtils
                .get()
                .url(ApiUrls.hotWordUrl)
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only passes the exception to handleUnauthorized; no hot
                        // words are shown.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            SearchHotwordReq searchHotwordReq = new Gson().fromJson(response, SearchHotwordReq.class);
                            // A ret of 0 means success; any other value shows the server's msg as
                            // a toast.
                            if (searchHotwordReq.getRet() == 0) {
                                final List<SearchHotwordReq.DatasBean.RowsBean> list = searchHotwordReq.getDatas().getRows();
                                showHotwords(list);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), searchHotwordReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_search:
                performSearch();
                break;
            case R.id.text_clear_history:
                // Clearing empties the list object itself and saves the empty list; when history
                // is null there is nothing to clear.
                if (historyList != null) {
                    historyList.clear();
                    PreferenceStore.setSearchData(getApplicationContext(), historyList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void performSearch() {
        keyword = et_input.getText().toString().trim();
        // The input is trimmed first, so whitespace-only text counts as empty and stops with a
        // toast before either panel changes.
        if (TextUtils.isEmpty(keyword)) {
            CommonUtils.showToast(getApplicationContext(), "请输入搜索内容");
            return;
        }
        ll_default_content.setVisibility(View.GONE);
        ll_search_content.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(this);
        // Typed searches reset both source flags before the fragment reads them.
        fromHotword = false;
        fromHistory = false;
        // Uses the same tab-to-type mapping as onTabSelected.
        switch (tabIndex) {
            case 0:
                showTabFragment(0, 0);
                break;
            case 1:
                showTabFragment(0, 1);
                break;
            case 2:
                showTabFragment(1, 2);
                break;
            case 3:
                showTabFragment(2, 3);
                break;

        }
        // Moves the keyword to the front. For example, with history ["b","a"] and keyword "a", the
        // loop drops "a" to leave ["b"]; inserting at index 0 then gives ["a","b"], which is
        // saved.
        if (historyList == null || historyList.size() == 0) {
            historyList = new ArrayList<>();
        } else {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(keyword)) {
                    historyList.remove(i);
                }
            }
        }
        historyList.add(0, keyword);
        PreferenceStore.setSearchData(getApplicationContext(), historyList);
    }

    private void showTabFragment(int type, int position) {
        // All fragments are hidden and the chosen one is shown within one transaction committed at
        // the end, so only one result fragment is visible in fragment_content.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 隐藏所有Fragment
        hideFragments(fragmentTransaction);
        switch (type) {
            case 0:
                // A new fragment receives its parameters before being added. A fragment already
                // added gets the new parameters and then an explicit reload, since it is not
                // recreated.
                if (goodsFragment == null) {
                    goodsFragment = new GoodsSearchFragment();
                    goodsFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    // The list mode comes from position, which is how tabs 0 and 1 share one goods
                    // instance.
                    goodsFragment.setListMode(position);
                    // 如果Fragment还没有add，则add到Activity中
                    fragmentTransaction.add(R.id.fragment_content, goodsFragment);
                } else {
                    goodsFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    goodsFragment.setListMode(position);
                    goodsFragment.resetAndReload();
                }
                fragmentTransaction.show(goodsFragment);
                break;
            case 1:
                if (styleFragment == null) {
                    styleFragment = new ItemZhaorenFragment();
                    styleFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    fragmentTransaction.add(R.id.fragment_content, styleFragment);
                } else {
                    styleFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    styleFragment.refresh();
                }
                fragmentTransaction.show(styleFragment);
                break;
            case 2:
                if (peopleFragment == null) {
                    peopleFragment = new SearchContentFragment();
                    peopleFragment.setKeywordAndFlags(keyword, fromHistory, fromHotword);
                    fragmentTransaction.add(R.id.fragment_content, peopleFragment);
                } else {
                    peopleFragment.setKeywordAndFlags(keyword, fromHistory, fromHotword);
                    peopleFragment.refresh();
                }
                fragmentTransaction.show(peopleFragment);
                break;
            case 3:
                if (contentFragment == null) {
                    contentFragment = new SearchPintieFragment();
                    contentFragment.setKeywordAndFlags(keyword, fromHistory, fromHotword);
                    fragmentTransaction.add(R.id.fragment_content, contentFragment);
                } else {
                    contentFragment.setKeywordAndFlags(keyword, fromHistory, fromHotword);
                    contentFragment.refresh();
                }
                fragmentTransaction.show(contentFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏所有已添加的Fragment
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Fragments that were never created are null and are skipped.
        if (goodsFragment != null) {
            fragmentTransaction.hide(goodsFragment);
        }
        if (styleFragment != null) {
            fragmentTransaction.hide(styleFragment);
        }
        if (peopleFragment != null) {
            fragmentTransaction.hide(peopleFragment);
        }
        if (contentFragment != null) {
            fragmentTransaction.hide(contentFragment);
        }
    }

    private void showHotwords(final List<SearchHotwordReq.DatasBean.RowsBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Inflating with flowlayout as parent but not attached gives the view that parent's
            // layout params; addView below attaches it.
            TextView view = (TextView) inflater.inflate(R.layout.search_hotword_view, flowlayout, false);
            view.setText(list.get(i).getRemark());
            // The text is captured as a final local so each click listener searches for its own
            // word.
            final String text = view.getText().toString();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A hot word tap shows the goods fragment in mode 0 whatever tab is selected,
                    // flags the search as coming from a hot word, and copies the word into the
                    // input.
                    ll_default_content.setVisibility(View.GONE);
                    ll_search_content.setVisibility(View.VISIBLE);
                    fromHistory = false;
                    fromHotword = true;
                    keyword = text;
                    // The goods fragment is shown through showTabFragment so it stays tracked.
                    showTabFragment(0, 0);
                    et_input.setText(text);
                    // Uses the same move-to-front step as performSearch, so a hot word already in
                    // history is not stored twice.
                    if (historyList == null || historyList.size() == 0) {
                        historyList = new ArrayList<>();
                    } else {
                        for (int i = 0; i < historyList.size(); i++) {
                            if (historyList.get(i).equals(text)) {
                                historyList.remove(i);
                            }
                        }
                    }
                    historyList.add(0, text);
                    PreferenceStore.setSearchData(getApplicationContext(), historyList);
                }
            });
            flowlayout.addView(view);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes historyList directly, so the adapter's rows must follow that list's
        // order. For example, with ["x","y","z"], tapping position 2 sets keyword "z"; removing it
        // leaves ["x","y"], and inserting at the front gives ["z","x","y"], which is saved. No
        // search for duplicates is needed because the keyword comes from the list itself.
        ll_default_content.setVisibility(View.GONE);
        ll_search_content.setVisibility(View.VISIBLE);
        fromHistory = true;
        fromHotword = false;
        keyword = historyList.get(position);
        showTabFragment(0, 0);
        et_input.setText(keyword);
        historyList.remove(position);
        historyList.add(0, keyword);
        PreferenceStore.setSearchData(getApplicationContext(), historyList);
    }
}
