/*
 * Binds the eight view fields of the cart-line holder to views found by id in an inflated row, and
 * clears them again. inject must run before any field is read, and reset returns every field it
 * set to null.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class OrderAdapter$ItemOrderAdapter$ItemViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which in ButterKnife throws an error naming the field when
   * source has no view with that id. A layout missing any of these ids therefore cannot be bound,
   * and each result is cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final OrderAdapter.ItemOrderAdapter.ItemViewHolder target, Object source) {
    target.iv_photo = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_price_value = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tv_price_value'");
    target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    target.text_straight = (TextView) finder.findRequiredView(source, R.id.text_straight, "field 'text_straight'");
    target.tv_price_unit = (TextView) finder.findRequiredView(source, R.id.tv_price_unit, "field 'tv_price_unit'");
    target.text_price_dazhe = (TextView) finder.findRequiredView(source, R.id.text_price_dazhe, "field 'text_price_dazhe'");
    target.text_kucun = (TextView) finder.findRequiredView(source, R.id.text_kucun, "field 'text_kucun'");
  }

  public static void reset(OrderAdapter.ItemOrderAdapter.ItemViewHolder target) {
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_price_value = null;
    target.text_count = null;
    target.text_straight = null;
    target.tv_price_unit = null;
    target.text_price_dazhe = null;
    target.text_kucun = null;
  }
}
