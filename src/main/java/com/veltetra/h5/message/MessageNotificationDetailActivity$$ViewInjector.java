/*
 * Binds the six views of MessageNotificationDetailActivity's layout to its package-visible fields,
 * and later clears them. inject finds each id with findRequiredView on source and casts the view
 * to the field's type. The description string names the Java field, which differs from the id for
 * pb, recyclerView and refreshLayout. reset nulls exactly the fields inject set.
 */
package com.veltetra.h5.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageNotificationDetailActivity$$ViewInjector {
  /**
   * Fields are assigned in order, so a failure on one id leaves every later field unset.
   */
  public static void inject(ButterKnife.Finder finder, final MessageNotificationDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tv_titlebar_center'");
    target.tv_titlebar_center = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.ll_blank, "field 'll_blank'");
    target.ll_blank = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SmartRefreshLayout) view;
  }

  public static void reset(MessageNotificationDetailActivity target) {
    target.back = null;
    target.tv_titlebar_center = null;
    target.progressBar = null;
    target.ll_blank = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
