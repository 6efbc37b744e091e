/*
 * Loads every non-null link in the same WebView, stops the page on a load error and cancels any
 * page with a certificate error.
 */
package com.veltetra.h5.main_mn.ticket;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the ticket page's links inside its WebView.
 */
class TicketWebViewClient extends WebViewClient {
    final H5TicketActivity activity;

    TicketWebViewClient(H5TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for a null URL leaves it to the WebView's default handling.
        if (url == null) return false;
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.stopLoading();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling blocks the page load instead of proceeding past the certificate error.
        handler.cancel();
    }
}
