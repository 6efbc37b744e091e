/*
 * Copies the four views MyHelpActivity uses out of a layout into its fields, and nulls them again
 * on reset.
 */
package com.veltetra.h5.main_my.my_help;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

// Generated code from Butter Knife. Do not modify!
public class MyHelpActivity$$ViewInjector {
  /**
   * Looks up each id against source, which is the activity itself when called through
   * ButterKnife.inject(this), and casts the view to the field's type. The quoted text names the
   * field in the error the finder raises when a required view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_my.my_help.MyHelpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) view;
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tv_titlebar_center'");
    target.tv_titlebar_center = (TextView) view;
  }

  /**
   * Nulls every field that inject sets, and no others.
   */
  public static void reset(com.veltetra.h5.main_my.my_help.MyHelpActivity target) {
    target.webView = null;
    target.pb = null;
    target.back = null;
    target.tv_titlebar_center = null;
  }
}
