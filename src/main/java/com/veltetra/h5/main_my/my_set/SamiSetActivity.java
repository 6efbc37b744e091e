/*
 * Settings screen with two actions, opening the help page and cancelling the account after a
 * confirm dialog. onClick dispatches by view id. The cancel path goes through
 * showCancelAccountDialog to cancelAccount, which posts to the cancel endpoint with the access
 * token appended to the address. On ret 0 it sets the first-run flag, signs the analytics profile
 * off, opens LoginActivity and calls finishActivities; any other ret only shows the server's
 * message.
 */
package com.veltetra.h5.main_my.my_set;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.login.LoginActivity;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.CancelAccontReq;
import com.veltetra.h5.main_my.my_help.MyHelpActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Settings: the help page, and cancelling the account. A cancelled account is signed off like a
 * logout, and LoginActivity opens with "isCancel" so it shows its account-cancelled dialog.
 */
public class SamiSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page name for the analytics start and end calls in onResume and onPause.
     */
    private static final String PAGE_NAME = "SamiSetActivity:";

    private ImageView backView;
    private TextView titleCenterView;
    private RelativeLayout helpLayout;
    private RelativeLayout cancelAccountLayout;

    /**
     * Keeps the first Back press from closing the confirm dialog; only its buttons close it.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sami_set_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        // Registered so that finishActivities closes this screen when the account is cancelled.
        SmApplication.getInstance().addActivity(this);
        initView();
    }

    /**
     * The click listeners are attached here, so a click reaches onClick only after onCreate has
     * run initView.
     */
    private void initView() {
        backView = findViewById(R.id.tv_titlebar_left);
        titleCenterView = findViewById(R.id.tv_titlebar_center);
        helpLayout = findViewById(R.id.rl_help);
        cancelAccountLayout = findViewById(R.id.rl_cancel_account);

        titleCenterView.setText("设置");
        backView.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        cancelAccountLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.rl_help:
                Intent intent = new Intent(this, MyHelpActivity.class);
                // MyHelpActivity receives the help address under the "url" extra.
                intent.putExtra("url", ApiUrls.helpUrl);
                startActivity(intent);
                break;
            case R.id.rl_cancel_account:
                showCancelAccountDialog();
                break;
            default:
                break;
        }
    }

    private void showCancelAccountDialog() {
        View view = View.inflate(this, R.layout.dialog_two_btn, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0, view, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // With the Back press consumed and outside touches ignored, only the confirm and cancel
        // buttons close the dialog.
        dialog.setOnKeyListener(keyListener);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_confirm = view.findViewById(R.id.tv_logout_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("注销后账号将无法恢复，确定注销账号？");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, so the result shows only as a
                // toast or as the switch to the login screen.
                dialog.dismiss();
                cancelAccount();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void cancelAccount() {
        OkHttpUtils.post()
                .url(ApiUrls.cancelAccountUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // On a request error only handleUnauthorized runs, and no toast is shown.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            CancelAccontReq req = new Gson().fromJson(response, CancelAccontReq.class);
                            // A ret of 0 means the server cancelled the account; any other value
                            // keeps the user here and shows the server's message.
                            if (req.getRet() == 0) {
                                // Same sign-off as the logout in MyInformationActivity.
                                PreferenceStore.setIsFirst(getApplicationContext(), 1);
                                MobclickAgent.onProfileSignOff();
                                Intent intent = new Intent(SamiSetActivity.this, LoginActivity.class);
                                intent.putExtra("isCancel", true);
                                // LoginActivity is started before finishActivities runs, so the
                                // login screen opens while this screen is closing.
                                startActivity(intent);
                                SmApplication.getInstance().finishActivities();
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            // Covers a reply that Gson cannot parse or that parses to null; the
                            // user gets a generic failure toast and stays signed in.
                            e.printStackTrace();
                            CommonUtils.showToast(getApplicationContext(), "注销失败，请稍后重试");
                        }
                    }
                });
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
