/*
 * Shows one kind of notice list, chosen by the "type" intent extra, which sets both the title text
 * and the last path segment of the request. onCreate binds the views, sets up the load-more footer
 * and the adapter, then fetches page 1 and sets the title, then attaches the back and
 * pull/load-more listeners. loadData sends a GET with the access token, the page number and a page
 * size of 10, and hands the response to a DongtaiCallback that holds this activity. onResume and
 * onPause report the page start and end to Umeng analytics under one fixed name.
 */
package com.veltetra.h5.message;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.bean.AttentionDongtaiReq;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.message.adapter.AttentionAdapter;
import com.umeng.analytics.MobclickAgent;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionDongtaiActivity extends BaseActivity {

    /**
     * The same string goes to both onPageStart and onPageEnd, so that the analytics library can
     * pair the two calls and time the visit.
     */
    private static final String PAGE_NAME = "AttentionDongtaiActivity:";
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.recyclerview)
    PullLoadMoreRecyclerView recyclerview;
    @InjectView(R.id.tv_titlebar_center)
    TextView tv_titlebar_center;
    @InjectView(R.id.ll_blank)
    LinearLayout ll_blank;

    AttentionAdapter adapter;
    String type;
    boolean isLoading;
    int pageNo = 1;
    List<AttentionDongtaiReq.DatasBean.ContentBean> contentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangxin_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // This call must come after setContentView, because the views are looked up in that
        // layout. It must also come before setupRecyclerView and initListeners, which dereference
        // recyclerview and back.
        ButterKnife.inject(this);
        setupRecyclerView();
        initTitle();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();//统计时长
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    private void setupRecyclerView() {
        recyclerview.setFooterViewText("数据加载中...");
        recyclerview.setFooterViewTextColor(R.color.white);
        recyclerview.setFooterViewBackgroundColor(R.color.line_DDDDDD);
        adapter = new AttentionAdapter(this);
    }

    private void initTitle() {
        // The launching intent must carry a "type" extra. Without it, type is null and the first
        // type.equals below throws, after the request has already been sent. An unrecognised value
        // still requests that path but leaves the title text as the layout set it.
        type = getIntent().getStringExtra("type");
        // The first page is requested before the title is set. The response arrives later through
        // DongtaiCallback, so the request does not wait on the title.
        loadData(1, type);
        if (type.equals("product")) {
            tv_titlebar_center.setText("关注的上新");
        } else if (type.equals("end")) {
            tv_titlebar_center.setText("即将截团");
        } else if (type.equals("article")) {
            tv_titlebar_center.setText("关注的动态");
        } else if (type.equals("start")) {
            tv_titlebar_center.setText("即将开团");
        }
    }

    private void initListeners() {
        back.setOnClickListener(new BackClickListener(this));
        recyclerview.setOnPullLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * The page number is sent as a string and the page size is fixed at 10. For example,
     * loadData(2, "article") requests the usernotice/article endpoint with page=2 and perPage=10.
     * The call returns at once, and the result reaches DongtaiCallback asynchronously.
     */
    final void loadData(int page, String path) {
        OkHttpUtils.get().url("https://www.app.example/api/web/usernotice/" + path)
                .addParams("access-token", PreferenceStore.getAccessToken(getApplicationContext()))
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .build().execute(new DongtaiCallback(this));
    }
}
