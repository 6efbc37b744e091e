/*
 * Shows the notifications from one sender, named by the sysUser and nickName extras, as a paged
 * list with pull-to-refresh and pull-up load-more. onCreate binds views, creates the adapter,
 * requests page 1, then attaches the refresh listeners. loadDetail sends a GET for ten rows per
 * page, and its callback shows the blank view, appends rows, or ends the loading state through
 * finishLoading. isLoadingMore decides whether the progress bar shows and which completion call is
 * made. Leaving by the back key or the back view returns 1000, which the list screen uses to
 * reload.
 */
package com.veltetra.h5.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.NotificationDetailReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.message.adapter.NotificationAdapter;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageNotificationDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_titlebar_center)
    TextView tv_titlebar_center;
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.pb)
    ProgressBar progressBar;
    @InjectView(R.id.ll_blank)
    LinearLayout ll_blank;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private static final String TAG = "MessageNotificationDetailActivity:";
    private NotificationAdapter detailAdapter;
    /**
     * Read once from the launching intent and reused for every page request.
     */
    private String sysUser;
    /**
     * All rows received since the last refresh, in page order.
     */
    private List<NotificationDetailReq.DatasBean.RowsBean> detailList = new ArrayList<>();
    /**
     * True while the latest request came from load-more; pull-to-refresh sets it false, and the
     * first load relies on its default of false.
     */
    private boolean isLoadingMore;
    /**
     * Next page to request. initData passes a literal 1, and the first successful page moves this
     * field from 1 to 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notification_detail_activity);
        ButterKnife.inject(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        initData();
        setListeners();
    }

    private void setListeners() {
        back.setOnClickListener(this);

        /*下拉刷新*/
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets paging and empties the list, notifying the adapter so the old rows
                // disappear before page 1 returns.
                page = 1;
                isLoadingMore = false;
                detailList.clear();
                detailAdapter.notifyDataSetChanged();
                loadDetail(page, sysUser);
            }
        });

        /*上拉加载*/
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = true;
                // Asks for the page field, which already points one past the last page received.
                loadDetail(page, sysUser);
            }
        });
    }

    private void initData() {
        sysUser = getIntent().getStringExtra("sysUser");
        String nickName = getIntent().getStringExtra("nickName");
        tv_titlebar_center.setText(nickName);
        loadDetail(1, sysUser);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter reaches the RecyclerView only when a first load or refresh returns rows.
        detailAdapter = new NotificationAdapter(MessageNotificationDetailActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any back key press returns 1000, which makes the opening screen reload its list.
            setResult(1000, new Intent());
            finish();
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(1000, new Intent());
                finish();
                break;
        }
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

    /**
     * The page parameter hides the field, which is advanced only in the callback. The progress bar
     * shows for the first load and for refresh, but not for load-more.
     */
    private void loadDetail(int page, String sysUser) {
        if (!isLoadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The token is masked in the log, and the other parameters are shown as they are sent.
        LogUtils.log(TAG, "==url==" + ApiUrls.userNoticeV2Url + "?access-token=***" + "&sysUser=" + sysUser + "&page=" + page + "&perPage=10");

        OkHttpUtils
                .get()
                .url(ApiUrls.userNoticeV2Url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))// token
                .addParams("sysUser", sysUser)
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        finishLoading();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            // Every response makes the list layout visible again, undoing an
                            // earlier blank state.
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            NotificationDetailReq notificationDetailReq = new Gson().fromJson(response, NotificationDetailReq.class);
                            if (notificationDetailReq.getRet() == 0) {
                                List<NotificationDetailReq.DatasBean.RowsBean> detailTempList = notificationDetailReq.getDatas().getRows();
                                // An empty page during load-more marks that there is no more data;
                                // on a first load or refresh it swaps the list for the blank view.
                                if (detailTempList == null || detailTempList.size() == 0) {
                                    if (isLoadingMore) {
                                        mRefreshLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        ll_blank.setVisibility(View.VISIBLE);
                                        mRefreshLayout.setVisibility(View.GONE);
                                    }
                                    return;
                                } else {
                                    ll_blank.setVisibility(View.GONE);
                                    // Qualified with the class name because the parameter hides
                                    // the field; for example, the field becomes 3 once page 2
                                    // arrives.
                                    MessageNotificationDetailActivity.this.page++;
                                    detailList.addAll(detailTempList);
                                    if (isLoadingMore) {
                                        mRefreshLayout.finishLoadMore();
                                        // 分页加载的逻辑
                                        detailAdapter.setItems(detailList);
                                        // Announces only the new rows: with 20 rows held after 10
                                        // were just added, the range starts at 10 with a count of
                                        // 10.
                                        detailAdapter.notifyItemRangeInserted(detailList.size() - detailTempList.size(), detailTempList.size());
                                    } else {
                                        mRefreshLayout.finishRefresh();
                                        // 普通的网络请求
                                        detailAdapter.setItems(detailList);
                                        // Setting the adapter again rebinds the whole list after a
                                        // first load or refresh.
                                        mRecyclerView.setAdapter(detailAdapter);
                                    }
                                }
                            } else {
                                // Any non-zero ret hands the server's msg to CommonUtils.showToast.
                                finishLoading();
                                CommonUtils.showToast(SmApplication.getAppContext(), notificationDetailReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures, such as a missing datas object, end whichever
                            // loading state is active.
                            finishLoading();
                        }
                    }
                });
    }

    /**
     * Ends the pull-to-refresh or load-more state that matches how the current request began. It
     * runs on errors and on a non-zero ret, while the success paths end the state themselves.
     */
    private void finishLoading() {
        if (isLoadingMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }
}
