/*
 * Binds the five views of one product row (photo, name, price label, price value and quantity) to
 * the fields of MyOrderAdapter.ItemOrderAdapter.ItemViewHolder, looking each up by resource ID
 * through the ButterKnife finder; reset sets the same fields back to null. ItemViewHolder's
 * constructor reaches inject through ButterKnife.inject, so the fields are filled before any bind
 * reads them.
 */
package com.veltetra.h5.main_my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MyOrderAdapter$ItemOrderAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyOrderAdapter.ItemOrderAdapter.ItemViewHolder target, Object source) {
    target.iv_photo = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_price_value = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tv_price_value'");
    target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    target.tv_price_key = (TextView) finder.findRequiredView(source, R.id.tv_price_key, "field 'tv_price_key'");
  }

  public static void reset(MyOrderAdapter.ItemOrderAdapter.ItemViewHolder target) {
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_price_value = null;
    target.text_count = null;
    target.tv_price_key = null;
  }
}
