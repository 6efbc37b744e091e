/*
 * Runs the points store screen: it shows the user's avatar and point balance, lists redeemable
 * gifts page by page from the points endpoint, and filters them by a points range picked in a
 * drop-down popup or orders them ascending or descending by points. Every list load goes through
 * loadFilteredGifts with the current page, range, listType and sort. A new query first clears
 * rows, resets page to 1 and clears isLoadingMore, while load-more keeps rows and passes the page
 * already advanced by the last non-empty response. The response callback appends rows, chooses
 * between a full adapter reset and a range insert, closes the refresh or load-more indicator and
 * rebinds item clicks.
 */
package com.veltetra.h5.main_sami;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.veltetra.h5.adapter.PointAdapter;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.bean.PointReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_sami.adapter.PointRangeAdapter;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class InteralStoreActivity extends BaseActivity implements View.OnClickListener, PopupBuilder.PopupCallback {

    private static final String PAGE_NAME = "InteralStoreActivity:";

    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;

    @InjectView(R.id.text_jifen_yue)
    TextView text_jifen_yue;

    @InjectView(R.id.btn_duihuan)
    Button btn_duihuan;

    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @InjectView(R.id.img_user_hand)
    ImageView img_user_hand;

    @InjectView(R.id.ll_range)
    LinearLayout ll_range;

    @InjectView(R.id.ll_blank)
    LinearLayout ll_blank;

    @InjectView(R.id.ll_integral_scree)
            LinearLayout ll_integral_scree;

    @InjectView(R.id.img_samll_arrow)
    ImageView img_samll_arrow;

    @InjectView(R.id.img_scree)
    ImageView img_scree;

    @InjectView(R.id.text_more)
    TextView text_more;

    /**
     * Next page to request. It starts at 1 and only a response that returned rows advances it, so
     * after pages 1 and 2 have loaded it holds 3.
     */
    private int page = 1;

    /**
     * True while a pull-up load-more request is in flight. It decides whether a response is
     * appended with notifyItemRangeInserted or replaces the adapter, and which indicator
     * finishLoading closes.
     */
    private boolean isLoadingMore;

    private PointAdapter adapter;

    /**
     * Lower points bound sent as pointStart. Both bounds are 0 on the first load and are replaced
     * by the bounds of the range chosen in the popup.
     */
    private int pointStart;

    private int pointEnd;

    /**
     * Starts false, so the first tap on the sort control switches to ascending.
     */
    private boolean isAscending; //积分排序是否由少到多

    /**
     * Null until a response supplies it, and replaced by each successful response; while it is
     * null or empty the popup lists no ranges.
     */
    private List<PointReq.DatasBean.PointFilterConfigBean> filterConfigs;//积分筛选

    /**
     * Every row loaded so far for the current query. It is shared with the adapter through setData
     * and read by the click handlers by adapter position.
     */
    private List<PointReq.DatasBean.RowsBean> rows = new ArrayList<>();

    /**
     * Index into filterConfigs, counting the inserted first entry. It is kept across reloads so
     * the popup marks the same position again.
     */
    private int selectedFilter = 0;//选择的某一个范围位置

    /**
     * Sent as listType. It is empty until the user picks a range or toggles the sort, then
     * "integral".
     */
    private String listType = "";

    /**
     * Sent as sort: empty, "asc" or "desc". Refresh, load-more and range changes reuse it, so the
     * chosen order survives them.
     */
    private String sortOrder = "";




    /**
     * Loads the avatar, then resets paging, range and sort and requests the first page with no
     * range, listType or sort. A stored head image value containing "http" serves as both the full
     * and the thumbnail URL. Any other value is treated as a relative path: it is prefixed with
     * the file host for the full image, and with the picture host plus an image-processing query
     * for the thumbnail.
     */
    private void initData() {
        String headimgurl = PreferenceStore.getHeadImg(SmApplication.getAppContext());
        if (headimgurl.contains("http")) {
            CommonUtils.loadAvatarImage(InteralStoreActivity.this, headimgurl,
                    headimgurl, img_user_hand);

        } else {
            String thumbUrl = "https://sami-1256315447.picgz.myqcloud.com" + headimgurl + "?imageMogr2/iradius/5";
            CommonUtils.loadAvatarImage(InteralStoreActivity.this, "https://sami-1256315447.file.myqcloud.com" + headimgurl,
                   thumbUrl, img_user_hand);
        }

        rows.clear();
        page=1;
        pointStart = 0;//初始
        pointEnd = 0;

        sortOrder="";
        isLoadingMore=false;
        loadFilteredGifts(1, 0, 0, "", "");


    }

    /**
     * The adapter is created here so setListeners can attach its click listener. It is only set on
     * the RecyclerView once the first page arrives.
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PointAdapter(InteralStoreActivity.this);


    }

    /**
     * Order matters here. ButterKnife.inject fills the view fields that initView and setListeners
     * use, and initView must create the adapter before setListeners registers on it. initData may
     * run before setListeners because its response arrives later through a callback.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interal_store_activity);

        StatusBarUtils.setStatusBarColor(InteralStoreActivity.this, getResources().getColor(R.color.status_color));
        ButterKnife.inject(this);

        initView();
        initData();
        setListeners();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 with the current range, listType and sort when the screen opened from
        // onExchangeClick with request code 999 returns result code 1003. Any other result leaves
        // the list untouched.
        if (requestCode == 999 && resultCode == 1003) {

            rows.clear();
            page = 1;
            isLoadingMore = false;

            loadFilteredGifts(1, pointStart, pointEnd,listType,sortOrder);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same PAGE_NAME for page analytics.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;


            case R.id.btn_duihuan:
                startActivity(new Intent( InteralStoreActivity.this, ExchangeRecordActivity.class));

                break;

            // Opens the range popup, whose content onPopupCreated builds, and swaps the small
            // arrow icon. The arrow is set back when a range is chosen.
            case R.id.ll_range:

                showRangePopup(v);
                img_samll_arrow.setImageResource(R.drawable.xiala);




                break;

            case R.id.ll_integral_scree://此处区分一下正序倒叙。
                // A sort change is a new query, so the accumulated rows and the page counter are
                // reset before loading.
                isLoadingMore=false;
                rows.clear();
                page=1;
                listType="integral";

                // Flips the order and keeps the current range. When the list is ascending the next
                // load is desc, otherwise asc; since isAscending starts false, taps go asc, desc,
                // asc and so on.
                if(isAscending==true){

                    if(img_scree!=null){

                        img_scree.setImageResource(R.drawable.img_descending);
                    }
                    sortOrder="desc";
                    isAscending=false;
                    loadFilteredGifts(1, pointStart, pointEnd,listType,"desc");
                }else{

                    if(img_scree!=null){

                        img_scree.setImageResource(R.drawable.img_ascending);
                    }
                 sortOrder="asc";
                    isAscending=true;
                    loadFilteredGifts(1, pointStart, pointEnd,listType,"asc");

                }

                break;


            case R.id.text_more:

              CommonRedirectUtils.openArticle(InteralStoreActivity.this,"41","帮助说明","#282626",16);
                break;

        }
    }

    /*
     *
     *
     * 赋予点击事件
     * */
    private void setListeners() {
        tv_titlebar_left.setOnClickListener(this);
        btn_duihuan.setOnClickListener(this);
        ll_range.setOnClickListener(this);
        ll_integral_scree.setOnClickListener(this);
        text_more.setOnClickListener(this);


        // Pull-down refresh repeats the current query from page 1 and keeps the range, listType
        // and sort.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                rows.clear();
                page = 1;
                isLoadingMore = false;
                loadFilteredGifts(1, pointStart, pointEnd,listType,sortOrder);
            }
        });
        // Load-more keeps rows and requests the stored page, which the last non-empty response
        // already advanced.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                isLoadingMore = true;

                loadFilteredGifts(page, pointStart, pointEnd,listType,sortOrder);
            }
        });

        /*
         * 积分商城 商品列表的点击事件
         * */
        adapter.setOnExchangeClickListener(new PointAdapter.OnExchangeClickListener() {
            @Override
            public void onExchangeClick(View view, int position) {

            }

            // This listener stays in place only until the first successful load, which registers a
            // replacement on the adapter. It collects the first image of each row that has a
            // photo, using the file host for paths containing "/newImage" and the picture host
            // otherwise, then opens the image viewer.
            @Override
            public void onItemClick(View view, int position) {
                List<String> imgUrls = new ArrayList<>();
                if (rows != null && rows.size() != 0) {
                    for (int i = 0; i < rows.size(); i++) {
                        String imgUrl = rows.get(i).getPhoto();
                        if(!TextUtils.isEmpty(imgUrl)){
                            if(imgUrl.contains("/newImage")){
                                imgUrls.add("https://sami-1256315447.file.myqcloud.com" + imgUrl.split(",")[0]);

                            }else{
                                imgUrls.add("https://sami-1256315447.picgz.myqcloud.com" + imgUrl.split(",")[0]);

                            }
                        }

                    }
                }
                Intent intent = new Intent(InteralStoreActivity.this, BigImgActivity.class);
                // The cast holds because imgUrls was created as an ArrayList just above.
                ArrayList<String> list = (ArrayList<String>) imgUrls;
                intent.putStringArrayListExtra("imgData", list);
                intent.putExtra("clickPosition", position);

                startActivity(intent);
            }
        });


    }

    /**
     * 弹出积分范围选择框
     */
    private void showRangePopup(View view) {
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        // Builds a drop-down under ll_range that is a quarter of the screen wide (270 px on a 1080
        // px screen) and wrap-content high, and that closes on an outside touch. Passing this as
        // the view callback routes the inflated layout to onPopupCreated.
        PopupBuilder.builder()
                .setView(R.layout.pop_integral_range_bottom)
                        // 菜单背景颜色
                .setBackground(new BitmapDrawable())
                        // 宽高
                .setSize(Math.round(width * 0.25f), WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewCallback(this)
                .setOutsideTouchable(true)
                .setBackground(new ColorDrawable(999999))
                .setContext(this)
                .showAsDropDown(ll_range, this);
    }

    /*
     * 加载积分商城页面数据
     * */
    private void loadGiftPage(int page, int pageSize) {

        // Requests one page with a caller-given page size and without range, listType or sort
        // parameters, and appends rows the same way loadFilteredGifts does.
        OkHttpUtils.get().url(ApiUrls.pointUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "").build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(final String response) {
                String json = response;

                PointReq req = null;
                try {

                    Gson gson = new Gson();
                    req = gson.fromJson(json, PointReq.class);

                    if (req.getRet() == 0) {

                        List<PointReq.DatasBean.RowsBean> datasRows = req.getDatas().getRows();

                        if (datasRows != null && datasRows.size() != 0) {

                            text_jifen_yue.setText(req.getDatas().getMyPoint() + "");
                            InteralStoreActivity.this.page++;

                            rows.addAll(datasRows);
                            if (isLoadingMore) {
                                mRefreshLayout.finishLoadMore();

                                adapter.setData(rows, req.getDatas().getMyPoint());
                                adapter.notifyItemRangeInserted(rows.size() - datasRows.size(), datasRows.size());

                            } else {
                                mRefreshLayout.finishRefresh();
                                adapter.setData(rows, req.getDatas().getMyPoint());
                                mRecyclerView.setAdapter(adapter);

                            }


                        } else {
                            // An empty page marks the list as having no more data.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    } else {

                        CommonUtils.showToast(getApplicationContext(), req.getMsg());

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }


        });


    }

    /**
     * Closes whichever indicator the current request opened: load-more when isLoadingMore is set,
     * refresh otherwise. The failure paths of loadFilteredGifts call it.
     */
    private void finishLoading() {
        if (isLoadingMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * The page, pointStart and pointEnd parameters shadow the fields of the same name, which is
     * why the handler advances the field through InteralStoreActivity.this.page. For a new query,
     * callers clear rows, page and isLoadingMore first, and the handler relies on that to choose
     * between a full rebind and an append.
     */
    private void loadFilteredGifts(int page, int pointStart, int pointEnd,String type,String sort) {
        // The logged URL masks the access token. pageSize is fixed at 10 both here and in the
        // request.
        LogUtils.log(PAGE_NAME,"==url=="+ApiUrls.pointUrl+"?access-token=***"+"&page="+page+"&pageSize=10&pointStart="+pointStart+"&pointEnd="+pointEnd
        +"&listType="+type+"&sort="+sort);

        OkHttpUtils.get().url(ApiUrls.pointUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", page + "")
                .addParams("pageSize", "10")
                .addParams("pointStart", pointStart + "")
                .addParams("pointEnd", pointEnd + "")
                .addParams("listType",type)
                .addParams("sort",sort)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // Closes the indicator before reporting, so a network failure does not
                        // leave refresh or load-more spinning.
                        finishLoading();
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(final String response) {
                        String json = response;

                        PointReq req = null;
                        try {

                            Gson gson = new Gson();
                            req = gson.fromJson(json, PointReq.class);

                            // A non-zero ret leaves the list as it is. Parse errors and missing
                            // datas end up in the catch below.
                            if (req.getRet() == 0) {

                                List<PointReq.DatasBean.RowsBean> datasRows = req.getDatas().getRows();

                                // Held in a local so the exchange listener below can pass this
                                // response's balance.
                                int myPoint=req.getDatas().getMyPoint();

                                filterConfigs = req.getDatas().getPointFilterConfig();

                                text_jifen_yue.setText(myPoint+"");


                                // Inserts a first entry with start -1 and end 0. Choosing it maps
                                // start -1 to 0, so it requests 0 to 0, the same bounds the first
                                // load uses. For example, three server ranges become four, and the
                                // server's first range moves to index 1. Each response builds the
                                // list anew, so this entry is added once per response.
                                if(filterConfigs!=null&&filterConfigs.size()!=0){
                                    PointReq.DatasBean.PointFilterConfigBean pointFilterConfigBean=new PointReq.DatasBean.PointFilterConfigBean();

                                    pointFilterConfigBean.setStart(-1);
                                    pointFilterConfigBean.setEnd(0);
                                    filterConfigs.add(0,pointFilterConfigBean);
                                }
                                if (datasRows != null && datasRows.size() != 0) {


                                    ll_blank.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);

                                    // Only advanced when rows came back, so an empty page leaves
                                    // the counter where it was for the next attempt.
                                    InteralStoreActivity.this.page++;

                                    rows.addAll(datasRows);
                                    if (isLoadingMore) {
                                        mRefreshLayout.finishLoadMore();

                                        adapter.setData(rows, req.getDatas().getMyPoint());
                                        // The new rows occupy the tail of the list. With 10 rows
                                        // held and 10 arriving, rows grows to 20 and positions 10
                                        // to 19 are announced.
                                        adapter.notifyItemRangeInserted(rows.size() - datasRows.size(), datasRows.size());

                                    } else {
                                        mRefreshLayout.finishRefresh();

                                        adapter.setData(rows, req.getDatas().getMyPoint());
                                        // Setting the adapter again forces a full rebind after a
                                        // refresh, a range change or a sort change.
                                        mRecyclerView.setAdapter(adapter);

                                    }

                                    // Registered again on every non-empty response so the handlers
                                    // see the latest myPoint. They read rows by adapter position,
                                    // which lines up because the adapter was given this same list.
                                    adapter.setOnExchangeClickListener(new PointAdapter.OnExchangeClickListener() {

                                        @Override
                                        public void onExchangeClick(View view, int position) {
                                            if(rows!=null&&rows.size()!=0){
                                                PointReq.DatasBean.RowsBean rowsBean=rows.get(position);
                                                Intent intent=new Intent(SmApplication.getAppContext(), IntegralDetailsActivity.class);
                                                intent.putExtra("giftId",rowsBean.getGiftId());
                                                intent.putExtra("myPoint",myPoint);

                                                // Request code 999 is what onActivityResult checks
                                                // before reloading the list.
                                                startActivityForResult(intent,999);
                                            }




                                        }

                                        @Override
                                        public void onItemClick(View view, int position) {
                                            List<String> imgUrls=new ArrayList<>();
                                            // clickIndex counts the rows with a photo that come
                                            // before the clicked one, which turns an adapter
                                            // position into an index in imgUrls. Example: with
                                            // four rows where row 1 has no photo, clicking row 3
                                            // gives clickIndex 2, the third URL.
                                            int clickIndex=0;
                                            if(rows!=null&&rows.size()!=0){
                                                for(int i=0;i<rows.size();i++){
                                                    String imgUrl=rows.get(i).getPhoto();
                                                    if(!TextUtils.isEmpty(imgUrl)){
                                                        if(i<position){
                                                            clickIndex++;
                                                        }
                                                        // Only the first comma-separated entry of photo is
                                                        // used. Paths containing "/newImage" go to the file
                                                        // host, others to the picture host.
                                                        if(imgUrl.contains("/newImage")){
                                                            imgUrls.add("https://sami-1256315447.file.myqcloud.com"+imgUrl.split(",")[0]);
                                                        }else{
                                                            imgUrls.add("https://sami-1256315447.picgz.myqcloud.com"+imgUrl.split(",")[0]);
                                                        }
                                                    }

                                                }


                                            }
                                            Intent intent=new Intent(SmApplication.getAppContext(), BigImgActivity.class);
                                            ArrayList<String> list = (ArrayList<String>) imgUrls;
                                            intent.putStringArrayListExtra("imgData", list);
                                            // Clamped into the range of imgUrls: with no photos at
                                            // all the position becomes 0, and it never exceeds the
                                            // last URL.
                                            intent.putExtra("clickPosition",Math.min(clickIndex,Math.max(imgUrls.size()-1,0)));

                                            startActivity(intent);
                                        }
                                    });

                                } else {
                                    // An empty answer ends load-more either way. On a first-page
                                    // query it also swaps the list for the blank view.
                                    if(isLoadingMore){
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }else{
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                        ll_blank.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }

                                }

                            } else {
                                // A non-zero ret closes the indicator and shows the server's
                                // message as a toast.
                                finishLoading();
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishLoading();
                            CommonRedirectUtils.handleRequestError(e);
                        }

                    }


                });

    }


    @Override
    public void onPopupCreated(final PopupWindow popupWindow, View view, int layoutResId) {

        // Only the range layout is handled here.
        if (layoutResId == R.layout.pop_integral_range_bottom) {
         RecyclerView   recyclerView = view.findViewById(R.id.integral_recycler_view);

            recyclerView.setLayoutManager(new LinearLayoutManager(InteralStoreActivity.this, LinearLayoutManager.VERTICAL, false));
                    if(filterConfigs!=null&&filterConfigs.size()!=0){

                        // Marks the entry at selectedFilter as selected and clears the rest. If
                        // selectedFilter is past the end, no entry is marked.
                        for(int i=0;i<filterConfigs.size();i++){
                            PointReq.DatasBean.PointFilterConfigBean  pb=  filterConfigs.get(i);
                            if(i==selectedFilter){
                                pb.setSelect(true);
                            }else{
                                pb.setSelect(false);
                            }
                        }
                        final  PointRangeAdapter pointRangeAdapter=new PointRangeAdapter(InteralStoreActivity.this);
                        pointRangeAdapter.setItems(filterConfigs);
                        recyclerView.setAdapter(pointRangeAdapter);

                        pointRangeAdapter.setOnRangeSelectedListener(new PointRangeAdapter.PointRangeListener() {
                            @Override
                            public void onRangeSelected(View view, int position, List<PointReq.DatasBean.PointFilterConfigBean> rangeData) {
                                // Stores the position for the next popup, copies that entry's
                                // bounds, closes the popup and starts a new query from page 1 that
                                // keeps the current sort. A start of -1 is sent as 0.
                                selectedFilter=position;
                                if(rangeData!=null&&rangeData.size()!=0){
                                    PointReq.DatasBean.PointFilterConfigBean pb= rangeData.get(position);
                               pointEnd= pb.getEnd();
                                pointStart= pb.getStart();
                                listType="integral";
                                popupWindow.dismiss();

                                    img_samll_arrow.setImageResource(R.drawable.img_small_arrow);
                                    if(pointStart==-1){
                                        pointStart=0;
                                    }
                                    isLoadingMore=false;
                                    page=1;
                                    rows.clear();

                                    loadFilteredGifts(1, pointStart, pointEnd,listType,sortOrder);
                                }
                                }
                        });

                    }


        }

    }
}
