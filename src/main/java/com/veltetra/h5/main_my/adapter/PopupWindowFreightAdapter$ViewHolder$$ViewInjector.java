/*
 * Fills the four view fields of a coupon row holder with views found by id in the source, and
 * inject fails if any id is missing. reset sets all four back to null so the holder lets go of
 * those views.
 */
package com.veltetra.h5.main_my.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class PopupWindowFreightAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,
      final PopupWindowFreightAdapter.ViewHolder holder, Object source) {
    // The quoted field name appears in the error raised when a required view is not found.
    holder.text_itemname = (TextView) finder.findRequiredView(source, R.id.text_itemname, "field 'text_itemname'");
    holder.img_select = (ImageView) finder.findRequiredView(source, R.id.img_select, "field 'img_select'");
    holder.rl_item = (RelativeLayout) finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'");
    holder.text_end_time = (TextView) finder.findRequiredView(source, R.id.text_end_time, "field 'text_end_time'");
  }

  public static void reset(PopupWindowFreightAdapter.ViewHolder holder) {
    holder.text_itemname = null;
    holder.img_select = null;
    holder.rl_item = null;
    holder.text_end_time = null;
  }
}
