/*
 * Collects a free-text evaluation for one order and posts it, with the order id, to the comment
 * endpoint, with the token appended to the URL. onCreate binds the views and click listeners
 * first, then reads the extras. The order id is kept for submission, and a non-empty photo path
 * becomes a sized image URL that is loaded with rounded corners. Submitting trims the text and
 * refuses an empty one with a toast. The screen finishes only when the server returns ret 0.
 */
package com.veltetra.h5.main_my.my_order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 订单评价
 */
public class EvaluateListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Evaluation of a completed order: the "id" extra is the order id and "photo" the relative
     * path of its first picture, shown above the text box.
     */
    private static final String PAGE_NAME = "EvaluateListActivity:";
    private ImageView backButton;
    private TextView titleText;
    private ImageView photoImage;
    private EditText contentInput;
    private Button submitButton;
    /**
     * From the "id" extra. It is sent unchanged as the id parameter.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_list_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        photoImage = findViewById(R.id.iv_photo);
        contentInput = findViewById(R.id.et_content);
        submitButton = findViewById(R.id.btn_submit);
        titleText.setText("评价");
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initData() {
        orderId = getIntent().getStringExtra("id");
        String photo = getIntent().getStringExtra("photo");
        // With no photo extra, or an empty one, the image view keeps whatever its layout gives it.
        if (!TextUtils.isEmpty(photo)) {
            String imageUrl = CommonUtils.buildImageUrlWithSize(photo, 330, 189, 189);
            CommonUtils.loadImageRounded(this, imageUrl, imageUrl, photoImage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.btn_submit:
                String remark = contentInput.getText().toString().trim();
                // After trimming, text of only spaces counts as empty and is not sent.
                if (TextUtils.isEmpty(remark)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入评价内容");
                    // return and break act the same here, since nothing follows the switch.
                    return;
                }
                submitEvaluation(remark);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    private void submitEvaluation(String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        params.put("remark", remark);
        // The token is concatenated onto orderCommentUrl, so that constant has to end where the
        // token value goes.
        OkHttpUtils.post()
                .url(ApiUrls.orderCommentUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // No toast on failure; the error goes only to the shared unauthorized
                        // handler, and the typed text stays on screen.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only ret and msg of the parsed bean are read.
                            UpdateGouwucheReq req = new Gson().fromJson(response, UpdateGouwucheReq.class);
                            if (req.getRet() == 0) {
                                CommonUtils.showToast(getApplicationContext(), "评价成功");
                                // Finishes only on success. On rejection the text stays in the box
                                // for another try.
                                finish();
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            // A malformed reply is printed, and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
