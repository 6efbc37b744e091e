/*
 * Hosts a full-screen WebView that renders HTML passed in the launch intent and lets the Alipay
 * SDK take over payment links. onCreate reads the "url" extra, builds a vertical layout holding
 * the WebView, configures it, and installs PayWebViewClient plus this activity as a JavaScript
 * bridge named jsToAndroid. Each link the page opens goes through shouldOverrideUrlLoading, which
 * either hands it to PayTask or loads it in the same view. Back navigation and teardown share the
 * webView field, and onDestroy releases it and sets it to null.
 */
package com.veltetra.h5.alipay;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class H5PayDemoActivity extends BaseActivity {
    private static final String TAG = "H5PayDemoActivity:";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras;
        // If reading the intent extras fails, or the extras bundle is absent below, the activity
        // closes before any view is built.
        try {
            extras = getIntent().getExtras();
        } catch (Exception e) {
            this.finish();
            return;
        }

        if (extras == null) {
            this.finish();
        } else {
            String url;
            try {
                url = extras.getString("url");
            } catch (Exception e) {
                this.finish();
                return;
            }

            // An empty or missing value only shows a dialog, and setup still continues below with
            // that same value.
            if (TextUtils.isEmpty(url)) {
                (new AlertDialog.Builder(this)).setTitle("警告").setMessage("必须配置需要打开的url 站点，请在PayDemoActivity类的h5Pay中配置").setPositiveButton("确定", new PayClickListener(this)).show();
            }

            // Window features must be requested before setContentView adds content, so this comes
            // first.
            super.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(this.getApplicationContext());
            LinearLayout.LayoutParams webviewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            this.setContentView(layout, webviewParams);
            this.webView = new WebView(this.getApplicationContext());
            // A weight of 1 with MATCH_PARENT lets the WebView take the full height of the
            // vertical layout.
            webviewParams.weight = 1.0F;
            this.webView.setVisibility(View.VISIBLE);
            layout.addView(this.webView, webviewParams);
            WebSettings webSettings = this.webView.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Raises the minimum font size by 8 above the WebView's current setting rather than
            // setting a fixed size.
            webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
            webSettings.setAllowFileAccess(false);
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            this.webView.setVerticalScrollbarOverlay(true);
            this.webView.setWebViewClient(new H5PayDemoActivity.PayWebViewClient());
            // Page scripts can call this activity's @JavascriptInterface methods, such as
            // refreshOrder, through the name jsToAndroid.
            this.webView.addJavascriptInterface(this, "jsToAndroid");
            // The extra is passed as page content rather than fetched as an address, so it is
            // rendered as utf-8 HTML with no base URL.
            this.webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart("H5PayDemoActivity:");
    }

    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("H5PayDemoActivity:");
    }

    /**
     * Page JavaScript calls this on a WebView background thread, so the work is posted to the UI
     * thread.
     */
    @JavascriptInterface
    public void refreshOrder(){
        runOnUiThread(new RefreshOrderRunnable(this));
    }
    class PayWebViewClient extends WebViewClient {
        private PayWebViewClient() {
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.log(TAG, "--url--111-" + url);
            // Any scheme not starting with http is consumed here and never loaded, because
            // returning true stops the WebView from handling it.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            } else {
                final PayTask task = new PayTask(H5PayDemoActivity.this);
                // The SDK decides whether this URL is a payment request it can take over. If it
                // returns false, the page loads normally in the same view.
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new PayCallback(this, view));
                if (!isIntercepted) {
                    view.loadUrl(url);
                }

                return true;
            }
        }

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogUtils.log(TAG, "--url--22-" + url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, and the activity closes only when there is none
        // left.
        if(this.webView.canGoBack()){
            this.webView.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.webView != null) {
            // Child views are detached before destroy. Any Throwable from destroy is swallowed so
            // teardown still finishes, and the null reference makes a later pass skip this block.
            this.webView.removeAllViews();

            try {
                this.webView.destroy();
            } catch (Throwable ignored) {
                ;
            }

            this.webView = null;
        }

    }
}
