/*
 * Shows one hot topic, whose id comes from the int extra "artTopicId" (0 when absent), and the
 * posts filed under it. initData starts two independent requests: loadTopic fills the header and
 * follow button, and loadArticles fetches ten posts per page into a list the adapter shares.
 * Refresh and load-more drive loadArticles, with isLoadingMore telling the callback which state to
 * finish and page advancing only after a non-empty page. Follow and like taps post to the server
 * and change local state only when it answers with ret 0; the join button passes the topic id and
 * text to the collage editor.
 */
package com.veltetra.h5.main_find.topic.content;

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
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.PublishPingtieActivity;
import com.veltetra.h5.main_find.TopicDiscussionActivity;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.HotTopicAttentionReq;
import com.veltetra.h5.main_find.bean.HotTopicDetailReq;
import com.veltetra.h5.main_find.topic.adapter.ArticleAdapter;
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
 * One hot topic, named by the "artTopicId" extra: its cover, text and counts, a follow button,
 * the posts filed under it page by page, and a button to post a collage to it.
 */
public class HotTopicDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the analytics page name in both onResume and onPause so the start and end events
     * match.
     */
    private static final String TAG = "HotTopicDetailActivity:";

    private ImageView backButton;
    private TextView titleText;
    private ImageView topicImage;
    private TextView topicContentText;
    private TextView topicDescribeText;
    private TextView worksText;
    private TextView subscribesText;
    private TextView subscribeButton;
    private TextView joinButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;

    private ArticleAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is only cleared and appended to in place;
     * toggleLike also takes post objects from it by position.
     */
    private List<SearchArticleReq.DatasBean.ContentBean> articles = new ArrayList<>();
    /**
     * Set in initData before any request; used in the topic URL, the article query, the follow
     * request and the join intent.
     */
    private int topicId;
    /**
     * Stays null until loadTopic binds the topic, so a join tap before that passes a null text
     * extra.
     */
    private String topicContent;
    /**
     * Mirrors what the follow button shows; toggleSubscribe flips from this value after a
     * successful request.
     */
    private boolean isSubscribed;
    /**
     * Next page to fetch; it advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True only during a load-more; refresh resets it. The article callback reads it to choose
     * between the load-more and refresh outcomes.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_topic_detail_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // initView must run before initData, because the requests started there write into these
        // views from their callbacks.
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
        titleText = findViewById(R.id.tv_titlebar_center);
        topicImage = findViewById(R.id.img_topic);
        topicContentText = findViewById(R.id.text_topic_content);
        topicDescribeText = findViewById(R.id.text_topic_describe);
        worksText = findViewById(R.id.text_topic_works);
        subscribesText = findViewById(R.id.text_topic_subscribes);
        subscribeButton = findViewById(R.id.text_subscribe);
        joinButton = findViewById(R.id.text_join_topic);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        blankLayout = findViewById(R.id.ll_blank);
        progressBar = findViewById(R.id.pb);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleAdapter(this);
        adapter.setData(articles);
        adapter.setItemClickListener(new ArticleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (postion < articles.size()) {
                    openArticle(articles.get(postion));
                }
            }

            @Override
            public void onLikeClick(View view, int postion) {
                if (postion < articles.size()) {
                    toggleLike(postion);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Missing extra gives 0, which is still sent to every request as the topic id.
        topicId = getIntent().getIntExtra("artTopicId", 0);
        // The two requests run independently and either may finish first; the header and the post
        // list do not depend on each other.
        loadTopic();
        loadArticles(page);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh reloads only the posts; the topic header and follow state keep what
                // loadTopic last set.
                page = 1;
                isLoadingMore = false;
                articles.clear();
                adapter.notifyDataSetChanged();
                loadArticles(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Set before the call so loadArticles skips the progress bar and the callback
                // finishes load-more.
                isLoadingMore = true;
                loadArticles(page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.text_subscribe:
                toggleSubscribe();
                break;
            case R.id.text_join_topic:
                // The collage editor pins this topic when it gets its id and text.
                Intent intent = new Intent(getApplicationContext(), PublishPingtieActivity.class);
                intent.putExtra("hotTopicId", topicId);
                intent.putExtra("hotTopicContent", topicContent);
                startActivity(intent);
                break;
        }
    }

    /**
     * artType "1" opens the article page, "2" the collage page and "10" a topic discussion.
     */
    private void openArticle(SearchArticleReq.DatasBean.ContentBean bean) {
        Intent intent;
        if ("1".equals(bean.getArtType())) {
            intent = new Intent(getApplicationContext(), InformationDetailsActivity.class);
        } else if ("2".equals(bean.getArtType())) {
            intent = new Intent(getApplicationContext(), PingtieDetailsActivity.class);
        } else if ("10".equals(bean.getArtType())) {
            intent = new Intent(getApplicationContext(), TopicDiscussionActivity.class);
        } else {
            // Any other artType, including null, opens nothing, because each check calls equals on
            // the constant.
            return;
        }
        // Every target page gets the post id under the same "id" key.
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    /**
     * With no articleTopic the header, topicContent and the follow button all stay as they were.
     */
    private void bindTopic(HotTopicDetailReq.DatasBean datas) {
        HotTopicDetailReq.DatasBean.ArticleTopicBean topic = datas.getArticleTopic();
        if (topic == null) {
            return;
        }
        topicContent = topic.getContent();
        titleText.setText(topicContent);
        // The topic text is shown wrapped in # marks, e.g. "#travel#", while the title bar shows
        // it bare.
        topicContentText.setText("#" + topicContent + "#");
        topicDescribeText.setText(topic.getDescribe());
        worksText.setText(topic.getWorks() + "作品");
        subscribesText.setText(topic.getSubscribes() + "关注");
        String photo = topic.getPhoto();
        // Only the first of the comma-separated photos is the cover.
        if (!TextUtils.isEmpty(photo)) {
            // For "a.jpg,b.jpg" the cover is "a.jpg"; a value without a comma splits into itself,
            // so it is used whole.
            String cover = photo.split(",")[0];
            CommonUtils.loadImageRounded(this, CommonUtils.buildImageUrlWithSize(cover, 750, 750, 400), "https://img.cdn.example" + cover + "?imageMogr2/crop/10x10", topicImage);
        }
        // The follow state comes from datas, not from the topic object, and is applied only when
        // the topic exists.
        showSubscribeState(datas.isSubscribe());
    }

    private void showSubscribeState(boolean subscribed) {
        // Stored first so the next toggleSubscribe flips from what is now shown; the text color is
        // the same in both states.
        isSubscribed = subscribed;
        if (subscribed) {
            subscribeButton.setBackgroundResource(R.drawable.bg_btn_followed);
            subscribeButton.setText("已关注");
        } else {
            subscribeButton.setBackgroundResource(R.drawable.bg_btn_pietie_attention);
            subscribeButton.setText("关注");
        }
        subscribeButton.setTextColor(Color.parseColor("#d4ab7f"));
    }

    private void loadTopic() {
        // The URL is the prefix with the topic id appended; this request touches neither the
        // progress bar nor the refresh layout.
        OkHttpUtils.get()
                .url(ApiUrls.topicPrefixUrl + topicId)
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
                            HotTopicDetailReq detailReq = new Gson().fromJson(response, HotTopicDetailReq.class);
                            // Binds only when ret is 0 and datas is present; otherwise the
                            // server's msg is shown and the header stays empty.
                            if (detailReq.getRet() == 0 && detailReq.getDatas() != null) {
                                bindTopic(detailReq.getDatas());
                            } else {
                                CommonUtils.showToast(getApplicationContext(), detailReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The same request follows and unfollows; the shown state flips on success.
     */
    private void toggleSubscribe() {
        Map<String, String> params = new HashMap<>();
        params.put("topicId", topicId + "");
        // The access token goes on the end of the URL here, and the topic id travels in the POST
        // body.
        OkHttpUtils.post()
                .url(ApiUrls.topicSubscribeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            HotTopicAttentionReq attentionReq = new Gson().fromJson(response, HotTopicAttentionReq.class);
                            if (attentionReq.getRet() == 0) {
                                // Flips relative to the current state; showSubscribeState updates
                                // isSubscribed before the toast reads it, so going from not
                                // followed to followed shows the followed message.
                                showSubscribeState(!isSubscribed);
                                CommonUtils.showToast(getApplicationContext(), isSubscribed ? "关注成功" : "已取消关注");
                            } else {
                                CommonUtils.showToast(getApplicationContext(), attentionReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The parameter shadows the page field; the callback advances the field through the qualified
     * name.
     */
    private void loadArticles(int page) {
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        OkHttpUtils.get()
                .url(ApiUrls.articleBaseUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", page + "")
                .addParams("perPage", "10")
                .addParams("artType", "1,2,10")
                .addParams("topicId", topicId + "")
                .addParams("tags", "")
                .addParams("recommend", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            SearchArticleReq articleReq = new Gson().fromJson(response, SearchArticleReq.class);
                            if (articleReq.getRet() == 0) {
                                List<SearchArticleReq.DatasBean.ContentBean> content = articleReq.getDatas().getContent();
                                // Empty on load-more marks the end of the list; empty on a first
                                // load or refresh shows the blank view.
                                if (content == null || content.size() == 0) {
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh();
                                        blankLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    blankLayout.setVisibility(View.GONE);
                                    // Advances the field: after page 1 returns posts, page becomes
                                    // 2 for the next load-more.
                                    HotTopicDetailActivity.this.page++;
                                    articles.addAll(content);
                                    adapter.notifyDataSetChanged();
                                    if (isLoadingMore) {
                                        refreshLayout.finishLoadMore();
                                    } else {
                                        refreshLayout.finishRefresh();
                                    }
                                }
                            } else {
                                // A non-zero ret stops both indicators and shows the server's msg;
                                // page is left unchanged.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                CommonUtils.showToast(getApplicationContext(), articleReq.getMsg());
                            }
                        } catch (Exception e) {
                            // A parse failure or missing datas lands here and only stops the
                            // indicators.
                            e.printStackTrace();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Sends a like for the post; the server answers whether it was liked or the like withdrawn,
     * and the row is redrawn to match.
     */
    private void toggleLike(final int position) {
        // The post and its position are fixed at tap time; the callback updates that object and
        // redraws that index.
        final SearchArticleReq.DatasBean.ContentBean bean = articles.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("aid", bean.getId() + "");
        OkHttpUtils.post()
                .url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            DianzanSuccessReq likeReq = new Gson().fromJson(response, DianzanSuccessReq.class);
                            if (likeReq.getRet() == 0) {
                                // The direction is read from the msg text; a ret 0 with any other
                                // msg changes nothing on the post but still redraws the row.
                                if ("like success".equals(likeReq.getMsg())) {
                                    bean.setIslikes(1);
                                    // E.g. 4 likes become 5 and the post is marked liked with 1.
                                    bean.setLikesNum(bean.getLikesNum() + 1);
                                    CommonUtils.showToast(getApplicationContext(), "点赞成功");
                                } else if ("cancel like success".equals(likeReq.getMsg())) {
                                    bean.setIslikes(0);
                                    // Clamped at zero, so 5 becomes 4 and 0 stays 0; the post is
                                    // marked not liked with 0.
                                    bean.setLikesNum(Math.max(bean.getLikesNum() - 1, 0));
                                    CommonUtils.showToast(getApplicationContext(), "取消点赞");
                                }
                                // Redraws only the affected row rather than the whole list.
                                adapter.notifyItemChanged(position);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), likeReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
