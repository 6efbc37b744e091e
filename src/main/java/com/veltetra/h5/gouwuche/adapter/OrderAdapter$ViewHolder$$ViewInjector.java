/*
 * Binds the thirteen view fields of the per-merchant order row holder to views looked up by id,
 * and nulls them again on reset. OrderAdapter.ViewHolder calls ButterKnife.inject in its
 * constructor, which fills these fields before onBindViewHolder reads any of them.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class OrderAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id is looked up in source with findRequiredView, which throws when the view is missing,
   * and the result is cast to the field type. recycler_view becomes the nested list that the
   * adapter later fills with an ItemOrderAdapter, and ll_click is the row whose tap opens coupon
   * selection.
   */
  public static void inject(ButterKnife.Finder finder, final OrderAdapter.ViewHolder target, Object source) {
    target.imgHeadView = (ImageView) finder.findRequiredView(source, R.id.img_head_view, "field 'imgHeadView'");
    target.tvStoreName = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.text_shopping_count = (TextView) finder.findRequiredView(source, R.id.text_shopping_count, "field 'text_shopping_count'");
    target.text_shopping_num = (TextView) finder.findRequiredView(source, R.id.text_shopping_num, "field 'text_shopping_num'");
    target.recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.et_user_input = (EditText) finder.findRequiredView(source, R.id.et_user_input, "field 'et_user_input'");
    target.rl_shangping_heji = (RelativeLayout) finder.findRequiredView(source, R.id.rl_shangping_heji, "field 'rl_shangping_heji'");
    target.ll_click = (LinearLayout) finder.findRequiredView(source, R.id.ll_click, "field 'll_click'");
    target.text_mijuan_count = (TextView) finder.findRequiredView(source, R.id.text_mijuan_count, "field 'text_mijuan_count'");
    target.text_mijuan = (TextView) finder.findRequiredView(source, R.id.text_mijuan, "field 'text_mijuan'");
    target.img_right = (ImageView) finder.findRequiredView(source, R.id.img_right, "field 'img_right'");
    target.rl_youhuihupdong = (RelativeLayout) finder.findRequiredView(source, R.id.rl_youhuihupdong, "field 'rl_youhuihupdong'");
    target.rl_manjian = (RelativeLayout) finder.findRequiredView(source, R.id.rl_manjian, "field 'rl_manjian'");
  }

  /**
   * Nulls every field that inject set, so the holder no longer refers to the row's views. Any bind
   * code that touches a field after this would throw a NullPointerException.
   */
  public static void reset(OrderAdapter.ViewHolder target) {
    target.imgHeadView = null;
    target.tvStoreName = null;
    target.text_shopping_count = null;
    target.text_shopping_num = null;
    target.recycler_view = null;
    target.et_user_input = null;
    target.rl_shangping_heji = null;
    target.ll_click = null;
    target.text_mijuan_count = null;
    target.text_mijuan = null;
    target.img_right = null;
    target.rl_youhuihupdong = null;
    target.rl_manjian = null;
  }
}
