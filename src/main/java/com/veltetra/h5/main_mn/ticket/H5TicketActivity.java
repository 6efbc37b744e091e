/*
 * Shows the intent's "link" in a WebView with a back image on top. onCreate binds the three views,
 * tunes the WebView, loads the link and then wires the chrome, page, focus and download handlers,
 * followed by the back click. The link is loaded only when its host is the checked domain or a
 * subdomain of it, and it receives a webview flag and the stored access token in its query.
 * onActivityResult routes file-chooser results to the pending callback for the running platform
 * version, and the back key pops WebView history before the default handling.
 */
package com.veltetra.h5.main_mn.ticket;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class H5TicketActivity extends BaseActivity {
    private static final String TAG = "H5TicketActivity:";

    @InjectView(R.id.webview)
    WebView webView;

    @InjectView(R.id.pb)
    ProgressBar pb;

    @InjectView(R.id.back)
    ImageView back;

    /**
     * Below Lollipop only a result with code 1 is accepted; on Lollipop and later only code 100 is
     * accepted.
     */
    public static final int LEGACY_FILE_CHOOSER_REQUEST_CODE = 1;

    /**
     * Array-form chooser callback for Lollipop and later; it is set to null once a result has been
     * delivered to it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public static final int FILE_CHOOSER_REQUEST_CODE = 100;

    /**
     * Single-Uri chooser callback for versions below Lollipop, likewise cleared after one
     * delivery.
     */
    ValueCallback<Uri> uploadMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_ticket);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        // Has to come after setContentView so that the required views exist, and before
        // initWebView and initListeners, which dereference them.
        ButterKnife.inject(this);

        initWebView();
        loadLink();

        initListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer under TAG, which onPageEnd in onPause closes.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void initWebView() {
        webView.setBackgroundColor(Color.WHITE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setSavePassword(true);
        // No HTTP or app cache is used, so each visit fetches fresh content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setBlockNetworkImage(false);
        // With a wide viewport and overview mode, pages that declare a viewport width use it, and
        // other pages open zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // This setter exists only from Lollipop on; it blocks HTTP resources inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    private void loadLink() {
        String url = getIntent().getStringExtra("link");
        String host = Uri.parse(url).getHost();
        // Any other host, or a null host from a relative link, means nothing is loaded.
        if (host != null && (host.equals("appsite.example") || host.endsWith(".appsite.example"))) {
            // An existing query is extended with '&', otherwise one is started with '?'. For
            // example, 'show' becomes 'show?webview=1&access_token=' followed by the stored token.
            if (url.contains("?")) {
                url = url + "&webview=1&access_token=" + PreferenceStore.getAccessToken(getApplicationContext());
            } else {
                url = url + "?webview=1&access_token=" + PreferenceStore.getAccessToken(getApplicationContext());
            }
            webView.loadUrl(url);
        }
    }

    private void initListeners() {
        webView.setWebChromeClient(new TicketWebChromeClient(H5TicketActivity.this));
        webView.setDownloadListener(new TicketDownloadStartHandler());
        webView.setWebViewClient(new TicketWebViewClient(H5TicketActivity.this));
        webView.setOnFocusChangeListener(new TicketFocusListener(H5TicketActivity.this));
        //关闭
        back.setOnClickListener(new TicketBackClickListener(H5TicketActivity.this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Which field is consulted depends on the platform version, so a result with the other
        // version's code falls through untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (null == filePathCallback) {
                    return;
                }
                // parseResult builds the Uri array from the result code and intent. Nulling the
                // field afterwards prevents a second delivery to the same callback.
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            if (requestCode == LEGACY_FILE_CHOOSER_REQUEST_CODE) {
                if (null == uploadMessage)
                    return;
                // A cancel or a missing intent still answers the page, with a null Uri.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Passes download URLs to whatever app handles ACTION_VIEW for them; if none does, the
     * exception is logged and the download is dropped.
     */
    private class TicketDownloadStartHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates inside the WebView while it has history, and otherwise defers to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
