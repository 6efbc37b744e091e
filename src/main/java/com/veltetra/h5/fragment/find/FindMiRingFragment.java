/*
 * Builds a discovery screen as a Fragment. On view creation it fetches a home payload whose rows
 * feed, by position, a banner, a category grid, a recommended-activity strip, a topic preview and
 * a set of tabs. Selecting a tab resets paging and requests a feed from the endpoint named in that
 * tab's interface string. The feed response is parsed as FindCywxReq or FindHotContentReq,
 * depending on whether the tab code contains "cywx", and shown in one shared RecyclerView.
 * Pull-to-refresh appends the next page to the same lists, and like taps call the server and patch
 * the item in place. The fields page, currentCode, interfaceUrl, isRefreshing and
 * activeRefreshLayout carry state from tab selection and refresh to the asynchronous response
 * handlers.
 */
package com.veltetra.h5.fragment.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.adapter.AreaAdapter;
import com.veltetra.h5.adapter.TopicAdapter;
import com.veltetra.h5.adapter.TopicAdapter2;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.PublishPingtieActivity;
import com.veltetra.h5.main_find.adapter.FindHotContentAdapter;
import com.veltetra.h5.main_find.adapter.FindHotCywxAdapter;
import com.veltetra.h5.main_find.article.PublishArticleActivity;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.FindCywxReq;
import com.veltetra.h5.main_find.bean.FindHotContentReq;
import com.veltetra.h5.main_find.bean.FindMRingDataReq;
import com.veltetra.h5.main_find.topic.MRingHotTopicMoreActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;
import com.veltetra.h5.pullableview.view.PullableNestedScrollView;
import com.veltetra.h5.recyclerview.GridSpacingDecoration;
import com.veltetra.h5.search.MRingSearchActivity;
import com.veltetra.h5.search.SearchActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.IntTypeAdapter;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both listener roles are this fragment: onClick handles every button registered in initListeners,
 * and onPopupCreated receives the publish popup's content view from PopupBuilder.
 */
public class FindMiRingFragment extends Fragment implements View.OnClickListener, PopupBuilder.PopupCallback {

	private static final String PAGE_NAME = "FindMiRingFragment:";
	private View rootView;
	/**
	 * Next feed page to request. Tab selection resets it to 1, and each non-empty feed page
	 * increments it, so a pull-to-refresh asks for the page after the last one received.
	 */
	private int page = 1;
	private PintuanPullToRefreshLayout refreshLayout;
	/**
	 * Layout passed to the most recent onRefresh. Feed responses call refreshFinish or
	 * setNoMoreData on it. It is null until the first pull and is set at the same moment
	 * isRefreshing becomes true.
	 */
	private PintuanPullToRefreshLayout activeRefreshLayout;
	/**
	 * Accumulated items of a non-cywx tab. They are cleared on tab selection and on any response
	 * outside a refresh, and appended to during a refresh.
	 */
	private List<FindHotContentReq.DatasBean.ContentBean> contentList = new ArrayList<>();
	/**
	 * Accumulated items of a cywx tab, kept under the same clearing and appending rules as
	 * contentList.
	 */
	private List<FindCywxReq.DatasBean.RowsBean> cywxList = new ArrayList<>();
	private FindHotContentAdapter contentAdapter;
	private FindHotCywxAdapter cywxAdapter;
	private PullableNestedScrollView scrollView;
	private ProgressBar progressBar;
	/**
	 * Only ever assigned false, in bindViews, so every home request shows the progress bar and
	 * hides the scroll view until the request answers or fails.
	 */
	private boolean loaded = false;
	private TextView loadMoreText;
	private ImageView publishButton;
	private ImageView closePublishButton;
	private ImageView publishArticleButton;
	private ImageView otherPublishButton1;
	private ImageView otherPublishButton2;
	private ImageView otherPublishButton3;
	private List<FindMRingDataReq.DatasBeanX.RowsBean> rowsList;
	private Banner bannerView;
	private RecyclerView topicRecycler;
	private RecyclerView recommendedTopicsRecycler;
	private TextView titleText;
	private TextView enTitleText;
	private LinearLayout topicIssuesLayout;
	private LinearLayout recommendedTopicsLayout;
	private TopicAdapter2 topicPreviewAdapter;
	private RelativeLayout guidanceLayout;
	private ImageView guidanceKnowButton;
	private RelativeLayout tabContainer;
	private TabLayout tabLayout;
	private ImageView publishPingtieView;
	/**
	 * Code of the selected tab. If it contains "cywx", the feed is parsed as FindCywxReq, the cywx
	 * adapter is used, and items open web detail pages.
	 */
	private String currentCode;
	/**
	 * Selected tab's interface string in path?query form; requestFeedPage splits it.
	 */
	private String interfaceUrl;
	/**
	 * Set true by onRefresh and cleared only by tab selection, so after one pull it stays true for
	 * later responses until the tab changes. It decides three things: whether a response appends
	 * or replaces, whether listType 2 is sent, and whether a spinner is finished.
	 */
	private boolean isRefreshing;
	private ImageView topButton;
	private RecyclerView areaRecycler;
	private List<FindMRingDataReq.DatasBeanX.RowsBean.ChildrenBean> areaChildren;
	private RecyclerView recommendRecycler;
	private LinearLayout recommendActivityLayout;
	/**
	 * Flag from the home payload. It picks which of two button sets showPublishMenu reveals.
	 */
	private boolean showCywx;
	private LinearLayout topLayout;
	private TextView recommendTitle;
	/**
	 * Target of the recommended-activity "more" link, taken from home row 2 together with
	 * paramsUrl and openType.
	 */
	private String linkUrl;
	private String paramsUrl;
	private TextView moreText;
	private String openType;
	private ImageView pingtieButton;
	private ImageView articleButton;
	private ImageView ipListButton;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Several ids share one outcome. tv_2 and tv_other_2 open the pingtie editor, and tv_1,
		// tv_3, tv_other_1 and tv_other_3 open the article editor. Every publish choice collapses
		// the menu afterwards.
		switch (v.getId()) {
			case R.id.tv_2:
			case R.id.tv_other_2:
				startActivity(new Intent(getContext(), PublishPingtieActivity.class));
				hidePublishMenu(60);
				break;
			case R.id.tv_3:
			case R.id.tv_other_1:
			case R.id.tv_other_3:
			case R.id.tv_1:
				startActivity(new Intent(getContext(), PublishArticleActivity.class));
				hidePublishMenu(60);
				break;

			case R.id.btn_fabu:
				showPublishMenu(60);
				break;
			case R.id.btn_fabu_close:
				hidePublishMenu(60);
				break;
			case R.id.img_search:
				startActivity(new Intent(getContext(), SearchActivity.class));
				break;
			case R.id.ll_top:
				startActivity(new Intent(getContext(), MRingSearchActivity.class));
				break;
			case R.id.selected_article_loadmore:
				startActivity(new Intent(getContext(), MRingHotTopicMoreActivity.class));
				break;
			case R.id.img_publish_pingtie:
				showPublishPopup(v);
				break;
			case R.id.text_more:
				if (!TextUtils.isEmpty(paramsUrl) && paramsUrl.contains("appid")) {
					CommonRedirectUtils.redirect(getContext(), "wxapp://wxapp?" + paramsUrl, openType, 0);
				} else if (!TextUtils.isEmpty(linkUrl)) {
					CommonRedirectUtils.redirect(getContext(), linkUrl, openType, 0);
				}

				break;
			case R.id.tv_4:
				// 打开IP列表页面
				String webIpListUrl = ApiUrls.webBaseUrl + "/mihouse/ipList";
				Intent linkintent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
				linkintent.putExtra("link", webIpListUrl);
				startActivity(linkintent);
				hidePublishMenu(60);
				break;
			default:
				break;
		}
	}

	/**
	 * Swaps the publish button for the close button and reveals one set of buttons. With showCywx
	 * true it shows tv_1, tv_2 and tv_3; otherwise it shows the three tv_other buttons. The
	 * IP-list button stays hidden in both cases.
	 */
	private void showPublishMenu(final int v) {
		if (showCywx) {
			publishArticleButton.setVisibility(View.VISIBLE);
			pingtieButton.setVisibility(View.VISIBLE);
			articleButton.setVisibility(View.VISIBLE);
			ipListButton.setVisibility(View.GONE);
			otherPublishButton1.setVisibility(View.GONE);
			otherPublishButton2.setVisibility(View.GONE);
			otherPublishButton3.setVisibility(View.GONE);
		} else {
			publishArticleButton.setVisibility(View.GONE);
			pingtieButton.setVisibility(View.GONE);
			articleButton.setVisibility(View.GONE);
			ipListButton.setVisibility(View.GONE);
			otherPublishButton1.setVisibility(View.VISIBLE);
			otherPublishButton2.setVisibility(View.VISIBLE);
			otherPublishButton3.setVisibility(View.VISIBLE);
		}
		publishButton.setVisibility(View.GONE);
		closePublishButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the collapsed state: the publish button is visible and every menu button is gone,
	 * whichever set showPublishMenu revealed.
	 */
	private void hidePublishMenu(final int v) {
		publishButton.setVisibility(View.VISIBLE);
		closePublishButton.setVisibility(View.GONE);
		publishArticleButton.setVisibility(View.GONE);
		pingtieButton.setVisibility(View.GONE);
		articleButton.setVisibility(View.GONE);
		ipListButton.setVisibility(View.GONE);
		otherPublishButton1.setVisibility(View.GONE);
		otherPublishButton2.setVisibility(View.GONE);
		otherPublishButton3.setVisibility(View.GONE);
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused when the view is recreated, so bindViews and
		// initRecyclerViews run once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_find_miring, container, false);
			bindViews(rootView);
		}
		// A reused rootView can still be attached to its former parent, and the framework throws
		// if a view that already has a parent is added again. Detaching it first avoids that.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// These two run on every onCreateView, unlike binding. Each view recreation refetches the
		// home data and re-registers the listeners.
		loadInitialData();
		initListeners();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so analytics times this page under PAGE_NAME.
		MobclickAgent.onPageEnd(PAGE_NAME);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGE_NAME);
		// Applies a scroll request that the host set through setNeedScroll before resuming.
		scrollToTabsWhenVisible(needScroll);
	}

	private ImageView searchButton;
	private List<ImageView> publishButtons = new ArrayList<>();

	/**
	 * Registers this fragment as the click handler for the bound buttons and installs the refresh,
	 * guidance, scroll-to-top and tab listeners. It needs bindViews to have run first, because
	 * every field it touches is set there.
	 */
	private void initListeners() {

		loadMoreText.setOnClickListener(this);

		publishPingtieView.setOnClickListener(this);

		searchButton.setOnClickListener(this);

		publishButton.setOnClickListener(this);
		closePublishButton.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		publishArticleButton.setOnClickListener(this);
		otherPublishButton1.setOnClickListener(this);
		otherPublishButton2.setOnClickListener(this);
		otherPublishButton3.setOnClickListener(this);

		pingtieButton.setOnClickListener(this);
		articleButton.setOnClickListener(this);
		ipListButton.setOnClickListener(this);

		moreText.setOnClickListener(this);

		refreshLayout.setOnRefreshListener(new PintuanPullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PintuanPullToRefreshLayout pullToRefreshLayout) {
				// 以当前页码继续加载数据
				isRefreshing = true;
				// The layout is stored so the asynchronous response can finish it. isRefreshing
				// makes that response append to the current lists instead of replacing them.
				activeRefreshLayout = pullToRefreshLayout;
				requestFeedPage(page, interfaceUrl);
			}

			@Override
			public void onLoadMore(PintuanPullToRefreshLayout pullToRefreshLayout) {
				// Load-more finishes at once and sends no request; new pages arrive only through
				// the pull-to-refresh path above.
				pullToRefreshLayout.loadMoreFinish(0);
			}
		});

		guidanceKnowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guidanceLayout.setVisibility(View.GONE);
			}
		});

		topButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.fling(0);
				scrollView.smoothScrollTo(0, 0);
			}
		});

		// Clearing first keeps a single tab listener, even though initListeners runs on every
		// onCreateView.
		tabLayout.clearOnTabSelectedListeners();
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// Reverts the label to the 13sp normal style that createTabView gives non-first
				// tabs.
				View tabView = tab.getCustomView();
				if (tabView != null && tabView instanceof TextView) {
					TextView tabTextView = (TextView) tabView;
					//设置字体大小
					tabTextView.setTextSize(13);
					//设置字体粗细
					tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					tabTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_color));
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// When showHomeData adds the first tab to an empty TabLayout, TabLayout selects it
				// before its custom view is set. This method runs then with no custom view, so the
				// styling is skipped and the feed for tab 0 is requested.
				View tabView = tab.getCustomView();
				if (tabView != null && tabView instanceof TextView) {
					TextView tabTextView = (TextView) tabView;
					//设置字体大小
					tabTextView.setTextSize(16);
					//设置字体粗细
					tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					tabTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_color));
				}
				// Switching tabs restarts paging. Page goes back to 1, isRefreshing is cleared so
				// the response replaces the lists, and both lists and adapters are emptied before
				// the new endpoint is requested.
				int i = tab.getPosition();
				page = 1;
				//所有数据清空
				isRefreshing = false;
				contentList.clear();
				cywxList.clear();
				if (cywxAdapter != null) {
					cywxAdapter.notifyDataSetChanged();
				}
				if (contentAdapter != null) {
					contentAdapter.notifyDataSetChanged();
				}
				// The tab position indexes tabChildren, which holds the tabs in the order
				// showHomeData added them. The child's interface string and code become the state
				// that requestFeedPage and its response read.
				FindMRingDataReq.DatasBeanX.RowsBean.ChildrenBean childrenBean = tabChildren.get(i);
				interfaceUrl = childrenBean.getInterfaceFrontend();
				currentCode = childrenBean.getCode();
				requestFeedPage(1, interfaceUrl);
			}
		});
	}

	/**
	 * Sets the layout managers for the four lists. The content and cywx adapters are created once
	 * here, before any feed response uses them. The vertical staggered grid returns false from
	 * canScrollVertically, so vertical scrolling is left to the enclosing scroll view.
	 */
	private void initRecyclerViews(){
		// 初始化
		recommendedTopicsRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});

		contentAdapter = new FindHotContentAdapter(getContext());
		cywxAdapter = new FindHotCywxAdapter(getContext());

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false; // 禁用垂直滚动，只允许水平滚动
			}
		};

		topicRecycler.setLayoutManager(layoutManager);
		topicPreviewAdapter=new TopicAdapter2(getContext());

		// Category entries are laid out five per row. The decoration receives 18dp and 5dp
		// converted to pixels and the same span count of 5.
		areaRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
		areaRecycler.addItemDecoration(new GridSpacingDecoration(SmartUtil.dp2px(18f), SmartUtil.dp2px(5f), 5));

		LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false; // 禁用垂直滚动，只允许水平滚动
			}
		};
		recommendRecycler.setLayoutManager(recommendLayoutManager);
	}

	private void loadInitialData() {
		requestFindData();
	}

	/**
	 * Tab definitions from home row 4. Index i corresponds to tab position i.
	 */
	private List<FindMRingDataReq.DatasBeanX.RowsBean.ChildrenBean> tabChildren;

	
	/**
	 * Reads rows by fixed index: 0 is the banner, 1 the category grid, 2 the recommended activity,
	 * 3 the topic preview and 4 the tabs. A null row or an empty list hides its section. rows.get
	 * is called for indexes 0 to 4 whatever the list size, so fewer than five rows throws here.
	 * requestFindData catches and prints that exception, and later sections keep their previous
	 * state.
	 */
	private void showHomeData(List<FindMRingDataReq.DatasBeanX.RowsBean> rows) {
		// The first-visit guide is shown only when the stored buy count is empty or "0", and only
		// once, because the flag is written as soon as the guide appears.
		String buyNum = PreferenceStore.getBuyNum(SmApplication.getAppContext());
		if (TextUtils.isEmpty(buyNum) || buyNum.equals("0")) {
			// 缓存中是否已经有这个标识
			int guide = PreferenceStore.getFindGuide(SmApplication.getAppContext());
			//guide = 1表示已经有过了，如果没有就默认是0了
			if (guide != 1) {
				guidanceLayout.setVisibility(View.VISIBLE);
				// 引导未显示过，记录到缓存中
				PreferenceStore.setFindGuide(getContext(), 1);
			} else {
				guidanceLayout.setVisibility(View.GONE);
			}
		} else {
			guidanceLayout.setVisibility(View.GONE);
		}

		//轮播
		if (rows.get(0) != null) {
			FindMRingDataReq.DatasBeanX.RowsBean rowsBean = rows.get(0);
			List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> datasBeanList = rowsBean.getDatas();
			if (datasBeanList != null && datasBeanList.size() != 0) {
				bannerView.setVisibility(View.VISIBLE);
				setupBanner(datasBeanList);
			} else {
				bannerView.setVisibility(View.GONE);
			}
		} else {
			bannerView.setVisibility(View.GONE);
		}

		// 分类入口的
		if (rows.get(1) != null) {
			areaChildren = rows.get(1).getChildren();
			if (areaChildren != null && areaChildren.size() != 0) {
				areaRecycler.setVisibility(View.VISIBLE);
				AreaAdapter areaAdapter = new AreaAdapter(getContext(), areaChildren);
				areaRecycler.setAdapter(areaAdapter);
			} else {
				areaRecycler.setVisibility(View.GONE);
			}
		} else {
			areaRecycler.setVisibility(View.GONE);
		}

		//活动的推荐
		if (rows.get(2) != null) {
			FindMRingDataReq.DatasBeanX.RowsBean recommendBean = rows.get(2);
			List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> datasBeanList = recommendBean.getDatas();
			// The link fields are stored even when the activity list is empty, so "more" keeps the
			// latest values while the section is hidden.
			linkUrl = recommendBean.getLink();
			paramsUrl = recommendBean.getParams();
			openType = recommendBean.getOpenType();

			if (datasBeanList != null && datasBeanList.size() != 0) {
				recommendActivityLayout.setVisibility(View.VISIBLE);
				recommendTitle.setText(rows.get(2).getName());
				//显示数据
				TopicAdapter topicAdapter = new TopicAdapter(getContext());
				topicAdapter.setData(datasBeanList);
				recommendRecycler.setAdapter(topicAdapter);

			} else {
				recommendActivityLayout.setVisibility(View.GONE);
			}
		} else {
			recommendActivityLayout.setVisibility(View.GONE);
		}

		//话题
		if (rows.get(3) != null) {
			FindMRingDataReq.DatasBeanX.RowsBean topicsBean = rows.get(3);
			// topicsBean is non-null at this point. bindTopicHeader makes the final visibility
			// decision, based on whether the topic items form any groups.
			if (topicsBean != null) {
				topicIssuesLayout.setVisibility(View.VISIBLE);
				bindTopicHeader(topicsBean);
			} else {
				topicIssuesLayout.setVisibility(View.GONE);
			}
		} else {
			topicIssuesLayout.setVisibility(View.GONE);
		}

		//分类数据
		if (rows.get(4) != null) {
			tabChildren = rows.get(4).getChildren();
			if (tabChildren != null && tabChildren.size() != 0) {
				tabContainer.setVisibility(View.VISIBLE);
				// Existing tabs are removed first, so a refetch rebuilds the tabs instead of
				// duplicating them.
				tabLayout.removeAllTabs();
				for (int temp = 0; temp < tabChildren.size(); temp++) {
					FindMRingDataReq.DatasBeanX.RowsBean.ChildrenBean childrenBean = tabChildren.get(temp);
					tabLayout.addTab(tabLayout.newTab());
					// getTabAt(temp) returns the tab just added, because after removeAllTabs the
					// tabs are appended in index order.
					TabLayout.Tab tab = tabLayout.getTabAt(temp);

					if (tab != null) {
						View tabView = createTabView(temp, childrenBean);
						tab.setCustomView(tabView);
					}
				}
			} else {
				tabContainer.setVisibility(View.GONE);
			}
		} else {
			tabContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * Looks up every view field from the inflated layout and then configures the recycler views.
	 * initListeners and all data binding rely on these fields being set.
	 */
	private void bindViews(View rootView) {
		loaded = false;
		bannerView = rootView.findViewById(R.id.banner);
		topicRecycler = rootView.findViewById(R.id.topic_recycler_view);
		recommendedTopicsRecycler = rootView.findViewById(R.id.recommended_topics_recycler_view);

		progressBar = rootView.findViewById(R.id.pb);
		scrollView = rootView.findViewById(R.id.scroll_view);
		loadMoreText = rootView.findViewById(R.id.selected_article_loadmore);
		publishButton = rootView.findViewById(R.id.btn_fabu);
		closePublishButton = rootView.findViewById(R.id.btn_fabu_close);
		searchButton = rootView.findViewById(R.id.img_search);

		titleText = rootView.findViewById(R.id.text_topic_title);
		enTitleText = rootView.findViewById(R.id.text_topic_en);

		topicIssuesLayout = rootView.findViewById(R.id.ll_topic_issues);
		recommendedTopicsLayout = rootView.findViewById(R.id.ll_recommended_topics);

		guidanceLayout = rootView.findViewById(R.id.rl_main_guidance);
		guidanceKnowButton = rootView.findViewById(R.id.img_guidance_know);

		publishPingtieView = rootView.findViewById(R.id.img_publish_pingtie);
		refreshLayout = rootView.findViewById(R.id.refresh_view);
		tabLayout = rootView.findViewById(R.id.tabs);
		topButton = rootView.findViewById(R.id.img_top_btn);

		areaRecycler = rootView.findViewById(R.id.area_recyclerView);
		recommendRecycler = rootView.findViewById(R.id.recommend_recycler_view);
		recommendActivityLayout = rootView.findViewById(R.id.ll_recommend_activity);
		recommendTitle = rootView.findViewById(R.id.text_recommend_title);

		tabContainer = rootView.findViewById(R.id.rl_tab);
		topLayout = rootView.findViewById(R.id.ll_top);
		publishArticleButton = rootView.findViewById(R.id.tv_1);
		moreText = rootView.findViewById(R.id.text_more);

		otherPublishButton1 = rootView.findViewById(R.id.tv_other_1);
		otherPublishButton2 = rootView.findViewById(R.id.tv_other_2);
		otherPublishButton3 = rootView.findViewById(R.id.tv_other_3);

		pingtieButton = rootView.findViewById(R.id.tv_2);
		articleButton = rootView.findViewById(R.id.tv_3);
		ipListButton = rootView.findViewById(R.id.tv_4);

		publishButtons.add(ipListButton);
		publishButtons.add(articleButton);
		publishButtons.add(pingtieButton);

		publishButtons.add(publishArticleButton);

		initRecyclerViews();
	}

	/**
	 * Sets the title and remark texts, then groups the topic items two per page for the horizontal
	 * TopicAdapter2 list. A null or empty datas list hides the whole topic block.
	 */
	private void bindTopicHeader(FindMRingDataReq.DatasBeanX.RowsBean topicsBean) {
		titleText.setText(topicsBean.getName());
		enTitleText.setText(topicsBean.getRemark());

		List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> datasList = topicsBean.getDatas();
		if (datasList != null && datasList.size() != 0) {
			List<List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean>> datasListList = splitIntoGroups(datasList, 2);
			if (datasListList != null && datasListList.size() != 0) {
				topicIssuesLayout.setVisibility(View.VISIBLE);
				topicPreviewAdapter.setData(datasListList);
				topicRecycler.setAdapter(topicPreviewAdapter);
			} else {
				topicIssuesLayout.setVisibility(View.GONE);
			}
		} else {
			topicIssuesLayout.setVisibility(View.GONE);
		}
	}

	/*
	 * 按 groupSize 个一组拆分数据
	 * */
	public static List<List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean>> splitIntoGroups(List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> list, int groupSize) {
		// Splits the list into consecutive groups of groupSize, with a shorter last group. For
		// example, 5 items with groupSize 2 give groupCount 2, which rises to 3 because 4 < 5,
		// producing groups [0,1], [2,3] and [4]. A list no larger than groupSize, including an
		// empty one, becomes a single group that is the passed list itself. A non-empty list with
		// groupSize 0 divides by zero.
		List<List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean>> result = new ArrayList<>();
		int totalSize = list.size();
		// 分组
		if (list.size() > groupSize) {
			int groupCount = totalSize / groupSize;
			if (groupCount * groupSize < totalSize) {
				groupCount++;
			}
			for (int i = 0; i < groupCount; i++) {
				List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> group = new ArrayList<>();
				int start = i * groupSize;
				int end = start + groupSize;
				// Clamps the last group at the list end, so the last group [4] stops at index 5
				// instead of 6.
				if (end > totalSize) {
					end = totalSize;
				}
				for (int j = start; j < end; j++) {
					group.add(list.get(j));
				}
				result.add(group);
			}
		} else {
			result.add(list);
		}

		return result;
	}

	/**
	 * Set by the host through setNeedScroll and read on each onResume. Nothing here clears it, so
	 * once it is true every resume scrolls to the tabs.
	 */
	private boolean needScroll;

	public void setNeedScroll(boolean needScroll) {
		this.needScroll = needScroll;
	}

	/**
	 * Posting to the scroll view delays the measurement until after pending layout, when the tab
	 * bar's screen position is valid. tabContainer is bound whenever scrollView is, since
	 * bindViews sets both.
	 */
	public void scrollToTabsWhenVisible(boolean needScroll) {
		if (needScroll && scrollView != null) {
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					int[] location = new int[2];
					tabContainer.getLocationOnScreen(location); // 获取分类标签栏的位置
					scrollToOffset(location[1]);
				}
			});
		}
	}

	/**
	 * Converts an absolute screen Y into a scroll distance by subtracting the scroll view's own
	 * screen Y, cached in scrollBaseY. For example, tabs at y=900 with the scroll view top at
	 * y=200 scroll by 700. A measured base of 0 cannot be told apart from unset, so it is measured
	 * again on every call.
	 */
	public void scrollToOffset(int offset) {
		if (scrollBaseY == 0) {
			int[] location = new int[2];
			scrollView.getLocationOnScreen(location); // 获取滚动视图自身的位置
			scrollBaseY = location[1];
		}
		offset = offset - scrollBaseY;
		scrollView.fling(offset);
		scrollView.smoothScrollBy(0, offset);
	}

	/**
	 * Returns true for a null or finishing activity, or, from API 17 where isDestroyed exists, a
	 * destroyed one. The banner image loader uses it to skip loading.
	 */
	public static boolean isActivityGone(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return true;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& activity.isDestroyed()) {
			return true;
		}
		return false;
	}

	/**
	 * Fetches the home payload with the stored access token and a fixed version parameter. On ret
	 * 0 it stores the rows and showCywx, then calls showHomeData if there are any rows; showCywx
	 * updates even when rows are empty.
	 */
	private void requestFindData() {
		if (!loaded) {
			progressBar.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
		LogUtils.log(PAGE_NAME, "--find--" + ApiUrls.miquanUrl + "?access-token=***&version=v3.6");
		OkHttpUtils.get()
				.url(ApiUrls.miquanUrl)
				.addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
				.headers(CommonUtils.getCommonHeaders())
				.addParams("version", "v3.6")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						CommonRedirectUtils.handleRequestError(e);
						// On failure the spinner is also swapped back for the content, so the
						// screen never stays on the progress bar.
						if (!loaded) {
							progressBar.setVisibility(View.GONE);
							scrollView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onResponse(String response) {
						try {
							if (!loaded) {
								progressBar.setVisibility(View.GONE);
								scrollView.setVisibility(View.VISIBLE);
							}
							// IntTypeAdapter is registered for both int and Integer, so every
							// int-typed field in FindMRingDataReq is read through it.
							Gson gson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter()).registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
							FindMRingDataReq findHomeDataReq = gson.fromJson(response, FindMRingDataReq.class);
							// Only ret 0 is treated as success, and any other ret passes the
							// server's msg to CommonUtils.showToast.
							if (findHomeDataReq.getRet() == 0) {
								FindMRingDataReq.DatasBeanX datasBeanX = findHomeDataReq.getDatas();
								rowsList = datasBeanX.getRows();
								showCywx = datasBeanX.isShowCywx();
								if (rowsList != null && rowsList.size() != 0) {
									showHomeData(rowsList);
								}
							} else {
								CommonUtils.showToast(getContext(), findHomeDataReq.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Shows the two-choice publish popup anchored at publishPingtieView, sized to 30% of the
	 * screen width and 10% of its height. On a 1080x2340 screen that is 324 by 234 pixels. The
	 * popup's rows receive their listeners in onPopupCreated through the callback.
	 */
	private void showPublishPopup(View v) {
		int height = getResources().getDisplayMetrics().heightPixels;
		int width = getResources().getDisplayMetrics().widthPixels;
		PopupBuilder.create()
				.setLayoutRes(R.layout.pop_article_pintie_bottom)
				.setBackground(new BitmapDrawable())
				.setSize(Math.round(width * 0.3f), Math.round(height * 0.1f))
				.setCallback(this)
				.setFocusable(true)
				.setBackground(new ColorDrawable(999999))
				.setContext(getContext())
				.show(publishPingtieView, getContext());
	}

	@Override
	public void onPopupCreated(PopupWindow popup, View contentView, final int layoutRes) {

		// The layout id check limits this callback to the popup built above. Each row opens its
		// editor and dismisses the popup.
		if (layoutRes == R.layout.pop_article_pintie_bottom) {
			View rl_pintie = contentView.findViewById(R.id.rl_pintie);
			View rl_article = contentView.findViewById(R.id.rl_article);

			rl_pintie.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getContext(), PublishPingtieActivity.class));
					popup.dismiss();
				}
			});
			rl_article.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getContext(), PublishArticleActivity.class));
					popup.dismiss();
				}
			});
		}
	}

	/**
	 * Requests one page of the selected tab's feed from apiBaseUrl plus the path part of url. The
	 * response is parsed according to currentCode, and the result becomes the adapter of the
	 * shared recommendedTopicsRecycler.
	 */
	private void requestFeedPage(int requestedPage, String url) {
		String[] split;
		String path = "";
		String query="";
		// A non-empty url is expected as path?query. For "a/b?x=1", path is "a/b" and is appended
		// to apiBaseUrl, and query is "x=1", forwarded as extra parameters. An empty url leaves both
		// blank.
		if (!TextUtils.isEmpty(url)) {
			split = url.split("\\?");
			path = split[0];
			query = split.length > 1 ? split[1] : "";
		}

		// listType is "2" only for a cywx tab outside a refresh; refresh requests send it empty.
		String listType="";
		if (!TextUtils.isEmpty(currentCode) && currentCode.contains("cywx") && !isRefreshing) {
			listType="2";
		}
		LogUtils.log(PAGE_NAME, "==url==" + ApiUrls.apiBaseUrl + path + "?access-token=***&page=" + requestedPage + "&perPage=10&" + query + "&listType=" + listType);
		OkHttpUtils.get()
				.url(ApiUrls.apiBaseUrl + path)
				.addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
				.addParams("page", "" + requestedPage)
				.addParams("", url)
				.addParams("listType", listType)
				.headers(CommonUtils.getCommonHeaders())
				.addParams("perPage", "20")
				.addParams("", "&" + query)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						CommonRedirectUtils.handleRequestError(e);
						// Only a refresh has a pull spinner to stop; a tab-switch request has
						// nothing to finish.
						if (isRefreshing && activeRefreshLayout != null) {
							activeRefreshLayout.refreshFinish(0);
						}
					}

					@Override
					public void onResponse(String response) {
						// Outside a refresh the response replaces the lists; during one it
						// appends, so the feed grows page by page.
						if (!isRefreshing) {
							contentList.clear();
							cywxList.clear();
						}
						try {
							if (!TextUtils.isEmpty(currentCode) && currentCode.contains("cywx")) {
								Gson gson = new Gson();
								// Every empty JSON array in the body becomes an empty object
								// before parsing, so a field that FindCywxReq types as an object
								// still parses when the server sends [] there. Gson would
								// otherwise throw on the unexpected array. rows, the one list
								// field, is put back as an empty list.
								response = response.replace("[]", "{}").replace("\"rows\":{}", "\"rows\":[]");
								FindCywxReq contentHotReq = gson.fromJson(response, FindCywxReq.class);
								if (contentHotReq.getRet() == 0) {
									FindCywxReq.DatasBean datasBean = contentHotReq.getDatas();
									List<FindCywxReq.DatasBean.RowsBean> rowsBeanList = datasBean.getRows();
									if (rowsBeanList != null && rowsBeanList.size() != 0) {
										cywxList.addAll(rowsBeanList);
										// As in the content branch below, the page number
										// advances on every non-empty page.
										page++;
										// Both branches bind the same items and adapter. The
										// refresh branch also finishes the pull spinner, and
										// activeRefreshLayout is set there because onRefresh sets
										// it together with isRefreshing.
										if (isRefreshing) {
											cywxAdapter.setItems(cywxList);
											cywxAdapter.setStaggered(false);
											recommendedTopicsRecycler.setAdapter(cywxAdapter);
											activeRefreshLayout.refreshFinish(0);
										} else {
											cywxAdapter.setItems(cywxList);
											cywxAdapter.setStaggered(false);
											recommendedTopicsRecycler.setAdapter(cywxAdapter);
										}

										// 设置点击事件监听器
										cywxAdapter.setOnItemActionListener(new FindHotCywxAdapter.OnCywxItemActionListener() {
											@Override
											public void onLikeClick(View view, int position, List<FindCywxReq.DatasBean.RowsBean> datas) {
												if (datas != null && datas.size() != 0) {
													new Thread(new Runnable() {
														@Override
														public void run() {
															likeCywxItem(datas, position, cywxAdapter);
														}
													}).start();
												}
											}

											@Override
											public void onUnlikeClick(View view, int position, List<FindCywxReq.DatasBean.RowsBean> datas) {
												if (datas != null && datas.size() != 0) {
													new Thread(new Runnable() {
														@Override
														public void run() {
															unlikeCywxItem(datas, position, cywxAdapter);
														}
													}).start();
												}
											}

											@Override
											public void onItemClick(View view, int position) {
												if (cywxList != null && cywxList.size() != 0) {
													// position indexes cywxList. Type "3" opens a
													// painting detail page and any other non-empty type
													// a works detail page, both under
													// webBaseUrl/mihouse. For example, type "3" with id
													// "42" gives .../mihouse/paintingDetail/42. An empty
													// type leaves the link empty.
													FindCywxReq.DatasBean.RowsBean rowsBean = cywxList.get(position);
													String type = rowsBean.getType();
													String id = rowsBean.getId();
													String html = ApiUrls.webBaseUrl + "/mihouse";
													String replace = "";

													if (!TextUtils.isEmpty(type)) {
														if (type.equals("3")) {
															replace = html + "/paintingDetail/" + id;
														} else {
															replace = html + "/miHouseWorksDetail/" + id;
														}
													}
													Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
													intent.putExtra("link", replace);
													startActivity(intent);

												}

											}
										});

									} else {
										activeRefreshLayout.setNoMoreData();
									}
								} else {
									if (isRefreshing && activeRefreshLayout != null) {
										activeRefreshLayout.refreshFinish(0);
									}
									CommonUtils.showToast(getContext(), contentHotReq.getMsg());
								}

							} else {
								Gson gson = new Gson();
								FindHotContentReq contentHotReq = gson.fromJson(response, FindHotContentReq.class);
								if (contentHotReq.getRet() == 0) {
									FindHotContentReq.DatasBean datasBean = contentHotReq.getDatas();
									List<FindHotContentReq.DatasBean.ContentBean> contentBeans = datasBean.getContent();
									if (contentBeans != null && contentBeans.size() != 0) {
										// As in the cywx branch, the page number advances before
										// the items are bound, so the next refresh asks for the
										// following page.
										page++;
										contentList.addAll(contentBeans);
										if (isRefreshing) {
											contentAdapter.setContents(contentList);
											contentAdapter.setStaggered(false);
											recommendedTopicsRecycler.setAdapter(contentAdapter);
											activeRefreshLayout.refreshFinish(0);
										} else {
											contentAdapter.setContents(contentList);
											contentAdapter.setStaggered(false);
											recommendedTopicsRecycler.setAdapter(contentAdapter);
										}

										// 设置点击事件监听器
										contentAdapter.setOnItemActionListener(new FindHotContentAdapter.OnHotItemActionListener() {
											@Override
											public void onLikeClick(View view, int position, List<FindHotContentReq.DatasBean.ContentBean> datas) {
												// Likes are posted by likeArticleItem on a new
												// Thread, using the list and position the adapter
												// passed in.
												if (contentList != null && contentList.size() != 0) {
													new Thread(new Runnable() {
														@Override
														public void run() {
															likeArticleItem(datas, position, contentAdapter);
														}
													}).start();
												}
											}

											@Override
											public void onItemClick(View view, int position) {
												if (contentList != null && contentList.size() != 0) {
													// artType "1" opens InformationDetailsActivity and
													// "2" opens PingtieDetailsActivity, both with the
													// item id and request code 999. Any other type does
													// nothing.
													FindHotContentReq.DatasBean.ContentBean contentBean = contentList.get(position);
													String artType = contentBean.getArtType();
													if (contentBean != null && !TextUtils.isEmpty(artType)) {
														if (artType.equals("1")) {
															Intent intent = new Intent(SmApplication.getAppContext(), InformationDetailsActivity.class);
															intent.putExtra("id", contentBean.getId());
															startActivityForResult(intent, 999);
														} else if (artType.equals("2")) {
															Intent intent = new Intent(SmApplication.getAppContext(), PingtieDetailsActivity.class);
															intent.putExtra("id", contentBean.getId());
															startActivityForResult(intent, 999);
														}
													}
												}

											}
										});

									} else {
										// An empty page tells the refresh layout there is no more
										// data, provided a pull has happened.
										if (activeRefreshLayout != null) {
											activeRefreshLayout.setNoMoreData();
										}
									}

								} else {
									if (isRefreshing && activeRefreshLayout != null) {
										activeRefreshLayout.refreshFinish(0);
									}
									CommonUtils.showToast(getContext(), contentHotReq.getMsg());
								}

							}

						} catch (Exception e) {
							// A parse failure still finishes a running refresh, so the pull
							// gesture does not stay stuck.
							e.printStackTrace();
							if (isRefreshing && activeRefreshLayout != null) {
								activeRefreshLayout.refreshFinish(0);
							}
						}
					}
				});
	}

	/**
	 * Results from the detail screens started with request code 999 arrive here and are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Screen Y of scrollView, cached by scrollToOffset; 0 means it has not been measured yet.
	 */
	private int scrollBaseY;

	/**
	 * Posts the article id as aid to the like URL, with the token appended to the URL. With ret 0,
	 * the server message decides the outcome. "like success" sets islikes to 1 and adds one like.
	 * "cancel like success" sets islikes to 0 and subtracts one, never going below 0, so 5 becomes
	 * 4 and 0 stays 0. Any other message changes nothing, but the row is still refreshed.
	 */
	private void likeArticleItem(List<FindHotContentReq.DatasBean.ContentBean> list, int position, FindHotContentAdapter adapter) {
		FindHotContentReq.DatasBean.ContentBean contentBean = list.get(position);
		int id = contentBean.getId();
		String title = contentBean.getTitle();
		String artType = contentBean.getArtType();
		Map<String, String> map = new HashMap<>();
		map.put("aid", "" + id);
		OkHttpUtils.post()
				.url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
				.params(map)
				.headers(CommonUtils.getCommonHeaders())
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						CommonRedirectUtils.handleRequestError(e);
					}

					@Override
					public void onResponse(String response) {
						try {
							Gson gson = new Gson();
							DianzanSuccessReq dianzanSuccessReq = gson.fromJson(response, DianzanSuccessReq.class);
							if (dianzanSuccessReq.getRet() == 0) {
								if (list != null && list.size() != 0) {
									FindHotContentReq.DatasBean.ContentBean contentBean = list.get(position);
									// The stored like type is passed to notifyLikeChanged along
									// with the id and the new liked state.
									String fromWhere = PreferenceStore.getLikeType(SmApplication.getAppContext());
									if (dianzanSuccessReq.getMsg().equals("like success")) {
										contentBean.setIslikes(1);
										contentBean.setLikesNum(contentBean.getLikesNum() + 1);
										CommonRedirectUtils.notifyLikeChanged(fromWhere, "" + id, true);
									} else if (dianzanSuccessReq.getMsg().equals("cancel like success")) {
										contentBean.setIslikes(0);
										if (contentBean != null && contentBean.getLikesNum() > 0) {
											contentBean.setLikesNum(contentBean.getLikesNum() - 1);
										} else {
											contentBean.setLikesNum(0);
										}
										CommonRedirectUtils.notifyLikeChanged(fromWhere, "" + id, false);
									}
									adapter.setContents(list);
									adapter.setStaggered(true);
									adapter.notifyItemChanged(position);
								}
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
	 * Sends a GET to smallAddBaseInfoUrl with the item id and type 4. The id must parse as an int,
	 * or Integer.parseInt throws NumberFormatException on the calling thread before any request is
	 * made.
	 */
	private void likeCywxItem(List<FindCywxReq.DatasBean.RowsBean> list, int position, FindHotCywxAdapter adapter) {
		FindCywxReq.DatasBean.RowsBean contentBean = list.get(position);
		String id = contentBean.getId();
		int i = Integer.parseInt(id);
		OkHttpUtils.get()
				.url(ApiUrls.smallAddBaseInfoUrl)
				.headers(CommonUtils.getCommonHeaders())
				.addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
				.addParams("id", i + "")
				.addParams("type", "4")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						CommonRedirectUtils.handleRequestError(e);
					}

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						DianzanSuccessReq dianzanSuccessReq = gson.fromJson(response, DianzanSuccessReq.class);
						if (dianzanSuccessReq.getRet() == 0) {
							if (list != null && list.size() != 0) {
								FindCywxReq.DatasBean.RowsBean contentBean = list.get(position);
								// Only the message "success" marks the item liked. The count is
								// held as a string and must parse as an int, so "7" becomes "8".
								if (dianzanSuccessReq.getMsg().equals("success")) {
									contentBean.setIsZan(1);
									contentBean.setZanNum("" + (Integer.parseInt(contentBean.getZanNum()) + 1));
								}
								adapter.setItems(list);
								adapter.setStaggered(true);
								adapter.notifyItemChanged(position);
							}
						} else {
							CommonUtils.showToast(SmApplication.getAppContext(), dianzanSuccessReq.getMsg());
						}
					}
				});
	}

	/**
	 * Mirrors likeCywxItem against smallDeleteBaseInfoUrl with the same id and type parameters,
	 * and the same int-parsing requirement for the id.
	 */
	private void unlikeCywxItem(List<FindCywxReq.DatasBean.RowsBean> list, int position, FindHotCywxAdapter adapter) {
		FindCywxReq.DatasBean.RowsBean contentBean = list.get(position);
		String id = contentBean.getId();
		int i = Integer.parseInt(id);
		OkHttpUtils.get()
				.url(ApiUrls.smallDeleteBaseInfoUrl)
				.headers(CommonUtils.getCommonHeaders())
				.addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
				.addParams("id", i + "")
				.addParams("type", "4")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						CommonRedirectUtils.handleRequestError(e);
					}

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						DianzanSuccessReq dianzanSuccessReq = gson.fromJson(response, DianzanSuccessReq.class);
						if (dianzanSuccessReq.getRet() == 0) {
							if (list != null && list.size() != 0) {
								FindCywxReq.DatasBean.RowsBean contentBean = list.get(position);
								if (dianzanSuccessReq.getMsg().equals("success")) {
									contentBean.setIsZan(0);
									// The decrement never goes below 0: "1" becomes "0", and "0"
									// stays "0".
									if (contentBean != null && Integer.parseInt(contentBean.getZanNum()) > 0) {
										contentBean.setZanNum("" + (Integer.parseInt(contentBean.getZanNum()) - 1));
									} else {
										contentBean.setZanNum("0");
									}
								}
								adapter.setItems(list);
								adapter.setStaggered(true);
								adapter.notifyItemChanged(position);
							}
						} else {
							CommonUtils.showToast(SmApplication.getAppContext(), dianzanSuccessReq.getMsg());
						}
					}
				});
	}

	/**
	 * Inflates one tab label without a parent. Position 0 gets the 16sp bold selected style and
	 * every other position 13sp normal, matching the styles the tab listener applies when the
	 * selection changes.
	 */
	private View createTabView(int position, FindMRingDataReq.DatasBeanX.RowsBean.ChildrenBean childrenBean) {
		View abView = LayoutInflater.from(getContext()).inflate(R.layout.tab_miquan_view, null);
		TextView textView = abView.findViewById(R.id.tv_tab);

		textView.setText(childrenBean.getName());

		if (position == 0) {
			//设置字体大小
			textView.setTextSize(16);
			//设置字体粗细
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			//设置字体大小
			textView.setTextSize(13);
			//设置字体粗细
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		return abView;
	}

	/**
	 * Fills one category cell, or hides it when the bean is null. The photo path is appended to a
	 * fixed host prefix and loaded with Glide. An empty photo or name leaves the cell's previous
	 * image or text in place.
	 */
	private void bindCategoryItem(FindMRingDataReq.DatasBeanX.RowsBean.ChildrenBean dangDatasBean, LinearLayout itemView, ImageView image_view, TextView text_view) {
		// 品类分类
		if (dangDatasBean != null) {
			final String id = dangDatasBean.getId();
			String categoryTitle = dangDatasBean.getName();
			itemView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(dangDatasBean.getPhoto())) {
				String photoUrl = "https://files.cdn.example" + dangDatasBean.getPhoto();
				Glide.with(getContext()).load(photoUrl).into(image_view);
			}
			if (!TextUtils.isEmpty(categoryTitle)) {
				text_view.setText(categoryTitle);
			}
		} else {
			itemView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the image list in item order, so banner index j maps back to datasBeanList.get(j) in
	 * the click handler. The banner pages automatically every 3000 ms.
	 */
	private void setupBanner(List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> datasBeanList) {
		List<String> images = new ArrayList<>();
		for (int j = 0; j < datasBeanList.size(); j++) {
			images.add(datasBeanList.get(j).getPhoto());
		}
		this.bannerView.setBannerStyle(1);
		this.bannerView.setImageLoader(new ImgLoader());
		this.bannerView.setImages(images);
		this.bannerView.setBannerAnimation(Transformer.Default);
		this.bannerView.setDelayTime(3000);
		this.bannerView.isAutoPlay(true);
		this.bannerView.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int j) {
				if (datasBeanList != null && datasBeanList.size() != 0) {
					FindMRingDataReq.DatasBeanX.RowsBean.DatasBean bean = datasBeanList.get(j);
					String url = bean.getUrl();
					String type = bean.getType();
					String urlNew = bean.getUrlNew();
					if (!TextUtils.isEmpty(url) && url.contains("wxapp://wxapp")) {
						CommonRedirectUtils.redirect(getContext(), url, type, 0);
					} else {
						CommonRedirectUtils.redirect(getContext(), urlNew, type, 0);
					}
				}
			}
		}).start();
	}

	/**
	 * Loads each banner image through CommonUtils.loadCircleImage with getCropUrl(url, 750) and
	 * the value 10. It does so only on the main thread and only while the activity is alive;
	 * otherwise the ImageView is left untouched. The context must be an Activity, or the cast
	 * throws.
	 */
	private class ImgLoader extends ImageLoader {
		@Override
		public void displayImage(Context context, Object imgUrl, ImageView imageView) {
			if (Util.isOnMainThread()) {
				if (!isActivityGone((Activity) context)) {
					CommonUtils.loadCircleImage(context, CommonUtils.getCropUrl(((String) imgUrl), 750), imageView, 10);
				}
			}
		}
	}
}
