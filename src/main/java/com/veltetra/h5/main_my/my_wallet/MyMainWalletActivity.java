/*
 * Shows the wallet amounts. onCreate builds the views, then loadBalance fetches the user's money
 * with the stored access token and writes the balance and the mi-coins into two TextViews. A row
 * tap goes through onClick to openWallet, which starts the records screen for a result, and
 * onActivityResult reloads only for request 1000 with result 1001. onResume and onPause mark the
 * page start and end for MobclickAgent under PAGE_NAME.
 */
package com.veltetra.h5.main_my.my_wallet;

import android.content.Intent;
import android.os.Bundle;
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
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyMoneyReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * @description 我的钱包
 */
public class MyMainWalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Wallet entry of the MY tab: the cash balance and the mi-coins, each opening MyWalletActivity
     * for its records ("banlanceType" 1 and 2). MyWalletActivity answers 1001 when it closes, and
     * the amounts are then loaded again.
     */
    private static final String PAGE_NAME = "MyMainWalletActivity:";
    /**
     * Matched in onActivityResult, so that only screens opened by openWallet can trigger a reload.
     */
    private static final int REQUEST_WALLET = 1000;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout balanceLayout;
    private RelativeLayout mibiLayout;
    private TextView balanceText;
    private TextView mibiText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_main_wallet_activity);
        StatusBarUtils.setStatusBarColor(MyMainWalletActivity.this, getResources().getColor(R.color.status_color));
        // initView must run first, because the loadBalance callback writes into balanceText and
        // mibiText.
        initView();
        loadBalance();
    }

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        balanceLayout = findViewById(R.id.rl_balance);
        mibiLayout = findViewById(R.id.rl_mibi);
        balanceText = findViewById(R.id.text_balance);
        mibiText = findViewById(R.id.text_mibi);
        titleText.setText("我的钱包");
        backButton.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        mibiLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two rows differ only in the type String they pass on, "1" for the balance and "2"
        // for the mi-coins.
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.rl_balance:
                openWallet("1");
                break;
            case R.id.rl_mibi:
                openWallet("2");
                break;
        }
    }

    private void openWallet(String balanceType) {
        Intent intent = new Intent(this, MyWalletActivity.class);
        // Any reader of this extra must use this exact key, spelling included.
        intent.putExtra("banlanceType", balanceType);
        startActivityForResult(intent, REQUEST_WALLET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the default cancel when the user backs out, leaves the shown
        // amounts unchanged.
        if (requestCode == REQUEST_WALLET && resultCode == 1001) {
            loadBalance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visit is timed from resume to pause.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    private void loadBalance() {
        // A GET with the token as a query parameter plus the shared headers; onError only hands
        // the exception to handleUnauthorized, so the old amounts stay on screen.
        OkHttpUtils.get().url(ApiUrls.userMoneyAltUrl).addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    MyMoneyReq reponse = new Gson().fromJson(response, MyMoneyReq.class);
                    // ret 0 shows both amounts exactly as the server's Strings; any other ret
                    // shows the server message as a toast.
                    if (reponse.getRet() == 0) {
                        balanceText.setText(reponse.getDatas().getBalance());
                        mibiText.setText(reponse.getDatas().getMiMoney());
                    } else {
                        CommonUtils.showToast(getApplicationContext(), reponse.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure or a null datas ends here and is only logged, leaving the
                    // views as they were.
                    e.printStackTrace();
                }
            }
        });
    }
}
