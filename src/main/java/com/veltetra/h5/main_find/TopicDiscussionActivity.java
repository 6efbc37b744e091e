/*
 * Loads a discussion and its comments with two GET requests fired together from onCreate, and lets
 * the user add comments through a bottom popup. The discussion request fills the title bar, the
 * title and a WebView. The comment request is paged and driven by the refresh layout:
 * pull-to-refresh and a successful send both clear the list and start again from page 1, while
 * load-more asks for the stored next page. A tap on the bottom bar or on a comment sets the shared
 * reply fields (aid, parentId, name) and opens the popup. The popup's send button posts those
 * fields with the typed text, and isSubmitting blocks a second send until the first one answers.
 */
package com.veltetra.h5.main_find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.veltetra.h5.main_find.adapter.TopicDiscussionAdapter;
import com.veltetra.h5.main_find.bean.InformationDetailReq;
import com.veltetra.h5.main_find.bean.TopicDiscussionReq;
import com.veltetra.h5.main_find.bean.replySuccessReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A topic discussion (an article of type 10) opened by its "id" extra: its title and text on top,
 * the paged comments below, and a reply box for a new comment or an answer to one.
 */
public class TopicDiscussionActivity extends BaseActivity implements View.OnClickListener, TopicDiscussionAdapter.OnCommentClickListener, PopupBuilder.PopupCallback {

    /**
     * Page name passed to the analytics page start and end calls in onResume and onPause.
     */
    private static final String TAG = "TopicDiscussionActivity:";

    private ImageView backButton;
    private TextView titleBarText;
    private TextView titleText;
    private WebView contentView;
    private LinearLayout replyLayout;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private TopicDiscussionAdapter adapter;
    /**
     * Filled and cleared only here, with notifyDataSetChanged called on the adapter it was handed
     * to after each change.
     */
    private List<TopicDiscussionReq.DatasBean.ContentBean> comments = new ArrayList<>();
    private int discussionId;
    /**
     * Next page of comments; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True while a load-more is running, which suppresses the full-screen progress bar and decides
     * which refresh-layout finish call is used; only refresh and a successful send set it back to
     * false.
     */
    private boolean isLoadingMore;
    /**
     * Guards against double sends; it is cleared in both callbacks of the post before the response
     * is parsed, so a bad response still allows a retry.
     */
    private boolean isSubmitting;
    /**
     * Target of the reply box: an empty parentId comments on the discussion itself.
     */
    private String replyAid = "";
    /**
     * Sent as the post's parentId; it holds the id of the comment being answered.
     */
    private String replyParentId = "";
    /**
     * Used only to build the input hint; empty selects the generic hint.
     */
    private String replyToName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_discussion_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Views and the adapter must exist before initData, because loadComments immediately uses
        // progressBar and its callbacks use the adapter and refresh layout.
        initView();
        initData();
        initListener();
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

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleBarText = findViewById(R.id.tv_titlebar_center);
        titleText = findViewById(R.id.text_title);
        contentView = findViewById(R.id.webView);
        replyLayout = findViewById(R.id.ll_reply);
        blankLayout = findViewById(R.id.ll_blank);
        progressBar = findViewById(R.id.pb);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TopicDiscussionAdapter(this);
        adapter.setContentList(comments);
        adapter.setOnCommentClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // With no "id" extra the id is -1, and -1 is then sent as the article id and comment aid.
        discussionId = getIntent().getIntExtra("id", -1);
        replyAid = discussionId + "";
        loadDiscussion();
        loadComments(page);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh restarts paging: the list is cleared before page 1 is requested, so the
                // new first page is not appended to the old rows.
                page = 1;
                isLoadingMore = false;
                comments.clear();
                adapter.notifyDataSetChanged();
                loadComments(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                isLoadingMore = true;
                // Passes the field page, which already points past the last non-empty page.
                loadComments(page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.ll_reply:
                // The bottom box comments on the discussion itself.
                replyAid = discussionId + "";
                replyParentId = "";
                replyToName = "";
                showReplyPopup(v);
                break;
        }
    }

    private void loadDiscussion() {
        OkHttpUtils.get()
                .url(ApiUrls.articlePrefixUrl + discussionId)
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
                            // Gson cannot map an empty JSON array onto the DatasBean object and
                            // would throw, so an empty "datas" array is rewritten as an empty
                            // object first.
                            InformationDetailReq detailReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), InformationDetailReq.class);
                            if (detailReq.getRet() == 0 && detailReq.getDatas() != null) {
                                InformationDetailReq.DatasBean datas = detailReq.getDatas();
                                titleBarText.setText(datas.getTitle());
                                titleText.setText(datas.getTitle());
                                // The text is HTML, shown as InformationDetailsActivity shows an article's.
                                contentView.loadDataWithBaseURL(null, datas.getContent() == null ? "" : datas.getContent(), "text/html", "utf-8", null);
                            } else {
                                // A non-zero ret shows the server's message and leaves the title
                                // and content views untouched.
                                CommonUtils.showToast(getApplicationContext(), detailReq.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, so the header simply stays empty.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field of the same name, so the success path advances the field
     * explicitly through TopicDiscussionActivity.this.
     */
    private void loadComments(int page) {
        // Load-more shows its own footer, so the full-screen bar appears only on the first load, a
        // refresh or a reload after sending.
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get()
                .url(ApiUrls.articleCommentUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("aid", discussionId + "")
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        // The error path does not know which gesture started the request, so it
                        // ends both refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            TopicDiscussionReq discussionReq = new Gson().fromJson(response, TopicDiscussionReq.class);
                            if (discussionReq.getRet() == 0) {
                                // A null datas object throws a NullPointerException here, which
                                // the catch below turns into ending both indicators.
                                List<TopicDiscussionReq.DatasBean.ContentBean> content = discussionReq.getDatas().getContent();
                                if (content == null || content.size() == 0) {
                                    // An empty first page shows the blank view; an empty later page
                                    // only ends load-more.
                                    if (isLoadingMore) {
                                        // After this call the refresh layout stops offering
                                        // load-more; only submitComment resets that state with
                                        // resetNoMoreData.
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                        blankLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    blankLayout.setVisibility(View.GONE);
                                    // The page advances only on a non-empty page. For example,
                                    // page 1 returns 10 rows and page becomes 2, then an empty
                                    // page 2 leaves page at 2.
                                    TopicDiscussionActivity.this.page++;
                                    // Rows are appended in server order; since each reset clears
                                    // the list first, appending here never mixes two result sets.
                                    comments.addAll(content);
                                    adapter.notifyDataSetChanged();
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMore();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                }
                            } else {
                                // On a non-zero ret the indicators stop and the server message is
                                // shown, while the rows already loaded stay.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                CommonUtils.showToast(getApplicationContext(), discussionReq.getMsg());
                            }
                        } catch (Exception e) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reached from a tap on a nested comment's author: yname carries that author's id and pid the
     * author's user type.
     */
    @Override
    public void onReply(View v, String yname, String pid) {
        if (TextUtils.isEmpty(yname)) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), PersonalDetailsActivity.class);
        // yname must be a decimal integer string, because parseInt throws on anything else and the
        // call is not caught.
        intent.putExtra("userId", Integer.parseInt(yname));
        // The tab is chosen by substring, so a pid of "30" or "130" selects position 0, while "20"
        // or null selects position 2.
        if (pid != null && pid.contains("30")) {
            intent.putExtra("selectPosition", 0);
        } else {
            intent.putExtra("selectPosition", 2);
        }
        startActivity(intent);
    }

    /**
     * Opens the reply box answering commentId, written by yname.
     */
    @Override
    public void onComment(View v, String aid, String commentId, String yname, String pid, boolean isShowtTitle) {
        // An empty aid falls back to the discussion's own id, so the reply is still posted under
        // this discussion.
        replyAid = TextUtils.isEmpty(aid) ? discussionId + "" : aid;
        // These fields must be set before the popup opens, because onPopupCreated reads
        // replyToName for the hint and submitComment reads aid and parentId when sending.
        replyParentId = commentId;
        replyToName = yname == null ? "" : yname;
        showReplyPopup(v);
    }

    private void showReplyPopup(View anchorView) {
        // The popup is 40% of the screen height; on a 2000 px tall display Math.round(2000 * 0.4f)
        // gives 800 px.
        int height = getResources().getDisplayMetrics().heightPixels;
        PopupBuilder.builder()
                .setView(R.layout.pop_reply_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 0.4f))
                .setPopupCallback(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.7f)
                .create(this)
                .showAtBottom(anchorView);
    }

    @Override
    public void onPopupCreated(PopupWindow popupWindow, View contentView, int layoutResId) {
        // The callback is shared by every popup built with this activity as its callback, so
        // layouts other than the reply popup are ignored.
        if (layoutResId != R.layout.pop_reply_bottom) {
            return;
        }
        TextView sendText = contentView.findViewById(R.id.text_send);
        TextView wordNumText = contentView.findViewById(R.id.text_word_num);
        final EditText editText = contentView.findViewById(R.id.et_user_input);
        // Adjust-resize lets the soft keyboard shrink the window instead of covering the input at
        // the bottom.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (TextUtils.isEmpty(replyToName)) {
            editText.setHint("请输入回复内容...");
        } else {
            // When a comment is being answered, the hint names its author.
            editText.setHint("回复" + "  " + replyToName + ":");
        }
        // The word counter in the shared layout is not used here.
        wordNumText.setVisibility(View.GONE);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input made only of spaces counts as empty and gets the prompt
                // toast instead of being sent.
                String comment = editText.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入评论内容");
                } else if (!isSubmitting) {
                    isSubmitting = true;
                    submitComment(popupWindow, comment);
                }
            }
        });
    }

    /**
     * The popup is passed in so it can be dismissed only after the server accepts the comment; on
     * failure it stays open and keeps the typed text.
     */
    private void submitComment(final PopupWindow popupWindow, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", replyAid);
        params.put("comment", content);
        params.put("parentId", replyParentId);
        OkHttpUtils.post()
                .url(ApiUrls.articleCommentTokenUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        isSubmitting = false;
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        isSubmitting = false;
                        try {
                            // Every "[]" in the response is turned into "{}", not just datas, so
                            // every empty array field is parsed as an empty object.
                            replySuccessReq replySuccess = new Gson().fromJson(response.replace("[]", "{}"), replySuccessReq.class);
                            if (replySuccess.getRet() == 0) {
                                CommonUtils.showToast(getApplicationContext(), "评论成功");
                                popupWindow.dismiss();
                                // The list is reloaded from page 1 so the new comment shows in place.
                                page = 1;
                                isLoadingMore = false;
                                comments.clear();
                                adapter.notifyDataSetChanged();
                                // The reload must also clear any earlier no-more-data state, or
                                // load-more would stay disabled after the list was reset.
                                refreshLayout.resetNoMoreData();
                                loadComments(page);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), replySuccess.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
