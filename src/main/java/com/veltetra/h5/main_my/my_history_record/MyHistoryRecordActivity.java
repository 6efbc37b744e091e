/*
 * Lists the user's history records in two tabs, recordType 1 and 2, with pull-to-refresh, paging
 * of 10 rows and a delete mode. loadRecords fetches one page into the shared records list. The
 * fields page, loadingMore and recordType decide whether a result starts the list or is appended,
 * and which refresh indicator is finished. Switching tabs, refreshing and a successful delete each
 * reset page to 1, clear records and reload the current tab. Edit mode shows the bottom bar, and
 * the adapter's submit event sends the selected ids to deleteRecords.
 */
package com.veltetra.h5.main_my.my_history_record;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyFavoriteReq;
import com.veltetra.h5.main_my.my_favorite.MyFavoriteAdapter;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyHistoryRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page name reported to the analytics agent in onResume and onPause, and the prefix for log
     * and parse messages.
     */
    private static final String LOG_TAG = "MyFavoriteActivity:";
    private TextView titleSendView;
    private ImageView backView;
    private LinearLayout attentionLayout;
    private LinearLayout productLayout;
    private TextView attentionText;
    private TextView productText;
    private TextView contentText;
    private View attentionLine;
    private View productLine;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyFavoriteAdapter adapter;
    private LinearLayout blankLayout;
    private RelativeLayout bottomLayout;
    private ImageView selectAllImage;
    private Button deleteButton;
    private ProgressBar progressBar;
    /**
     * True while the latest request is a load-more. It decides whether results are appended and
     * which indicator finishLoading closes, and is cleared whenever the list is reset.
     */
    private boolean loadingMore;
    /**
     * Mirrors whether the adapter shows selection controls. Every reset of the list sets it back
     * to false together with the bottom bar and the "编辑" label.
     */
    private boolean editMode;
    private int recordType;//1为关注，2为商品

    /**
     * Next page to request. It starts at 1 and rises by one only after a response that returned
     * rows, so an empty or failed page leaves it unchanged.
     */
    private int page = 1;
    /**
     * Every row loaded so far for the current tab, handed to the adapter through setData. It is
     * cleared before each reload of page 1.
     */
    private List<MyFavoriteReq.DatasBean.RowsBean> records = new ArrayList<>();
    private TextView titleCenterView;

    private void initData() {
        recordType = 1;//1为关注，2为商品
        // Opens on tab 1; the first load has loadingMore false, so it shows the progress bar and
        // takes the refresh path.
        loadRecords(1, "1");
    }

    private void initView() {
        titleSendView = findViewById(R.id.tv_titlebar_send);
        backView = findViewById(R.id.tv_titlebar_left);
        attentionLayout = findViewById(R.id.ll_click_attention);
        productLayout = findViewById(R.id.ll_click_shangpin);
        attentionText = findViewById(R.id.tv_attention_font);
        productText = findViewById(R.id.shang_pin_font);
        contentText = findViewById(R.id.text_content);
        attentionLine = findViewById(R.id.attention_line);
        productLine = findViewById(R.id.shang_pin_line);
        blankLayout = findViewById(R.id.ll_blank);
        bottomLayout = findViewById(R.id.rl_bottom);
        selectAllImage = findViewById(R.id.iv_select_all);
        deleteButton = findViewById(R.id.btn_delete);
        titleCenterView = findViewById(R.id.tv_titlebar_center);
        progressBar = findViewById(R.id.pb);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleCenterView.setText("浏览历史");

        // Created here but not attached to the RecyclerView until the first page-1 response that
        // has rows.
        adapter = new MyFavoriteAdapter(MyHistoryRecordActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Both tab branches do the same reset for their own type. They recolor the tabs, hide the
        // bottom bar, go back to page 1, empty the list and the no-more-data state, load page 1,
        // and leave edit mode.
        switch (view.getId()) {
            case R.id.ll_click_attention:
                attentionText.setTextColor(Color.parseColor("#d8b691"));
                productText.setTextColor(Color.parseColor("#93948c"));
                attentionLine.setVisibility(View.VISIBLE);
                productLine.setVisibility(View.GONE);

                bottomLayout.setVisibility(View.GONE);
                recordType = 1;
                page = 1;
                loadingMore = false;
                // The list is emptied and the adapter notified before the request, so the old
                // tab's rows disappear at once instead of staying until the response arrives.
                records.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.resetNoMoreData();
                loadRecords(1, "1");

                editMode = false;
                titleSendView.setText("编辑");
                adapter.setEditMode(false);
                break;
            case R.id.ll_click_shangpin:
                attentionText.setTextColor(Color.parseColor("#93948c"));
                productText.setTextColor(Color.parseColor("#d8b691"));
                attentionLine.setVisibility(View.GONE);
                productLine.setVisibility(View.VISIBLE);

                bottomLayout.setVisibility(View.GONE);
                recordType = 2;
                page = 1;
                loadingMore = false;
                records.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.resetNoMoreData();
                loadRecords(1, "2");

                editMode = false;
                titleSendView.setText("编辑");
                adapter.setEditMode(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_favorite_activity);

        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));

        // initView must run before initData, because loadRecords uses progressBar and the adapter
        // that initView creates.
        initView();

        initData();

        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }

    private void deleteRecords(String params) {
        // Sends the ids as one form field in a DELETE request. OkHttp delivers this callback off
        // the main thread, so every view change below is posted through runOnUiThread.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("ids", "" + params)
                .build();
        Request.Builder builder = new Request.Builder()
                .url(ApiUrls.historyPrefixUrl + recordType + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .delete(body);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log(LOG_TAG, "--fail-delete--" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once here and parsed through CommonUtils.parseReply; a null
                // result is treated as failure below.
                String responseBody = response.body().string();
                final UpdateGouwucheReq resp = CommonUtils.parseReply(LOG_TAG, responseBody, UpdateGouwucheReq.class);
                // ret 0 is success. The screen then leaves edit mode and reloads page 1 of the tab
                // that is current when this runs.
                if (resp != null && resp.getRet() == 0) {
                    MyHistoryRecordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(getApplicationContext(), "删除成功");

                            editMode = false;
                            bottomLayout.setVisibility(View.GONE);
                            titleSendView.setText("编辑");
                            adapter.setEditMode(false);

                            page = 1;
                            loadingMore = false;
                            records.clear();
                            adapter.notifyDataSetChanged();
                            switch (recordType) {
                                case 1:
                                    loadRecords(1, "1");
                                    break;
                                case 2:
                                    loadRecords(1, "2");
                                    break;
                            }
                        }
                    });
                } else {
                    MyHistoryRecordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply that could not be parsed shows a generic failure toast;
                            // otherwise the server's own message is shown.
                            if (resp == null) {
                                CommonUtils.showToast(getApplicationContext(), "删除失败");
                            } else {
                                CommonUtils.showToast(getApplicationContext(), resp.getMsg());
                            }
                        }
                    });
                }
            }
        });
    }

    private void setListeners() {
        attentionLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyHistoryRecordActivity.this.finish();
            }
        });
        titleSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rows, edit mode is not entered and a tab-specific toast is shown
                // instead.
                if (records == null || records.size() == 0) {
                    switch (recordType) {
                        case 1:
                            CommonUtils.showToast(getApplicationContext(), "您还没有收藏的内容哦!");
                            break;
                        case 2:
                            CommonUtils.showToast(getApplicationContext(), "您还没有浏览的内容哦!");
                            break;
                    }
                    return;
                }

                // Each tap flips between edit mode with the bottom bar and the "取消" label, and
                // normal mode with the "编辑" label.
                if (editMode) {
                    editMode = false;
                    bottomLayout.setVisibility(View.GONE);
                    titleSendView.setText("编辑");
                    adapter.setEditMode(false);
                } else {
                    editMode = true;
                    bottomLayout.setVisibility(View.VISIBLE);
                    titleSendView.setText("取消");
                    adapter.setEditMode(true);
                }
            }
        });

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pull-to-refresh does the same reset as a tab switch but keeps the current tab
                // and edit state.
                page = 1;
                loadingMore = false;
                records.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.resetNoMoreData();
                switch (recordType) {
                    case 1:
                        loadRecords(1, "1");
                        break;
                    case 2:
                        loadRecords(1, "2");
                        break;
                }
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Requests the value in the page field, which already points one past the last
                // page that returned rows. For example, after pages 1 and 2 it asks for 3.
                loadingMore = true;
                switch (recordType) {
                    case 1:
                        loadRecords(page, "1");
                        break;
                    case 2:
                        loadRecords(page, "2");
                        break;
                }
            }
        });

        //返回的选中值
        adapter.setOnSubmitListener(new MyFavoriteAdapter.OnSubmitListener() {
            @Override
            public void onSubmit(List<MyFavoriteReq.DatasBean.RowsBean> list) {
                // For example, selected rows with ids 3 and 7 give "3,7,", and the trailing comma
                // is trimmed to "3,7". With nothing selected, params stays empty and deleteRecords
                // is still called with an empty ids field.
                String params = "";
                for (int i = 0; i < list.size(); i++) {
                    MyFavoriteReq.DatasBean.RowsBean recordBean = list.get(i);
                    if (recordBean.getSelect()) {
                        params += recordBean.getId() + ",";
                    }
                }
                if (params.length() > 0) {
                    params = params.substring(0, params.length() - 1);
                }
                deleteRecords(params);
            }
        });
    }

    /**
     * Closes the indicator that matches the request in flight: the footer for load-more, the
     * header otherwise.
     */
    private void finishLoading() {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The page argument shadows the field. The field is advanced explicitly through
     * MyHistoryRecordActivity.this.page only when rows arrive, and mType is compared with
     * recordType to detect replies for another tab.
     */
    private void loadRecords(int page, final String mType) {
        // The centered progress bar is shown only for page-1 loads; load-more relies on the
        // refresh layout's footer.
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        LogUtils.log(LOG_TAG, "==url==" + ApiUrls.historyUrl + "?page=" + page + "&perPage=" + 10 + "&type=" + mType);
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.historyUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .addParams("type", "" + mType)
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
                finishLoading();
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                // A reply for a tab the user has since left is dropped. For example, a type "1"
                // reply arriving after a switch to tab 2 returns here without touching tab 2's
                // list, progress bar or indicator, which the newer request handles.
                if (!mType.equals("" + recordType)) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                try {
                    Gson gson = new Gson();
                    MyFavoriteReq req = gson.fromJson(response, MyFavoriteReq.class);
                    if (req.getRet() == 0) {
                        List<MyFavoriteReq.DatasBean.RowsBean> rows = req.getDatas().getRows();
                        if (rows != null && rows.size() != 0) {
                            blankLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Advanced only when rows came back, so the next load-more asks for
                            // the following page.
                            MyHistoryRecordActivity.this.page = MyHistoryRecordActivity.this.page + 1;
                            records.addAll(rows);
                            if (loadingMore) {
                                refreshLayout.finishLoadMore();
                                adapter.setData(records, selectAllImage, deleteButton, mType);
                                // The inserted range starts at the old size. For example, with 10
                                // rows loaded and 10 new ones, records.size() is 20 and items 10
                                // to 19 are reported.
                                adapter.notifyItemRangeInserted(records.size() - rows.size(), rows.size());
                            } else {
                                refreshLayout.finishRefresh();
                                adapter.setData(records, selectAllImage, deleteButton, mType);
                                // Setting the adapter again redraws the whole list, which is how
                                // page-1 results replace what was shown.
                                recyclerView.setAdapter(adapter);
                            }
                        } else {
                            // An empty page during load-more only marks that there is no more
                            // data; during a refresh it swaps the list for the blank layout.
                            if (loadingMore) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                blankLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                                contentText.setText("您还没有浏览的内容哦~");
                                refreshLayout.finishRefresh();
                            }
                        }
                    } else {
                        // A non-zero ret closes the indicator and shows the server's message,
                        // leaving records and page unchanged.
                        finishLoading();
                        CommonUtils.showToast(getApplicationContext(), req.getMsg());
                    }

                } catch (Exception e) {
                    // Parse errors are printed and the indicators finished. The progress bar has
                    // already been hidden above.
                    e.printStackTrace();
                    finishLoading();
                }
            }
        });
    }
}
