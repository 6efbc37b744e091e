/*
 * Assigns the seven view fields of a ThemeFragmentAdapter.ViewHolder from the item view by
 * resource id when ButterKnife.inject runs in the holder's constructor. reset nulls the same
 * fields.
 */
package com.veltetra.h5.main_mn.adapter;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ThemeFragmentAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted field name in its error.
   */
  public static void inject(ButterKnife.Finder finder, final ThemeFragmentAdapter.ViewHolder target, Object source) {
    target.iv_img_view = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_img_view, "field 'iv_img_view'");
    target.tv_recommend_title = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_recommend_title, "field 'tv_recommend_title'");
    target.tv_recommend_end_time = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_recommend_end_time, "field 'tv_recommend_end_time'");
    target.tv_recommend_price = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_recommend_price, "field 'tv_recommend_price'");
    target.tv_all_xiaoliang = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_all_xiaoliang, "field 'tv_all_xiaoliang'");
    // The head image is cast to the app's CustomRoundView, so the layout must declare that widget
    // type under this id rather than a plain ImageView.
    target.user_head_img = (com.veltetra.h5.custom_view.CustomRoundView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
    target.user_name = (android.widget.TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
  }

  public static void reset(ThemeFragmentAdapter.ViewHolder target) {
    target.iv_img_view = null;
    target.tv_recommend_title = null;
    target.tv_recommend_end_time = null;
    target.tv_recommend_price = null;
    target.tv_all_xiaoliang = null;
    target.user_head_img = null;
    target.user_name = null;
  }
}
