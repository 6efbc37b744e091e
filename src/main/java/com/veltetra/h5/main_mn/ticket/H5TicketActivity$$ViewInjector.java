/*
 * Binds the activity's views for ButterKnife: inject looks up the web view, progress bar and back
 * image by id in the source and assigns them to the target's fields, and reset nulls all three so
 * the views are no longer referenced.
 */
package com.veltetra.h5.main_mn.ticket;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class H5TicketActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, H5TicketActivity target, Object source) {
        View view;
        // Each lookup fails if the id is missing from the inflated layout, and the quoted field
        // name identifies which one.
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = (WebView) view;
        view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
        target.pb = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageView) view;
    }

    public static void reset(H5TicketActivity target) {
        target.webView = null;
        target.pb = null;
        target.back = null;
    }

}
