/*
 * Looks up the four views of AttentionDongtaiActivity by resource id in the given source and
 * stores them in its fields, and reset clears those fields again, so they hold views only between
 * inject and reset.
 */
package com.veltetra.h5.message;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class AttentionDongtaiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AttentionDongtaiActivity target, Object source) {
    target.back = (ImageView) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.recyclerview = (PullLoadMoreRecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tv_titlebar_center = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tv_titlebar_center'");
    target.ll_blank = (LinearLayout) finder.findRequiredView(source, R.id.ll_blank, "field 'll_blank'");
  }

  /**
   * After reset, any use of back, recyclerview, tv_titlebar_center or ll_blank throws a
   * NullPointerException until inject runs again.
   */
  public static void reset(AttentionDongtaiActivity target) {
    target.back = null;
    target.recyclerview = null;
    target.tv_titlebar_center = null;
    target.ll_blank = null;
  }
}
