/*
 * Requests the current user's invite information once, when the screen is created, and shows the
 * invite code from the reply. The access token is sent as a query parameter of a GET. The
 * inviteCode field is shared between the network callback, which fills it, and the copy button,
 * which reads it. A failed request is passed only to the unauthorized handler. A non-zero ret
 * shows the server's message. A reply that cannot be parsed or lacks a nested field is printed,
 * and the code stays unset.
 */
package com.veltetra.h5.main_my.my_invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.InitInviteInfosData;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Invite friends: shows the user's invite code, which the copy button puts on the clipboard.
 */
public class MyInviteActivity extends BaseActivity implements View.OnClickListener {

    private static final String PAGE_NAME = "MyInviteActivity:";

    private ImageView backView;
    private TextView titleCenterView;
    private TextView inviteCodeText;
    private Button copyButton;

    /**
     * Stays null until loadInviteCode succeeds; until then copying does nothing.
     */
    private String inviteCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_invite_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        initView();
        // Views are bound before the request starts, so inviteCodeText is always set when the
        // callback writes to it.
        loadInviteCode();
    }

    private void initView() {
        backView = findViewById(R.id.tv_titlebar_left);
        titleCenterView = findViewById(R.id.tv_titlebar_center);
        inviteCodeText = findViewById(R.id.text_invite_code);
        copyButton = findViewById(R.id.btn_copy);

        titleCenterView.setText("邀请好友");
        backView.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    private void loadInviteCode() {
        // GET request with the token as the "access-token" query parameter. No paging or other
        // parameters are sent.
        OkHttpUtils.get()
                .url(ApiUrls.inviteListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Nothing is shown on screen from here; the exception goes only to
                        // CommonRedirectUtils.handleUnauthorized.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            InitInviteInfosData data = new Gson().fromJson(response, InitInviteInfosData.class);
                            if (data.getRet() == 0) {
                                // Chained getters: if datas or userInfo is missing, a
                                // NullPointerException is thrown and caught below, and inviteCode
                                // stays null.
                                inviteCode = data.getDatas().getUserInfo().getInviteCode();
                                // Both the field and the label are updated together, so what is
                                // copied is always what is displayed.
                                inviteCodeText.setText(inviteCode);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), data.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
            case R.id.btn_copy:
                // Copies nothing before a successful load, or when the server returned an empty
                // code.
                if (!TextUtils.isEmpty(inviteCode)) {
                    CommonUtils.copyToClipboard(this, inviteCode);
                }
                break;
            default:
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
}
