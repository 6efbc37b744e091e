/*
 * Fills the six view fields of an order line holder with views looked up by resource id in the
 * given source, and clears them again. inject must run before the holder's fields are read, and
 * reset drops the references afterwards.
 */
package com.veltetra.h5.main_my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MyOrderIntoTheMailAdapter$ItemOrderAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,
      final MyOrderIntoTheMailAdapter.ItemOrderAdapter.ItemViewHolder holder, Object source) {
    // Each lookup is required, so a layout lacking any of these ids fails at inject time; the
    // quoted field name is what the error message reports.
    holder.iv_photo = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    holder.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    holder.tv_price_value = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tv_price_value'");
    holder.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    holder.tv_price_key = (TextView) finder.findRequiredView(source, R.id.tv_price_key, "field 'tv_price_key'");
    holder.text_whole = (TextView) finder.findRequiredView(source, R.id.text_whole, "field 'text_whole'");
  }

  public static void reset(MyOrderIntoTheMailAdapter.ItemOrderAdapter.ItemViewHolder holder) {
    // After reset every field is null, so the holder no longer keeps its views.
    holder.iv_photo = null;
    holder.tv_name = null;
    holder.tv_price_value = null;
    holder.text_count = null;
    holder.tv_price_key = null;
    holder.text_whole = null;
  }
}
