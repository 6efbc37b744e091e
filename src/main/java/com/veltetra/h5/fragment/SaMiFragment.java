/*
 * Drives a points screen: when its view is created it sends parallel HTTP requests for the user
 * profile, task list, sign-in log, recommendations, ad banners, cart and message badges, and a
 * paged list of points gifts, and each callback fills its own widgets. The paging state (page,
 * range, list type, sort and the rows gathered so far) is held in fields shared by loadPointList,
 * the range popup, the sort toggle and the refresh and load-more listeners, and each of these
 * resets that state before it asks for page 1. Results from screens this one launches come back
 * through onActivityResult, which sends a subset of the requests again according to the request
 * and result codes.
 */
package com.veltetra.h5.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.adapter.PointAdapter;
import com.veltetra.h5.bean.PointReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.custom_view.MainNewestGallery;
import com.veltetra.h5.gouwuche.ShoppingCartActivity;
import com.veltetra.h5.gouwuche.bean.GouWuCheReq;
import com.veltetra.h5.main_find.PublishPingtieActivity;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.CommunityActivity;
import com.veltetra.h5.main_my.bean.MainMyReq;
import com.veltetra.h5.main_sami.ExchangeRecordActivity;
import com.veltetra.h5.main_sami.IntegralChoujiangActivity;
import com.veltetra.h5.main_sami.IntegralDetailsActivity;
import com.veltetra.h5.main_sami.SignActivity;
import com.veltetra.h5.main_sami.adapter.GetTaskAdapter;
import com.veltetra.h5.main_sami.adapter.PointRangeAdapter;
import com.veltetra.h5.main_sami.adapter.SignAdapter;
import com.veltetra.h5.main_sami.bean.ActivityReq;
import com.veltetra.h5.main_sami.bean.GetTaskListReq;
import com.veltetra.h5.main_sami.bean.MainSamiReq;
import com.veltetra.h5.main_sami.bean.MainSignReq;
import com.veltetra.h5.main_sami.bean.RecommendReq;
import com.veltetra.h5.main_sami.bean.SignListReq;
import com.veltetra.h5.message.MessageNewActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the header and filter controls, as the banner's click
 * listener, and as the popup callback for the range popup built in showRangePopup; onPopupCreated
 * tells popups apart by their layout id.
 */
public class SaMiFragment extends Fragment implements View.OnClickListener, OnBannerListener,
        PopupBuilder.PopupCallback {
    /**
     * Inflated once and reused across onCreateView calls, so the views found in bindViews and the
     * fields that hold them survive the fragment's view being recreated.
     */
    private View rootView;
    /**
     * The last successful main-data payload; each requestMainData success rewrites it, and its
     * only other use is being passed to showUserInfo.
     */
    private MainSamiReq.DatasBean mainData;
    private ImageView avatarView;
    private TextView nicknameText;
    private ImageView sexIcon;
    private TextView pointsText;
    private SmartRefreshLayout refreshLayout;
    private ProgressBar loadingProgress;
    private NestedScrollView scrollView;
    private RecyclerView jifenRecycler;
    private RelativeLayout messageLayout;
    private TextView messageCountText;
    private ImageView messageIcon;
    private TextView loadStateText;
    /**
     * True marks a load-more request and false a fresh page-1 load; loadPointList's callbacks read
     * it to choose between finishing the footer or the header, and between treating an empty reply
     * as "no more data" or as an empty list.
     */
    private boolean isRefreshing;
    private RelativeLayout guidanceLayout;
    private PointAdapter pointAdapter;
    /**
     * Photo paths for the banner, rebuilt in setupBanner in the same order as activityList, so a
     * single banner position indexes both lists.
     */
    private ArrayList<String> bannerUrls;
    private TextView signText;
    private TextView continuousSignText;
    private TextView currentTimeText;
    private TextView moreText;
    private LinearLayout rangeLayout;
    private LinearLayout integralScreenLayout;
    private TextView moreIntegralText;
    private RelativeLayout signButtonLayout;
    private RelativeLayout recordLayout;
    private RecyclerView signRecycler;
    private ImageView screeIcon;
    private ImageView smallArrowIcon;
    /**
     * Index into pointFilterList, whose item 0 is the all-points entry that loadPointList
     * prepends, so 0 selects all points; reloadData and resetAndRefresh set it back to 0.
     */
    private int selectedFilterIndex = 0;
    private MainNewestGallery recommendGallery;
    private RecyclerView integralRecycler;
    private ImageView headBgIcon;
    private ImageView guidanceKnowIcon;
    /**
     * Rows from every page loaded so far; each successful page is appended here and the adapter is
     * rebuilt over the whole list. It is cleared before every page-1 request.
     */
    private List<PointReq.DatasBean.RowsBean> pointRows = new ArrayList<>();
    /**
     * Next page number to request; it starts at 1 and goes up only when a response brings at least
     * one row, so after an empty or failed page the same page is asked for on the next load-more.
     */
    private int page = 1;
    private TextView cartCountText;
    private LinearLayout blankLayout;
    private ImageView cartIcon;
    // 积分列表接口的 listType 参数
    private String listType = "";
    /**
     * Sort value sent with the points list: empty for the server's default order, or "asc" or
     * "desc" once the sort control has been tapped.
     */
    private String sortOrder = "";
    private ImageView luckyIcon;
    /**
     * Range options from the latest points response, with a synthetic all-points entry (start -1,
     * end 0) placed at index 0; the range popup marks these beans as selected and reads its choice
     * from them.
     */
    private List<PointReq.DatasBean.PointFilterConfigBean> pointFilterList;
    private List<RecommendReq.DatasBean.ContentBean> recommendList;
    /**
     * With pointEnd, the range sent for the points list; 0 and 0 mean all points, which is what
     * the all-points entry maps to once its -1 start is turned into 0.
     */
    private int pointStart;
    private int pointEnd;
    /**
     * Current sort direction; it starts false, so the first tap on the sort control switches the
     * list to ascending.
     */
    private boolean isAscending;
    /**
     * Full task list from requestTaskList; the main screen shows a limited number of these and the
     * popup shows all of them, and both pass the tapped position to onTaskItemClick as an index
     * into this list.
     */
    private List<GetTaskListReq.DatasBean.RowsBean> taskList;
    private View lineView;
    /**
     * Once set by a result with request code 1000, the next successful requestMainData reopens
     * the task popup.
     */
    private boolean needScrollToLine;
    /**
     * The user's point balance taken from main data and handed to PointAdapter and to the gift
     * detail screen; it stays 0 until requestMainData succeeds.
     */
    private int myPoint;
    /**
     * Ad entries behind the banner, stored before setupBanner runs so that OnBannerClick can look
     * up an entry by banner position.
     */
    private List<ActivityReq.DatasBean> activityList;
    private Banner bannerView;


    @Override
    public void OnBannerClick(int position) {
        ActivityReq.DatasBean bean = activityList.get(position);
        String url = bean.getUrl();
        String type = bean.getType();
        String newUrl = bean.getUrlNew();
        if (!TextUtils.isEmpty(url) && url.contains("wxapp://wxapp")) {
            CommonRedirectUtils.openLink(getContext(), url, type, 0);
        } else {
            CommonRedirectUtils.openLink(getContext(), newUrl, type, 0);
        }
    }

    /**
     * Holds the three child views of a recommendation item so that a recycled row does not need
     * findViewById again.
     */
    static class ViewHolder {
        ImageView image;
        TextView title;
        CustomRoundView avatar;
    }


    /**
     * Gallery adapter that reports Integer.MAX_VALUE items and wraps each position modulo the real
     * list size, so the gallery can scroll as if it had no end. With 4 items, position 10 shows
     * item 2.
     */
    public class RecommendAdapter extends BaseAdapter {
        private Context context;
        private List<RecommendReq.DatasBean.ContentBean> items;

        public RecommendAdapter(Context context, List<RecommendReq.DatasBean.ContentBean> items) {
            this.context = context;
            this.items = items;
        }


        /**
         * Returns the wrapped index itself rather than a bean; code that needs the bean indexes
         * recommendList, as the gallery's item click listener does.
         */
        @Override
        public Object getItem(int position) {
            if (position >= items.size()) {
                position = position % items.size();
            }
            return position;
        }

        /**
         * Wraps the position the same way as getItem, but skips the wrap when the list is empty,
         * so no modulo by zero happens in this method.
         */
        @Override
        public long getItemId(int position) {
            if (items.size() != 0) {
                if (position >= items.size()) {
                    position = position % items.size();
                }
            }

            return position;
        }

        /**
         * A row is inflated only when no view is recycled; otherwise the ViewHolder stored in the
         * tag is reused. The position is wrapped into range before the item is read, so the
         * endless count from getCount maps back onto the real items.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.pic_text_recommend, null);
                holder.image = convertView.findViewById(R.id.image);
                holder.title = convertView.findViewById(R.id.text);
                holder.avatar = convertView.findViewById(R.id.iv_img_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //确保position在size范围内
            if (position >= items.size()) {
                position = position % items.size();
            }
            // 设置“图文推荐”的图片
            String cutUrl = CommonUtils.buildImageUrlWithSize(items.get(position).getPhoto().split(",")[0], 330, 252, 303);
            // Only the first entry of the comma-separated photo field is shown; for example,
            // "a.jpg,b.jpg" loads a.jpg, after CommonUtils adds the size parameters to it.
            com.bumptech.glide.Glide.with(context).load(cutUrl).into(holder.image);
            // 设置“图文推荐”中头像
            com.bumptech.glide.Glide.with(context).load("https://files.cdn.example" + items.get(position).getHeadimg()).into(holder.avatar);
            // 设置“图文推荐”中的文本内容
            holder.title.setText(items.get(position).getTitle());
            return convertView;
        }

        /**
         * Integer.MAX_VALUE makes the count effectively endless; showRecommend starts the gallery
         * near the middle, so the user can scroll in both directions.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Image loader for the banner: it does nothing when the host activity is gone, and otherwise
     * picks one of two hosts according to whether the path contains "/newImage" and loads the
     * image through CommonUtils.loadCircleImage. An empty path is passed on as "".
     */
    private class ImgLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (!isActivityDestroyed((Activity) context)) {
                String url = (String) path;
                CommonUtils.loadCircleImage(context,
                        !TextUtils.isEmpty(url) ? url.contains("/newImage") ?
                                "https://files.cdn.example" + url
                                : "https://pictures.cdn.example" + url : "",
                        imageView, 10);
            }
        }
    }

    /**
     * True for a null activity, a finishing one, or, on API 17 and later where isDestroyed exists,
     * a destroyed one; the version check keeps older devices from making that call.
     */
    public static boolean isActivityDestroyed(Activity context) {
        return context == null || context.isFinishing()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed();
    }


    private static final String TAG = "SaMiFragment:";

    /**
     * Routes taps on the header, sign, record, lucky, range, sort and "more" controls. The screens
     * whose results matter are started with request code 999, which onActivityResult checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_more_integral:
                // “更多”-进入一个弹框，里面有今日任务列表
                showTaskPopup(lineView);
                break;
            case R.id.text_more:// 进入帮助说明
                CommonRedirectUtils.openArticlePage(getContext(), "41", "帮助说明", "#282626", 16);
                break;
            case R.id.rl_message:// 进入消息
                Intent messageIntent = new Intent(getContext(), MessageNewActivity.class);
                startActivityForResult(messageIntent, 999);
                break;
            case R.id.img_gouwuche:// 进入购物车
                Intent gouwucheIntent = new Intent(getContext(), ShoppingCartActivity.class);
                startActivityForResult(gouwucheIntent, 999);
                break;
            case R.id.rl_for_record:// 进入我的兑换记录
                startActivity(new Intent(getContext(), ExchangeRecordActivity.class));
                break;
            case R.id.rl_sign_btn:// “签到”-点击进入签到界面
                Intent signIntent = new Intent(getContext(), SignActivity.class);
                startActivityForResult(signIntent, 999);
                break;
            case R.id.img_lucky_btn:// “每日签到”右下角的那个幸运按钮
                startActivity(new Intent(getContext(), IntegralChoujiangActivity.class));
                break;
            case R.id.ll_range:// 积分的兑换范围选择
                // Opens the range popup and switches the arrow to its open icon; onRangeSelected
                // switches it back once a range is picked.
                showRangePopup(v);
                smallArrowIcon.setImageResource(R.drawable.xiala);
                break;
            case R.id.ll_integral_scree:// 选择积分排序：点击后排序方式相反
                // 都要置空
                isRefreshing = false;
                pointRows.clear();
                // 把当前的页面置回来
                page = 1;
                // Clearing the rows and the no-more-data flag before the page-1 request lets
                // load-more work again after an earlier list had run out.
                refreshLayout.resetNoMoreData();
                // Sorting switches listType to "integral" and keeps the current range, so the new
                // request carries both the range and the sort.
                listType = "integral";
                // 如果是升序，点击之后，进入降序
                if (isAscending) {
                    if (screeIcon != null) {
                        screeIcon.setImageResource(R.drawable.img_descending);
                    }
                    sortOrder = "desc";
                    isAscending = false;
                    loadPointList(1, pointStart, pointEnd, listType, "desc");
                } else {//如果是降序，点击之后，进入升序
                    if (screeIcon != null) {
                        screeIcon.setImageResource(R.drawable.img_ascending);
                    }
                    sortOrder = "asc";
                    isAscending = true;
                    loadPointList(1, pointStart, pointEnd, listType, "asc");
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
     * Views are found only on the first inflation. reloadData and bindListeners run on every call,
     * so each time the view is recreated the paging state is reset and every request is sent
     * again.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sami, container, false);
            // 布局与逻辑分离
            bindViews(rootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //刷新布局
        reloadData();
        //绑定事件
        bindListeners();
        return rootView;
    }

    /**
     * Pairs with onPageStart in onResume under the same TAG, so the analytics library can time how
     * long this page is shown.
     */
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Makes this fragment the click listener of the header and filter controls and attaches the
     * gallery, pull-to-refresh, load-more and guide-close handlers; every field it uses must
     * already have been set by bindViews.
     */
    private void bindListeners() {
        // 更多
        moreText.setOnClickListener(this);
        // 消息
        messageLayout.setOnClickListener(this);
        // 购物车
        cartIcon.setOnClickListener(this);
        // 兑换记录
        recordLayout.setOnClickListener(this);
        // 签到按钮
        signButtonLayout.setOnClickListener(this);
        // 每日抽一次的右下角的幸运按钮
        luckyIcon.setOnClickListener(this);
        // 积分的选择范围
        rangeLayout.setOnClickListener(this);
        // 积分排序的选择
        integralScreenLayout.setOnClickListener(this);
        // 点击"更多"
        moreIntegralText.setOnClickListener(this);
        // 推荐列表-图文推荐
        recommendGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Gallery positions are virtual, so they are first wrapped into recommendList (size 5,
            // position 12 gives item 2). A product of type 9 then opens the web roll page, group
            // type 4 opens the web small-product page, and anything else opens the native
            // group-buy page with channel "2".
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int virtualPosition, long id) {
                if (recommendList != null && recommendList.size() != 0) {
                    int position = virtualPosition;
                    if (virtualPosition >= recommendList.size()) {
                        position = virtualPosition % recommendList.size();
                    }
                    RecommendReq.DatasBean.ContentBean contentBean = recommendList.get(position);
                    int productType = contentBean.getProductType();
                    if (productType == 9) {
                        // 盲盒产品，打开抽奖页面
                        int blinboxId = contentBean.getBlinboxId();
                        int productId = contentBean.getId();
                        // Builds the web link from the base url with the productId and blinboxId
                        // query values and opens it in H5BannerActivity; the return keeps the
                        // group-type branch from running as well.
                        String url = ApiUrls.webBaseUrl + "/rollMachine?productId=" + productId + "&blinboxId=" + blinboxId;
                        Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                        intent.putExtra("link", url);
                        startActivity(intent);
                        return;
                    }
                    // groupType 为 4 时打开小程序商品页
                    int groupType = contentBean.getGroupType();
                    if (groupType == 4) {
                        String url = ApiUrls.webBaseUrl + "/smallproduct?id=" + contentBean.getId();
                        Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                        intent.putExtra("link", url);
                        startActivity(intent);
                    } else {
                        // 普通拼团
                        Intent intent = new Intent(getContext(), PintuanMainActivity.class);
                        intent.putExtra("id", contentBean.getId());
                        intent.putExtra("channel", "2");
                        startActivity(intent);
                    }
                }
            }
        });
        // 刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh performs the same full reset and reload as view creation does,
                // including the requests for banners, recommendations and badges.
                reloadData();
            }
        });
        // 加载更多事件
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page with the current range, list type and sort; page was
                // already advanced by the last response that brought rows.
                isRefreshing = true;
                loadPointList(page, pointStart, pointEnd, listType, sortOrder);
            }
        });
        // 关闭指导引导页事件
        guidanceKnowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidanceLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 请求活动
     */
    private void requestActivityBanners() {
        // Fetches the ads for position "5" with the stored token. When ret is 0 it stores the list
        // and builds the banner; for any other ret it shows the server's message as a toast, and
        // parse failures are only printed.
        OkHttpUtils.get()
                .url(ApiUrls.sysAdUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("position", "5")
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
                            ActivityReq activityReq = new Gson().fromJson(response, ActivityReq.class);
                            if (activityReq.getRet() == 0) {
                                activityList = activityReq.getDatas();
                                showBanner(activityList);
                            } else {
                                CommonUtils.showToast(getContext(), activityReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 请求登录后的任务列表
     */
    private void requestTaskList() {
        // Loads page 1 of the tasks. Only a successful, non-empty list replaces the adapter on the
        // main screen; an empty list or a non-zero ret leaves any earlier adapter showing.
        OkHttpUtils.get()
                .url(ApiUrls.getTasksUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("page", "1")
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
                            // An empty datas array is rewritten as an empty object before parsing,
                            // so Gson can map it onto the object-typed datas field instead of
                            // throwing; its rows then come back null and nothing is shown.
                            response = response.replace("\"datas\":[]", "\"datas\":{}");
                            GetTaskListReq req = new Gson().fromJson(response, GetTaskListReq.class);
                            if (req.getRet() == 0) {
                                // 获取任务列表
                                taskList = req.getDatas().getRows();
                                // 把任务列表的前三个设置为主页面的积分任务列表
                                if (taskList != null && taskList.size() != 0) {
                                    GetTaskAdapter adapter = new GetTaskAdapter(getContext());
                                    // The main screen passes a limit of 3, while the popup passes
                                    // the full size of the list.
                                    adapter.setItemsWithLimit(taskList, 3);
                                    integralRecycler.setAdapter(adapter);
                                    adapter.setOnItemClickListener(new GetTaskAdapter.GetTaskClickListener() {
                                        @Override
                                        public void onItemClick(View view, int postition) {
                                            onTaskItemClick(postition);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取用户的信息
     */
    private void requestUserInfo() {
        // When no token is stored, the token is sent as "", so the request is still made.
        OkHttpUtils.get()
                .url(ApiUrls.userV3Url)
                .addParams("access-token",
                        PreferenceStore.getAccessToken(SmApplication.getAppContext())
                                != null ? PreferenceStore.getAccessToken(SmApplication.getAppContext()) : "")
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
                            MainMyReq req = new Gson().fromJson(response, MainMyReq.class);
                            if (req.getRet() == 0) {
                                // Badge text: 0 hides the badge, 1 to 9 get a space on each side,
                                // 10 to 99 are shown as they are, and 100 or more show "99+". For
                                // example, 7 gives " 7 " and 250 gives "99+".
                                int noticeCount = req.getDatas().getNoticeCount();
                                // The contains checks below run in order and the first match wins;
                                // for example, a userType of "20,70" gets the second frame. Any
                                // other type hides the frame.
                                String userType = req.getDatas().getUserType();
                                if (noticeCount == 0) {
                                    messageCountText.setVisibility(View.GONE);
                                } else {
                                    messageCountText.setVisibility(View.VISIBLE);
                                    if (noticeCount >= 100) {
                                        messageCountText.setText("99+");
                                    } else if (noticeCount < 10) {
                                        messageCountText.setText(" " + noticeCount + " ");
                                    } else {
                                        messageCountText.setText(noticeCount + "");
                                    }
                                }
                                // 设置头像的背景
                                if (userType.contains("30")) {
                                    headBgIcon.setImageResource(R.drawable.touxiangkuang_shetuan);
                                } else if (userType.contains("20")) {
                                    headBgIcon.setImageResource(R.drawable.touxiangkuang_daren);
                                } else if (userType.contains("31")) {
                                    headBgIcon.setImageResource(R.drawable.touxiangkuang_huashi);
                                } else if (userType.contains("70")) {
                                    headBgIcon.setImageResource(R.drawable.touxiangkuang_tuanzhang);
                                } else {
                                    headBgIcon.setVisibility(View.GONE);
                                }
                            } else {
                                CommonUtils.showToast(getContext(), req.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 请求推荐列表
     */
    private void requestRecommend() {
        // Asks for up to 100 recommended products of group types 0 and 4 in a single page; when
        // ret is 0, showRecommend fills the gallery.
        OkHttpUtils.get()
                .url(ApiUrls.productUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("recommendType", "8")
                .addParams("listType", "recommend")
                .addParams("page", "1")
                .addParams("groupType", "0,4")
                .addParams("perPage", "100")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            RecommendReq req = new Gson().fromJson(response, RecommendReq.class);
                            if (req.getRet() == 0) {
                                // 显示主页面的推荐列表
                                showRecommend(req.getDatas());
                            } else {
                                CommonUtils.showToast(getContext(), req.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 请求主页面的信息
     */
    private void requestMainData() {
        // The content is hidden while main data loads and shown again once the request finishes.
        loadingProgress.setVisibility(View.VISIBLE);
        if (scrollView != null) {
            scrollView.setVisibility(View.GONE);
        }
        // Each callback path (error, non-zero ret, parse failure, success) calls showMainContent,
        // so the content hidden above comes back after any response.
        OkHttpUtils.get()
                .url(ApiUrls.familyTaskListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleRequestError(e);
                        showMainContent();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            MainSamiReq req = new Gson().fromJson(response, MainSamiReq.class);
                            if (req.getRet() == 0) {
                                mainData = req.getDatas();
                                // 1=设置用户的信息
                                showUserInfo(mainData);
                                // 从积分任务的页面返回后，显示“更多”积分任务弹框
                                if (needScrollToLine) {
                                    // The flag is cleared before the popup is shown, so each
                                    // returned task screen opens the popup only once.
                                    needScrollToLine = false;
                                    showTaskPopup(lineView);
                                }
                                showMainContent();
                            } else {
                                showMainContent();
                                CommonUtils.showToast(getContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            showMainContent();
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Undoes the hiding done at the start of requestMainData; scrollView is null-checked here in
     * the same way as there.
     */
    private void showMainContent() {
        loadingProgress.setVisibility(View.GONE);
        if (scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求签到
     */
    private void requestSignList() {
        // When ret is 0 and datas is not null, showSignInfo redraws the sign label, the streak
        // text and the 7-day strip; every other outcome changes nothing on screen.
        OkHttpUtils.get()
                .url(ApiUrls.signInListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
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
                            // The same empty-array rewrite as for the tasks, here for signLog, so
                            // that an empty log parses as an object.
                            response = response.replace("\"signLog\":[]", "\"signLog\":{}");
                            SignListReq signListReq = new Gson().fromJson(response, SignListReq.class);
                            if (signListReq.getRet() == 0) {
                                SignListReq.DatasBean datas = signListReq.getDatas();
                                if (datas != null) {
                                    showSignInfo(datas);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 请求购物车中的数量
     */
    private void requestCartCount() {
        OkHttpUtils.get()
                .url(ApiUrls.cartIndexV3Url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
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
                            GouWuCheReq req = new Gson().fromJson(response, GouWuCheReq.class);
                            if (req.getRet() == 0) {
                                // A count of 0 hides the cart badge; otherwise one-digit counts
                                // get wider side padding (15, 3) and larger counts even padding of
                                // 8, all in pixels.
                                int totalCount = req.getDatas().getTotalCount();
                                // 显示购物车中的数量
                                if (totalCount == 0) {
                                    cartCountText.setVisibility(View.GONE);
                                } else {
                                    cartCountText.setVisibility(View.VISIBLE);
                                    // 根据数量的位数设置内边距
                                    if (totalCount < 10) {
                                        cartCountText.setPadding(15, 3, 15, 3);
                                    } else {
                                        cartCountText.setPadding(8, 8, 8, 8);
                                    }
                                    cartCountText.setText(totalCount + "");
                                }
                            } else {
                                CommonUtils.showToast(getContext(), req.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * 更新任务列表、签到信息和主页面的信息
     */
    private void refreshAll() {
        // Refreshes only the task list, the sign data and the main data; the points list,
        // recommendations, banners and badges keep their state. It runs after results from the
        // sign-in and task screens.
        requestTaskList();
        requestSignList();
        requestMainData();
    }

    /**
     * Full reset: rows, page, range, filter index, list type, sort direction and sort icon go back
     * to their defaults, and then every request is sent. The points list is requested with page 1,
     * range 0 to 0, and no list type or sort. The requests run in parallel, so their callbacks may
     * arrive in any order.
     */
    private void reloadData() {
        // 清空积分列表
        pointRows.clear();
        // 设置请求的页码
        page = 1;
        // 积分范围选择在全部
        pointStart = 0;
        pointEnd = 0;
        selectedFilterIndex = 0;
        listType = "";
        sortOrder = "";
        isAscending = false;
        if (screeIcon != null) {
            screeIcon.setImageResource(R.drawable.img_ascending);
        }
        isRefreshing = false;
        refreshLayout.resetNoMoreData();
        // 请求积分任务列表
        requestTaskList();
        //1=请求主页面的信息：MainSamiReq
        requestMainData();
        // 请求推荐列表：图文推荐
        requestRecommend();
        // 请求活动广告
        requestActivityBanners();
        // 请求积分列表
        loadPointList(1, 0, 0, "", "");
        requestCartCount();
        requestUserInfo();
        requestSignList();
    }

    /**
     * Public reset for use from outside: it reloads the badges, the main data and page 1 of the
     * points list with the default range and sort, then scrolls to the top. Unlike reloadData, it
     * does not refresh tasks, sign data, recommendations or banners, and listType keeps its
     * current value.
     */
    public void resetAndRefresh() {
        requestUserInfo();
        requestCartCount();
        pointStart = 0;
        pointEnd = 0;
        if (screeIcon != null) {
            screeIcon.setImageResource(R.drawable.img_ascending);
        }
        sortOrder = "";
        isAscending = false;
        isRefreshing = false;
        page = 1;
        selectedFilterIndex = 0;
        pointRows.clear();
        refreshLayout.resetNoMoreData();
        requestMainData();
        // 重置排序并重新加载积分列表
        loadPointList(1, 0, 0, "", "");
        if (scrollView != null) {
            scrollView.fling(0);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 请求积分列表
     */
    private void loadPointList(int page, int pointStart, int pointEnd, String listType, String sort) {

        // The log line shows every query value but writes the token as asterisks. For example,
        // page 2 with range 0 to 0 and no type or sort logs
        // page=2&pageSize=10&pointStart=0&pointEnd=0&listType=&sort=.
        LogUtils.log(TAG, "==url==" + ApiUrls.pointUrl + "?access-token=***"
                + "&page=" + page + "&pageSize=10&pointStart=" + pointStart + "&pointEnd=" + pointEnd
                + "&listType=" + listType + "&sort=" + sort);

        // Pages hold 10 rows. The query values come from the arguments, while the counter advanced
        // on success is the field, reached through SaMiFragment.this.page.
        OkHttpUtils.get()
                .url(ApiUrls.pointUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", page + "")
                .addParams("pageSize", "10")
                .addParams("pointStart", pointStart + "")
                .addParams("pointEnd", pointEnd + "")
                .addParams("listType", listType)
                .addParams("sort", sort)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleRequestError(e);
                        // On error the indicator that matches the kind of request is finished; the
                        // paging state is left as it is, so the next load-more asks for the same
                        // page again.
                        if (isRefreshing) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            PointReq req = new Gson().fromJson(response, PointReq.class);
                            if (req.getRet() == 0) {
                                List<PointReq.DatasBean.RowsBean> rows = req.getDatas().getRows();
                                pointFilterList = req.getDatas().getPointFilterConfig();
                                // The all-points entry is prepended only when the server sent
                                // range options, so a missing or empty option list stays that way
                                // and the range popup has nothing to show.
                                if (pointFilterList != null && pointFilterList.size() != 0) {
                                    PointReq.DatasBean.PointFilterConfigBean dto = new PointReq.DatasBean.PointFilterConfigBean();
                                    dto.setStart(-1);
                                    dto.setEnd(0);
                                    // 把‘全部积分’放在列表的头部
                                    pointFilterList.add(0, dto);
                                }
                                if (rows != null && rows.size() != 0) {
                                    blankLayout.setVisibility(View.GONE);
                                    jifenRecycler.setVisibility(View.VISIBLE);
                                    // Advances the field, not the parameter named page, so the
                                    // next load-more asks for the following page.
                                    SaMiFragment.this.page++;
                                    refreshLayout.setEnableLoadMore(true);
                                    pointRows.addAll(rows);
                                    // A new adapter is built over all the gathered rows for every
                                    // page, so positions in its callbacks index pointRows
                                    // directly; the two branches differ only in which indicator
                                    // they finish.
                                    pointAdapter = new PointAdapter(getContext());
                                    if (isRefreshing) {
                                        refreshLayout.finishLoadMore();
                                        pointAdapter.setData(pointRows, myPoint);
                                        jifenRecycler.setAdapter(pointAdapter);
                                    } else {
                                        refreshLayout.finishRefresh();
                                        pointAdapter.setData(pointRows, myPoint);
                                        jifenRecycler.setAdapter(pointAdapter);
                                    }
                                    // 点击列表项的“兑换”、“图片”
                                    pointAdapter.setOnExchangeClickListener(new PointAdapter.OnExchangeClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Collects the first photo of each row that has one,
                                            // each joined to the host chosen by whether it
                                            // contains "/newImage"; rows without a photo are
                                            // skipped.
                                            ArrayList<String> thumbList = new ArrayList<>();
                                            if (pointRows != null && pointRows.size() != 0) {
                                                for (int i = 0; i < pointRows.size(); i++) {
                                                    String photo = pointRows.get(i).getPhoto();
                                                    if (!TextUtils.isEmpty(photo)) {
                                                        if (photo.contains("/newImage")) {
                                                            thumbList.add("https://files.cdn.example" + photo.split(",")[0]);
                                                        } else {
                                                            thumbList.add("https://pictures.cdn.example" + photo.split(",")[0]);
                                                        }
                                                    }
                                                }
                                            }
                                            Intent intent = new Intent(getContext(), BigImgActivity.class);
                                            intent.putStringArrayListExtra("imgData", thumbList);
                                            intent.putExtra("clickPosition", position);
                                            startActivity(intent);
                                        }

                                        // Opens the gift detail with the row's gift id and the
                                        // current balance under request code 999, so a result code
                                        // of 998, 1001, 1002 or 1003 triggers the matching refresh
                                        // in onActivityResult.
                                        @Override
                                        public void onExchangeClick(View view, int position) {
                                            if (pointRows == null || pointRows.size() == 0) {
                                                return;
                                            }
                                            PointReq.DatasBean.RowsBean rowsBean = pointRows.get(position);
                                            Intent intent = new Intent(getContext(), IntegralDetailsActivity.class);
                                            intent.putExtra("giftId", rowsBean.getGiftId());
                                            intent.putExtra("myPoint", myPoint);
                                            startActivityForResult(intent, 999);
                                        }
                                    });

                                } else {
                                    // During load-more, an empty page only ends paging; on a
                                    // page-1 load it shows the blank view, hides the list and
                                    // turns load-more off.
                                    if (isRefreshing) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        blankLayout.setVisibility(View.VISIBLE);
                                        jifenRecycler.setVisibility(View.GONE);
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * 显示“更多”积分任务项
     */
    private void showTaskPopup(View view) {
        // The popup is full width and 60% of the screen height, so a 2000 px tall screen gives
        // 1200 px; it slides up from the bottom, anchored on lineView.
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        PopupBuilder.builder()
                .setLayoutId(R.layout.more_intergral_task_activity)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightPixels * 0.6f))
                .setPopupCallback(new PopupBuilder.PopupCallback() {
                    @Override
                    public void onPopupCreated(PopupWindow popupWindow, View view, int layoutId) {
                        ImageView closeIcon = view.findViewById(R.id.tv_titlebar_left);
                        RecyclerView taskRecycler = view.findViewById(R.id.task_recycler_view);
                        // Before any tasks have loaded the list stays empty, but the close button
                        // still works. When tasks exist, all of them are shown, and a tap runs the
                        // task and then dismisses the popup.
                        if (taskList != null && taskList.size() != 0) {
                            taskRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            GetTaskAdapter getTaskAdapter = new GetTaskAdapter(getContext());
                            getTaskAdapter.setItemsWithLimit(taskList, taskList.size());
                            taskRecycler.setAdapter(getTaskAdapter);
                            // 点击任务列表项
                            getTaskAdapter.setOnItemClickListener(new GetTaskAdapter.GetTaskClickListener() {
                                @Override
                                public void onItemClick(View view, int postition) {
                                    onTaskItemClick(postition);
                                    // 点击完成之后，关闭列表
                                    popupWindow.dismiss();
                                }
                            });
                        }
                        closeIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });

                    }
                })
                .setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f)
                .setFocusable(true)
                .setClippingEnabled(false)
                .setMaskDrawable(new ColorDrawable(999999))
                .create(getContext())
                .showAtBottom(view);

    }

    /**
     * 显示轮播活动
     */
    private void showBanner(List<ActivityReq.DatasBean> activityList) {
        setupBanner(activityList);
    }

    /**
     * Builds the photo list in activityList order, then sets up and starts the banner with 3000 ms
     * between pages, autoplay on, and this fragment as the click listener.
     */
    private void setupBanner( List<ActivityReq.DatasBean> activityList) {
        bannerUrls = new ArrayList<>();
        for (int i = 0; i < activityList.size(); i++) {
            bannerUrls.add(activityList.get(i).getPhoto());
        }
        bannerView.setBannerStyle(1);
        bannerView.setImageLoader(new ImgLoader());
        bannerView.setImages(bannerUrls);
        bannerView.setBannerAnimation(Transformer.Default);
        bannerView.setDelayTime(3000);
        bannerView.isAutoPlay(true);
        bannerView.setIndicatorGravity(6)
                .setOnBannerListener(this)
                .start();
    }

    /**
     * 显示推荐列表
     */
    private void showRecommend(RecommendReq.DatasBean datasBean) {
        // 推荐列表
        recommendList = datasBean.getContent();
        // An empty list leaves any earlier adapter in place. The starting selection is the largest
        // multiple of the list size that is not above 1073741823 (half of Integer.MAX_VALUE), so
        // it lands on item 0 in the middle of the range; for example, size 4 gives 1073741820.
        if (recommendList.size() != 0) {
            RecommendAdapter recommendAdapter = new RecommendAdapter(getContext(), recommendList);
            recommendGallery.setAdapter(recommendAdapter);
            recommendGallery.setSpacing(80);
            // 当前选择为大数的中间那个
            recommendGallery.setSelection(1073741823 - 1073741823 % recommendList.size());
        }
    }

    /**
     * 显示用户的信息
     */
    private void showUserInfo(MainSamiReq.DatasBean datasBean) {

        // The guide overlay shows only for users whose stored buy count is empty or "0", and only
        // the first time, because the stored guide flag is set to 1 once the overlay has been
        // shown.
        String buyCount = PreferenceStore.getBuyNum(SmApplication.getAppContext());
        if (!TextUtils.isEmpty(buyCount) && !buyCount.equals("0")) {
            guidanceLayout.setVisibility(View.GONE);
        } else {// 如果购买产品为空的话，才显示指导页
            int isShow = PreferenceStore.getSamiGuide(SmApplication.getAppContext());
            if (isShow != 1) {
                guidanceLayout.setVisibility(View.VISIBLE);
                PreferenceStore.setSamiGuide(getContext(), 1);
            } else {
                guidanceLayout.setVisibility(View.GONE);
            }
        }
        // A headimg that contains "http" is used as it is for both image arguments; otherwise it
        // is a path, joined to two different hosts (one of them with an image-processing suffix),
        // and both results go to loadAvatarImage.
        if (datasBean.getUserInfo().getHeadimg().contains("http")) {
            String headimg = datasBean.getUserInfo().getHeadimg();
            CommonUtils.loadAvatarImage(getContext(), headimg, headimg, avatarView);
        } else {
            String headimg = "https://pictures.cdn.example"
                    + datasBean.getUserInfo().getHeadimg() + "?imageMogr2/iradius/5";
            String headimgcom = "https://files.cdn.example"
                    + datasBean.getUserInfo().getHeadimg();
            // 设置头像
            CommonUtils.loadAvatarImage(getContext(), headimgcom, headimg, avatarView);
        }
        // 显示用户的数据
        myPoint = datasBean.getUserInfo().getMyPoint();
        nicknameText.setText(datasBean.getUserInfo().getNickname());
        pointsText.setText(myPoint + "");
        // The date label is built from the device clock; Calendar.MONTH counts from 0, hence the
        // +1, so March gives 3.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        //获取系统的日
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //获取系统的月
        int month = calendar.get(Calendar.MONTH);
        int month_current = month + 1;
        currentTimeText.setText(year + "年" + (month_current) + "月" + day + "日");
        // 把相应的性别显示出来
        if (datasBean.getUserInfo().getSex() == 1) {
            // A sex code of 1 shows the male icon; any other value, 0 included, shows the female
            // icon.
            sexIcon.setImageResource(R.drawable.xingbie_nan);
        } else {
            sexIcon.setImageResource(R.drawable.xingbie_nv);
        }
    }

    /**
     * 选择一个积分范围
     */
    private void showRangePopup(View view) {
        // The popup is a quarter of the screen wide (a 1080 px wide screen gives 270 px) and drops
        // down below rangeLayout; its content is filled in by onPopupCreated.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        PopupBuilder.builder()
                .setLayoutId(R.layout.pop_integral_range_bottom)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(Math.round(widthPixels * 0.25f), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setPopupCallback(SaMiFragment.this)
                .setOutsideTouchable(true)
                .setMaskDrawable(new ColorDrawable(999999))
                .create(getContext())
                .showAsDropDown(rangeLayout, getContext());
    }

    /**
     * 根据任务列表的位置进行相应的操作
     */
    private void onTaskItemClick(int postition) {
        // Chooses a target from substrings of the task link, checked in order. Sign-in and publish
        // use request code 999; the community and group-buy screens use 1000, whose results reopen
        // the task popup after the next main-data load. Any other link goes to openLink with the
        // task's open type.
        GetTaskListReq.DatasBean.RowsBean rowsBean = taskList.get(postition);
        String action = rowsBean.getLink();
        String type = rowsBean.getOpenType();
        if (action.contains("/sign")) {//1=打开“签到”页面
            Intent signIntent = new Intent(SmApplication.getAppContext(), SignActivity.class);
            startActivityForResult(signIntent, 999);
        } else if (action.contains("/pubPintie")) { // 2=打开“发表一篇跟团笔记”页面
            Intent publishPingtie = new Intent(SmApplication.getAppContext(), PublishPingtieActivity.class);
            startActivityForResult(publishPingtie, 999);
        } else if (action.contains("associationRec/association")) {
            // 3=打开社团页面
            Intent associationRecIntent = new Intent(SmApplication.getAppContext(), CommunityActivity.class);
            associationRecIntent.putExtra("type", "shetuan");
            associationRecIntent.putExtra("backType", 0);
            startActivityForResult(associationRecIntent, 1000);
        } else if (action.contains("/pintuan/")) {
            // 4=打开拼团筛选页面
            Intent pinTuanIntent = new Intent(SmApplication.getAppContext(), MainEnterShaixuanActivity.class);
            pinTuanIntent.putExtra("name", "拼团推荐");
            startActivityForResult(pinTuanIntent, 1000);
        } else {
            CommonRedirectUtils.openLink(getContext(), action, type, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles each request and result pair: 999/998 reloads the user info and main data,
        // 999/1002 only the cart badge, 999/1001 runs refreshAll and 999/1003 reloads main data
        // only. 1000 with 1001, 998, 10010 or 1003 sets needScrollToLine and then runs refreshAll;
        // any other pair does nothing.
        if (requestCode == 999 && resultCode == 998) {
            // 刷新用户信息：
            requestUserInfo();
            // 重新请求：
            requestMainData();
        }
        if (requestCode == 999 && resultCode == 1002) {
            requestCartCount();
        }
        //签到
        if (requestCode == 999 && resultCode == 1001) {
            refreshAll();
        }
        // 1000=点击积分任务，请求站外的页面返回的
        if (requestCode == 1000 && resultCode == 1001) {
            // Set before refreshAll, so the requestMainData call it makes sees the flag when its
            // response arrives.
            needScrollToLine = true;
            refreshAll();
        }
        if (requestCode == 1000 && resultCode == 998) {
            needScrollToLine = true;
            refreshAll();
        }
        if (requestCode == 1000 && resultCode == 10010) {
            needScrollToLine = true;
            refreshAll();
        }
        if (requestCode == 1000 && resultCode == 1003) {
            needScrollToLine = true;
            refreshAll();
        }
        if (requestCode == 999 && resultCode == 1003) {
            requestMainData();
        }

    }

    /**
     * Sets the sign label and the streak text, then builds the day strip: one cell for each logged
     * sign-in (weekday and day of month), followed by fill days counted on from the last log, or
     * from today when there is no log.
     */
    private void showSignInfo(SignListReq.DatasBean datasBean) {
        List<SignListReq.DatasBean.UserSingninListBean> userSingninList = datasBean.getUserSingninList();
        boolean isTodaySigned = datasBean.isSignState();
        //当前是否已签到
        if (isTodaySigned) {
            signText.setText("已签到");
        } else {
            signText.setText("签到");
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_999));
        ForegroundColorSpan standard = new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_373));
        // 显示已经签到的天数
        String textDay = "连签" + datasBean.getDay() + "/7";
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(textDay);
        //设置字体的前景色
        spannableStrBuilder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first span colors the two leading characters and the second colors the digits of the
        // day count right after them; for example, day 12 gives the 6-character text "连签12/7" with
        // spans 0 to 2 and 2 to 4.
        spannableStrBuilder.setSpan(standard, 2, (datasBean.getDay() + "").length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        continuousSignText.setText(spannableStrBuilder);
        List<MainSignReq> mainSignReqsList = new ArrayList<>();
        // 原始数据的已经签到的日志
        if (userSingninList != null && userSingninList.size() != 0) {
            // 遍历签到的日志，把签到日志放在列表中mainSignReqsList中
            for (int m = 0; m < userSingninList.size(); m++) {
                String createTime = userSingninList.get(m).getCreateTime();
                String weekday = "";
                String month = "";
                String date = "";
                // Each log time is parsed as yyyy-MM-dd HH:mm:ss and formatted back, so the date
                // part always has a zero-padded month and day; the day kept here is that padded
                // text, such as "07".
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date timeData = null;
                try {
                    timeData = sdr.parse(createTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String dateString = sdr.format(timeData);
                // 格式：yyyy-MM-dd HH:mm:ss
                String[] split = dateString.split(" ");
                // dateParts holds {year, month, day}, for example {"2", "03", "07"}-style padded
                // parts. Only the month and day are kept for logged entries.
                String[] dateParts = split[0].split("-");
                //星期
                weekday = CommonUtils.getWeekdayText(split[0]);
                // 月份
                month = dateParts[1];
                // 天数
                date = dateParts[2];
                // Logged days are built with the fourth argument true and the third false; the
                // fill days below pass false as the fourth argument and set the third only for the
                // day that equals today.
                MainSignReq mainSignReq= new MainSignReq(weekday, date, false, true);
                mainSignReqsList.add(mainSignReq);
            }
        }
        // Cells are added only when there are fewer than 7; with 7 or more logs the strip shows
        // only the logs.
        if (mainSignReqsList.size() < 7) {// 补齐七天
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int month_current = calendar.get(Calendar.MONTH) + 1;
            int date_current = calendar.get(Calendar.DAY_OF_MONTH);
            // Today is written as year.month.day with no zero padding (month 3, day 7 ends in
            // .3.7); fill days are compared with it in the same unpadded form, which is why the
            // month is parsed to an int below.
            String currentDateFormat = currentYear + "." + month_current + "." + date_current;
            if (userSingninList != null && userSingninList.size() != 0) {
                // 从最后一次签到的日期开始，按顺序补齐剩余的日期
                String createTime = datasBean.getUserSingninList().get(userSingninList.size() - 1).getCreateTime();
                String weekday = "";
                String month = "";
                String date = "";
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date timeData = null;
                try {
                    timeData = sdr.parse(createTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String dateString = sdr.format(timeData);
                // 格式：yyyy-MM-dd HH:mm:ss
                String[] split = dateString.split(" ");
                String[] dateParts = split[0].split("-");
                String year = dateParts[0];
                //月份
                month = dateParts[1];
                // 日期
                date = dateParts[2];
                Calendar logCalendar = Calendar.getInstance(Locale.CHINA);
                logCalendar.setTime(timeData);
                int daysInLogMonth = logCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Adds 7 minus the number of logs as cells; for example, 3 logs add 4 cells.
                for (int i = 0; i < 7 - userSingninList.size(); i++) {
                    // 把剩下的日期放进去
                    int temp = Integer.parseInt(date);
                    int tempDate = temp + i + 1;
                    // Fill days come from the last logged day plus 1, 2, 3 and so on. A number
                    // past daysInLogMonth, which is the length of the last logged day's month,
                    // rolls into the next month. For example, 3 logs with the last on day 29 of a
                    // 30-day month give 4 fill days: 30, then 1, 2 and 3 of the next month.
                    if (tempDate <= daysInLogMonth) {
                        String weekrdayCurrent = CommonUtils.getWeekdayText(year + "-" + month + "-" + tempDate);
                        // Integer.parseInt removes the padding from the month ("03" becomes 3) so
                        // the string can match currentDateFormat.
                        if (currentDateFormat.equals(year + "." + Integer.parseInt(month) + "." + tempDate)) {
                            mainSignReqsList.add(new MainSignReq(weekrdayCurrent, tempDate + "", true, false));
                        } else {
                            mainSignReqsList.add(new MainSignReq(weekrdayCurrent, tempDate + "", false, false));
                        }
                    } else {// 超出部分进行拼接
                        // Past the end of the month, the day number becomes tempDate minus the
                        // month's length, and a December log rolls into month 1 of the next year;
                        // for example, a last log on day 30 of December fills in the 31st, then
                        // the 1st and 2nd of January.
                        int month_leftdate = Integer.parseInt(month) + 1;
                        int leftDate = tempDate - daysInLogMonth;
                        if (month_leftdate <= 12) {
                            String weekrdayLeftCurrent = CommonUtils.getWeekdayText(year + "-" + month_leftdate + "-" + leftDate);
                            if (currentDateFormat.equals(year + "." + month_leftdate + "." + leftDate)) {
                                mainSignReqsList.add(new MainSignReq(weekrdayLeftCurrent, leftDate + "", true, false));
                            } else {
                                mainSignReqsList.add(new MainSignReq(weekrdayLeftCurrent, leftDate + "", false, false));
                            }
                        } else {
                            int nextYear = Integer.parseInt(year) + 1;
                            String weekrdayLeftCurrent = CommonUtils.getWeekdayText(nextYear + "-" + (month_leftdate - 12) + "-" + leftDate);
                            if (currentDateFormat.equals(nextYear + "." + (month_leftdate - 12) + "." + leftDate)) {
                                mainSignReqsList.add(new MainSignReq(weekrdayLeftCurrent, leftDate + "", true, false));
                            } else {
                                mainSignReqsList.add(new MainSignReq(weekrdayLeftCurrent, leftDate + "", false, false));
                            }
                        }

                    }

                }

            } else {
                // With no logs, seven days in a row starting today are shown, with today first and
                // the only cell flagged as today, rolling into the next month and year in the same
                // way; for example, the 29th of a 31-day December gives 29, 30, 31, 1, 2, 3 and 4.
                for (int i = 0; i < 7; i++) {
                    // 需要将当月剩下的日期按顺序依次写入
                    if (date_current + i <= getDaysInMonth()) {
                        String weekrdayCurrent = CommonUtils.getWeekdayText(currentYear + "-" + month_current + "-" + (date_current + i));
                        if (currentDateFormat.equals(currentYear + "." + month_current + "." + (date_current + i))) {
                            mainSignReqsList.add(new MainSignReq(weekrdayCurrent, date_current + i + "", true, false));
                        } else {
                            mainSignReqsList.add(new MainSignReq(weekrdayCurrent, date_current + i + "", false, false));
                        }
                    } else {// 还要考虑跨月,需要将下个月剩下的补上
                        int month_leftdate = month_current + 1;
                        int leftDate = (date_current + i) - getDaysInMonth();
                        if (month_leftdate <= 12) {
                            String weekrdayLeftCurrent = CommonUtils.getWeekdayText(currentYear + "-" + month_leftdate + "-" + leftDate);
                            if (currentDateFormat.equals(currentYear + "." + month_leftdate + "." + leftDate)) {
                                mainSignReqsList.add(new MainSignReq(weekrdayLeftCurrent, leftDate + "", true, false));
                            } else {
                                mainSignReqsList.add(new MainSignReq(weekrdayLeftCurrent, leftDate + "", false, false));
                            }
                        } else {
                            String weekrdayLeftCurrent = CommonUtils.getWeekdayText(currentYear + 1 + "-" + (month_leftdate - 12) + "-" + leftDate);
                            if (currentDateFormat.equals((currentYear + 1) + "." + (month_leftdate - 12) + "." + leftDate)) {
                                mainSignReqsList.add(new MainSignReq(weekrdayLeftCurrent, leftDate + "", true, false));
                            } else {
                                mainSignReqsList.add(new MainSignReq(weekrdayLeftCurrent, leftDate + "", false, false));
                            }
                        }

                    }
                }
            }
        }
        if (mainSignReqsList.size() != 0) {
            SignAdapter signAdapter = new SignAdapter(getContext());
            signAdapter.setItems(mainSignReqsList);
            signRecycler.setAdapter(signAdapter);
        }

    }

    /**
     * 把个位数当作“0x”的形式
     */
    public String formatTwoDigits(int date) {
        // Pads one-digit values with a leading zero: 7 gives "07" and 12 gives "12". Negative
        // values get the "0" prefix as well, so -3 gives "0-3".
        if (date < 10) {
            return "0" + date;
        }
        return date + "";
    }

    /**
     * 获取当月的天数
     */
    public int getDaysInMonth() {
        // Returns the length of the device's current month, such as 30 in April or 29 in the
        // February of a leap year.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Looks up every widget once and then sets up the three recycler views; it must run before
     * bindListeners and before any request callback touches a view.
     */
    private void bindViews(View view) {
        avatarView = view.findViewById(R.id.iv_img_view);
        nicknameText = view.findViewById(R.id.sami_user_name);
        sexIcon = view.findViewById(R.id.sami_sex);
        pointsText = view.findViewById(R.id.sami_usable_jifen);
        // 推荐列表
        recommendGallery = view.findViewById(R.id.sami_gallery);
        // 活动
        bannerView = view.findViewById(R.id.banner);
        //正在加载...
        loadingProgress = view.findViewById(R.id.pb);
        // 中间滚动部分
        scrollView = view.findViewById(R.id.scroll_view);
        // 积分列表
        jifenRecycler = view.findViewById(R.id.jifen_recyclerview);
        // “更多”
        moreText = view.findViewById(R.id.text_more);
        // 角标数据
        cartCountText = view.findViewById(R.id.text_conserveCount);
        // 消息角标数据
        messageCountText = view.findViewById(R.id.text_conserveCount_message);
        // 消息
        messageIcon = view.findViewById(R.id.img_message);
        messageLayout = view.findViewById(R.id.rl_message);
        // 购物车
        cartIcon = view.findViewById(R.id.img_gouwuche);
        // 底部加载效果
        loadStateText = view.findViewById(R.id.loadstate_tv);
        // 更多积分任务
        moreIntegralText = view.findViewById(R.id.text_more_integral);
        // 头像外围
        headBgIcon = view.findViewById(R.id.img_head_bg);
        // 新手引导
        guidanceLayout = view.findViewById(R.id.rl_main_guidance);
        guidanceKnowIcon = view.findViewById(R.id.img_guidance_know);
        // 底部的签到列表
        signRecycler = view.findViewById(R.id.sign_recycler_view);
        // 兑换记录
        recordLayout = view.findViewById(R.id.rl_for_record);
        // 签到-当前时间
        currentTimeText = view.findViewById(R.id.text_current_time);
        // 签到连签数目
        continuousSignText = view.findViewById(R.id.text_continuous_sign);
        // 签到
        signButtonLayout = view.findViewById(R.id.rl_sign_btn);
        signText = view.findViewById(R.id.text_sign);
        // 每日抽奖
        luckyIcon = view.findViewById(R.id.img_lucky_btn);
        // 积分范围筛选
        rangeLayout = view.findViewById(R.id.ll_range);
        smallArrowIcon = view.findViewById(R.id.img_samll_arrow);
        integralScreenLayout = view.findViewById(R.id.ll_integral_scree);
        screeIcon = view.findViewById(R.id.img_scree);
        // 空白项
        blankLayout = view.findViewById(R.id.ll_blank);
        // 刷新助手
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // “更多任务”弹框的锚点
        lineView = view.findViewById(R.id.view_line);
        // 获取积分的任务列表
        integralRecycler = view.findViewById(R.id.integral_recycler_view);
        // 首先把积分列表设置好
        jifenRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            // The points list sits inside the scroll view: its vertical scrolling and nested
            // scrolling are turned off, so only the NestedScrollView scrolls and the list lays out
            // every row.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        jifenRecycler.addItemDecoration(new GridItemDecoration(getContext(), 10, 4));
        jifenRecycler.setNestedScrollingEnabled(false);
        // 获取积分的任务列表
        integralRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // 底部的签到列表
        signRecycler.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL) {
            // Seven columns, one for each cell of the 7-day strip built in showSignInfo; the
            // grid's own scrolling is turned off as well.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    @Override
    public void onPopupCreated(PopupWindow popupWindow, View view, int layoutId) {
        if (layoutId == R.layout.pop_integral_range_bottom) {
            // The list is looked up in the popup's own view, so this finds the popup's list and
            // not the fragment's view with the same id name.
            RecyclerView rangeRecycler = view.findViewById(R.id.integral_recycler_view);
            rangeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            if (pointFilterList != null && pointFilterList.size() != 0) {
                // Marks only the bean at selectedFilterIndex as selected before building the
                // adapter, so the popup highlights the range that is currently applied.
                for (int i = 0; i < pointFilterList.size(); i++) {
                    PointReq.DatasBean.PointFilterConfigBean pointFilterConfigBean = pointFilterList.get(i);
                    // 设置默认选中的项目
                    if (i == selectedFilterIndex) {
                        pointFilterConfigBean.setSelect(true);
                    } else {
                        pointFilterConfigBean.setSelect(false);
                    }
                }
                PointRangeAdapter pointRangeAdapter = new PointRangeAdapter(getContext());
                pointRangeAdapter.setItems(pointFilterList);
                rangeRecycler.setAdapter(pointRangeAdapter);

                pointRangeAdapter.setOnRangeSelectedListener(new PointRangeAdapter.PointRangeListener() {
                    @Override
                    public void onRangeSelected(View view, int postition, List<PointReq.DatasBean.PointFilterConfigBean> data) {
                        // The all-points entry's start of -1 becomes 0, giving a range of 0 to 0.
                        // A pick resets the rows and paging and requests page 1 with listType
                        // "integral" and the current sort; for example, an option with start 100
                        // and end 500 sends pointStart=100&pointEnd=500.
                        selectedFilterIndex = postition;
                        if (data != null && data.size() != 0) {
                            // 获取选中的项目
                            PointReq.DatasBean.PointFilterConfigBean filterConfigBean = data.get(postition);
                            // 设置好积分范围
                            pointEnd = filterConfigBean.getEnd();
                            pointStart = filterConfigBean.getStart();
                            listType = "integral";
                            // 取消弹框
                            popupWindow.dismiss();
                            // 把图标换一下
                            smallArrowIcon.setImageResource(R.drawable.img_small_arrow);
                            if (pointStart == -1) {
                                pointStart = 0;
                            }
                            isRefreshing = false;
                            page = 1;
                            pointRows.clear();
                            refreshLayout.resetNoMoreData();
                            loadPointList(1, pointStart, pointEnd, listType, sortOrder);
                        }


                    }
                });

            }
        }
    }
}
