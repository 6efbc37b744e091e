/*
 * Shows one message as a titled HTML page. The title and body come from the launching Intent's
 * "title" and "msg" extras, and the body is wrapped in a viewport header and stylesheet, then
 * loaded into the WebView. onCreate injects the views, prepares the WebView through the shared
 * helper before loading content, and wires the back button, which finishes the activity.
 */
package com.veltetra.h5.main_sami;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;

//消息详情页面
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;

    @InjectView(R.id.webView)
    WebView webView;

    @InjectView(R.id.tv_titlebar_center)
    TextView tv_titlebar_center;

    private static final String pageTag = "ExchangeDetailActivity:";



    private void setListeners() {
        tv_titlebar_left.setOnClickListener(this);
    }

    private void initData() {
        String title=getIntent().getStringExtra("title");
        String msg=getIntent().getStringExtra("msg");
        tv_titlebar_center.setText(title);
        // The meta tag fixes the viewport to the device width with zoom disabled. The style forces
        // every img to full width with auto height. msg is appended as it is, after the header.
        String data = "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></header><style type=\"text/css\">body{font-size: 16px; color: #595959;}img{width:100% !important;height:auto;} </style>" + msg;
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }


    private void initView() {
        CommonRedirectUtils.initWebView(this, webView);

    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_activity);
        StatusBarUtils.setStatusBarColor(MessageDetailActivity.this, getResources().getColor(R.color.status_color));

        ButterKnife.inject(this);

        initView();
        initData();
        setListeners();


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTag);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTag);
        // initData reruns on every resume, including the first one right after onCreate, so the
        // page reloads from the same extras each time it returns to the foreground.
        initData();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
        }
    }
}
