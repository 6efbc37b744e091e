/*
 * Search screen with a default panel of hot words and saved history, and a result panel that holds
 * one of four tab fragments. Typing a keyword and pressing the search button or the keyboard
 * action runs doSearch. doSearch switches panels, shows the selected tab's fragment through
 * showFragment and stores the keyword at the front of the saved history list. Tapping a history
 * entry or a hot word instead replaces the container with a new collage fragment and drops the
 * cached tab fragments. The keyword, tabIndex and the two source flags are shared fields; each
 * path sets them before a fragment receives them through setSearchParams.
 */
package com.veltetra.h5.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.veltetra.h5.search.adapter.SearchHistoryAdapter;
import com.veltetra.h5.search.article.MRingArticleFragment;
import com.veltetra.h5.search.article.MRingPintieFragment;
import com.veltetra.h5.search.article.MRingQuizFragment;
import com.veltetra.h5.search.view.FlowLayout;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.KeyboardUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * M圈搜索activity
 */
public class MRingSearchActivity extends BaseActivity implements View.OnClickListener, SearchHistoryAdapter.HistoryItemClickListener {

    @InjectView(R.id.flowlayout)
    FlowLayout flowlayout;
    @InjectView(R.id.tabs)
    TabLayout mTabLayout;
    @InjectView(R.id.et_input)
    ChatEditText et_input;
    @InjectView(R.id.img_back)
    ImageView img_back;
    @InjectView(R.id.btn_search)
    Button btn_search;
    @InjectView(R.id.ll_search_content)
    LinearLayout ll_search_content;
    @InjectView(R.id.ll_default_content)
    LinearLayout ll_default_content;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.text_clear_history)
    ImageView text_clear_history;

    /**
     * Page name sent to MobclickAgent when the page starts and ends.
     */
    private static final String PAGE_NAME = "MRingSearchActivity:";
    /**
     * Tab labels in position order. A title's position is the index passed to showFragment, so
     * reordering them changes which fragment a tab opens.
     */
    private String[] tabTitles = new String[]{"拼贴", "文章", "闲置", "提问"};
    /**
     * Cached tab fragments, created on first use by showFragment and reused afterwards. Null means
     * the fragment was never added or was dropped by a history or hot word tap.
     */
    private MRingPintieFragment collageFragment;
    private MRingArticleFragment articleFragment;
    private MRingArticleFragment idleFragment;
    private MRingQuizFragment questionFragment;
    /**
     * Position of the selected tab, changed only by the tab listener. It stays 0 until the user
     * picks another tab, because the first tab is selected before the listener is attached.
     */
    private int tabIndex;
    private String keyword;
    /**
     * Search history in display order, newest first. It is null or empty when nothing is stored.
     */
    private List<String> historyList;
    private SearchHistoryAdapter historyAdapter;
    private FragmentTransaction currentTransaction;
    /**
     * Record where the current keyword came from and are passed with it to each fragment. doSearch
     * clears both, a history tap sets fromHistory, and a hot word tap sets fromHotword.
     */
    private boolean fromHistory;
    private boolean fromHotword;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_ring_search_activity);
        StatusBarUtils.setStatusBarColor(MRingSearchActivity.this, getResources().getColor(R.color.status_color));
        // Must follow setContentView, because the injected views are looked up in that layout.
        ButterKnife.inject(this);
        KeyboardUtils.hideKeyboard(MRingSearchActivity.this);
        // initView runs before initData because initData hands the history list to historyAdapter,
        // and the hot word callback inflates with inflater.
        initView();
        initData();
        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        historyAdapter = new SearchHistoryAdapter(this);
        historyAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        loadHotwords();
        // The first tab is added as selected. The tab listener is attached later in setListeners,
        // so this selection shows no fragment, and the result panel stays empty until a search.
        for (int i = 0; i < tabTitles.length; i++) {
            if (i == 0) {
                mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]), true);
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
            }
        }
        historyList = PreferenceStore.getMringSearchData(SmApplication.getAppContext());
        // The adapter is attached only when stored history exists; with none, the history list
        // shows nothing.
        if (historyList != null && historyList.size() != 0) {
            historyAdapter.setData(historyList);
            recyclerview.setAdapter(historyAdapter);
        }
    }

    private void setListeners() {
        img_back.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        text_clear_history.setOnClickListener(this);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tab.getPosition();
                switch (tabIndex) {
                    case 0://拼贴
                        showFragment(0);
                        break;
                    case 1://文章
                        showFragment(1);
                        break;
                    case 2://闲置
                        showFragment(2);
                        break;
                    case 3://提问
                        showFragment(3);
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
                // Searches on the send or done action, or on the down event of an Enter key, so
                // one Enter press triggers one search rather than one per key event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    doSearch();
                    KeyboardUtils.hideKeyboard(MRingSearchActivity.this);
                }
                // Returns true for every action, so the editor consumes all of them, including
                // those that do not search.
                return true;
            }
        });
    }

    private void loadHotwords() {
        // Requests hot words with the common headers; the results arrive in the callback, and the
        // hot word views are built there.
        OkHttpUtils
                .get()
                .url(ApiUrls.hotWordUrl)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String string) {
                        // Malformed JSON or a missing datas object throws inside this block and is
                        // only printed, which leaves the hot word area empty.
                        try {
                            SearchHotwordReq searchEventReq = new Gson().fromJson(string, SearchHotwordReq.class);
                            int ret = searchEventReq.getRet();
                            // Only ret 0 shows the hot words. Any other value passes the server's
                            // msg to CommonUtils.showToast.
                            if (ret == 0) {
                                List<SearchHotwordReq.DatasBean.RowsBean> rows = searchEventReq.getDatas().getRows();
                                showHotwords(rows);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), searchEventReq.getMsg());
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
                doSearch();
                break;
            case R.id.text_clear_history:
                // Clears the list in place and saves the empty list. When no history was loaded,
                // historyList is null and the tap does nothing.
                if (historyList != null) {
                    historyList.clear();
                    PreferenceStore.setMringSearchData(getApplicationContext(), historyList);
                    historyAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        ll_default_content.setVisibility(View.GONE);
        ll_search_content.setVisibility(View.VISIBLE);
        fromHistory = true;
        fromHotword = false;
        // History taps always search the collage type in a new MRingPintieFragment, not through
        // showFragment. tabIndex is left as it was; the replace removes the cached tab fragments.
        MRingPintieFragment fragment = new MRingPintieFragment();
        currentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment);
        collageFragment = null; articleFragment = null; idleFragment = null; questionFragment = null;
        // position is used as an index into historyList, the list handed to the adapter in
        // initData.
        keyword = historyList.get(position);
        fragment.setSearchParams(keyword, fromHistory, fromHotword);
        currentTransaction.commit();
        et_input.setText(keyword);
        // Moves the tapped entry to the front and saves the list: tapping position 2 of [a, b, c]
        // gives [c, a, b].
        historyList.remove(position);
        historyList.add(0, keyword);
        PreferenceStore.setMringSearchData(getApplicationContext(), historyList);
    }

    /**
     * 加载热词时添加热词的view
     */
    private void showHotwords(List<SearchHotwordReq.DatasBean.RowsBean> lists) {
        for (int i = 0; i < lists.size(); i++) {
            // Each row becomes a TextView inflated with flowlayout as parent but not attached. It
            // is added to flowlayout at the end of the loop body, in list order.
            final TextView text_hotword = (TextView) inflater.inflate(R.layout.search_hotword_view, flowlayout, false);
            text_hotword.setText(lists.get(i).getRemark());
            // The text is copied into a final local, so each click listener captures its own word.
            final String hotword = text_hotword.getText().toString();
            text_hotword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_default_content.setVisibility(View.GONE);
                    ll_search_content.setVisibility(View.VISIBLE);
                    fromHistory = false;
                    fromHotword = true;
                    keyword = hotword;
                    MRingPintieFragment fragment = new MRingPintieFragment();
                    currentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment);
                    collageFragment = null; articleFragment = null; idleFragment = null; questionFragment = null;
                    fragment.setSearchParams(hotword, fromHistory, fromHotword);
                    et_input.setText(hotword);
                    currentTransaction.commit();
                    // Updates history in the same way as doSearch: entries equal to the word are
                    // removed, and the word is put first. A null or empty list is replaced with a
                    // new list.
                    if (historyList == null || historyList.size() == 0) {
                        historyList = new ArrayList<>();
                    } else {
                        for (int i = 0; i < historyList.size(); i++) {
                            if (historyList.get(i).equals(hotword)) {
                                historyList.remove(i);
                            }
                        }
                    }
                    historyList.add(0, hotword);
                    PreferenceStore.setMringSearchData(getApplicationContext(), historyList);
                }
            });
            flowlayout.addView(text_hotword);
        }
    }

    private void doSearch() {
        // The trimmed input becomes the keyword. It is read before showFragment so the fragment
        // receives the new value.
        keyword = et_input.getText().toString().trim();
        ll_default_content.setVisibility(View.GONE);
        ll_search_content.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(MRingSearchActivity.this);
        fromHistory = false;
        fromHotword = false;
        // Shows the fragment of the tab selected at the time of the search, so the same keyword
        // searches whichever type that tab holds.
        switch (tabIndex) {
            case 0://拼贴
                showFragment(0);
                break;
            case 1://文章
                showFragment(1);
                break;
            case 2://闲置
                showFragment(2);
                break;
            case 3://提问
                showFragment(3);
                break;
        }

        // Entries equal to the keyword are removed as the scan reaches them, then the keyword is
        // put first: searching b in [a, b, c] stores [b, a, c].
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
        PreferenceStore.setMringSearchData(getApplicationContext(), historyList);
    }

    private void showFragment(int index) {
        // All fragments are hidden and the chosen one is shown in a single transaction, so after
        // the commit only the chosen fragment is visible among those this class tracks.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                // A first visit creates the fragment and adds it with the current search params.
                // Later visits keep the cached instance, update its params and call refresh, so
                // switching tabs searches again with the current keyword.
                if (collageFragment == null) {
                    collageFragment = new MRingPintieFragment();
                    collageFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    transaction.add(R.id.fragment_content, collageFragment);
                } else {
                    collageFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    collageFragment.refresh();
                }
                transaction.show(collageFragment);
                break;
            case 1:
                if (articleFragment == null) {
                    articleFragment = new MRingArticleFragment();
                    articleFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    // Art type 1 is set on both paths, so a reused instance keeps the same type.
                    articleFragment.setArtType(1);
                    transaction.add(R.id.fragment_content, articleFragment);
                } else {
                    articleFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    articleFragment.setArtType(1);
                    articleFragment.refresh();
                }
                transaction.show(articleFragment);
                break;
            case 2:
                if (idleFragment == null) {
                    idleFragment = new MRingArticleFragment();
                    // The idle tab reuses the article fragment class; only art type 15 sets it
                    // apart from the article tab.
                    idleFragment.setArtType(15);//闲置按照文章型处理
                    idleFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    transaction.add(R.id.fragment_content, idleFragment);
                } else {
                    idleFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    idleFragment.setArtType(15);
                    idleFragment.refresh();
                }
                transaction.show(idleFragment);
                break;
            case 3:
                if (questionFragment == null) {
                    questionFragment = new MRingQuizFragment();
                    questionFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    // The quiz fragment gets art type 99 on both paths.
                    questionFragment.setArtType(99);
                    transaction.add(R.id.fragment_content, questionFragment);
                } else {
                    questionFragment.setSearchParams(keyword, fromHistory, fromHotword);
                    questionFragment.setArtType(99);
                    questionFragment.refresh();
                }
                transaction.show(questionFragment);
                break;
        }
        // Hides, adds and shows are queued on the transaction and take effect together only at
        // this commit.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip tabs never opened, since those fragments were never added to the
        // transaction. The fragment currently in the container is hidden too.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (current != null) {
            transaction.hide(current);
        }
        if (collageFragment != null) {//拼贴
            transaction.hide(collageFragment);
        }
        if (articleFragment != null) {//文章
            transaction.hide(articleFragment);
        }

        if (idleFragment != null) {//闲置
            transaction.hide(idleFragment);
        }

        if (questionFragment != null) {//提问
            transaction.hide(questionFragment);
        }
    }
}
