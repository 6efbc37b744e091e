/*
 * Lists the user's favorites under two tabs, one page of ten at a time, and lets the user delete a
 * selection. onCreate builds the views, wires the listeners and loads page 1 of the content tab;
 * loadFavorites fetches a page for favoriteType, and showFavorites appends the rows to favorites
 * and hands the whole list to the adapter. Tab switches, refreshes and successful deletes all
 * restart from page 1 with an emptied list. In edit mode the adapter reports the rows through
 * onSubmit, whose selected ids are sent to deleteFavorites, and a successful delete reloads the
 * current tab.
 */
package com.veltetra.h5.main_my.my_favorite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the user's favorites in two tabs, content (type 2) and group-buy products (type 1), with
 * paged loading, pull to refresh and an edit mode for deleting the selected favorites.
 * MyFavoriteAdapter shows product rows when its mode is "1", so the type is passed as the mode.
 */
public class MyFavoriteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the log tag and as the analytics page name.
     */
    private static final String LOG_TAG = "MyFavoriteActivity:";
    /**
     * These values go out as the type query parameter and are passed to the adapter as its mode.
     */
    private static final String TYPE_PRODUCT = "1";
    private static final String TYPE_CONTENT = "2";

    private TextView titleSendView;
    private ImageView backView;
    private LinearLayout contentTabLayout;
    private LinearLayout productTabLayout;
    private TextView contentTabText;
    private TextView productTabText;
    private TextView blankText;
    private View contentTabLine;
    private View productTabLine;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyFavoriteAdapter adapter;
    private LinearLayout blankLayout;
    private RelativeLayout bottomLayout;
    private ImageView selectAllImage;
    private Button deleteButton;
    private ProgressBar progressBar;
    private TextView titleCenterView;

    /**
     * When true, the running request appends to favorites. When false, it replaces the list and
     * shows the progress bar.
     */
    private boolean loadingMore;
    /**
     * Mirrors the adapter's edit mode; setEditMode updates both together with the bottom bar and
     * title button.
     */
    private boolean editMode;
    /**
     * Also read by each reply, which is dropped when the tab has changed since its request was
     * sent.
     */
    private String favoriteType = TYPE_CONTENT;
    /**
     * Next page to request. It advances only when a page returns rows, and goes back to 1 on
     * every tab switch, refresh or delete.
     */
    private int page = 1;
    /**
     * Passed whole to the adapter through setData after every page, so it is the single list the
     * rows come from.
     */
    private List<MyFavoriteReq.DatasBean.RowsBean> favorites = new ArrayList<>();

    private void initView() {
        titleSendView = findViewById(R.id.tv_titlebar_send);
        backView = findViewById(R.id.tv_titlebar_left);
        titleCenterView = findViewById(R.id.tv_titlebar_center);
        contentTabLayout = findViewById(R.id.ll_click_attention);
        productTabLayout = findViewById(R.id.ll_click_shangpin);
        contentTabText = findViewById(R.id.tv_attention_font);
        productTabText = findViewById(R.id.shang_pin_font);
        contentTabLine = findViewById(R.id.attention_line);
        productTabLine = findViewById(R.id.shang_pin_line);
        blankLayout = findViewById(R.id.ll_blank);
        blankText = findViewById(R.id.text_content);
        bottomLayout = findViewById(R.id.rl_bottom);
        selectAllImage = findViewById(R.id.iv_select_all);
        deleteButton = findViewById(R.id.btn_delete);
        progressBar = findViewById(R.id.pb);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleCenterView.setText("我的收藏");
        // The adapter is attached to the RecyclerView when a first page with rows arrives.
        adapter = new MyFavoriteAdapter(this);
    }

    private void setListeners() {
        contentTabLayout.setOnClickListener(this);
        productTabLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        titleSendView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh resets paging like switchType but does not call setEditMode, so edit
                // mode stays as it was.
                page = 1;
                loadingMore = false;
                favorites.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.resetNoMoreData();
                loadFavorites(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page already names the next page, so load more just requests it with the flag
                // set.
                loadingMore = true;
                loadFavorites(page);
            }
        });

        // The adapter hands over every row; the ids of the selected ones are joined with commas.
        adapter.setOnSubmitListener(new MyFavoriteAdapter.OnSubmitListener() {
            @Override
            public void onSubmit(List<MyFavoriteReq.DatasBean.RowsBean> items) {
                // Example: rows with ids 4, 7 and 9 where 4 and 9 are selected build the text 4,9,
                // with a trailing comma, which the substring below cuts to 4,9.
                String ids = "";
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getSelect()) {
                        ids += items.get(i).getId() + ",";
                    }
                }
                // With nothing selected ids stays empty, the cut is skipped, and the delete is
                // still sent with an empty ids value.
                if (ids.length() > 0) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                deleteFavorites(ids);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.tv_titlebar_send:
                // Edit mode cannot be entered on an empty list; a toast says there are no
                // favorites.
                if (favorites.size() == 0) {
                    CommonUtils.showToast(getApplicationContext(), "您还没有收藏的内容哦!");
                    return;
                }
                setEditMode(!editMode);
                break;
            case R.id.ll_click_attention:
                // The tapped tab gets the first text color and its underline, the other tab the
                // second color and no underline.
                contentTabText.setTextColor(Color.parseColor("#d8b691"));
                productTabText.setTextColor(Color.parseColor("#93948c"));
                contentTabLine.setVisibility(View.VISIBLE);
                productTabLine.setVisibility(View.GONE);
                // Tapping the current tab again also reloads it from page 1.
                switchType(TYPE_CONTENT);
                break;
            case R.id.ll_click_shangpin:
                contentTabText.setTextColor(Color.parseColor("#93948c"));
                productTabText.setTextColor(Color.parseColor("#d8b691"));
                contentTabLine.setVisibility(View.GONE);
                productTabLine.setVisibility(View.VISIBLE);
                switchType(TYPE_PRODUCT);
                break;
            default:
                break;
        }
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // The bottom bar holding select all and delete is visible only in edit mode, and the title
        // button switches between its two labels.
        bottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        titleSendView.setText(editMode ? "取消" : "编辑");
        adapter.setEditMode(editMode);
    }

    /**
     * Paging state is reset before page 1 of the new type loads, so rows of the two types never
     * mix, and edit mode is left because a selection belonged to the previous list.
     */
    private void switchType(String type) {
        favoriteType = type;
        page = 1;
        loadingMore = false;
        favorites.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        setEditMode(false);
        loadFavorites(page);
    }

    private void loadFavorites(int page) {
        // The progress bar is shown for first loads, tab switches and refreshes, not for load
        // more.
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The tab is captured at send time so the reply can be matched against favoriteType when
        // it arrives.
        final String type = favoriteType;
        // The logged URL shows *** where the request puts the access token.
        LogUtils.log(LOG_TAG, "==url==" + ApiUrls.favoriteUrl + "***&page=" + page + "&perPage=10&type=" + type);
        OkHttpUtils.get()
                .url(ApiUrls.favoriteUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Example: on the content tab the user taps the product tab; when the
                        // content reply then arrives its type 2 differs from favoriteType 1, so it
                        // is ignored and the product request's reply handles the progress bar and
                        // animations.
                        if (!type.equals(favoriteType)) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        try {
                            // A parse failure or a reply without datas throws inside this try and
                            // only stops the animations.
                            MyFavoriteReq req = new Gson().fromJson(response, MyFavoriteReq.class);
                            if (req.getRet() == 0) {
                                showFavorites(req.getDatas().getRows(), type);
                            } else {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showFavorites(List<MyFavoriteReq.DatasBean.RowsBean> rows, String type) {
        if (rows != null && rows.size() != 0) {
            blankLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            page = page + 1;
            favorites.addAll(rows);
            // The whole list goes to the adapter each time, together with the select-all image,
            // delete button and the tab type used as its mode.
            adapter.setData(favorites, selectAllImage, deleteButton, type);
            if (loadingMore) {
                refreshLayout.finishLoadMore();
                // Example: with 10 rows shown, a page of 10 makes favorites 20, so rows 10 to 19
                // are announced as inserted.
                adapter.notifyItemRangeInserted(favorites.size() - rows.size(), rows.size());
            } else {
                refreshLayout.finishRefresh();
                // On a first page or refresh the adapter is set on the RecyclerView again, which
                // binds every row from scratch.
                recyclerView.setAdapter(adapter);
            }
        } else if (loadingMore) {
            // An empty page while loading more keeps the list shown.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishRefresh();
            // An empty first page hides the list and shows the blank layout with its message.
            blankLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            blankText.setText("您还没有收藏的内容哦~");
        }
    }

    /**
     * Sends the comma-joined ids in a DELETE, as PingtieDetailsActivity does for one favorite.
     * The callback runs off the main thread, so UI work goes through runOnUiThread.
     */
    private void deleteFavorites(String ids) {
        // A new client is built for each delete, outside the OkHttpUtils requests used for
        // loading.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("ids", ids)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.favoriteOneUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .delete(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call is only logged; the user sees no message and the list stays as it
                // is.
                LogUtils.log(LOG_TAG, "--fail-delete--" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is taken as a string before parsing.
                String responseBody = response.body().string();
                // Only ret and msg of the parsed reply are read; a null result is reported as a
                // failed delete.
                final UpdateGouwucheReq resp = CommonUtils.parseReply(LOG_TAG, responseBody, UpdateGouwucheReq.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resp == null) {
                            CommonUtils.showToast(getApplicationContext(), "删除失败");
                        } else if (resp.getRet() == 0) {
                            CommonUtils.showToast(getApplicationContext(), "删除成功");
                            // The list is reloaded from page 1 instead of removing rows locally.
                            switchType(favoriteType);
                        } else {
                            CommonUtils.showToast(getApplicationContext(), resp.getMsg());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favorite_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        initView();
        setListeners();
        // The first load uses the default content type and page 1.
        loadFavorites(page);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page begun in onResume.
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }
}
