/*
 * Binds the ten row views of an ItemRefundAdapter.ItemViewHolder from a source view by resource
 * id, and clears them again. inject runs when the holder is built, and reset undoes it by nulling
 * the same fields.
 */
package com.veltetra.h5.main_my.my_order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ItemRefundAdapter$ItemViewHolder$$ViewInjector {
  /**
   * Each view is fetched with findRequiredView and cast to its field's type; the quoted field name
   * is only used in the error raised when the layout lacks that id, so the row layout must contain
   * all ten ids.
   */
  public static void inject(ButterKnife.Finder finder, final ItemRefundAdapter.ItemViewHolder target, Object source) {
    target.ivSelect = (ImageView) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvPriceKey = (TextView) finder.findRequiredView(source, R.id.tv_price_key, "field 'tvPriceKey'");
    target.tvPriceValue = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tvPriceValue'");
    target.view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
    target.viewLast = (View) finder.findRequiredView(source, R.id.view_last, "field 'viewLast'");
    target.text_pice = (TextView) finder.findRequiredView(source, R.id.text_pice, "field 'text_pice'");
    target.text_color_size = (TextView) finder.findRequiredView(source, R.id.text_color_size, "field 'text_color_size'");
    target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
  }

  /**
   * Nulls exactly the fields inject assigns, so a field added to one method must be added to the
   * other.
   */
  public static void reset(ItemRefundAdapter.ItemViewHolder target) {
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
