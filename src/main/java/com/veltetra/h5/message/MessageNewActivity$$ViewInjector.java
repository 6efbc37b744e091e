/*
 * Binds the five views of MessageNewActivity's layout to its package-visible fields, and later
 * clears them. inject finds each id through the finder in source and casts the view to the field's
 * declared type. reset nulls exactly the five fields that inject set.
 */
package com.veltetra.h5.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;

public class MessageNewActivity$$ViewInjector {
  /**
   * Fields are assigned in order, so a failure on one id leaves every later field unset, and a
   * view of another class under an id fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final MessageNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_kefu, "field 'btn_kefu'");
    target.btn_kefu = (Button) view;
    view = finder.findRequiredView(source, R.id.system_recyclerView, "field 'system_recyclerView'");
    target.system_recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.mass_recyclerView, "field 'mass_recyclerView'");
    target.mass_recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = (PintuanPullToRefreshLayout) view;
  }

  public static void reset(MessageNewActivity target) {
    target.back = null;
    target.btn_kefu = null;
    target.system_recyclerView = null;
    target.mass_recyclerView = null;
    target.refresh_view = null;
  }
}
