/*
 * Binds the four view fields of PopupWindowShoppingCarOrder.ViewHolder through ButterKnife and
 * clears them again. inject looks up each field by its resource id in source and casts it to the
 * field's widget type. reset sets all four fields back to null.
 */
package com.veltetra.h5.gouwuche.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class PopupWindowShoppingCarOrder$ViewHolder$$ViewInjector {
  /**
   * findRequiredView is given a field description for its error message, so a view missing from
   * the layout fails at lookup instead of leaving the field null. A view of another widget type
   * fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final PopupWindowShoppingCarOrder.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_itemname, "field 'text_itemname'");
    target.text_itemname = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_select, "field 'img_select'");
    target.img_select = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'");
    target.rl_item = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.text_end_time, "field 'text_end_time'");
    target.text_end_time = (TextView) view;
  }

  public static void reset(PopupWindowShoppingCarOrder.ViewHolder target) {
    target.text_itemname = null;
    target.img_select = null;
    target.rl_item = null;
    target.text_end_time = null;
  }
}
