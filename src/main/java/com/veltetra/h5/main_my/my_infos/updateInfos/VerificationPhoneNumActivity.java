/*
 * Takes the SMS code the user types and posts it, together with the phone number handed over by
 * the previous screen, to the phone binding endpoint, with the access token appended to the URL.
 * onCreate has to bind the views before initData, because initData writes the number into
 * text_phone_num, and listeners are attached last. The submit button refuses a blank code. A
 * server reply with ret 0 ends the screen with the agreed result code. Any other ret shows the
 * server's message, and a network failure shows a generic toast. In both of those cases the screen
 * stays open so the user can try again.
 */
package com.veltetra.h5.main_my.my_infos.updateInfos;

import android.content.Intent;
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
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.BindPhoneReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Second step of changing the bound phone: the SMS code sent by UpdatePhoneNumActivity to the
 * number in the "phoneNum" extra is sent with that number to the phone binding endpoint. On
 * success it finishes with result code 2, which UpdatePhoneNumActivity waits for.
 */
public class VerificationPhoneNumActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VerificationPhoneNumActivity:";
    /**
     * Must match the value the starting screen compares its result against. With any other value
     * the phone change is not picked up there.
     */
    private static final int RESULT_PHONE_CHANGED = 2;

    private ImageView tv_titlebar_left;
    private TextView tv_titlebar_center;
    private TextView text_phone_num;
    private EditText et_msg_code;
    private Button btn_submit;

    /**
     * Comes from the "phoneNum" extra and is both displayed and sent as the phone parameter. It is
     * null when the extra is absent.
     */
    private String phoneNum;

    private void initView() {
        tv_titlebar_left = findViewById(R.id.tv_titlebar_left);
        tv_titlebar_center = findViewById(R.id.tv_titlebar_center);
        text_phone_num = findViewById(R.id.text_phone_num);
        et_msg_code = findViewById(R.id.et_msg_code);
        btn_submit = findViewById(R.id.btn_submit);
        tv_titlebar_center.setText("验证手机号");
    }

    private void initData() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        text_phone_num.setText(phoneNum);
    }

    private void bindClickListeners() {
        tv_titlebar_left.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Values go through encodeParam, as in MyInformationActivity's binding of a phone.
     */
    private void submitPhone(String msgCode) {
        Map<String, String> params = new HashMap<>();
        // The code and the phone go through the same encoding before they are sent. The code
        // arrives here already trimmed by onClick.
        params.put("code", CommonRedirectUtils.encodeParam(msgCode));
        params.put("phone", CommonRedirectUtils.encodeParam(phoneNum));

        // The token is concatenated straight onto userPhoneUrl rather than sent as a parameter, so
        // that constant has to end just where the token value belongs.
        OkHttpUtils.post()
                .url(ApiUrls.userPhoneUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Only a log line and a toast; the entered code stays in the field so
                        // submitting again retries the request.
                        LogUtils.log(TAG, "--fail-" + e.getMessage());
                        CommonUtils.showToast(getApplicationContext(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        BindPhoneReq req = new Gson().fromJson(response, BindPhoneReq.class);
                        // ret 0 means the binding succeeded. The empty Intent carries no data, so
                        // only the result code reaches the caller.
                        if (req.getRet() == 0) {
                            setResult(RESULT_PHONE_CHANGED, new Intent());
                            finish();
                        } else {
                            // On rejection, for example a wrong or expired code, the server's msg
                            // is shown and the user stays on this screen.
                            CommonUtils.showToast(getApplicationContext(), req.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.btn_submit:
                // Trimming makes a code of only spaces count as empty, so it is never sent.
                String msgCode = et_msg_code.getText().toString().trim();
                if (TextUtils.isEmpty(msgCode)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入验证码");
                } else {
                    submitPhone(msgCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_phonenum_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        // Order matters: initView finds text_phone_num, which initData then fills, and
        // bindClickListeners needs the buttons found there.
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are paired under TAG through onResume and onPause, so the analytics
        // measure time spent on this screen.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
