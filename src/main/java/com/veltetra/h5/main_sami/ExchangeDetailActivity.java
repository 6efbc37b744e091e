/*
 * Shows the details of one points exchange. onCreate builds the views, then loadDetail fetches the
 * record for the id extra using the stored access token. On a result code of 0, showDetail fills
 * in the name, points, order number, time and photo; any other code has its server message
 * toasted. The progress bar shows for the request and is hidden on either outcome, and network
 * errors go to CommonRedirectUtils.handleUnauthorized.
 */
package com.veltetra.h5.main_sami;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_sami.bean.ExchangeDetailReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * One points exchange, named by the "id" extra (the exchange order id): gift, points spent,
 * order number and time.
 */
public class ExchangeDetailActivity extends BaseActivity {
    /**
     * Page name reported to MobclickAgent; onResume and onPause use the same value, so each page
     * start is paired with its page end.
     */
    private static final String TAG = "ExchangeDetailActivity:";

    private ImageView back;
    private TextView tv_titlebar_center;
    private ImageView img_photo;
    private TextView text_name;
    private TextView text_integral;
    private TextView text_order_id;
    private TextView text_time;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // initView must run first, because loadDetail uses progressBar, which would still be null
        // before findViewById.
        initView();
        loadDetail(getIntent().getStringExtra("id"));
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

    private void initView() {
        back = findViewById(R.id.back);
        tv_titlebar_center = findViewById(R.id.tv_titlebar_center);
        img_photo = findViewById(R.id.img_photo);
        text_name = findViewById(R.id.text_name);
        text_integral = findViewById(R.id.text_integral);
        text_order_id = findViewById(R.id.text_order_id);
        text_time = findViewById(R.id.text_time);
        progressBar = findViewById(R.id.pb);
        tv_titlebar_center.setText("兑换详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadDetail(String id) {
        progressBar.setVisibility(View.VISIBLE);
        // The id is appended straight onto the path prefix, so an id of 42 gives
        // exchangeLogPrefixUrl + "42"; the token goes as a query parameter.
        OkHttpUtils.get()
                .url(ApiUrls.exchangeLogPrefixUrl + id)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        // Any exception while parsing or displaying is caught and only printed,
                        // which leaves the screen without details. This includes a null reply
                        // object, which Gson returns for empty input.
                        try {
                            ExchangeDetailReq req = new Gson().fromJson(response, ExchangeDetailReq.class);
                            if (req.getRet() == 0) {
                                showDetail(req.getDatas());
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showDetail(ExchangeDetailReq.DatasBean detail) {
        text_name.setText(detail.getName());
        // The 积分 unit suffix is appended to the points, so an integral of 200 shows as "200积分".
        text_integral.setText(detail.getIntegral() + "积分");
        text_order_id.setText(detail.getGOrderId());
        text_time.setText(detail.getCreateTime());
        // Only the first of the comma-separated photos is shown.
        String photo = detail.getPhoto().split(",")[0];
        // Splitting "a.jpg,b.jpg" on commas gives "a.jpg", and a value with no comma is used
        // whole. The thumbnail URL joins the CDN host, that photo path and a 10x10 crop query, and
        // it is passed along with the sized main URL to the rounded loader.
        String thumbUrl = "https://img.cdn.example" + photo + "?imageMogr2/crop/10x10";
        CommonUtils.loadImageRounded(this, CommonUtils.buildImageUrlWithSize(photo, 750, 750, 450), thumbUrl, img_photo);
    }
}
