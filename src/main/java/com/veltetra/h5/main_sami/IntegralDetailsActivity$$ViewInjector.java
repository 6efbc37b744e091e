/*
 * Binds and clears the gift detail screen's views. inject looks up each required view by its
 * resource id in the given source and casts it into the matching field of the activity. reset sets
 * the same seven fields back to null so the views can be released.
 */
package com.veltetra.h5.main_sami;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class IntegralDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_sami.IntegralDetailsActivity target, Object source) {
    // findRequiredView fails, naming the quoted field, when the id is absent from the inflated
    // layout, so inject must run after the content view is set.
    target.img_main_top = (ImageView) finder.findRequiredView(source, R.id.img_main_top, "field 'img_main_top'");
    target.text_title_trevi = (TextView) finder.findRequiredView(source, R.id.text_title_trevi, "field 'text_title_trevi'");
    target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.back = (ImageView) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.btn_more = (Button) finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
    target.tv_jifen_num = (TextView) finder.findRequiredView(source, R.id.tv_jifen_num, "field 'tv_jifen_num'");
    target.ll_type = (LinearLayout) finder.findRequiredView(source, R.id.ll_type, "field 'll_type'");
  }

  public static void reset(IntegralDetailsActivity target) {
    target.img_main_top = null;
    target.text_title_trevi = null;
    target.webView = null;
    target.back = null;
    target.btn_more = null;
    target.tv_jifen_num = null;
    target.ll_type = null;
  }
}
