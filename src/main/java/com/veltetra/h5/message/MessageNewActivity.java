/*
 * Shows two lists of notification counts and a customer-service button: system counts that the
 * list itself never scrolls, and paged activity counts. onCreate binds views, builds layout
 * managers and adapters, starts three independent GET requests (system counts, activity page 1,
 * user info), then attaches listeners. Each response is parsed with Gson and used only when ret is
 * 0. Tapping a row opens MessageNotificationDetailActivity for a result, and a returned 1000
 * reloads the list that opened it. Leaving by the back key or the back view hands 998 to the
 * caller.
 */
package com.veltetra.h5.message;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.MassCountReq;
import com.veltetra.h5.bean.SystemCountReq;
import com.veltetra.h5.bean.UserInfosReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.message.adapter.MassCountAdapter;
import com.veltetra.h5.message.adapter.SystemCountAdapter;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.PermissionUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageNewActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MessageNewActivity:";
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.system_recyclerView)
    RecyclerView system_recyclerView;
    @InjectView(R.id.mass_recyclerView)
    RecyclerView mass_recyclerView;
    @InjectView(R.id.refresh_view)
    PintuanPullToRefreshLayout refresh_view;
    @InjectView(R.id.btn_kefu)
    Button btn_kefu;
    /**
     * Set only by the load-more callback, so it stays null until the first pull-up; that is why
     * the empty-page branch checks it for null.
     */
    private PintuanPullToRefreshLayout loadMoreLayout;
    /**
     * Once a load-more sets this true it stays true for the activity's lifetime, so later activity
     * reloads also end the load-more state on loadMoreLayout.
     */
    private boolean loadingMore;
    private SystemCountAdapter systemAdapter;
    private MassCountAdapter massAdapter;
    private String userId;
    private String nickname;
    private String headImgUrl;
    /**
     * Replaced by each successful system-count response; the row click handler indexes into it by
     * adapter position.
     */
    private List<SystemCountReq.DatasBean> systemList;
    /**
     * Accumulates every activity page received, in order; it is cleared before any reload from
     * page 1 so old rows are not repeated.
     */
    private List<MassCountReq.DatasBean.RowsBean> massList = new ArrayList<>();
    /**
     * Next activity page to request. It rises only after a non-empty page arrives, so an empty or
     * failed response asks for the same page on the next load-more.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_new_activity);
        ButterKnife.inject(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // initView must run before setListeners, which registers click listeners on the adapters
        // that initView creates. initData only starts requests, and the adapters reach the
        // RecyclerViews when their responses arrive.
        initView();
        initData();
        setListeners();
    }

    /**
     * Resets paging before loading so the activity list restarts at page 1 with no rows; the three
     * requests may complete in any order.
     */
    private void initData() {
        massList.clear();
        page = 1;
        loadSystemCount();// 加载系统通知
        loadMassCount(page);// 加载活动通知
        loadUserInfo();
    }


    private void initView() {
        // Returning false from canScrollVertically stops this RecyclerView from scrolling
        // vertically on its own.
        LinearLayoutManager systemManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        system_recyclerView.setLayoutManager(systemManager);
        // The adapter is created here but set on the RecyclerView only once a non-empty response
        // arrives, so the list stays empty until then.
        systemAdapter = new SystemCountAdapter(this);

        LinearLayoutManager massManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止多余的滑动
                return false;
            }
        };
        mass_recyclerView.setLayoutManager(massManager);
        massAdapter = new MassCountAdapter(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press returns 998 with an empty intent and finishes. Returning false for
        // every key means no key event is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(998, new Intent());
            finish();
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 comes from a system row tap and 1001 from an activity row tap; 1000 is what the
        // detail screen returns on exit, so only the list that opened it reloads.
        if (requestCode == 999 && resultCode == 1000) {
            loadSystemCount();//刷新来自第二个界面的信息
        }
        if (requestCode == 1001 && resultCode == 1000) {
            //刷新来自第二个界面的信息
            page = 1;
            // Clearing before the page-1 request keeps the reloaded rows from being appended after
            // the old ones.
            massList.clear();
            loadMassCount(page);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(998, new Intent());
                finish();
                break;
            case R.id.btn_kefu:
                // Passes the values loadUserInfo stored; they are still null if that request has
                // not yet succeeded.
                CommonRedirectUtils.openCustomerService(this, nickname, userId, headImgUrl);
                break;
        }
    }

    /** 系统通知监听器的事件 **/
    private void setListeners() {
        back.setOnClickListener(this);

        btn_kefu.setOnClickListener(this);

        // Only the load-more gesture fetches data. Pull-to-refresh is ended at once without
        // reloading anything.
        refresh_view.setOnRefreshListener(new PintuanPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PintuanPullToRefreshLayout pullToRefreshLayout) {
                 /** 自动加载功能 */
                LogUtils.log(TAG, "加载更多");
                loadingMore = true;
                // Kept so the response callback can end the load-more state on the same layout.
                loadMoreLayout = pullToRefreshLayout;
                loadMassCount(page);//执行加载更多动作
            }

            @Override
            public void onRefresh(PintuanPullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.refreshFinish(0);
            }
        });

        systemAdapter.setListener(new SystemCountAdapter.SystemCountClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // systemList holds what the adapter was last given, so position indexes it
                // directly.
                if (systemList != null && systemList.size() != 0) {
                    SystemCountReq.DatasBean datasBean = systemList.get(position);

                    Intent intent = new Intent(SmApplication.getAppContext(), MessageNotificationDetailActivity.class);
                    // Prefixing "" turns the value into a String, which the detail screen reads
                    // with getStringExtra.
                    intent.putExtra("sysUser", "" + datasBean.getSysUser());
                    intent.putExtra("nickName", datasBean.getNickname());
                    startActivityForResult(intent, 999);
                }
            }
        });

        massAdapter.setListener(new MassCountAdapter.MassCountClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (massList != null && massList.size() != 0) {
                    MassCountReq.DatasBean.RowsBean rowsBean = massList.get(position);

                    Intent intent = new Intent(SmApplication.getAppContext(), MessageNotificationDetailActivity.class);
                    // Unlike the system row, toString() is called on sysUser, so this row's
                    // sysUser must be non-null.
                    intent.putExtra("sysUser", "" + rowsBean.getSysUser().toString());
                    intent.putExtra("nickName", rowsBean.getNickname());
                    startActivityForResult(intent, 1001);
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing under TAG starts in onResume and ends here.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runtime permissions exist only from API 23 (M), so below that both the super call and
        // the storage-write result handling are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionUtils.handlePermissionsResult(this, 17, new String[]{Manifest
                    .permission.WRITE_EXTERNAL_STORAGE}, grantResults);
        }
    }


    /**
     * Fetches system notification counts with the stored access token. On ret 0 the data replaces
     * systemList; a null or empty list returns before the adapter is touched, so the previous rows
     * stay on screen. Parse failures are caught and only printed.
     */
    private void loadSystemCount() {
        OkHttpUtils
                .get()
                .url(ApiUrls.noticeSysCountUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures go only to handleUnauthorized, and the system list is left as
                        // it was.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            SystemCountReq systemCountReq = new Gson().fromJson(response, SystemCountReq.class);
                            if (systemCountReq.getRet() == 0) {
                                systemList = systemCountReq.getDatas();
                                if (systemList == null || systemList.size() == 0) {
                                    return;
                                }
                                systemAdapter.setItems(systemList);
                                system_recyclerView.setAdapter(systemAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /** 加载活动数据 **/
    private void loadMassCount(int index) {
        OkHttpUtils
                .get()
                .url(ApiUrls.noticeMassCountUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", "" + index)
                .addParams("pageSize", "10")
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // loadMoreLayout is non-null whenever loadingMore is true, because
                        // onLoadMore sets both together.
                        if (loadingMore) {
                            loadMoreLayout.finishLoadMore(0);
                        }
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            MassCountReq massCountReq = new Gson().fromJson(response, MassCountReq.class);
                            if (massCountReq.getRet() == 0) {
                                List<MassCountReq.DatasBean.RowsBean> tempList = massCountReq.getDatas().getRows();
                                // An empty page means there is no more data. The footer switches
                                // to its no-more state only if a load-more has already happened,
                                // and page is not advanced.
                                if (tempList == null || tempList.size() == 0) {
                                    if (loadMoreLayout != null) {
                                        loadMoreLayout.finishNoMoreData();
                                    }
                                    return;
                                }
                                // For example, after pages 1 and 2 arrive, page is 3 and the next
                                // load-more asks for page 3.
                                page++;//让页数加一

                                // New rows are appended, so massList holds pages 1 to page-1 in
                                // order.
                                massList.addAll(tempList);

                                // Both branches hand the full list to the adapter and reattach it;
                                // only the load-more branch also ends the load-more state.
                                if (loadingMore) {
                                    // 分页加载的逻辑
                                    massAdapter.setItems(massList);
                                    mass_recyclerView.setAdapter(massAdapter);
                                    loadMoreLayout.finishLoadMore(0);
                                } else {
                                    // 普通的网络请求
                                    massAdapter.setItems(massList);
                                    mass_recyclerView.setAdapter(massAdapter);
                                }
                            } else if (loadingMore) {
                                loadMoreLayout.finishLoadMore(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures, such as a missing datas object that makes getRows
                            // throw, also end the load-more state.
                            if (loadingMore) {
                                loadMoreLayout.finishLoadMore(0);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the user id, nickname and head image for the customer-service button; these fields
     * stay null until a response with ret 0 arrives.
     */
    private void loadUserInfo() {
        OkHttpUtils
                .get()
                .url(ApiUrls.userV2Url)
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
                            UserInfosReq userInfosReq = new Gson().fromJson(response, UserInfosReq.class);
                            if (userInfosReq.getRet() == 0) {
                                userId = userInfosReq.getDatas().getUserId();
                                nickname = userInfosReq.getDatas().getNickname();
                                // A headimg that already holds a full http address is used as it
                                // is; otherwise it is a path on the fixed host (a null one yields
                                // the host followed by "null").
                                headImgUrl = userInfosReq.getDatas().getHeadimg() != null && userInfosReq.getDatas().getHeadimg().contains("http") ? userInfosReq.getDatas().getHeadimg() : "https://media.example" + userInfosReq.getDatas().getHeadimg();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
