/*
 * Binds the activity's views for ButterKnife: inject finds the web view and progress bar by id in
 * the source and stores them in the target's fields, and reset sets both back to null.
 */
package com.veltetra.h5.main_mn.IpRim;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class CpExhibitionActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, CpExhibitionActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, quoting the field name in its message.
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = (WebView) view;
        view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
        target.pb = (ProgressBar) view;
    }

    public static void reset(CpExhibitionActivity target) {
        target.webView = null;
        target.pb = null;
    }

}
