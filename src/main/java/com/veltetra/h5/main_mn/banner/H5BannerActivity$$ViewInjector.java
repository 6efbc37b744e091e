/*
 * Fills and clears the view fields of H5BannerActivity for ButterKnife: inject looks each field up
 * by its layout id in the given source and casts it to the field's type, and reset sets every one
 * of those fields back to null so the activity stops holding the views.
 */
package com.veltetra.h5.main_mn.banner;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class H5BannerActivity$$ViewInjector {
    /**
     * Called through ButterKnife.inject in onCreate, so setContentView must come first;
     * findRequiredView fails if an id is absent from the inflated layout rather than leaving a
     * field null.
     */
    public static void inject(ButterKnife.Finder finder, final H5BannerActivity target, Object source) {
        target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field \'webView\'");
        target.webview_pay = (WebView) finder.findRequiredView(source, R.id.webview_pay, "");
        target.pb = (ProgressBar) finder.findRequiredView(source, R.id.pb, "field \'pb\'");
        target.view_showpopu = finder.findRequiredView(source, R.id.view_showpopu, "field \'view_showpopu\'");
        target.back = (ImageView) finder.findRequiredView(source, R.id.back, "field \'back\'");
        target.moreBtn = (ImageView) finder.findRequiredView(source, R.id.moreBtn, "field \'moreBtn\'");
        target.rl_main = (RelativeLayout) finder.findRequiredView(source, R.id.rl_main, "field \'rl_main\'");
        target.tv_titlebar_center = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field \'tv_titlebar_center\'");
    }

    /**
     * Nulls the same eight fields that inject assigns, in the same order.
     */
    public static void reset(H5BannerActivity target) {
        target.webView = null;
        target.webview_pay = null;
        target.pb = null;
        target.view_showpopu = null;
        target.back = null;
        target.moreBtn = null;
        target.rl_main = null;
        target.tv_titlebar_center = null;
    }
}
