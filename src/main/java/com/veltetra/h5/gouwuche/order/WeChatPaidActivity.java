/*
 * Shows the total and list of one or more orders, and lets the user share them on WeChat with a
 * message asking the recipient to pay that amount. onCreate sets the layout and binds the views,
 * then initView builds the list's layout manager and adapter, initData reads orderIds from the
 * intent and requests the order details, and bindListeners hooks up the two clickable views. The
 * response handler stores the orders, keeps the first order's photo for the share card, totals the
 * prices in showSummary and fills the list. Both exit paths, the back arrow and the back key, open
 * MyOrderActivity and call finishPendingActivities.
 */
package com.veltetra.h5.gouwuche.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.gouwuche.order.adapter.WeChatPaidAdapter;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.RefundReq;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.veltetra.h5.settings.ShareUtils;
import com.veltetra.h5.settings.UrlConstants;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * Acts as the click listener for both clickable views, and onClick tells them apart by view id.
 */
public class WeChatPaidActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "WeChatPaidActivity:";

    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;

    @InjectView(R.id.img_userhead)
    CustomRoundView img_userhead;

    @InjectView(R.id.text_price)
    TextView text_price;

    @InjectView(R.id.btn_more)
    Button btn_more;

    @InjectView(R.id.wechat_recyclerView)
    RecyclerView wechat_recyclerView;
    /**
     * Created in initView before any request is sent, so the response handler can fill it.
     */
    private WeChatPaidAdapter adapter;

    /**
     * Read from the "orderIds" intent extra. Used in the request path, as a query parameter and in
     * the shared link.
     */
    private String orderIds;
    /**
     * Starts non-null so the split in onClick cannot throw NullPointerException if the user shares
     * before the details arrive.
     */
    private String photoUrl = "";

    /**
     * Running sum filled by showSummary and used in both the price label and the share title. Each
     * call adds to it; nothing resets it.
     */
    private double totalPrice = 0D;
    private List<RefundReq.DatasBean> refundDatas;

    /**
     * Sends a GET to orderDetailPrefixUrl + orderIds, with the access token and orderIds as
     * parameters plus the common headers. The screen is filled asynchronously in the callback.
     */
    private void loadOrderDetail(String orderIds){

        // The logged URL replaces the token with asterisks.
        LogUtils.log(TAG, "=====" + ApiUrls.orderDetailPrefixUrl + orderIds
                + "?access-token=***"
                + "&orderIds=" + orderIds);

        com.zhy.http.okhttp.OkHttpUtils.get().url(ApiUrls.orderDetailPrefixUrl + orderIds)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("orderIds", orderIds)
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures go only to handleUnauthorized. No message is shown and no retry
                        // is made.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Any exception from parsing, from a null response, or from parseDouble in
                        // showSummary is caught and only printed. The screen stays empty in that
                        // case.
                        try {

                            RefundReq refundReq = new Gson().fromJson(response, RefundReq.class);

                            // A ret of 0 means success. Any other value shows the server's msg as
                            // a toast.
                            if (refundReq.getRet() == 0) {
                                refundDatas = refundReq.getDatas();

                                // An empty or missing list leaves the total, avatar and list
                                // untouched.
                                if (refundDatas == null || refundDatas.size() == 0) {
                                    return;
                                }

                                // Only the first order's photo is kept, for the share image.
                                RefundReq.DatasBean datasBean = refundDatas.get(0);

                                if (datasBean != null && datasBean.getPhoto() != null) {
                                    photoUrl = datasBean.getPhoto();
                                }

                                showSummary(refundDatas);
                                adapter.setRefundList(refundDatas);
                                // The adapter is attached only after its list has been set.
                                wechat_recyclerView.setAdapter(adapter);
                            } else {
                                CommonUtils.showToast(WeChatPaidActivity.this.getApplicationContext(), refundReq.getMsg());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void bindListeners() {
        tv_titlebar_left.setOnClickListener(this);
        btn_more.setOnClickListener(this);
    }

    private void initData(){
        Intent intent = getIntent();
        orderIds = intent.getStringExtra("orderIds");
        if(orderIds != null){
            loadOrderDetail(orderIds);
        }
    }

    private void initView() {
        // canScrollVertically returns false, so the list lays out its rows but never scrolls
        // vertically itself.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wechat_recyclerView.setLayoutManager(manager);
        adapter = new WeChatPaidAdapter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_titlebar_left:
                startActivity(new Intent(getApplicationContext(), MyOrderActivity.class));
                // Called after startActivity, so MyOrderActivity is already launched when the
                // pending screens are finished.
                SmApplication.getInstance().finishPendingActivities();
                break;
            case R.id.btn_more:

                // For example, with orderIds "A" and user id "7" the link is baseUrl +
                // "wxdf/A/7?type=share". The title joins the nickname, the request text and the
                // formatted total. The image is a fixed host followed by the first comma-separated
                // entry of photoUrl, so "a.jpg,b.jpg" uses "a.jpg".
                ShareUtils.share(WeChatPaidActivity.this, UrlConstants.baseUrl + "wxdf/"
                        + orderIds + "/" + PreferenceStore.getUserId(SmApplication.getAppContext()) + "?type=share",
                        PreferenceStore.getNickname(SmApplication.getAppContext())
                                + "希望你帮Ta付" + CommonUtils.formatPrice(totalPrice) + "元",
                        "星禾有我爱的！我离完美手帐er差这1步了，宝宝，快帮我付款吧~",
                        "https://cdn.example" + photoUrl.split(",")[0],
                        R.drawable.logo,
                        SHARE_MEDIA.WEIXIN);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because the injector searches this
        // activity's views.
        setContentView(R.layout.wechat_paid_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        ButterKnife.inject(this);

        // Adds this activity to the application's pending list, which both exit paths act on
        // through finishPendingActivities.
        SmApplication.getInstance().addPendingActivity(this);

        // initView must run before initData, because the request's callback uses the adapter that
        // initView creates.
        initView();
        initData();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key takes the same route as the title-bar arrow. Every key returns false
            // here.
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(getApplicationContext(), MyOrderActivity.class));
                SmApplication.getInstance().finishPendingActivities();
                return false;
            default:
                break;
        }
        return false;
    }

    private void showSummary(List<RefundReq.DatasBean> refundDatas){
        // 计算总价格
        if (refundDatas != null && refundDatas.size() != 0) {
            // Adds both amounts of each order. For example, orders ("10.00", "5.00") and ("3.50",
            // "0") add 15 and then 3.5, giving 18.5. parseDouble throws on null or non-numeric
            // text, and that is caught in onResponse.
            for(int m = 0; m < refundDatas.size(); m++){
                RefundReq.DatasBean datasBean = refundDatas.get(m);
                String _totalPrice = datasBean.getActualAmount();
                String _actuallyAmount = datasBean.getActuallyPaid();
                totalPrice += Double.parseDouble(_totalPrice) + Double.parseDouble(_actuallyAmount);
            }
        }

        // The avatar comes from the stored user avatar path, not from the order data.
        Glide.with(SmApplication.getAppContext())
                .load("https://cdn.example" + PreferenceStore.getAvatar(SmApplication.getAppContext()))
                .into(img_userhead);

        text_price.setText("合计：￥" +  CommonUtils.formatPrice(totalPrice));

    }

}
