/*
 * Binds the five view fields of MyStockpileAdapter.GroupViewHolder to the views with matching
 * resource ids in source, casting each one to its field type, and reset nulls the same five
 * fields.
 */
package com.veltetra.h5.main_my.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MyStockpileAdapter$GroupViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted field name, so the group header
   * layout must hold all five ids.
   */
  public static void inject(ButterKnife.Finder finder, final MyStockpileAdapter.GroupViewHolder target, Object source) {
    target.ivSelect = (ImageView) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.tvStoreName = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.ll = (RelativeLayout) finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.imgHeadView = (ImageView) finder.findRequiredView(source, R.id.img_head_view, "field 'imgHeadView'");
    target.text_type = (TextView) finder.findRequiredView(source, R.id.text_type, "field 'text_type'");
  }

  public static void reset(MyStockpileAdapter.GroupViewHolder target) {
    target.ivSelect = null;
    target.tvStoreName = null;
    target.ll = null;
    target.imgHeadView = null;
    target.text_type = null;
  }
}
