package com.veltetra.h5.alipay;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * Result of an H5 payment that PayTask.payInterceptorWithUrl took over from the page's WebView
 * client. The SDK calls it off the UI thread, so the return URL is loaded through the view's own
 * queue; without a return URL the page stays where it is.
 */
class PayCallback implements H5PayCallback {
    final WebView view;

    /**
     * client is the page's WebView client that handed the URL over; the result only needs the
     * view.
     */
    PayCallback(WebViewClient client, WebView view) {
        this.view = view;
    }

    @Override
    public void onPayResult(H5PayResultModel result) {
        final String url = result.getReturnUrl();
        if (!TextUtils.isEmpty(url)) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(url);
                }
            });
        }
    }
}
