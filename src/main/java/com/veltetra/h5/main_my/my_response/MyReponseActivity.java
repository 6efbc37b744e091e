/*
 * Lists the signed-in user's replies in two tabs, article comments and product evaluations, each
 * fetched ten per page from its own endpoint with the stored access token. onCreate wires the
 * views and listeners, then loadPage picks loadResponses or loadProductComments by responseType. A
 * tab click or a pull to refresh goes through reload, which clears both lists and the shared page
 * counter; load-more reuses page with loadingMore set, so the reply appends. The fields page,
 * loadingMore and responseType are shared by every request and callback, and each callback reads
 * them when the reply arrives, not when the request was sent. A comment is deleted by going from
 * the adapter's delete click through a confirm dialog to a DELETE request, which then removes the
 * row by its position.
 */
package com.veltetra.h5.main_my.my_response;

import android.content.DialogInterface;
import android.graphics.Color;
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

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.adapter.MyProductCommentAdapter;
import com.veltetra.h5.main_my.adapter.MyResponseAdapter;
import com.veltetra.h5.main_my.bean.MyProductCommentReq;
import com.veltetra.h5.main_my.bean.MyResponseReq;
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

/**
 * My replies in two tabs: comments on articles (type 1, deletable) and product evaluations
 * (type 2), each with paged loading and pull to refresh.
 */
public class MyReponseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the page name for the analytics page start and end calls in onResume and
     * onPause.
     */
    private static final String LOG_TAG = "MyReponseActivity:";
    private ImageView backView;
    private TextView titleCenterView;
    private LinearLayout commentLayout;
    private LinearLayout productLayout;
    private TextView commentText;
    private TextView productText;
    private View commentLine;
    private View productLine;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout blankLayout;
    private TextView contentText;
    private ProgressBar progressBar;
    /**
     * Each adapter is attached to recyclerView only when its tab's first page arrives with rows.
     */
    private MyResponseAdapter responseAdapter;
    private MyProductCommentAdapter productAdapter;
    /**
     * When true, the running request appends to the list. When false, it replaces it.
     */
    private boolean loadingMore;
    /**
     * Besides choosing the endpoint, list and adapter, this is compared in each callback, so that
     * a reply for the tab that is no longer shown is dropped.
     */
    private int responseType = 1;//1为评论，2为商品评价
    /**
     * Next page to request; advances only when a page returns rows.
     */
    private int page = 1;
    /**
     * Rows loaded so far for each tab. reload clears both, and the positions that
     * MyResponseAdapter reports for deletion index into responses.
     */
    private List<MyResponseReq.DatasBean.ContentBean> responses = new ArrayList<>();
    private List<MyProductCommentReq.DatasBean.ContentBean> productComments = new ArrayList<>();

    /**
     * Returning true consumes the first Back press, so the delete dialog stays open until one of
     * its buttons is tapped; repeat events of a held key are not consumed.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_response_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        initView();
        setListeners();
        loadPage(1);
    }

    private void initView() {
        backView = findViewById(R.id.tv_titlebar_left);
        titleCenterView = findViewById(R.id.tv_titlebar_center);
        commentLayout = findViewById(R.id.ll_click_comment);
        productLayout = findViewById(R.id.ll_click_product);
        commentText = findViewById(R.id.tv_comment_font);
        productText = findViewById(R.id.tv_product_font);
        commentLine = findViewById(R.id.comment_line);
        productLine = findViewById(R.id.product_line);
        blankLayout = findViewById(R.id.ll_blank);
        contentText = findViewById(R.id.text_content);
        progressBar = findViewById(R.id.pb);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleCenterView.setText("我的回复");

        // The adapters are created here but not attached, so the list stays empty until the first
        // page succeeds.
        responseAdapter = new MyResponseAdapter(this);
        productAdapter = new MyProductCommentAdapter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_click_comment:
                // Swaps the highlight colour of the two tab labels and moves the underline to the
                // tapped tab.
                commentText.setTextColor(Color.parseColor("#d8b691"));
                productText.setTextColor(Color.parseColor("#93948c"));
                commentLine.setVisibility(View.VISIBLE);
                productLine.setVisibility(View.GONE);
                // responseType has to change before reload, because loadPage reads it to pick the
                // endpoint.
                responseType = 1;
                reload();
                break;
            case R.id.ll_click_product:
                commentText.setTextColor(Color.parseColor("#93948c"));
                productText.setTextColor(Color.parseColor("#d8b691"));
                commentLine.setVisibility(View.GONE);
                productLine.setVisibility(View.VISIBLE);
                responseType = 2;
                reload();
                break;
            case R.id.tv_titlebar_left:
                finish();
                break;
            default:
                break;
        }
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

    /**
     * Starts the current tab again from page 1, so rows of the two tabs never mix.
     */
    private void reload() {
        page = 1;
        loadingMore = false;
        responses.clear();
        productComments.clear();
        // Detaching the adapter blanks the list until the new first page arrives; the reply's
        // first-page branch attaches the adapter again.
        recyclerView.setAdapter(null);
        // Clears a no-more-data state left by an earlier empty load-more page, so the footer can
        // load again.
        refreshLayout.resetNoMoreData();
        // Both the argument and the field are 1 here; the field becomes 2 once this page returns
        // rows.
        loadPage(1);
    }

    private void setListeners() {
        backView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // This stays true until the next reload, so every callback of this request treats
                // its rows as an append.
                loadingMore = true;
                // page holds the next page not yet loaded. For example, after pages 1 and 2 have
                // returned rows it is 3.
                loadPage(page);
            }
        });
        // The adapter position is passed through the dialog to deleteComment, which checks it
        // against the list before removing.
        responseAdapter.setOnDeleteClickListener(new MyResponseAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, String commentId, int position) {
                showDeleteDialog(commentId, position);
            }
        });
    }

    /**
     * The parameter shadows the field: callers pass 1 on a reload or the field on load-more.
     */
    private void loadPage(int page) {
        if (responseType == 1) {
            loadResponses(page);
        } else {
            loadProductComments(page);
        }
    }

    private void loadResponses(int page) {
        // The progress bar is shown only for a first page; during load-more the refresh layout's
        // footer is the indicator.
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.myCommentUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                // finishLoading closes whichever indicator loadingMore says is running.
                progressBar.setVisibility(View.GONE);
                finishLoading();
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // The reply is parsed before the tab check, so a malformed reply for either
                    // tab falls into the catch, which stops the indicator.
                    MyResponseReq req = new Gson().fromJson(response, MyResponseReq.class);
                    // A reply for the other tab, after a switch, is dropped.
                    if (responseType != 1) {
                        return;
                    }
                    // A ret of 0 is success; any other value shows the server's message and leaves
                    // the list as it was.
                    if (req.getRet() == 0) {
                        List<MyResponseReq.DatasBean.ContentBean> content = req.getDatas().getContent();
                        if (content != null && content.size() != 0) {
                            showList();
                            // page advances only when rows arrive, so an empty page is requested
                            // again on the next load-more.
                            MyReponseActivity.this.page++;
                            responses.addAll(content);
                            responseAdapter.setData(responses);
                            if (loadingMore) {
                                refreshLayout.finishLoadMore();
                                // The new rows start where the old list ended: for example, 10
                                // rows plus 10 more gives an insert at position 10 of 10 items.
                                responseAdapter.notifyItemRangeInserted(responses.size() - content.size(), content.size());
                            } else {
                                refreshLayout.finishRefresh();
                                // Attaching the adapter draws the whole list; this is the first
                                // page after a reload.
                                recyclerView.setAdapter(responseAdapter);
                            }
                        } else {
                            // showEmpty decides by loadingMore whether to show the blank view or
                            // only stop the footer.
                            showEmpty("您还没有评论哦~");
                        }
                    } else {
                        finishLoading();
                        CommonUtils.showToast(getApplicationContext(), req.getMsg());
                    }
                } catch (Exception e) {
                    // Covers Gson failures and a missing datas object; the indicator is stopped so
                    // the layout does not stay in its loading state.
                    e.printStackTrace();
                    finishLoading();
                }
            }
        });
    }

    /**
     * Shared by the error paths of both loaders and by a non-zero ret.
     */
    private void finishLoading() {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void loadProductComments(int page) {
        // Mirrors loadResponses, using the product endpoint, productComments and productAdapter,
        // and drops the reply unless responseType is 2.
        if (!loadingMore) {
            progressBar.setVisibility(View.VISIBLE);
        }
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.productCommentMineUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "" + page)
                .addParams("perPage", "10")
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                progressBar.setVisibility(View.GONE);
                finishLoading();
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    MyProductCommentReq req = new Gson().fromJson(response, MyProductCommentReq.class);
                    if (responseType != 2) {
                        return;
                    }
                    if (req.getRet() == 0) {
                        List<MyProductCommentReq.DatasBean.ContentBean> content = req.getDatas().getContent();
                        if (content != null && content.size() != 0) {
                            showList();
                            MyReponseActivity.this.page++;
                            productComments.addAll(content);
                            productAdapter.setData(productComments);
                            if (loadingMore) {
                                refreshLayout.finishLoadMore();
                                // Same insert range as the comments tab: it starts at the list
                                // size before this page.
                                productAdapter.notifyItemRangeInserted(productComments.size() - content.size(), content.size());
                            } else {
                                refreshLayout.finishRefresh();
                                recyclerView.setAdapter(productAdapter);
                            }
                        } else {
                            showEmpty("您还没有商品评价哦~");
                        }
                    } else {
                        finishLoading();
                        CommonUtils.showToast(getApplicationContext(), req.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoading();
                }
            }
        });
    }

    private void showList() {
        blankLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An empty page while loading more keeps the current list, while an empty first page switches
     * to the blank view.
     */
    private void showEmpty(String text) {
        if (loadingMore) {
            // The footer then reports no more data until resetNoMoreData runs in reload.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishRefresh();
            blankLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            contentText.setText(text);
        }
    }

    private void showDeleteDialog(final String commentId, final int position) {
        View view = View.inflate(this, R.layout.dialog_two_btn, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0, view, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // With the Back press consumed and outside touches ignored, only the two buttons close the
        // dialog.
        dialog.setOnKeyListener(keyListener);
        TextView messageText = view.findViewById(R.id.tv_message);
        TextView confirmText = view.findViewById(R.id.tv_logout_confirm);
        TextView cancelText = view.findViewById(R.id.tv_logout_cancel);
        messageText.setText("确定删除这条评论吗？");
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; the outcome is reported by a toast.
                dialog.dismiss();
                deleteComment(commentId, position);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * DELETE on the comment's address; the callback runs off the main thread, so the list change
     * goes through runOnUiThread.
     */
    private void deleteComment(String commentId, final int position) {
        OkHttpClient client = new OkHttpClient();
        // The DELETE request carries an empty form body.
        FormBody body = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(ApiUrls.articleCommentPrefixUrl + commentId + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .delete(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged: no toast is shown and the list is unchanged.
                LogUtils.log(LOG_TAG, "--fail-delete--" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread, and only the parsed result is
                // handed to the UI thread.
                String responseBody = response.body().string();
                final UpdateGouwucheReq resp = CommonUtils.parseReply(LOG_TAG, responseBody, UpdateGouwucheReq.class);
                MyReponseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result from parseReply is reported as a failed delete.
                        if (resp == null) {
                            CommonUtils.showToast(getApplicationContext(), "删除失败");
                        } else if (resp.getRet() == 0) {
                            CommonUtils.showToast(getApplicationContext(), "删除成功");
                            // A row is removed only while the comments tab is shown and position
                            // still falls inside the list.
                            if (responseType == 1 && position < responses.size()) {
                                responses.remove(position);
                                // The whole list is redrawn so that rows after the removed one are
                                // bound again with their new positions.
                                responseAdapter.notifyDataSetChanged();
                                if (responses.size() == 0) {
                                    // loadingMore is forced to false so that showEmpty switches to
                                    // the blank view instead of only stopping the footer.
                                    loadingMore = false;
                                    showEmpty("您还没有评论哦~");
                                }
                            }
                        } else {
                            CommonUtils.showToast(getApplicationContext(), resp.getMsg());
                        }
                    }
                });
            }
        });
    }
}
