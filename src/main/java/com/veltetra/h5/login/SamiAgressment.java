/*
 * Shows an agreement page in a WebView with a back button and a progress bar, and supports file
 * uploads the page requests. onCreate lets ButterKnife inject the views, initView configures the
 * WebView and starts loading, and setupWebView attaches the chrome and view clients. A
 * file-chooser request stores the page's callback in uploadCallback or uploadCallbackLollipop and
 * launches a picker with a request code. onActivityResult hands the picked result back to the
 * stored callback and clears it.
 */
package com.veltetra.h5.login;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;

public class SamiAgressment extends BaseActivity {
    private static final String logTag = "SamiAgressment:";
    /**
     * Request code for the picker launched from onShowFileChooser; onActivityResult checks it on
     * Android 5.0 and later, and FILE_CHOOSER_REQUEST_CODE on earlier versions.
     */
    public static final int FILE_CHOOSER_LOLLIPOP_REQUEST_CODE = 100;
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;

    /**
     * Pending single-file callback from the openFileChooser overloads; cleared once a result is
     * delivered.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending multi-file callback from onShowFileChooser; non-null only while a picker it started
     * is awaiting a result.
     */
    public ValueCallback<Uri[]> uploadCallbackLollipop;

    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.pb)
    ProgressBar pb;


    private void setupWebView() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                uploadCallback = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);  // After this, startActivityForResult is called
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                SamiAgressment.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openFileChooser(uploadFile);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // A callback still pending from an earlier request is given null before being
                // replaced, so the older one is not left without a value.
                if (uploadCallbackLollipop != null) {//如果上传回调不为空,先清除数据
                    uploadCallbackLollipop.onReceiveValue(null);
                    uploadCallbackLollipop = null;
                }
                uploadCallbackLollipop = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    SamiAgressment.this.startActivityForResult(intent, FILE_CHOOSER_LOLLIPOP_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    SamiAgressment.this.uploadCallbackLollipop = null;
                    return false;
                }

                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100; any other value, for example 40, shows it
                // again.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Cancelling the handler stops loading any resource whose certificate failed
                // validation instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log(logTag, "--url--11-" + url);
                // Returning true for every non-null URL keeps the WebView from loading link
                // targets itself, so links tapped inside the page do not navigate.
                if (url != null) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                LogUtils.log(logTag, "--url--22-" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, loading stops and the current content is cleared rather than
                // showing the error page.
                view.stopLoading();
                view.clearView();
            }
        });
    }

    private void initView() {

        // Needs webView already injected, which is why onCreate calls ButterKnife.inject first.
        CommonRedirectUtils.configureWebView(this,webView);

        // Loading starts here, before setupWebView attaches the clients in onCreate's order.
        webView.loadUrl("http://dev.yuexiang.example/yuexiangAgreement");

    }

    private void initData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The version decides which callback and request code are checked; a result with any other
        // request code is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Android Edition>=5.0
            if (requestCode == FILE_CHOOSER_LOLLIPOP_REQUEST_CODE) {
                if (null == uploadCallbackLollipop) {
                    return;
                }
                // parseResult turns the activity result into a Uri array, or null when the picker
                // was cancelled; the callback is cleared afterwards so it is not called twice.
                uploadCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadCallbackLollipop = null;
            }

        } else {
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (null == uploadCallback) {
                    return;
                }
                // A cancelled or empty result delivers null; for example, RESULT_CANCELED gives
                // null even when data is present.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agressment);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        // Injection must precede initView and setupWebView, which both use the injected views.
        ButterKnife.inject(this);
        initView();
        initData();
        setupWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page span that onResume starts under the same logTag name.
        MobclickAgent.onPageEnd(logTag); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);//统计页面
        initData();
    }
}
