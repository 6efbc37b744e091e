/*
 * Shows one won prize: loadDetail fetches it by the id taken from the Intent, and showDetail fills
 * the image, name, win date, integral, consignee, phone, address and delivery line. There is no
 * list or paging; the request runs once from onCreate, and the views keep their layout defaults
 * until a successful reply arrives.
 */
package com.veltetra.h5.main_my.my_award;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.PrizeDetailReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Detail of a won prize: the gift, when it was won, and where and how it is delivered. The "id"
 * extra is the prize's gift order id (a String, from PrizeAdapter and SystemInformAdapter).
 */
public class MyPrizeDetailActivity extends BaseActivity {

    /**
     * Page name for the analytics calls in onPause and onResume.
     */
    private static final String PAGE_NAME = "MyPrizeDetailActivity:";

    private ImageView backView;
    private TextView titleCenterView;
    private ImageView prizeImage;
    private TextView nameText;
    private TextView timeText;
    private TextView integralText;
    private TextView consigneeText;
    private TextView phoneText;
    private TextView addressText;
    private TextView expressText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_prize_detail_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        initView();
        // initView must run first, since showDetail writes into the views it finds.
        loadDetail(getIntent().getStringExtra("id"));
    }

    private void initView() {
        backView = findViewById(R.id.tv_titlebar_left);
        titleCenterView = findViewById(R.id.tv_titlebar_center);
        prizeImage = findViewById(R.id.img_award);
        nameText = findViewById(R.id.tv_recommend_title);
        timeText = findViewById(R.id.text_time);
        integralText = findViewById(R.id.text_integral);
        consigneeText = findViewById(R.id.text_consignee);
        phoneText = findViewById(R.id.text_phone);
        addressText = findViewById(R.id.text_address);
        expressText = findViewById(R.id.text_express);

        titleCenterView.setText("奖品详情");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadDetail(String id) {
        OkHttpUtils.get()
                .url(ApiUrls.prizeDetailPrefixUrl + id)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // A failed request only goes to handleUnauthorized; no toast is shown and
                        // the screen stays empty.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // showDetail runs inside this try, so a reply without datas, or one
                            // that fails to parse, is caught and only logged.
                            PrizeDetailReq req = new Gson().fromJson(response, PrizeDetailReq.class);
                            if (req.getRet() == 0) {
                                showDetail(req.getDatas());
                            } else {
                                // A non-zero ret shows the server's msg and leaves the views
                                // unfilled.
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * As in PrizeAdapter, photo may hold comma-separated paths and only the first is shown, and
     * only the date part of createTime is shown.
     */
    private void showDetail(PrizeDetailReq.DatasBean detail) {
        if (!TextUtils.isEmpty(detail.getPhoto())) {
            // The first path is appended to a fixed image host; for example a photo of
            // /a.jpg,/b.jpg loads /a.jpg.
            Glide.with(this).load("https://cdn.example" + detail.getPhoto().split(",")[0]).into(prizeImage);
        }
        nameText.setText(detail.getName());
        if (!TextUtils.isEmpty(detail.getCreateTime())) {
            // Only text before the first space is kept, so a value of X Y shows X after the label;
            // a value with no space is shown whole.
            timeText.setText("中奖日期 " + detail.getCreateTime().split(" ")[0]);
        }
        integralText.setText(detail.getIntegral());
        // Consignee, phone and address are set as they come, with no empty check.
        consigneeText.setText(detail.getConsignee());
        phoneText.setText(detail.getPhone());
        addressText.setText(detail.getAddress());
        // An empty or null express number shows the not-yet-shipped text; otherwise the courier
        // name and number are joined by a space, and a null name prints as null.
        if (TextUtils.isEmpty(detail.getExpressNo())) {
            expressText.setText("暂未发货");
        } else {
            expressText.setText(detail.getExpressName() + " " + detail.getExpressNo());
        }
    }

    @Override
    public void onPause() {
        // Closes the analytics page opened in onResume.
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }
}
