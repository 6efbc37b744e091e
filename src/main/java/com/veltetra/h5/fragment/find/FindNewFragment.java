/*
 * Builds a discovery screen from one server response: loadFindData fetches a list of sections,
 * splitTabs sorts them by show type into three TabLayouts, and selecting a tab fills the matching
 * RecyclerView with that section's items. The first tab of each row is added already selected, so
 * the tab listeners set up in bindListeners do the first fill. The bottom listPage row also pages:
 * pull-up load-more calls loadPage with pageNumber, which appends results to contentList and shows
 * them through the single shared drtjAdapter. The selected tab indexes are shared state, read
 * later by onClick to pick a section link and by loadPage to pick an endpoint.
 */
package com.veltetra.h5.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.FindDrtjDataReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.PublishPingtieActivity;
import com.veltetra.h5.main_find.adapter.FindDrtjAdapter;
import com.veltetra.h5.main_find.adapter.FindQuanbuAdapter;
import com.veltetra.h5.main_find.adapter.FindWzjxAdapter;
import com.veltetra.h5.main_find.bean.FindDataReqNew;
import com.veltetra.h5.main_find.more.DynamicsAndTreviActivity;
import com.veltetra.h5.main_find.more.SelectedArticleMoreActivity;
import com.veltetra.h5.main_mn.pintie.PintieMainActivity;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;
import com.veltetra.h5.pullableview.view.PullableNestedScrollView;
import com.veltetra.h5.search.SearchActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class FindNewFragment extends Fragment implements View.OnClickListener {

    /**
     * Serves both as the log tag and as the page name given to MobclickAgent in onResume and
     * onPause, so the start and end events pair under one name.
     */
    private static final String TAG = "FindFragmentNew:";
    private View rootView;
    private PintuanPullToRefreshLayout refreshView;
    private ProgressBar progressBar;
    private PullableNestedScrollView scrollView;
    private RecyclerView tuijianRecyclerView;
    private RecyclerView wzjxRecyclerView;
    private RecyclerView darenRecyclerView;
    private TextView pintuanTuijianText;
    private TextView xinxianshiLoadmoreText;
    private ImageView fabuButton;
    private ImageView backButton;
    private ImageView searchButton;
    private TabLayout slideTabs;
    private TabLayout littleSlideTabs;
    private TabLayout listPageTabs;
    /**
     * Position of the selected tab in each row, written by the tab listeners. It indexes the
     * matching section list below, so onClick and loadPage act on the section the user is looking
     * at.
     */
    private int slideTabIndex;
    private int littleSlideTabIndex;
    private int listPageTabIndex;
    /**
     * Sections from the last successful response, split by show type. They stay null until the
     * first response arrives, and the null checks in onClick and loadPage rely on that.
     */
    private List<FindDataReqNew.DatasBean> slideDatas;
    private List<FindDataReqNew.DatasBean> littleSlideDatas;
    private List<FindDataReqNew.DatasBean> listPageDatas;
    //用于加载更多时调用
    private PintuanPullToRefreshLayout currentRefreshLayout;
    //是否开启了加载更多
    private boolean loadingMore;
    /**
     * One adapter instance, made once in setupRecyclerViews, is reused by bindDarenList and
     * loadPage; each only swaps its items and sets it on darenRecyclerView again.
     */
    private FindDrtjAdapter drtjAdapter;
    /**
     * This is the page number load-more asks for next. It starts at 3, resetAndLoad and a listPage
     * tab change set it back to 3, and it only goes up after a page arrives with items.
     */
    private int pageNumber = 3;
    /**
     * Items shown in the listPage grid. bindDarenList replaces it with the list it builds, and
     * loadPage appends each page to that same object, so a click listener holding the built list
     * also sees appended items.
     */
    private List<FindDrtjDataReq.DatasBean.ContentBean> contentList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles clicks for the five views registered in bindListeners. The two text links read a
     * section's link from the row's selected index; link and code start empty, so a missing
     * section list leads to no query value rather than a null.
     */
    @Override
    public void onClick(View v) {
        String link = "";
        String code = "";
        switch (v.getId()) {
            case R.id.btn_fabu:
                startActivity(new Intent(getContext(), PublishPingtieActivity.class));
                break;
            case R.id.img_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.text_pintuantuijian:
                if (slideDatas != null) {
                    link = slideDatas.get(slideTabIndex).getLink();
                    code = slideDatas.get(slideTabIndex).getCode();
                }
                // This takes the value of the first query parameter in the link. For example,
                // "a?type=x" splits into "a" and "type=x", then into "type" and "x", giving "x".
                // It runs before the code check. A link without a query value gives no value, and
                // only the code "ptjx" opens a page then.
                String[] linkSlideDatas = link.split("\\?");
                String[] linkSlideDatas2 = linkSlideDatas.length > 1 ? linkSlideDatas[1].split("=") : new String[0];
                String replaceStr = linkSlideDatas2.length > 1 ? linkSlideDatas2[1] : null;
                // Stop here when there is no query value to pass on, unless the code opens the
                // fixed page that needs none.
                if (replaceStr == null && !code.equals("ptjx")) {
                    break;
                }
                // The code check wins over the link: with code "ptjx" the query value is ignored
                // and the fixed page gets the int type 3; otherwise the query value goes on as a
                // String type.
                if (code.equals("ptjx")) {
                    Intent intent = new Intent(getContext(), DynamicsAndTreviActivity.class);
                    intent.putExtra("titleName", "拼贴推荐");
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), PintieMainActivity.class);
                    intent.putExtra("type", replaceStr);
                    startActivity(intent);
                }
                break;
            case R.id.text_xinxianshi_loadmore:
                if (littleSlideDatas != null) {
                    link = littleSlideDatas.get(littleSlideTabIndex).getLink();
                }
                // Same parsing as the slide link: "a?type=x" gives "x", and a link without a query
                // value makes the click do nothing. There is no code check here, so the value
                // alone picks the page.
                String[] linkLittleSlideDatas = link.split("\\?");
                String[] linkLittleSlideDatas2 = linkLittleSlideDatas.length > 1 ? linkLittleSlideDatas[1].split("=") : new String[0];
                String replaceLittleSlideStr = linkLittleSlideDatas2.length > 1 ? linkLittleSlideDatas2[1] : null;
                if (replaceLittleSlideStr == null) {
                    break;
                }
                // Two values open fixed pages, the second with the int type 2; any other value is
                // passed as a String type to PintieMainActivity.
                if (replaceLittleSlideStr.equals("文章精选")) {
                    startActivity(new Intent(getContext(), SelectedArticleMoreActivity.class));
                } else if (replaceLittleSlideStr.equals("社团动态")) {
                    Intent intent = new Intent(getContext(), DynamicsAndTreviActivity.class);
                    intent.putExtra("titleName", "社团动态");
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), PintieMainActivity.class);
                    intent.putExtra("type", replaceLittleSlideStr);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建视图,装载控件
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once per fragment instance and kept in rootView, so
        // view fields, layout managers and the shared adapter survive when the view is created
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find_new, container, false);
            bindViews(rootView);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Every call, including one that reuses the cached view, clears the grid items, sets the
        // page back to 3 and fetches the sections again. The listeners are bound after the request
        // is sent; its response comes through an asynchronous callback, and the first tabs it adds
        // as selected rely on those listeners to fill the lists.
        resetAndLoad();
        bindListeners();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same name.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);

    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerViews() {
        //全部RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false) {
            //禁用竖向滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Returning false from canScrollVertically keeps the row from taking vertical drags, so
        // they can reach the enclosing scroll view while the row still scrolls sideways.
        tuijianRecyclerView.setLayoutManager(layoutManager);

        //文章精选RecyclerView
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false) {
            //禁用竖向滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wzjxRecyclerView.setLayoutManager(layoutManager1);

        //发现达人RecyclerView
        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two columns of varying height for the listPage grid. The adapter is created here but
        // only set on the view once bindDarenList or loadPage has items for it.
        darenRecyclerView.setLayoutManager(layoutManager2);
        drtjAdapter = new FindDrtjAdapter(getContext());
    }

    /**
     * Starts a fresh load: the grid items and page counter are reset before the sections are
     * fetched, so the first load-more after they arrive asks for page 3. Example: after two
     * successful load-mores pageNumber is 5; this puts it back to 3.
     */
    private void resetAndLoad() {
        contentList.clear();
        pageNumber = 3;
        loadFindData();
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // All five clickable views share onClick, which tells them apart by id.
        pintuanTuijianText.setOnClickListener(this);
        xinxianshiLoadmoreText.setOnClickListener(this);
        fabuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        refreshView.setOnRefreshListener(new PintuanPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(final PintuanPullToRefreshLayout pullToRefreshLayout) {
                LogUtils.log(TAG, "加载更多");
                // Marks the request as a load-more and keeps the layout so loadPage's callbacks
                // can close its loading state; loadPage uses currentRefreshLayout directly, so
                // this assignment has to come before the call.
                loadingMore = true;
                currentRefreshLayout = pullToRefreshLayout;
                loadPage(pageNumber);
            }

            @Override
            public void onRefresh(PintuanPullToRefreshLayout pullToRefreshLayout) {
                // Pull-down only closes the refresh indicator at once with result 0 and fetches
                // nothing; the sections are reloaded through resetAndLoad when the view is
                // created.
                pullToRefreshLayout.refreshFinish(0);
            }
        });
        // Clearing first keeps repeated onCreateView calls from stacking another listener on the
        // same tabs.
        slideTabs.clearOnTabSelectedListeners();
        slideTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position matches the index in slideDatas because splitTabs adds one tab
                // per section in list order. An empty or null item list hides the row instead of
                // leaving an older adapter visible.
                int index = tab.getPosition();
                slideTabIndex = index;
                List<FindDataReqNew.DatasBean.ListBean> slideDataList = slideDatas.get(index).getList();
                if (slideDataList != null && slideDataList.size() != 0) {
                    bindQuanbuList(slideDataList);
                    tuijianRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    tuijianRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        littleSlideTabs.clearOnTabSelectedListeners();
        littleSlideTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                littleSlideTabIndex = index;
                // Same flow as the slide row, on littleSlideDatas and wzjxRecyclerView; the stored
                // index is what the more link in onClick later reads.
                List<FindDataReqNew.DatasBean.ListBean> littleSlideDataList = littleSlideDatas.get(index).getList();
                if (littleSlideDataList != null && littleSlideDataList.size() != 0) {
                    bindWzjxList(littleSlideDataList);
                    wzjxRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    wzjxRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        listPageTabs.clearOnTabSelectedListeners();
        listPageTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                listPageTabIndex = index;
                // Changing tabs replaces contentList and sets pageNumber back to 3, so the next
                // load-more asks for the page that follows the tab's first items.
                pageNumber = 3;
                // bindDarenList converts the tab's first items and makes them the new contentList,
                // so load-more appends to this tab's items. An empty tab only hides the grid and
                // leaves contentList as it was.
                List<FindDataReqNew.DatasBean.ListBean> darenDataList = listPageDatas.get(index).getList();
                if (darenDataList != null && darenDataList.size() != 0) {
                    bindDarenList(darenDataList);
                    darenRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    darenRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Makes a new adapter on each tab change. In the click listener artType "1" opens
     * InformationDetailsActivity and "2" opens PingtieDetailsActivity, both given the item id; any
     * other type does nothing.
     */
    private void bindWzjxList(List<FindDataReqNew.DatasBean.ListBean> list) {
        FindWzjxAdapter adapter = new FindWzjxAdapter(getContext());
        adapter.setItems(list);
        wzjxRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new FindWzjxAdapter.FindWzjxItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (list != null && list.get(position).getArtType().equals("1")) {
                    Intent intent = new Intent(getContext(), InformationDetailsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                } else if (list != null && list.get(position).getArtType().equals("2")) {
                    Intent intent = new Intent(getContext(), PingtieDetailsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void bindViews(View view) {
        // Looks up every view once from the inflated layout; divider styling and RecyclerView
        // setup at the end of this method need these fields, as do all the listeners bound later.
        refreshView = view.findViewById(R.id.refresh_view);
        progressBar = view.findViewById(R.id.pb);
        scrollView = view.findViewById(R.id.scroll_view);
        tuijianRecyclerView = view.findViewById(R.id.tuijian_recycler_view);
        wzjxRecyclerView = view.findViewById(R.id.wzjx_recycler_view);
        darenRecyclerView = view.findViewById(R.id.daren_recycler_view);
        pintuanTuijianText = view.findViewById(R.id.text_pintuantuijian);
        xinxianshiLoadmoreText = view.findViewById(R.id.text_xinxianshi_loadmore);
        fabuButton = view.findViewById(R.id.btn_fabu);
        backButton = view.findViewById(R.id.back);
        searchButton = view.findViewById(R.id.img_search);
        slideTabs = view.findViewById(R.id.tabs_module_slide);
        littleSlideTabs = view.findViewById(R.id.tabs_module_littleSlide);
        listPageTabs = view.findViewById(R.id.tabs_module_listPage);
        //设置tab间隔
        styleTabDividers(slideTabs);
        styleTabDividers(littleSlideTabs);
        styleTabDividers(listPageTabs);

        //设置recyclerview
        setupRecyclerViews();
    }

    /**
     * @param list 按显示类型（展示样式）分开
     */
    private void splitTabs(List<FindDataReqNew.DatasBean> list) {
        // Lists and tabs are rebuilt from scratch on each response, so a reload keeps no sections
        // or tabs from the previous one.
        slideDatas = new ArrayList<>();
        littleSlideDatas = new ArrayList<>();
        listPageDatas = new ArrayList<>();
        slideTabs.removeAllTabs();
        littleSlideTabs.removeAllTabs();
        listPageTabs.removeAllTabs();
        //数据分离
        for (int i = 0; i < list.size(); i++) {
            FindDataReqNew.DatasBean datasBean = list.get(i);
            // A section goes to the list whose show type it matches; sections with any other show
            // type are dropped. Order within each list follows the response.
            if (datasBean.getShowType().equals("slide")) {
                slideDatas.add(datasBean);
            }
            if (datasBean.getShowType().equals("littleSlide")) {
                littleSlideDatas.add(datasBean);
            }
            if (datasBean.getShowType().equals("listPage")) {
                listPageDatas.add(datasBean);
            }
        }

        if (slideDatas != null) {
            for (int i = 0; i < slideDatas.size(); i++) {
                FindDataReqNew.DatasBean datasBean = slideDatas.get(i);
                if (i == 0) {
                    // Adding the first tab as selected fires onTabSelected, which fills the row.
                    // Example: slide sections A, B, C give tabs A, B, C with A selected and A's
                    // items in tuijianRecyclerView.
                    slideTabs.addTab(slideTabs.newTab().setText(datasBean.getName()), true);
                } else {
                    slideTabs.addTab(slideTabs.newTab().setText(datasBean.getName()));
                }
            }
        }

        if (littleSlideDatas != null) {
            for (int i = 0; i < littleSlideDatas.size(); i++) {
                FindDataReqNew.DatasBean datasBean = littleSlideDatas.get(i);
                if (i == 0) {
                    littleSlideTabs.addTab(littleSlideTabs.newTab().setText(datasBean.getName()), true);
                } else {
                    littleSlideTabs.addTab(littleSlideTabs.newTab().setText(datasBean.getName()));
                }
            }
        }

        if (listPageDatas != null) {
            for (int i = 0; i < listPageDatas.size(); i++) {
                FindDataReqNew.DatasBean datasBean = listPageDatas.get(i);
                if (i == 0) {
                    // This selection runs the listPage listener, which stores index 0, sets
                    // pageNumber to 3 and binds the grid, so load-more after a reload starts from
                    // the new first tab.
                    listPageTabs.addTab(listPageTabs.newTab().setText(datasBean.getName()), true);
                } else {
                    listPageTabs.addTab(listPageTabs.newTab().setText(datasBean.getName()));
                }
            }
        }
    }

    /**
     * 把数据转换成结构一致的对象传给Adapter
     */
    private void bindDarenList(List<FindDataReqNew.DatasBean.ListBean> list) {
        // Copies each section item into the grid's item type, field by field, so one adapter can
        // show both these first items and later pages from loadPage. followId is set to an empty
        // string and islikes to 0 rather than copied.
        List<FindDrtjDataReq.DatasBean.ContentBean> drtjList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FindDataReqNew.DatasBean.ListBean listBean = list.get(i);
            FindDrtjDataReq.DatasBean.ContentBean contentBean = new FindDrtjDataReq.DatasBean.ContentBean();
            contentBean.setArtType(listBean.getArtType());
            contentBean.setCommentsNum(listBean.getCommentsNum());
            contentBean.setContent(listBean.getContent());
            contentBean.setCreateTime(listBean.getCreateTime());
            contentBean.setCreator(listBean.getCreator());
            contentBean.setFamilyId(listBean.getFamilyId());
            contentBean.setFileId(listBean.getFileId());
            contentBean.setFollowId("");
            contentBean.setHeadimg(listBean.getHeadimg());
            contentBean.setHeight(listBean.getHeight());
            contentBean.setId(listBean.getId());
            contentBean.setIslikes(0);
            contentBean.setLikes(listBean.getLikes());
            contentBean.setLikesNum(listBean.getLikesNum());
            contentBean.setNickname(listBean.getNickname());
            contentBean.setPhoto(listBean.getPhoto());
            contentBean.setShareNm(listBean.getShareNm());
            contentBean.setState(listBean.getState());
            contentBean.setSubject(listBean.getSubject());
            contentBean.setSummary(listBean.getSummary());
            contentBean.setTags(listBean.getTags());
            contentBean.setTitle(listBean.getTitle());
            contentBean.setUserId(listBean.getUserId());
            contentBean.setUsername(listBean.getUsername());
            contentBean.setUserType(listBean.getUserType());
            contentBean.setVisitNum(listBean.getVisitNum());
            contentBean.setWidth(listBean.getWidth());
            drtjList.add(contentBean);
        }

        // The built list becomes contentList itself, so loadPage's addAll grows this same list and
        // the click listener below, which holds drtjList, finds appended items by position.
        this.contentList = drtjList;
        drtjAdapter.setItems(drtjList);
        darenRecyclerView.setAdapter(drtjAdapter);

        //监听
        drtjAdapter.setListener(new FindDrtjAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same artType routing as the other rows: "1" and "2" open the two detail pages
                // with the item id, other types do nothing.
                if (drtjList != null && drtjList.get(position).getArtType().equals("1")) {
                    Intent intent = new Intent(getContext(), InformationDetailsActivity.class);
                    intent.putExtra("id", drtjList.get(position).getId());
                    startActivity(intent);
                } else if (drtjList != null && drtjList.get(position).getArtType().equals("2")) {
                    Intent intent = new Intent(getContext(), PingtieDetailsActivity.class);
                    intent.putExtra("id", drtjList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void bindQuanbuList(List<FindDataReqNew.DatasBean.ListBean> list) {
        // Like bindWzjxList, a fresh adapter per tab change with the same artType routing, here
        // for tuijianRecyclerView.
        FindQuanbuAdapter adapter = new FindQuanbuAdapter(getContext());
        adapter.setItems(list);
        tuijianRecyclerView.setAdapter(adapter);

        //监听
        adapter.setOnItemClickListener(new FindQuanbuAdapter.FindQuanbuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (list != null && list.get(position).getArtType().equals("1")) {
                    Intent intent = new Intent(getContext(), InformationDetailsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                } else if (list != null && list.get(position).getArtType().equals("2")) {
                    Intent intent = new Intent(getContext(), PingtieDetailsActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void styleTabDividers(TabLayout tabLayout) {
        // The TabLayout's first child is taken as the LinearLayout that holds the tab views;
        // dividers go only between tabs, not at the ends, with 25 pixels of padding at both ends
        // of each divider.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(25);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.layout_divider_vertical));
    }

    /**
     * 获取发现的数据，并将tab分类排版
     */
    private void loadFindData() {
        // The content stays hidden until the request ends. On a nonzero ret the progress bar stays
        // up and the scroll view stays hidden.
        progressBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        // The access token from PreferenceStore is sent as a query parameter along with the shared
        // headers.
        OkHttpUtils.
                get().
                url(ApiUrls.FIND_URL).
                addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).
                headers(CommonUtils.getHeaders()).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a failed request the spinner is replaced by the scroll view, which
                        // still shows whatever it held before.
                        CommonRedirectUtils.handleError(e);
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The body is parsed with Gson; ret 0 marks success, and any other ret
                        // shows the server's msg in a toast.
                        FindDataReqNew findDataReq = new Gson().fromJson(response, FindDataReqNew.class);
                        if (findDataReq.getRet() == 0) {
                            List<FindDataReqNew.DatasBean> datas = findDataReq.getDatas();

                            // splitTabs rebuilds the tabs before the content is shown, and its
                            // first-tab selections fill the three rows.
                            splitTabs(datas);
                            progressBar.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                        } else {
                            CommonUtils.showToast(getContext(), findDataReq.getMsg());
                        }
                    }
                });

    }

    /**
     * Requests one page of six items for the selected listPage tab. The endpoint path and extra
     * params come from that tab's section, and page is the pageNumber passed from onLoadMore.
     */
    private void loadPage(int page) {
        String interfaceFrontend = "";
        String params = "";
        if (listPageDatas != null) {
            interfaceFrontend = listPageDatas.get(listPageTabIndex).getInterfaceFrontend();
            params = listPageDatas.get(listPageTabIndex).getParams();
        }

        // The logged URL shows the token as *** while the request itself carries the real one.
        LogUtils.log(TAG, ApiUrls.BASE_URL + interfaceFrontend +
                "?access-token=***" +
                "&page=" + page + "&perPage=" + "6" +
                "&" + params);

        OkHttpUtils.get()
                .url(ApiUrls.BASE_URL + interfaceFrontend)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .addParams("page", page + "")
                .addParams("perPage", "6")
                .addParams("", "&" + params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                        // A failure closes the load-more state with result 0 so the layout can be
                        // pulled again.
                        currentRefreshLayout.loadMoreFinish(0);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, "--succ--" + response);
                        FindDrtjDataReq findDrtjDataReq = new Gson().fromJson(response, FindDrtjDataReq.class);
                        if (findDrtjDataReq.getRet() == 0) {
                            //达人推荐数据
                            List<FindDrtjDataReq.DatasBean.ContentBean> contentBeanList = findDrtjDataReq.getDatas().getContent();
                            // An empty page shows the no-more-data state and leaves pageNumber as
                            // it is, so a later load-more asks for the same page again.
                            if (contentBeanList == null || contentBeanList.size() == 0) {
                                currentRefreshLayout.showNoMoreData();
                            } else {
                                // Example: load-more asks for page 3, six items arrive, pageNumber
                                // becomes 4 and contentList grows by six.
                                pageNumber++;
                                //适配器和数据
                                contentList.addAll(contentBeanList);
                                // Both branches set the grown list on the shared adapter; only a
                                // load-more also closes the layout's loading state.
                                if (loadingMore) {
                                    drtjAdapter.setItems(contentList);
                                    darenRecyclerView.setAdapter(drtjAdapter);
                                    currentRefreshLayout.loadMoreFinish(0);
                                } else {
                                    drtjAdapter.setItems(contentList);
                                    darenRecyclerView.setAdapter(drtjAdapter);
                                }
                            }
                        } else {
                            CommonUtils.showToast(getContext(), findDrtjDataReq.getMsg());
                            // A nonzero ret still closes the load-more state after the toast, so
                            // the layout does not stay in its loading state.
                            currentRefreshLayout.loadMoreFinish(0);
                        }
                    }
                });
    }
}
