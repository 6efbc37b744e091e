/*
 * Binds the four row views of FahuodanDetailsAdapter.ItemOrderAdapter.ItemViewHolder (photo, name,
 * price and count) by resource id, and can clear them again. inject must run before any of the
 * holder's fields are read. Every lookup is required, so a layout missing one of these ids fails
 * inside inject instead of leaving a field null.
 */
package com.veltetra.h5.main_my.my_stockpile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class FahuodanDetailsAdapter$ItemOrderAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FahuodanDetailsAdapter.ItemOrderAdapter.ItemViewHolder target, Object source) {
    target.iv_photo = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_price_value = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tv_price_value'");
    target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
  }

  /**
   * Sets every bound field back to null so the holder drops its view references; the holder must
   * be injected again before reuse.
   */
  public static void reset(FahuodanDetailsAdapter.ItemOrderAdapter.ItemViewHolder target) {
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_price_value = null;
    target.text_count = null;
  }
}
