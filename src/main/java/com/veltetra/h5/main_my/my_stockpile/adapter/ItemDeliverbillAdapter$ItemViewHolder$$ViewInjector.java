/*
 * Binds the four row views of ItemDeliverbillAdapter.ItemViewHolder (photo, name, price, count) by
 * id and clears them in reset. Each lookup is required, so the inflated layout must contain every
 * one of these ids or inject fails.
 */
package com.veltetra.h5.main_my.my_stockpile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ItemDeliverbillAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ItemDeliverbillAdapter.ItemViewHolder target, Object source) {
    target.iv_photo = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_price_value = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tv_price_value'");
    target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
  }

  /**
   * Nulls every bound field so the holder drops its views; it must be injected again before it is
   * used.
   */
  public static void reset(ItemDeliverbillAdapter.ItemViewHolder target) {
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_price_value = null;
    target.text_count = null;
  }
}
