/*
 * Edits one text field of the user record. onCreate loads the record with a GET and shows the
 * current value in the input. The send button trims the input, rejects empty text, and sends the
 * value in a PUT whose URL needs the loaded record's id. The four protected methods supply the
 * title, form field name, empty-input message and current value, so a subclass changes which field
 * is edited by overriding only them. Replies to the PUT are handled off the main thread and posted
 * back to it for UI work.
 */
package com.veltetra.h5.main_my.my_infos.updateInfos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyUserReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen for editing the account's email. It loads the current value and sends the new one with a
 * PUT, like UpdateInfosActivity does for the nickname. It finishes with result 1 on success. The
 * signature and weibo screens are this screen with another field.
 */
public class UpdateEmailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built from the runtime class, so a subclass logs and reports analytics under its own name.
     */
    private final String TAG = getClass().getSimpleName() + ":";
    private TextView tv_titlebar_left;
    private TextView tv_titlebar_center;
    private TextView tv_titlebar_send;
    private EditText et_input;

    private MyUserReq.DatasBean userInfo;

    private void initView() {
        tv_titlebar_left = findViewById(R.id.tv_titlebar_left);
        tv_titlebar_center = findViewById(R.id.tv_titlebar_center);
        tv_titlebar_send = findViewById(R.id.tv_titlebar_send);
        et_input = findViewById(R.id.et_input);
        tv_titlebar_center.setText(title());
    }

    /**
     * Title bar text, read once in initView.
     */
    protected String title() {
        return "修改邮箱";
    }

    /** The form field that the PUT sends. */
    protected String field() {
        return "email";
    }

    /**
     * Toast shown when the trimmed input is empty.
     */
    protected String emptyMessage() {
        return "邮箱不能为空";
    }

    /**
     * Reads the field being edited from the loaded record; showValue uses it to prefill the input.
     */
    protected String currentValue(MyUserReq.DatasBean userInfo) {
        return userInfo.getEmail();
    }

    private void bindClickListeners() {
        tv_titlebar_left.setOnClickListener(this);
        tv_titlebar_send.setOnClickListener(this);
    }

    private void loadUserInfo() {
        OkHttpUtils.get()
                .url(ApiUrls.userUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Load errors go only to CommonRedirectUtils.handleUnauthorized, and
                        // userInfo stays null.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        MyUserReq myUserReq = new Gson().fromJson(response, MyUserReq.class);
                        // ret 0 means success. Otherwise the server's msg is toasted and the input
                        // stays as the user left it.
                        if (myUserReq.getRet() == 0) {
                            userInfo = myUserReq.getDatas();
                            showValue(userInfo);
                        } else {
                            CommonUtils.showToast(getApplicationContext(), myUserReq.getMsg());
                        }
                    }
                });
    }

    /**
     * The URL uses userInfo's id, so loadUserInfo must have succeeded first.
     */
    private void updateValue(String value) {
        // When the record is not loaded yet, the value is not queued: the GET is started again and
        // the user has to tap send once more after it returns.
        if (userInfo == null) {
            CommonUtils.showToast(getApplicationContext(), "用户信息加载中，请稍后重试");
            loadUserInfo();
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add(field(), value)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.userPrefixUrl + userInfo.getId() + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .put(body)
                .build();
        // okhttp3 runs these callbacks off the main thread, so UI calls go through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log(TAG, "--fail---" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "修改失败，请检查网络后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtils.log(TAG, "--succ---" + string);
                // parseReply may give null, which counts as failure below, separate from a
                // server-side ret error.
                final UpdateGouwucheReq result = CommonUtils.parseReply(TAG, string, UpdateGouwucheReq.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            CommonUtils.showToast(getApplicationContext(), "修改失败");
                        } else if (result.getRet() == 0) {
                            CommonUtils.showToast(getApplicationContext(), "修改成功");
                            // Result code 1 with an empty Intent signals the caller that the field
                            // was changed.
                            setResult(1, new Intent());
                            finish();
                        } else {
                            CommonUtils.showToast(getApplicationContext(), result.getMsg());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.tv_titlebar_send:
                // Trimming turns whitespace-only input into an empty string, so it is refused with
                // emptyMessage().
                String value = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    CommonUtils.showToast(getApplicationContext(), emptyMessage());
                } else {
                    updateValue(value);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout must contain et_input and the title bar views looked up in initView.
        setContentView(R.layout.update_infos_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        initView();
        // Clicks are wired after the GET starts but can come before its reply, which updateValue
        // handles by checking userInfo.
        loadUserInfo();
        bindClickListeners();
    }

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

    private void showValue(MyUserReq.DatasBean userInfo) {
        String value = currentValue(userInfo);
        // An empty current value leaves the input untouched. Otherwise the cursor moves to the end
        // of the prefilled text.
        if (!TextUtils.isEmpty(value)) {
            et_input.setText(value);
            et_input.setSelection(value.length());
        }
    }
}
