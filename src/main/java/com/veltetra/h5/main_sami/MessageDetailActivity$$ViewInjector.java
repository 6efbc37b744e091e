/*
 * Looks up the back button, the WebView and the title text of MessageDetailActivity by resource ID
 * and stores them in its fields. findRequiredView fails if any of them is absent, and reset sets
 * all three back to null.
 */
package com.veltetra.h5.main_sami;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MessageDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageDetailActivity target, Object source) {
    target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.webView = (WebView) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.tv_titlebar_center = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tv_titlebar_center'");
  }

  public static void reset(MessageDetailActivity target) {
    target.tv_titlebar_left = null;
    target.webView = null;
    target.tv_titlebar_center = null;
  }
}
