/*
 * Generated binding code for the refund row holder. It fills each holder field with the view found
 * by id in the row, and clears those fields again on reset.
 */
package com.veltetra.h5.main_my.my_order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

/**
 * Each field is looked up once per holder, when ButterKnife.inject runs in the holder's
 * constructor.
 */
public class ItemMyOrderRefundAdapter$ItemViewHolder$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws when the row layout has no view with the id, so every
   * listed id must exist in the inflated row.
   */
  public static void inject(ButterKnife.Finder finder, final ItemMyOrderRefundAdapter.ItemViewHolder target, Object source) {
    target.ivSelect = (ImageView) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvPriceKey = (TextView) finder.findRequiredView(source, R.id.tv_price_key, "field 'tvPriceKey'");
    target.tvPriceValue = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tvPriceValue'");
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.viewLast = finder.findRequiredView(source, R.id.view_last, "field 'viewLast'");
    target.text_pice = (TextView) finder.findRequiredView(source, R.id.text_pice, "field 'text_pice'");
    target.text_color_size = (TextView) finder.findRequiredView(source, R.id.text_color_size, "field 'text_color_size'");
    target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views, and the holder can't be
   * used again until inject runs once more.
   */
  public static void reset(ItemMyOrderRefundAdapter.ItemViewHolder target) {
    target.ivSelect = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPriceKey = null;
    target.tvPriceValue = null;
    target.view = null;
    target.viewLast = null;
    target.text_pice = null;
    target.text_color_size = null;
    target.text_count = null;
  }
}
