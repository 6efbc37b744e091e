/*
 * Binds the row views of the community list holder: inject looks up each required view id in the
 * source and assigns it, cast to its widget type, to the matching holder field, and reset clears
 * those same fields.
 */
package com.veltetra.h5.main_mn.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ItemCommunityListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup carries a field description, so a view missing from the layout makes the lookup
   * fail with an error that names the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_mn.adapter.ItemCommunityListAdapter.ViewHolder target, Object source) {
    target.imgHeadView = (ImageView) finder.findRequiredView(source, R.id.user_head_img, "field 'imgHeadView'");
    target.img_head_bg = (ImageView) finder.findRequiredView(source, R.id.img_head_bg, "field 'img_head_bg'");
    target.text_name = (TextView) finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_fans_count = (TextView) finder.findRequiredView(source, R.id.text_fans_count, "field 'text_fans_count'");
    target.text_item_attention = (TextView) finder.findRequiredView(source, R.id.text_item_attention, "field 'text_item_attention'");
    target.text_massEvaluation = (TextView) finder.findRequiredView(source, R.id.text_massEvaluation, "field 'text_massEvaluation'");
    target.rl_item = (RelativeLayout) finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'");
  }

  /**
   * Drops the holder's references to every view that inject assigned.
   */
  public static void reset(com.veltetra.h5.main_mn.adapter.ItemCommunityListAdapter.ViewHolder target) {
    target.imgHeadView = null;
    target.img_head_bg = null;
    target.text_name = null;
    target.text_fans_count = null;
    target.text_item_attention = null;
    target.text_massEvaluation = null;
    target.rl_item = null;
  }
}
