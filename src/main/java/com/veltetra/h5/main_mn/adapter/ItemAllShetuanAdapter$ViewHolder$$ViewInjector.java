/*
 * Binds the five view fields of ItemAllShetuanAdapter.ViewHolder to views found by id, and clears
 * them. inject runs from the holder's constructor via ButterKnife. reset nulls every field.
 */
package com.veltetra.h5.main_mn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ItemAllShetuanAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ItemAllShetuanAdapter.ViewHolder target, Object source) {
    View view;
    // The field imgHeadView is bound to the id user_head_img. The quoted text uses the field name,
    // which is the name an error for a missing id would report.
    view = finder.findRequiredView(source, R.id.user_head_img, "field 'imgHeadView'");
    target.imgHeadView = (ImageView)view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_fans_count, "field 'text_fans_count'");
    target.text_fans_count = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_item_attention, "field 'text_item_attention'");
    target.text_item_attention = (TextView)view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'");
    target.rl_item = (RelativeLayout)view;
  }

  /**
   * After reset the fields are null until inject runs again.
   */
  public static void reset(ItemAllShetuanAdapter.ViewHolder target) {
    target.imgHeadView = null;
    target.text_name = null;
    target.text_fans_count = null;
    target.text_item_attention = null;
    target.rl_item = null;
  }
}
