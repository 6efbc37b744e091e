/*
 * Lets the user edit their nickname. onCreate inflates the layout, binds the views and starts
 * loadUserInfo, which fetches the current user, stores it in userInfo and puts the nickname in the
 * input. Tapping send trims the text, rejects an empty value and calls updateNickname. That method
 * PUTs the new nickname to a URL built from the stored user id, then returns result code 1 and
 * finishes on success. userInfo is the state the two requests share: the update cannot run until a
 * load has filled it.
 */
package com.veltetra.h5.main_my.my_infos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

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

public class UpdateInfosActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateInfosActivity:";
    @InjectView(R.id.tv_titlebar_left)
    TextView tv_titlebar_left;
    @InjectView(R.id.tv_titlebar_center)
    TextView tv_titlebar_center;
    @InjectView(R.id.tv_titlebar_send)
    TextView tv_titlebar_send;

    @InjectView(R.id.et_input)
    EditText et_input;

    private MyUserReq.DatasBean userInfo;

    /**
     * The request URL needs the user id, so a missing userInfo means the first load has not
     * finished or has failed. In that case a new load starts and nothing is sent; the user has to
     * tap send again.
     */
    private void updateNickname(final String nickname) {
        if (userInfo == null) {
            CommonUtils.showToast(getApplicationContext(), "用户信息加载中，请稍后重试");
            loadUserInfo();
            return;
        }
        //1创建一个OKhttpClient对象
        //2创建一个请求
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("nickname", nickname)
                .build();
        // With userPrefixUrl ending in a slash and id 42, the URL becomes prefix +
        // "42?access-token=" + the stored token. The token is sent as a query parameter, not as a
        // header.
        Request request = new Request.Builder()
                .url(ApiUrls.userPrefixUrl + userInfo.getId() + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .put(body)
                .build();
        //3将Request封装为call
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log(TAG, "--fail---" + e.getMessage());
                UpdateInfosActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "修改失败，请检查网络后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and can only be read once, so it is kept in a
                // local for both the log and the parse.
                String string = response.body().string();
                LogUtils.log(TAG, "--succ---" + string);
                //解析数据
                final UpdateGouwucheReq result = CommonUtils.parseReply(TAG, string, UpdateGouwucheReq.class);
                //如果返回成功，提示成功
                if (result != null && result.getRet() == 0) {
                    UpdateInfosActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(getApplicationContext(), "");
                            Intent intent = new Intent();
                            // Result code 1 with an empty intent goes back to the activity that
                            // started this one for a result, and this screen then closes.
                            setResult(1,intent);
                            finish();
                        }
                    });
                } else {
                    //提示失败
                    UpdateInfosActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                CommonUtils.showToast(getApplicationContext(), "修改失败");
                            } else {
                                CommonUtils.showToast(getApplicationContext(), result.getMsg());
                            }
                        }
                    });
                }
            }
        });
    }

    private void initView() {
    }

    private void bindClickListeners() {
        tv_titlebar_left.setOnClickListener(this);
        tv_titlebar_send.setOnClickListener(this);
    }

    /**
     * Sends a GET with the access token as a parameter and the shared headers. Errors are handed
     * to handleUnauthorized and nothing is shown here.
     */
    private void loadUserInfo() {
        OkHttpUtils.get()
                .url(ApiUrls.userUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request call, Exception e) {
                        //如果发生错误
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        //数据解析
                        Gson gson = new Gson();
                        // ret 0 means success. Only then is userInfo stored, which is what allows
                        // updateNickname to send.
                        MyUserReq myUserReq = gson.fromJson(response, MyUserReq.class);
                        //任务: 1 code==0 解析数据，2  提示错误，及提示信息
                        //成功时  code 0
                        if (myUserReq.getRet() == 0) {
                            userInfo = myUserReq.getDatas();
                            showNickname(userInfo);
                        } else {
                            CommonUtils.showToast(getApplicationContext(), myUserReq.getMsg());
                        }

                    }
                });
    }

    private void initData() {
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.tv_titlebar_send:
                // Trimming makes input made only of spaces count as empty, so it gets the
                // empty-nickname toast and no request is sent.
                String nickname = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    CommonUtils.showToast(getApplicationContext(), "昵称不能为空");
                } else {
                    updateNickname(nickname);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be inflated before inject looks up its ids, and the
        // listeners can only be bound after inject has filled the fields.
        setContentView(R.layout.update_infos_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        ButterKnife.inject(this);
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started, with TAG as the page name, so each start
        // is paired with an end.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void showNickname(MyUserReq.DatasBean userInfo) {

        String nickname = userInfo.getNickname();
        et_input.setText(nickname);
        // Puts the cursor after the last character. For example, the nickname "Tom" gives
        // selection 3.
        et_input.setSelection(nickname.length());
    }
}
