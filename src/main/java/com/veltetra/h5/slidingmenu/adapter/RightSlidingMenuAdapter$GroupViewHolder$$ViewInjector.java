/*
 * Finds text_typename and ll_click_all in the source and stores them, cast to TextView and
 * LinearLayout, in GroupViewHolder; reset sets both back to null. findRequiredView fails with the
 * quoted field description if an id is missing.
 */
package com.veltetra.h5.slidingmenu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class RightSlidingMenuAdapter$GroupViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RightSlidingMenuAdapter.GroupViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_typename, "field 'text_typename'");
    target.text_typename = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_click_all, "field 'll_click_all'");
    target.ll_click_all = (LinearLayout) view;
  }

  public static void reset(RightSlidingMenuAdapter.GroupViewHolder target) {
    target.text_typename = null;
    target.ll_click_all = null;
  }
}
