/*
 * Shows one web page, taken from the launching intent's url extra, inside a WebView with a title
 * bar, a back button and a loading bar. onCreate inflates the layout, binds the views with Butter
 * Knife, lets CommonRedirectUtils configure the WebView, and loads the page if its host passes
 * isShopHost; only after that does it attach the listeners. A URL containing closeWebview, seen
 * either when a page finishes or before a navigation, steps back in the WebView history or closes
 * the screen. File inputs on the page open a system picker, and the page's callback is kept in a
 * field until onActivityResult answers it. Downloads are handed to another app.
 */
package com.veltetra.h5.main_my.my_help;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Locale;

public class MyHelpActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.inject in onCreate from the id on each annotation, and null before
     * that call.
     */
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.pb)
    ProgressBar pb;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_titlebar_center)
    TextView tv_titlebar_center;

    /**
     * Page name reported to the analytics agent in onResume and onPause, and the prefix for log
     * lines.
     */
    private static final String LOG_TAG = "MyHelpActivity:";

    /**
     * Callback stored by the pre-Lollipop openFileChooser path; onActivityResult answers and
     * clears it for FILE_CHOOSER_REQUEST_CODE.
     */
    private ValueCallback<Uri> uploadMessage;
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Callback stored by onShowFileChooser and held until the picker returns with
     * LOLLIPOP_REQUEST_CODE; null when no picker is pending.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    public final static int LOLLIPOP_REQUEST_CODE = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));

        // Must follow setContentView, because the views are looked up in the inflated layout. It
        // must also precede initView, initData and setListeners, which all use the injected
        // fields.
        ButterKnife.inject(this);

        initView();

        initData();

        //设置监听
        setListeners();
    }

    private void setListeners() {
        // The on-screen back arrow behaves like the hardware back key in onKeyDown: it goes back
        // in the page history first, and closes the screen only when there is no history left.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断webview是否可以返回
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    //关闭当前页面
                    MyHelpActivity.this.finish();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible for every progress value below 100 and is hidden only when
                // loading completes.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pb.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
            }

            //Android 5.0+ 使用
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier request is answered with null before it
                // is replaced, so the page that asked for it is not left waiting.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                uploadMessageAboveL = filePathCallback;
                // createIntent builds the picker intent from the accept types and options that the
                // page's file input asked for.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, LOLLIPOP_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the picker, the stored callback is dropped, and
                    // returning false reports that this client will not answer it.
                    uploadMessageAboveL = null;
                    return false;
                }
                return true;
            }

            //5.0以下版本调用
            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                uploadMessage = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyHelpActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        //设置下载接口的监听器
        webView.setDownloadListener(new FileDownloadListener());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs when a page finishes as well as in shouldOverrideUrlLoading, so a
                // closeWebview URL that loaded without passing through that check still closes or
                // steps back.
                LogUtils.log(LOG_TAG, "--url--22-" + url);
                if (url.contains("closeWebview")) {
                    //判断webview是否可以返回
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        //关闭当前页面
                        MyHelpActivity.this.finish();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // On a load error the failed load is stopped and the view's current content is
                // cleared.
                view.stopLoading();
                view.clearView();
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, so no page with a failing certificate
                // is shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only shop hosts load in the WebView itself; any other URL is kept from loading.
                // Only a "closeWebview" URL causes any action here and is kept from loading.
                LogUtils.log(LOG_TAG, "--url--11-" + url);
                // A null URL returns false, which leaves the navigation to the WebView.
                if (url == null) {
                    return false;
                }

                if (url.contains("closeWebview")) {
                    //判断webview是否可以返回
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        //关闭当前页面
                        MyHelpActivity.this.finish();
                    }
                    return true;
                }

                return !isShopHost(url);
            }
        });

        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获得焦点时通过反射将缩放比例重置为1
                if (hasFocus) {
                    try {
                        // Sets a private WebView field through reflection. If that field does not
                        // exist on the running WebView, the exception is swallowed and gaining
                        // focus changes nothing.
                        Field field = WebView.class.getDeclaredField("mDefaultScale");
                        field.setAccessible(true);

                        field.setFloat(webView, 1.0f);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    private void initData() {
        // The title is chosen by exact match against two known URLs; any other URL keeps the title
        // from the layout.
        String url = getIntent().getStringExtra("url");
        if (url.equals(ApiUrls.helpUrl)) {
            tv_titlebar_center.setText("帮助");
        } else if (url.equals(ApiUrls.myTeamUrl)) {
            tv_titlebar_center.setText("我的团");
        }

        if (isShopHost(url)) {
            if (url.contains("?")) {
                url += "&webview=1&access_token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext());
            } else {
                url += "?webview=1&access_token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext());
            }
            webView.loadUrl(url);
        }
    }

    private void initView() {
        CommonRedirectUtils.configureWebView(this, webView);
    }

    /**
     * The host is compared case-insensitively. SHOP.EXAMPLE and m.shop.example match, while
     * myshop.example and shop.example.net do not, because the suffix test includes the leading
     * dot. A null URL, or one with no host such as a relative path, gives false.
     */
    private static boolean isShopHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("shop.example") || host.endsWith(".shop.example");
    }

    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // A download is not saved here. Its URL is opened with ACTION_VIEW in whatever app
            // claims it, and if no app does, the error is only printed.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The SDK branch follows which chooser path stored the callback. On Lollipop and later
        // only uploadMessageAboveL is answered, and on earlier versions only uploadMessage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == LOLLIPOP_REQUEST_CODE) {
                if (uploadMessageAboveL == null)
                    return;
                // parseResult yields null when the picker was cancelled, and the page is still
                // answered with that null before the field is cleared.
                uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessageAboveL = null;
            }
        } else {
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (null == uploadMessage) return;
                // A cancelled picker or a result with no intent answers null, which still releases
                // the page's pending request.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //保证后退按钮不会直接导致activity销毁
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics agent records the time spent on
        // this screen.
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }

}
