/*
 * Binds the eleven widget fields of the bottom-section card's view holder to views looked up by
 * resource id in a given source, and clears them again. inject fetches each view through the
 * Finder and casts it to the field's declared type, including the Banner. reset nulls the same
 * fields, so the two methods must stay in step.
 */
package com.veltetra.h5.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.youth.banner.Banner;

public class MainSmbBottomAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id must exist in the source and resolve to the widget type it is cast to. The string
   * argument names the field for reporting a missing view.
   */
  public static void inject(ButterKnife.Finder finder, final MainSmbBottomAdapter.ViewHolder target, Object source) {
    target.mImage = (ImageView) finder.findRequiredView(source, R.id.iv_img_view, "field 'mImage'");
    target.itemTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'itemTitle'");
    target.text_pintie_img_num = (TextView) finder.findRequiredView(source, R.id.text_pintie_img_num,
        "field 'text_pintie_img_num'");
    target.img_video = (ImageView) finder.findRequiredView(source, R.id.img_video, "field 'img_video'");
    target.text_smb_price = (TextView) finder.findRequiredView(source, R.id.text_smb_price, "field 'text_smb_price'");
    target.text_total = (TextView) finder.findRequiredView(source, R.id.text_total, "field 'text_total'");
    target.text_coin = (TextView) finder.findRequiredView(source, R.id.text_coin, "field 'text_coin'");
    target.banner_smb_item = (Banner) finder.findRequiredView(source, R.id.banner_smb_item, "field 'banner_smb_item'");
    target.rl_img = (RelativeLayout) finder.findRequiredView(source, R.id.rl_img, "field 'rl_img'");
    target.ll_title = (LinearLayout) finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_smb_module = (LinearLayout) finder.findRequiredView(source, R.id.ll_smb_module, "field 'll_smb_module'");
  }

  /**
   * Drops every view reference that inject set. The holder's fields must not be used again until
   * inject runs.
   */
  public static void reset(MainSmbBottomAdapter.ViewHolder target) {
    target.mImage = null;
    target.itemTitle = null;
    target.text_pintie_img_num = null;
    target.img_video = null;
    target.text_smb_price = null;
    target.text_total = null;
    target.text_coin = null;
    target.banner_smb_item = null;
    target.rl_img = null;
    target.ll_title = null;
    target.ll_smb_module = null;
  }
}
