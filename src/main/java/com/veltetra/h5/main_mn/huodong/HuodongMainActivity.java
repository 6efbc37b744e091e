/*
 * Lists articles in a load-more recycler view, and opens or likes them when the user taps them.
 * onCreate sets up the views, requests the first page through requestArticles and then attaches
 * the back and load-more listeners; each response goes to a HuodongArticleCallback together with a
 * method code from the caller. Item taps look up contentList by adapter position and open one of
 * two detail screens by article type. Like taps post to the like endpoint, then update that
 * entry's flag and count in place and redraw its row.
 */
package com.veltetra.h5.main_mn.huodong;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_mn.adapter.PintieMainAdapter;
import com.veltetra.h5.main_mn.bean.PintieContentReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HuodongMainActivity extends BaseActivity implements PintieMainAdapter.PintieItemClickListener {

    private static final String TAG = "HuodongMainActivity:";

    PullLoadMoreRecyclerView recyclerView;
    private ImageView backView;
    PintieMainAdapter adapter;
    boolean loading;
    int page = 1;
    /**
     * onItemClick and onLikeClick index this list by adapter position, so the adapter's rows must
     * line up with it for a tap to reach the right article.
     */
    List<PintieContentReq.DatasBean.ContentBean> contentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_main_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        initViews();
        loadInitialData();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        backView = findViewById(R.id.back);
        // Pull-to-refresh is switched off further down, so the list can only grow through the
        // load-more footer configured here.
        recyclerView.setLinearLayout();
        recyclerView.setFooterViewText("数据加载中...");
        recyclerView.setFooterViewTextColor(R.color.white);

        recyclerView.setFooterViewBackgroundColor(R.color.line_DDDDDD);

        adapter = new PintieMainAdapter(HuodongMainActivity.this);
        adapter.setOnItemClickListener(HuodongMainActivity.this);// 这里注册下拼贴的点击事件
        recyclerView.setPullRefreshEnable(false);
    }

    private void loadInitialData() {
        // Requests page 1 with 6 articles for the two comma-separated tags; the final 1 is the
        // method code passed on to the response callback.
        requestArticles(1, 6, "活动,福利", 1);
    }

    private void initListeners() {
        backView.setOnClickListener(new HuodongBackClickListener(HuodongMainActivity.this));
        recyclerView.setOnPullLoadMoreListener(new HuodongLoadMoreListener(HuodongMainActivity.this));
    }

    /**
     * The page parameter shadows the field of the same name, so the field is left unchanged. Tags
     * are URL-encoded with the platform default charset, the numbers are sent as strings, and the
     * GET runs asynchronously, with its result going to a new callback that carries method.
     */
    final void requestArticles(int page, int pageSize, String tages, final int method) {
        OkHttpUtils.get().url("https://www.appsite.example/api/web/article/discover")
                .addParams("access-token", PreferenceStore.getAccessToken(getApplicationContext()))
                .addParams("page", page + "").addParams("pageSize", pageSize + "")
                .addParams("tags", URLEncoder.encode(tages)).build().execute(new HuodongArticleCallback(HuodongMainActivity.this, method));
    }

    /**
     * 点击跳转到相对页面,原生页面跳转
     */
    @Override
    public void onItemClick(View view, final int position) {
        // Type "1" opens InformationDetailsActivity and type "2" opens PingtieDetailsActivity,
        // each with the article id as extra "id"; any other type does nothing.
        if (contentList.get(position).getArtType().equals("1")) {
            Intent intent = new Intent(getApplicationContext(), InformationDetailsActivity.class);
            intent.putExtra("id", contentList.get(position).getId());
            startActivity(intent);
        } else if (contentList.get(position).getArtType().equals("2")) {
            Intent intent = new Intent(getApplicationContext(), PingtieDetailsActivity.class);
            intent.putExtra("id", contentList.get(position).getId());
            startActivity(intent);
        }
    }

    /**
     * The same like request and count update as PintieMainActivity: "like success" marks the post
     * liked and counts the like, "cancel like success" unmarks it and takes the like back.
     */
    @Override
    public void onLikeClick(View view, final int position) {
        // The id is read before the asynchronous post, but the response handler indexes
        // contentList again by the same captured position.
        final int aid = contentList.get(position).getId();
        // The access token is appended directly to the like URL, the article id goes in the form
        // field aid, and the common headers are attached.
        OkHttpUtils.post().url(ApiUrls.ARTICLE_LIKE_URL + PreferenceStore.getAccessToken(getApplicationContext()))
                .addParams("aid", "" + aid).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure goes to the shared error handler and leaves the item
                // unchanged.
                CommonRedirectUtils.handleError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    DianzanSuccessReq req = new Gson().fromJson(response, DianzanSuccessReq.class);
                    // A nonzero ret means the server refused the request; its message is shown and
                    // no local state changes.
                    if (req.getRet() != 0) {
                        CommonUtils.showToast(getApplicationContext(), req.getMsg());
                        return;
                    }
                    PintieContentReq.DatasBean.ContentBean contentBean = contentList.get(position);
                    String likedIds = PreferenceStore.getLikeType(getApplicationContext());
                    // The message text decides the direction. For example, a likesNum of 4 becomes
                    // 5 on "like success", while on "cancel like success" a count of 0 stays 0
                    // because of the Math.max floor. In both cases the stored liked-ids string and
                    // this id go to saveLikeState with the new state.
                    if ("like success".equals(req.getMsg())) {
                        contentBean.setIslikes(1);
                        contentBean.setLikesNum(contentBean.getLikesNum() + 1);
                        CommonRedirectUtils.saveLikeState(likedIds, "" + aid, true);
                    } else if ("cancel like success".equals(req.getMsg())) {
                        contentBean.setIslikes(0);
                        contentBean.setLikesNum(Math.max(0, contentBean.getLikesNum() - 1));
                        CommonRedirectUtils.saveLikeState(likedIds, "" + aid, false);
                    }
                    // Runs for any zero ret, even when the message matched neither branch; it
                    // hands the list back to the adapter and redraws only the tapped row.
                    adapter.setItems(contentList, 1);
                    adapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
