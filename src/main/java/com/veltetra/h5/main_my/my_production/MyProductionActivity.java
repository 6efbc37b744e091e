/*
 * Lists the signed-in user's works of one kind per tab, fetched ten at a time from myProductionUrl
 * and appended to works, the list given to ProductionAdapter. A tab switch, a pull to refresh and
 * a successful delete all go through reload, which resets the page, empties the list and starts
 * over; a pull-up calls loadWorks for the next page. Each reload raises requestSeq, and onResponse
 * checks it, so a reply to a request sent before the reload is dropped. Tapping an item opens a
 * confirm dialog that leads to deleteWork.
 */
package com.veltetra.h5.main_my.my_production;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.adapter.ProductionAdapter;
import com.veltetra.h5.main_my.bean.MyProductionReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's works in tabs by kind, shown by ProductionAdapter with paged loading and pull to
 * refresh. The adapter's delete icon asks for confirmation and then deletes the work.
 */
public class MyProductionActivity extends BaseActivity {

    private static final String PAGE_NAME = "MyProductionActivity:";
    /**
     * Index-aligned with TAB_MODES: the tab at index i lists works of type TAB_MODES[i].
     */
    private static final String[] TAB_TITLES = {"话题", "拼贴", "文章", "日常"};
    /**
     * ProductionAdapter's mode for each tab, also sent as the type of works to list.
     */
    private static final int[] TAB_MODES = {1, 2, 3, 4};

    private ImageView backView;
    private TextView titleCenterView;
    private TabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout blankLayout;
    private ProgressBar progressBar;
    private ProductionAdapter adapter;

    /**
     * Index into TAB_TITLES and TAB_MODES. It is 0 at start, so the first tab is the one added as
     * selected.
     */
    private int currentTab;
    /**
     * Next page to request, starting at 1. showWorks advances it only when a page comes back
     * non-empty.
     */
    private int page = 1;
    /**
     * Set by a pull-up and cleared only by reload, so it stays true after a load-more finishes. It
     * decides whether the spinner shows and which indicator showWorks closes.
     */
    private boolean loadingMore;
    private int requestSeq;
    private List<MyProductionReq.DatasBean.ContentBean> works = new ArrayList<>();

    /**
     * Keeps the first Back press from closing the delete dialog; only its buttons close it.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the event, so Back events with a repeat count of 0 never
            // reach the dialog's own cancel handling.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_production_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        // initView must run before setListeners, which attaches a listener to the adapter created
        // there.
        initView();
        setListeners();
        // The first tab is selected while it is added, before any tab listener exists, so this
        // call makes the initial load.
        loadWorks();
    }

    private void initView() {
        backView = findViewById(R.id.tv_titlebar_left);
        titleCenterView = findViewById(R.id.tv_titlebar_center);
        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        blankLayout = findViewById(R.id.ll_blank);
        progressBar = findViewById(R.id.pb);

        titleCenterView.setText("我的作品");
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(TAB_TITLES[i]), i == currentTab);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductionAdapter(this);
        adapter.setData(works, TAB_MODES[currentTab], 0);
        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing tab drops the old tab's pages and loads page 1 of the new kind;
                // onTabReselected does nothing, so tapping the current tab does not reload.
                currentTab = tab.getPosition();
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Marks the request as a load-more, so no full-screen spinner shows and showWorks
                // closes the footer instead of the header.
                loadingMore = true;
                loadWorks();
            }
        });
        adapter.setOnItemClickListener(new ProductionAdapter.ProductionClickListener() {
            @Override
            public void onItemClick(View itemView, String id, int position) {
                showDeleteDialog(id);
            }
        });
    }

    private void reload() {
        page = 1;
        // Bumping requestSeq makes any reply still in flight fail the seq check in onResponse, so
        // an older tab's or page's works are not appended to the fresh list.
        requestSeq++;
        loadingMore = false;
        works.clear();
        // The adapter gets the current tab's mode again, so rows are drawn for the newly chosen
        // kind.
        adapter.setData(works, TAB_MODES[currentTab], 0);
        adapter.notifyDataSetChanged();
        // Re-enables load-more after finishLoadMoreWithNoMoreData turned it off on an earlier
        // empty page.
        refreshLayout.resetNoMoreData();
        loadWorks();
    }

    private void loadWorks() {
        // The progress bar covers first loads and reloads; a pull-up already shows the refresh
        // layout's footer.
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Captures the generation this request belongs to, for the check in onResponse.
        final int seq = requestSeq;
        // The query holds the access token, the tab's type from TAB_MODES, the page number and a
        // page size of 10. Example: after two non-empty pages on the third tab, it sends type 3
        // and page 3.
        OkHttpUtils.get()
                .url(ApiUrls.myProductionUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("type", "" + TAB_MODES[currentTab])
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Errors stop both indicators whatever the request's generation. The page
                        // number is left unchanged, so the next pull asks for the same page again.
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // A stale reply leaves the spinner and indicators to the newer request.
                        if (seq != requestSeq) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        try {
                            MyProductionReq req = new Gson().fromJson(response, MyProductionReq.class);
                            // A ret of 0 means success; any other value shows the server's msg and
                            // leaves the page number unchanged.
                            if (req.getRet() == 0) {
                                showWorks(req.getDatas().getContent());
                            } else {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            // Catches unparsable JSON and missing fields, such as a null datas
                            // that makes getContent throw.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showWorks(List<MyProductionReq.DatasBean.ContentBean> content) {
        // A non-empty page advances page for the next pull-up and closes whichever indicator
        // started the request.
        if (content != null && content.size() != 0) {
            page++;
            works.addAll(content);
            adapter.notifyDataSetChanged();
            blankLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (loadingMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        } else if (loadingMore) {
            // An empty load-more marks the end: the footer reports no more data until reload
            // resets it.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // An empty first page swaps the list for the blank layout; the branch above swaps them
            // back once content arrives.
            refreshLayout.finishRefresh();
            blankLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void showDeleteDialog(final String id) {
        View view = View.inflate(this, R.layout.dialog_two_btn, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0, view, R.style.RoundCornerDialog);
        dialog.show();
        // Outside taps and keyListener both keep the dialog open, so only the confirm or cancel
        // text closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_confirm = view.findViewById(R.id.tv_logout_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("确定删除该作品？");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so confirm cannot be tapped again
                // while the delete is in flight.
                dialog.dismiss();
                deleteWork(id);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * On success the current tab is reloaded from page 1 instead of removing the row locally.
     */
    private void deleteWork(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The type is read from currentTab when deleteWork runs, matching the kind the list was
        // loaded with.
        params.put("type", "" + TAB_MODES[currentTab]);
        // Unlike the list request, this one appends the access token to the delete URL instead of
        // sending it as a parameter.
        OkHttpUtils.post()
                .url(ApiUrls.productionDeleteUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // A failed delete leaves the list as it was; the only handling is
                        // handleUnauthorized.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only ret and msg are read, using UpdateGouwucheReq's shape.
                            UpdateGouwucheReq req = new Gson().fromJson(response, UpdateGouwucheReq.class);
                            if (req.getRet() == 0) {
                                CommonUtils.showToast(getApplicationContext(), "删除成功");
                                // reload resets paging and bumps requestSeq, so the list is
                                // fetched again from page 1 as the server now has it.
                                reload();
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same PAGE_NAME, so MobclickAgent pairs each
        // resume with the next pause.
        MobclickAgent.onPageStart(PAGE_NAME);
    }
}
