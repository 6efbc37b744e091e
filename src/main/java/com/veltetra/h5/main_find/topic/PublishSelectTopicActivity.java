/*
 * Shows a paged, searchable list of topics and lets the user pick at most one by tapping, then
 * returns the pick to the calling screen. onCreate binds the views, fetches page 1 and wires the
 * listeners. Pull-to-refresh, load-more and search all go through loadTopics. Its callback appends
 * to the shared topicList, advances pageIndex and updates the adapter. Back, from the title bar or
 * the hardware key, runs finishWithSelection. That method reads the isSelect flags from topicList
 * and sets the result before finishing.
 */
package com.veltetra.h5.main_find.topic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.bean.RevisionArticleTopicReq;
import com.veltetra.h5.main_find.bean.RevisionArticleTopicReq.DatasBean.ContentBean;
import com.veltetra.h5.main_find.topic.adapter.SelectTopicAdapter;
import com.veltetra.h5.main_my.my_order.view.ChatEditText;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.KeyboardUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PublishSelectTopicActivity extends BaseActivity implements View.OnClickListener {

  private static final String TAG = "PublishSelectTopicActivity:";
  @InjectView(R.id.tv_titlebar_left)
  ImageView tv_titlebar_left;
  @InjectView(R.id.et_input)
  ChatEditText et_input;
  @InjectView(R.id.btn_search)
  Button btn_search;
  @InjectView(R.id.recyclerView)
  RecyclerView recyclerView;
  @InjectView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;
  @InjectView(R.id.ll_blank)
  LinearLayout ll_blank;
  private SelectTopicAdapter adapter;
  //默认展示第1页数据
  private int pageIndex = 1;
  /**
   * Chooses, in the response callback, between appending with an insert notification and finishing
   * load-more, or replacing and finishing the refresh.
   */
  private boolean isLoadingMore;
  /**
   * Holds every page loaded so far for the current keyword. The adapter shows this list and
   * finishWithSelection reads it.
   */
  private List<ContentBean> topicList = new ArrayList<>();
  /**
   * The last search term, which refresh and load-more reuse so that paging stays in the same
   * search; it is empty until a search runs.
   */
  private String keyword = "";
  /**
   * The id passed in under the "topicId" extra, used to pre-mark a matching topic as selected; it
   * may be null when no extra was given.
   */
  private String topicId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.publish_select_topic_activity);
    // 更改状态栏颜色
    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
    // Injection must come after setContentView and before initRecyclerView and initListeners,
    // because those read the injected fields.
    ButterKnife.inject(this);
    initRecyclerView();
    initData();
    initListeners();
  }

  private void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // The adapter is not attached here; the first non-empty refresh-style response attaches it
    // with setAdapter.
    adapter = new SelectTopicAdapter(this);
  }

  private void initListeners() {
    tv_titlebar_left.setOnClickListener(this);
    btn_search.setOnClickListener(this);
    //下拉刷新
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh starts over at page 1 with the same keyword and empties the list first, so the
        // reloaded page is not added after the old rows.
        pageIndex = 1;
        isLoadingMore = false;
        topicList.clear();
        adapter.notifyDataSetChanged();
        loadTopics(pageIndex, keyword);
      }
    });
    // 上拉加载更多
    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadingMore = true;
        // pageIndex already points past the last loaded page, e.g. after page 1 succeeds it is 2,
        // so this requests the next page.
        loadTopics(pageIndex, keyword);
      }
    });
    // 搜索
    et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The ENTER check requires ACTION_DOWN, so the key's up event does not run a second
        // search.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {//软键盘上点击发送、完成或回车
          search();
          KeyboardUtils.hideKeyboard(PublishSelectTopicActivity.this);
        }
        // Returns true for every editor action, so the action is consumed even when it is not one
        // of the three handled above.
        return true;
      }
    });
  }

  private void initData() {
    //默认展示第1页数据
    pageIndex = 1;
    isLoadingMore = false;
    topicId = getIntent().getStringExtra("topicId");
    // 服务器请求数据
    loadTopics(pageIndex, keyword);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_titlebar_left:
        // 这是标题栏左侧返回按钮的点击事件
        finishWithSelection();
        break;
      case R.id.btn_search:
        search();
        break;
    }
  }

  /** 当按下系统实体返回按钮 */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finishWithSelection();
    }
    // Returns false after finishing; the back key is handled by finishWithSelection rather than by
    // the default back behaviour.
    return false;
  }

  private void finishWithSelection() {
    //是否同时选择多个话题，本方法只点击返回时只保存是否有1条选中
    boolean isHas = false;
    // Every selected topic sets the result, each overwriting the one before, so the last selected
    // topic in list order is returned. With no selection, result code 1001 is still set but with
    // an empty intent.
    if (topicList != null && topicList.size() != 0) {
      for (int i = 0; i < topicList.size(); i++) {
        ContentBean topic = topicList.get(i);
        boolean isSelect = topic.getIsSelect();
        if (isSelect) {
          isHas = true;
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putSerializable("selectTopic", topic);
          intent.putExtras(bundle);
          this.setResult(1001, intent);
        }
      }
    }
    if (!isHas) {
      this.setResult(1001, new Intent());
    }
    // 销毁activity
    this.finish();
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

  private void search() {
    // The trimmed text becomes the keyword for this search and for later refresh and load-more
    // calls; an empty box searches with an empty keyword.
    keyword = et_input.getText().toString().trim();
    // 将软键盘隐藏
    KeyboardUtils.hideKeyboard(this);
    //默认展示第1页数据
    pageIndex = 1;
    isLoadingMore = false;
    topicList.clear();
    adapter.notifyDataSetChanged();
    loadTopics(pageIndex, keyword);
  }

  /**
   * 加载数据
   */
  private void loadTopics(int pageIndex, String keyword) {
    // This string is only written to the debug log. The actual request is built from the
    // parameters added below, including the page passed in.
    String url = ApiUrls.topicUrl + "?access-token=***" + "&page=" + 1 + "&perPage=" + 10;
    LogUtils.debug(TAG, "==TOPIC==" + url);
    com.zhy.http.okhttp.OkHttpUtils
            .get()
            .url(ApiUrls.topicUrl)
            .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
            .headers(CommonUtils.getCommonHeaders())
            .addParams("page", pageIndex + "")
        .addParams("perPage", "10")
            .addParams("keyword", keyword)
        .addParams("srot", "")
            .build()
            .execute(new com.zhy.http.okhttp.callback.StringCallback() {
              @Override
              public void onResponse(String response) {
                LogUtils.debug(TAG, "==response==" + response);
                Gson gson = new Gson();
                RevisionArticleTopicReq req = gson.fromJson(response, RevisionArticleTopicReq.class);
                if (req.getRet() == 0) {
                  RevisionArticleTopicReq.DatasBean datas = req.getDatas();
                  List<ContentBean> content = datas.getContent();
                  if (content != null && content.size() != 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    ll_blank.setVisibility(View.GONE);
                    // Qualified with the outer class because the parameter of the same name
                    // shadows the field inside loadTopics.
                    PublishSelectTopicActivity.this.pageIndex++;
                    topicList.addAll(content);
                    // Scans the whole accumulated list, not just the new page. Each topic whose id
                    // equals topicId parsed as an int is marked selected, so a topic chosen
                    // earlier shows as checked when the screen opens.
                    for (int i = 0; i < topicList.size(); i++) {
                      ContentBean topic = topicList.get(i);
                      int topicId1 = topic.getArtTopicId();
                      if (!TextUtils.isEmpty(topicId)) {
                        if (topicId1 == Integer.parseInt(topicId)) {
                          topic.setIsSelect(true);
                        }
                      }
                    }
                    if (isLoadingMore) {
                      mRefreshLayout.finishLoadMore();
                      adapter.setItems(topicList);
                      // The insert range starts where the new page begins. E.g. 10 old rows plus
                      // 10 new gives a list of 20, and positions 10 to 19 are notified.
                      adapter.notifyItemRangeInserted(topicList.size() - content.size(), content.size());
                    } else {
                      mRefreshLayout.finishRefresh();
                      adapter.setItems(topicList);
                      // Setting the adapter again redraws the full list after a first load,
                      // refresh or search.
                      recyclerView.setAdapter(adapter);
                    }

                    // Single choice: the tapped row toggles, so tapping the selected row clears
                    // it, and every other row is cleared. The listener is registered again after
                    // each non-empty page.
                    adapter.setOnSelectListener(new SelectTopicAdapter.SelectTopicListener() {
                      @Override
                      public void onItemClick(View view, int position) {
                        if (topicList == null || topicList.size() == 0) {
                          return;
                        }
                        for (int i = 0; i < topicList.size(); i++) {
                          ContentBean topic = topicList.get(i);
                          boolean select = topic.getIsSelect();
                          if (i == position) {
                            topic.setIsSelect(!select);
                          } else {
                            topic.setIsSelect(false);
                          }
                        }
                        adapter.setItems(topicList);
                        adapter.notifyDataSetChanged();
                      }
                    });
                  } else {
                    if (isLoadingMore) {
                      // An empty page during load-more only marks the list as exhausted and keeps
                      // the rows already shown.
                      mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                      mRefreshLayout.finishRefresh();
                      // An empty first page hides the list and shows the blank view instead.
                      mRefreshLayout.setVisibility(View.GONE);
                      ll_blank.setVisibility(View.VISIBLE);
                    }
                  }
                } else {
                  // A non-zero ret shows the server message and stops whichever spinner is
                  // running; the list and pageIndex stay as they were.
                  CommonUtils.showToast(SmApplication.getAppContext(), req.getMsg());
                  if (isLoadingMore) {
                    mRefreshLayout.finishLoadMore();
                  } else {
                    mRefreshLayout.finishRefresh();
                  }
                }
              }

              @Override
              public void onError(Request request, Exception e) {
                // On a transport error the spinner is stopped the same way, so the refresh layout
                // is not left waiting.
                CommonRedirectUtils.handleError(e);
                if (isLoadingMore) {
                  mRefreshLayout.finishLoadMore();
                } else {
                  mRefreshLayout.finishRefresh();
                }
              }
            });
  }
}
