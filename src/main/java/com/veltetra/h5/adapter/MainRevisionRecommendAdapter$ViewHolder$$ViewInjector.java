/*
 * Binds the eleven widget fields of the recommendation card's view holder to views looked up by
 * resource id in a given source, and clears them again. inject fetches each view through the
 * Finder and casts it to the field's declared type. reset sets the same fields back to null, so
 * the two methods must list the same fields.
 */
package com.veltetra.h5.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MainRevisionRecommendAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id must exist in the source and resolve to the widget type it is cast to. The string
   * argument names the field, so a missing view can be reported by field name.
   */
  public static void inject(ButterKnife.Finder finder, final MainRevisionRecommendAdapter.ViewHolder target, Object source) {
    target.mImage = (ImageView) finder.findRequiredView(source, R.id.iv_img_view, "field 'mImage'");
    target.user_head_img = (ImageView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
    target.itemTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'itemTitle'");
    target.tv_price = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_bought = (TextView) finder.findRequiredView(source, R.id.tv_bought, "field 'tv_bought'");
    target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.text_pintie_img_num = (TextView) finder.findRequiredView(source, R.id.text_pintie_img_num,
        "field 'text_pintie_img_num'");
    target.recyclerView_tag = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView_tag,
        "field 'recyclerView_tag'");
    target.img_video = (ImageView) finder.findRequiredView(source, R.id.img_video, "field 'img_video'");
    target.ll_main_coin = (LinearLayout) finder.findRequiredView(source, R.id.ll_main_coin, "field 'll_main_coin'");
    target.text_coin = (TextView) finder.findRequiredView(source, R.id.text_coin, "field 'text_coin'");
  }

  /**
   * Drops every view reference that inject set, so the holder no longer keeps the inflated views.
   * The fields must not be used again until inject runs.
   */
  public static void reset(MainRevisionRecommendAdapter.ViewHolder target) {
    target.mImage = null;
    target.user_head_img = null;
    target.itemTitle = null;
    target.tv_price = null;
    target.tv_bought = null;
    target.tv_name = null;
    target.text_pintie_img_num = null;
    target.recyclerView_tag = null;
    target.img_video = null;
    target.ll_main_coin = null;
    target.text_coin = null;
  }
}
