/*
 * Holds the view lookups for an address row holder: inject finds all eight views in the source by
 * resource id and stores them in the holder's fields, covering the three text views, the
 * default-mark image and the four clickable areas. reset sets each of those fields back to null.
 */
package com.veltetra.h5.main_my.useraddress.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class UserAddressAdapter$ItemViewHolder$$ViewInjector {
  /**
   * Each lookup passes the field name, so if a view is missing, the finder can say which field it
   * was meant for.
   */
  public static void inject(ButterKnife.Finder finder, final UserAddressAdapter.ItemViewHolder target, Object source) {
    target.text_name_phone = (TextView) finder.findRequiredView(source, R.id.text_name_phone, "field 'text_name_phone'");
    target.text_select_weizhi = (TextView) finder.findRequiredView(source, R.id.text_select_weizhi, "field 'text_select_weizhi'");
    target.text_address = (TextView) finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.img_select = (ImageView) finder.findRequiredView(source, R.id.img_select, "field 'img_select'");
    target.ll_bianji = (LinearLayout) finder.findRequiredView(source, R.id.ll_bianji, "field 'll_bianji'");
    target.ll_shanchu = (LinearLayout) finder.findRequiredView(source, R.id.ll_shanchu, "field 'll_shanchu'");
    target.ll_select = (LinearLayout) finder.findRequiredView(source, R.id.ll_select, "field 'll_select'");
    target.ll_click = (LinearLayout) finder.findRequiredView(source, R.id.ll_click, "field 'll_click'");
  }

  /**
   * Fields must be injected again before the holder is used after this.
   */
  public static void reset(UserAddressAdapter.ItemViewHolder target) {
    target.text_name_phone = null;
    target.text_select_weizhi = null;
    target.text_address = null;
    target.img_select = null;
    target.ll_bianji = null;
    target.ll_shanchu = null;
    target.ll_select = null;
    target.ll_click = null;
  }
}
