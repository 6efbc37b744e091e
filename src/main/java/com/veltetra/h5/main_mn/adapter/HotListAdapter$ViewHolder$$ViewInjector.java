/*
 * Binds the ten view fields of HotListAdapter.ViewHolder to the views with matching ids in a row,
 * and clears them again. ButterKnife.inject, called from the ViewHolder constructor, runs inject.
 * That step must finish before onBindViewHolder reads any field. reset nulls the same fields.
 */
package com.veltetra.h5.main_mn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class HotListAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each required id in source and casts it to the field's declared type.
   * findRequiredView fails when an id is absent from the inflated layout, and the quoted text
   * names the field in that error. So the row layout must hold all ten ids with view types that
   * match the casts.
   */
  public static void inject(ButterKnife.Finder finder, final HotListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_product_type, "field 'img_product_type'");
    target.img_product_type = (ImageView)view;
    view = finder.findRequiredView(source, R.id.iv_img_view, "field 'iv_img_view'");
    target.iv_img_view = (ImageView)view;
    view = finder.findRequiredView(source, R.id.text_commodity_title, "field 'text_commodity_title'");
    target.text_commodity_title = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'");
    target.text_user_name = (TextView)view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView)view;
    view = finder.findRequiredView(source, R.id.text_price, "field 'text_price'");
    target.text_price = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_join_num, "field 'text_join_num'");
    target.text_join_num = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_right, "field 'text_right'");
    target.text_right = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_buy_remind, "field 'text_buy_remind'");
    target.text_buy_remind = (TextView)view;
    view = finder.findRequiredView(source, R.id.rl_calendar, "field 'rl_calendar'");
    target.rl_calendar = (RelativeLayout)view;
  }

  /**
   * Nulls all ten fields so the holder no longer holds its views. The fields cannot be used again
   * until inject runs.
   */
  public static void reset(HotListAdapter.ViewHolder target) {
    target.img_product_type = null;
    target.iv_img_view = null;
    target.text_commodity_title = null;
    target.text_user_name = null;
    target.recyclerView = null;
    target.text_price = null;
    target.text_join_num = null;
    target.text_right = null;
    target.text_buy_remind = null;
    target.rl_calendar = null;
  }
}
