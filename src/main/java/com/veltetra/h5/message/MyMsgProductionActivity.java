/*
 * loadData is the only request path: initData calls it for page 1 and the load-more listener calls
 * it for pageNo + 1. Its callback appends the rows to contentList and hands the whole list to the
 * adapter. An empty answer shows ll_blank only on the first page; an empty later page changes
 * nothing.
 */
package com.veltetra.h5.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.bean.MyMsgProductReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.message.adapter.ProductMsgAdapter;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies to and likes of my posts ("type" extra "reply"), ten per page; a tap opens the post.
 * Leaving returns 996 so MessageActivity reloads its counts.
 */
public class MyMsgProductionActivity extends BaseActivity {

    /**
     * Page name for the analytics start and end calls in onResume and onPause.
     */
    private static final String PAGE_NAME = "MyMsgProductionActivity:";
    private ImageView back;
    private PullLoadMoreRecyclerView recyclerview;
    private TextView tv_titlebar_center;
    private LinearLayout ll_blank;

    private ProductMsgAdapter adapter;
    /**
     * Read from the intent in initData before the first request. A missing extra makes string
     * concatenation put the text null into the URL.
     */
    private String type;
    /**
     * True while a load-more request is out. It tells the callback to notify rather than attach
     * the adapter, and to keep the blank view hidden on an empty page.
     */
    private boolean isLoading;
    /**
     * Last page that returned rows; it is set to the requested page only on success.
     */
    private int pageNo = 1;
    /**
     * Never cleared, so each non-empty page is added after the earlier ones.
     */
    private List<MyMsgProductReq.DatasBean.ContentBean> contentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangxin_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        initData();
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

    private void initView() {
        back = findViewById(R.id.back);
        recyclerview = findViewById(R.id.recyclerview);
        tv_titlebar_center = findViewById(R.id.tv_titlebar_center);
        ll_blank = findViewById(R.id.ll_blank);
        recyclerview.setLinearLayout();
        recyclerview.setFooterViewText("数据加载中...");
        recyclerview.setFooterViewTextColor(R.color.white);
        recyclerview.setFooterViewBackgroundColor(R.color.line_DDDDDD);
        // With refresh off, only the loadData call from initData ever fetches page 1.
        recyclerview.setPullRefreshEnable(false);
        adapter = new ProductMsgAdapter(this);
        back.setOnClickListener(new BackClickListener(this));
        recyclerview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoading = true;
                // With pageNo at 1 this asks for page 2. An empty or failed page 2 leaves pageNo
                // at 1, so the next scroll asks for page 2 again.
                loadData(pageNo + 1);
            }
        });
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        tv_titlebar_center.setText("我的作品");
        // Must come after type is read, because loadData puts type into the URL.
        loadData(1);
    }

    /**
     * Requests one page of ten notices of the current type, sending the token as a query
     * parameter.
     */
    private void loadData(final int page) {
        OkHttpUtils.get()
                .url(ApiUrls.userNoticePrefixUrl + type)
                .addParams("access-token", PreferenceStore.getAccessToken(getApplicationContext()))
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Clearing isLoading on failure lets the next scroll retry the same page.
                        isLoading = false;
                        recyclerview.setPullLoadMoreCompleted();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Ended first so the footer stops whatever the parse outcome.
                        recyclerview.setPullLoadMoreCompleted();
                        try {
                            MyMsgProductReq req = new Gson().fromJson(response, MyMsgProductReq.class);
                            if (req.getRet() != 0) {
                                // Shows the server's msg; the finally block still clears
                                // isLoading.
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                                return;
                            }
                            List<MyMsgProductReq.DatasBean.ContentBean> content = req.getDatas().getContent();
                            if (content == null || content.size() == 0) {
                                // An empty first page shows the blank view; an empty further page
                                // leaves the list as it is.
                                if (!isLoading) {
                                    ll_blank.setVisibility(View.VISIBLE);
                                    recyclerview.setVisibility(View.GONE);
                                }
                                return;
                            }
                            // Set to the requested page, not incremented; for example, a
                            // successful answer for page 3 sets pageNo to 3.
                            pageNo = page;
                            ll_blank.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            contentList.addAll(content);
                            adapter.setItems(contentList);
                            if (isLoading) {
                                // Later pages only notify; the first page attaches the adapter to
                                // the list.
                                adapter.notifyDataSetChanged();
                            } else {
                                recyclerview.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            // A null result from fromJson or a missing datas object throws here
                            // and is only logged.
                            e.printStackTrace();
                        } finally {
                            isLoading = false;
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gives the same 996 result as the title-bar button, which uses
        // BackClickListener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(996, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
