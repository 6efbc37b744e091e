/*
 * Binds and unbinds the eighteen view fields of MyStockpileAdapter.ChildViewHolder. inject looks
 * up each field's view by its resource id inside source and casts it to the field's declared type.
 * reset sets the same eighteen fields back to null.
 */
package com.veltetra.h5.main_my.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MyStockpileAdapter$ChildViewHolder$$ViewInjector {
  /**
   * Each lookup goes through finder.findRequiredView, which fails with the quoted field
   * description when source holds no view with that id, so the child row layout must contain every
   * id listed here. A view of another class than the field's type makes the cast throw
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final MyStockpileAdapter.ChildViewHolder target, Object source) {
    target.ivSelect = (ImageView) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvPriceKey = (TextView) finder.findRequiredView(source, R.id.tv_price_key, "field 'tvPriceKey'");
    target.tvPriceValue = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tvPriceValue'");
    target.ivEditSubtract = (ImageView) finder.findRequiredView(source, R.id.iv_edit_subtract, "field 'ivEditSubtract'");
    target.tvEditBuyNumber = (EditText) finder.findRequiredView(source, R.id.tv_edit_buy_number, "field 'tvEditBuyNumber'");
    target.ivEditAdd = (ImageView) finder.findRequiredView(source, R.id.iv_edit_add, "field 'ivEditAdd'");
    // view and viewLast are declared as plain View, so these two lookups need no cast.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.viewLast = finder.findRequiredView(source, R.id.view_last, "field 'viewLast'");
    target.imgEditBtn = (ImageView) finder.findRequiredView(source, R.id.img_edit, "field 'imgEditBtn'");
    target.text_pice = (TextView) finder.findRequiredView(source, R.id.text_pice, "field 'text_pice'");
    target.rl_wancheng_btn = (RelativeLayout) finder.findRequiredView(source, R.id.rl_wancheng_btn, "field 'rl_wancheng_btn'");
    target.rl_jia_jan_view = (RelativeLayout) finder.findRequiredView(source, R.id.rl_jia_jan_view, "field 'rl_jia_jan_view'");
    target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    target.text_yure = (TextView) finder.findRequiredView(source, R.id.text_yure, "field 'text_yure'");
    target.tv_time = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.ll_item = (LinearLayout) finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
  }

  /**
   * Clears every reference that inject set, so the holder no longer points at the old row's views.
   * The views themselves are left untouched.
   */
  public static void reset(MyStockpileAdapter.ChildViewHolder target) {
    target.ivSelect = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPriceKey = null;
    target.tvPriceValue = null;
    target.ivEditSubtract = null;
    target.tvEditBuyNumber = null;
    target.ivEditAdd = null;
    target.view = null;
    target.viewLast = null;
    target.imgEditBtn = null;
    target.text_pice = null;
    target.rl_wancheng_btn = null;
    target.rl_jia_jan_view = null;
    target.text_count = null;
    target.text_yure = null;
    target.tv_time = null;
    target.ll_item = null;
  }
}
