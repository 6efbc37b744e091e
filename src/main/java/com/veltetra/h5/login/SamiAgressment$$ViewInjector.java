/*
 * Binds SamiAgressment's webView, back and pb fields to their layout views on inject, failing if
 * any is missing, and sets them back to null on reset.
 */
package com.veltetra.h5.login;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class SamiAgressment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SamiAgressment target, Object source) {
        target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.back = (ImageView) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.pb = (ProgressBar) finder.findRequiredView(source, R.id.pb, "field 'pb'");
    }

    /**
     * Drops the three view references so the target no longer holds them.
     */
    public static void reset(SamiAgressment target) {
        target.webView = null;
        target.back = null;
        target.pb = null;
    }
}
