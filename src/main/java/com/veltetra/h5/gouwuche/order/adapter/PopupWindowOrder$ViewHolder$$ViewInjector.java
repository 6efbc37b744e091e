/*
 * Binds and unbinds the four view fields of PopupWindowOrder.ViewHolder for ButterKnife: inject
 * finds each id in the source view and casts it to the field's type, and reset sets the fields
 * back to null.
 */
package com.veltetra.h5.gouwuche.order.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class PopupWindowOrder$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopupWindowOrder.ViewHolder target, Object source) {
    // Each lookup is required, so every one of these ids must exist in the row layout, and the
    // quoted field name goes into ButterKnife's error when one is missing.
    target.text_itemname = (TextView) finder.findRequiredView(source, R.id.text_itemname, "field 'text_itemname'");
    target.img_select = (ImageView) finder.findRequiredView(source, R.id.img_select, "field 'img_select'");
    target.rl_item = (RelativeLayout) finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'");
    target.text_end_time = (TextView) finder.findRequiredView(source, R.id.text_end_time, "field 'text_end_time'");
  }

  public static void reset(PopupWindowOrder.ViewHolder target) {
    target.text_itemname = null;
    target.img_select = null;
    target.rl_item = null;
    target.text_end_time = null;
  }
}
