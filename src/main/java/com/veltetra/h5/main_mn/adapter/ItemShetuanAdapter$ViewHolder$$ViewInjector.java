/*
 * Binds the row views of the club list holder: inject finds each required view id in the source
 * and assigns it, cast, to the holder field, and reset nulls all five fields.
 */
package com.veltetra.h5.main_mn.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ItemShetuanAdapter$ViewHolder$$ViewInjector {
  /**
   * If an id is missing from the layout, its lookup fails with the field description given.
   */
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_mn.adapter.ItemShetuanAdapter.ViewHolder target, Object source) {
    target.imgHeadView = (ImageView) finder.findRequiredView(source, R.id.user_head_img, "field 'imgHeadView'");
    target.text_name = (TextView) finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_fans_count = (TextView) finder.findRequiredView(source, R.id.text_fans_count, "field 'text_fans_count'");
    target.text_item_attention = (TextView) finder.findRequiredView(source, R.id.text_item_attention, "field 'text_item_attention'");
    target.rl_item = (RelativeLayout) finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'");
  }

  /**
   * Releases the view references that inject set.
   */
  public static void reset(com.veltetra.h5.main_mn.adapter.ItemShetuanAdapter.ViewHolder target) {
    target.imgHeadView = null;
    target.text_name = null;
    target.text_fans_count = null;
    target.text_item_attention = null;
    target.rl_item = null;
  }
}
