/*
 * Shows paged article search results for a keyword in a pull-to-refresh list, and lets the user
 * open an article or toggle its like. onCreateView inflates the layout once and keeps it, then
 * requests page 1 and wires the refresh and load-more listeners. Those listeners and refresh() all
 * lead into requestList, which appends each non-empty page to items and advances page. The page
 * counter, the loadingMore flag and the items list are shared by the listeners, the network
 * callbacks and toggleLike. setSearchParams and setArtType must run before the view is created, or
 * the first request goes out without their values.
 */
package com.veltetra.h5.search.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.bean.SearchArticleReq.DatasBean.ContentBean;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.search.adapter.SearchArticleAdapter2;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MRingArticleFragment extends Fragment {

	private final static String TAG = "MRingArticleFragment:";

	private View rootView;
	/**
	 * Next page to request, starting at 1. It is advanced only after a non-empty page arrives, so
	 * an empty or failed response leaves it unchanged and the next load-more asks for the same
	 * page again.
	 */
	private int page = 1;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private SearchArticleAdapter2 adapter;
	private LinearLayout blankLayout;
	/**
	 * Holds every page loaded since the last refresh. The adapter is given this list, and item
	 * clicks and like updates index into it by adapter position.
	 */
	private List<ContentBean> items = new ArrayList<>();
	/**
	 * Decides which finish call the callbacks make, and whether new rows are inserted into the
	 * list or the adapter is attached again.
	 */
	private boolean loadingMore;    // 是否正在加载更多
	private String keyword;
	private boolean fromHistory;
	private boolean fromHotword;
	/**
	 * Sent as the artType query parameter and passed to adapter.setMode. It stays 0 until
	 * setArtType is called.
	 */
	private int artType; //文章类型

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in rootView, so a later onCreateView reuses the same hierarchy
		// and adapter instead of inflating again.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_search_article, container, false);
			initViews(rootView);
		}
		// A reused view may still be attached to its old parent. Android throws an
		// IllegalStateException when a child that already has a parent is added, so it is detached
		// first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// 发请求
		loadData();
		setListeners();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here and onPageStart in onResume use the same TAG, so the analytics SDK counts
		// the time between resume and pause as one page visit.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	private void loadData() {
		requestList(1, keyword);
	}

	private void setListeners() {
		refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Resets to page 1 and empties items before the request, so the response takes the
				// non-load-more path and rebuilds the list from scratch.
				page = 1;
				loadingMore = false;
				items.clear();
				requestList(page, keyword);
			}
		});
		refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Requests the current page value, which already points past the last page loaded.
				// For example, after pages 1 and 2 have loaded, page is 3.
				loadingMore = true;
				requestList(page, keyword);
			}
		});
	}

	private void initAdapter() {
		recyclerView.setLayoutManager(new LinearLayoutManager(SmApplication.getAppContext()));
		// The adapter is created here but only set on recyclerView after the first non-empty
		// response.
		adapter = new SearchArticleAdapter2(getContext(), "MRingArticleFragment");
	}

	private void initViews(View view) {
		blankLayout = view.findViewById(R.id.ll_blank);
		progressBar = view.findViewById(R.id.pb);
		refreshLayout = view.findViewById(R.id.refreshLayout);
		recyclerView = view.findViewById(R.id.recyclerView);

		initAdapter();
	}

	public void setArtType(int artType) {
		this.artType = artType;
	}

	/**
	 * 网络请求
	 */
	private void requestList(int page, String keyword) {
		// The logged URL shows the access token as ***, while the request below sends the real
		// token.
		LogUtils.log(TAG, "==url==" + ApiUrls.articleAltUrl + "?access-token=***"
				+ "&page=" + page + "&perPage=10" + "&keyword=" + keyword + "&artType=" + artType);
		OkHttpUtils.get().url(ApiUrls.articleAltUrl)
				.addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
				.addParams("page", page + "")
				.addParams("perPage", "10")
				.addParams("keyword", keyword)
				.addParams("artType", artType + "")
				.headers(CommonUtils.getCommonHeaders())
				.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				// handleUnauthorized sees the error first, then finishLoading stops the refresh or
				// load-more indicator so it does not keep spinning.
				CommonRedirectUtils.handleUnauthorized(e);
				finishLoading();
			}

			@Override
			public void onResponse(String response) {
				try {
					SearchArticleReq searchArticleReq = new Gson().fromJson(response, SearchArticleReq.class);
					// A ret of 0 means success. Any other ret stops loading and shows the server's
					// msg as a toast.
					if (searchArticleReq.getRet() == 0) {
						List<ContentBean> datas = searchArticleReq.getDatas().getContent();
						// An empty page during load-more marks that there is no more data. On a
						// first load or refresh it shows the blank layout and hides the list. In
						// both cases page is not advanced.
						if (datas == null || datas.size() == 0) {
							// 没有更多数据
							if (loadingMore) {
								refreshLayout.finishRefreshWithNoMoreData();
							} else {
								// 没有数据，显示空白页
								blankLayout.setVisibility(View.VISIBLE);
								refreshLayout.setVisibility(View.GONE);
							}
							return;
						}

						// 隐藏空白提示
						blankLayout.setVisibility(View.GONE);
						refreshLayout.setVisibility(View.VISIBLE);

						// Uses the outer this because the method parameter page hides the field.
						MRingArticleFragment.this.page++;
						items.addAll(datas);
						if (loadingMore) {
							refreshLayout.finishLoadMore();
							adapter.setArticles(items);
							adapter.setMode(artType);
							// The insert position is computed after addAll. For example, with 10
							// existing items and 10 new ones, items.size() is 20, so 10 rows are
							// inserted starting at position 10.
							adapter.notifyItemRangeInserted(items.size() - datas.size(), datas.size());
						} else {
							refreshLayout.finishRefresh();
							adapter.setArticles(items);
							adapter.setMode(artType);
							// Setting the adapter again makes RecyclerView rebind every row from
							// the refreshed items.
							recyclerView.setAdapter(adapter);
						}

						// 监听操作
						adapter.setListener(new SearchArticleAdapter2.ItemActionListener() {
							@Override
							public void onItemClick(View itemView, int position) {
								// Returns early when items has been cleared, for example by a
								// refresh that is still waiting for its response.
								if (items == null || items.size() == 0) {
									return;
								}
								// 条目点击事件监听
								ContentBean item = items.get(position);
								// This local artType hides the field and holds the item's own type
								// as a string. "1" opens the information details page, "2" opens
								// the pingtie details page, "15" and "99" open an H5 page whose
								// link is a prefix URL plus the id, and any other value does
								// nothing.
								String artType = item.getArtType();
								int id = item.getId();
								// 按文章类型跳不同的页面
								if (!TextUtils.isEmpty(artType)) {
									if (artType.equals("1")) {
										Intent intent = new Intent(getContext(), InformationDetailsActivity.class);
										intent.putExtra("id", items.get(position).getId());
										startActivity(intent);
									} else if (artType.equals("2")) {
										Intent intent = new Intent(getContext(), PingtieDetailsActivity.class);
										intent.putExtra("id", items.get(position).getId());
										startActivity(intent);
									} else if (artType.equals("15")) {
										String link = ApiUrls.pintieDetailPrefixUrl + id;
										Intent intent = new Intent(getContext(), H5BannerActivity.class);
										intent.putExtra("link", link);
										startActivity(intent);
									} else if (artType.equals("99")) {
										String link = ApiUrls.qaDetailPrefixUrl + id;
										Intent intent = new Intent(getContext(), H5BannerActivity.class);
										intent.putExtra("link", link);
										startActivity(intent);
									}
								}
							}

							@Override
							public void onLikeClick(View itemView, int position) {
								if (items == null || items.size() == 0) {
									return;
								}

								// 点赞按钮点击事件监听
								final ContentBean item = items.get(position);
								if (item != null) {
									// 调接口
									new Thread(new Runnable() {
										@Override
										public void run() {
											toggleLike(item.getId());
										}
									}).start();
								}
							}
						});
					} else {
						finishLoading();
						CommonUtils.showToast(getContext(), searchArticleReq.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					finishLoading();
				}
			}
		});
	}

	public void setSearchParams(String keyword, boolean fromHistory, boolean fromHotword) {
		this.keyword = keyword;
		this.fromHistory = fromHistory;
		this.fromHotword = fromHotword;
	}

	public void refresh() {
		page = 1;
		loadingMore = false;
		items.clear();
		requestList(page, keyword);
	}

	/**
	 * 点赞或取消点赞
	 */
	private void toggleLike(final int id) {
		// aid carries the article id, while the access token is appended directly to the like URL.
		Map<String, String> params = new HashMap<>();
		params.put("aid", id + "");
		OkHttpUtils.post().url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
				.params(params)
				.headers(CommonUtils.getCommonHeaders())
				.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				CommonRedirectUtils.handleUnauthorized(e);
			}

			@Override
			public void onResponse(String response) {
				try {
					DianzanSuccessReq dianzanSuccessReq = new Gson().fromJson(response, DianzanSuccessReq.class);
					if (dianzanSuccessReq.getRet() == 0) {
						// The article is looked up by id: a refresh may have moved or removed it.
						int row = -1;
						// The loop does not stop at the first match, so if the same id appears
						// more than once, row ends up as the last match.
						for (int i = 0; i < items.size(); i++) {
							if (items.get(i).getId() == id) {
								row = i;
							}
						}
						if (row == -1) {
							return;
						}
						ContentBean contentBean = items.get(row);
						// likeType and the id are passed to updateSavedTags, together with true
						// for a like or false for a cancel.
						String likeType = PreferenceStore.getLikeType(SmApplication.getAppContext());
						// The server's msg text tells a like apart from a cancel. Any other msg
						// leaves the item unchanged, but the row is still notified.
						if (dianzanSuccessReq.getMsg().equals("like success")) {
							contentBean.setIslikes(1);
							contentBean.setLikesNum(contentBean.getLikesNum() + 1);
							CommonRedirectUtils.updateSavedTags(likeType, id + "", true);
						} else if (dianzanSuccessReq.getMsg().equals("cancel like success")) {
							contentBean.setIslikes(0);
							// Keeps the count from going below 0. For example, 3 becomes 2, while
							// 0 stays 0.
							if (contentBean != null && contentBean.getLikesNum() > 0) {
								contentBean.setLikesNum(contentBean.getLikesNum() - 1);
							} else {
								contentBean.setLikesNum(0);
							}
							CommonRedirectUtils.updateSavedTags(likeType, id + "", false);
						}
						adapter.setArticles(items);
						adapter.setMode(artType);
						// Redraws only the row whose like state changed, not the whole list.
						adapter.notifyItemChanged(row);
					} else {
						CommonUtils.showToast(SmApplication.getAppContext(), dianzanSuccessReq.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Stops whichever indicator matches the current request type: load-more if loadingMore is set,
	 * otherwise refresh.
	 */
	private void finishLoading() {
		if (loadingMore) {
			refreshLayout.finishLoadMore();
		} else {
			refreshLayout.finishRefresh();
		}
	}
}
