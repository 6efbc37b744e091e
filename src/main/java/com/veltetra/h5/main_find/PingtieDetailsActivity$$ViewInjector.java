/*
 * Binds every widget field of PingtieDetailsActivity to its view in a layout, and later clears
 * those fields. inject looks up each id in source through the ButterKnife Finder, casts the result
 * to the field's declared widget type and stores it on target. reset sets each of the same fields
 * back to null. inject must run after the layout holding these ids is in place, and the fields
 * keep the views until reset runs. Both methods cover the same set of fields, so a field added to
 * one must be added to the other.
 */
package com.veltetra.h5.main_find;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

/**
 * Holds only static methods and no state; the target activity keeps the views it receives.
 */
public class PingtieDetailsActivity$$ViewInjector {
  /**
   * source is whatever holds the views, such as the activity or an inflated root view, and finder
   * decides how ids are looked up in it. Each lookup is required: if an id is not found,
   * findRequiredView throws rather than returning null, and the quoted string naming the field
   * goes into that error message. A layout missing any one of these ids stops the whole binding at
   * that field, and fields assigned before the failure stay set.
   */
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_find.PingtieDetailsActivity target, Object source) {
    // Each cast must match the real view class in the layout; a mismatch throws ClassCastException
    // here, not later when the field is used.
    target.user_head_img = (ImageView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
    target.user_name = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.text_time = (TextView) finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_item_attention = (TextView) finder.findRequiredView(source, R.id.text_item_attention, "field 'text_item_attention'");
    target.text_title_trevi = (TextView) finder.findRequiredView(source, R.id.text_title_trevi, "field 'text_title_trevi'");
    target.text_comment_num = (TextView) finder.findRequiredView(source, R.id.text_comment_num, "field 'text_comment_num'");
    // Binding a RecyclerView only stores the reference; it shows no items until an adapter and a
    // layout manager are set on it.
    target.pinlun_recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.pinlun_recycler_view, "field 'pinlun_recycler_view'");
    target.back = (ImageView) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.img_dianzan = (ImageView) finder.findRequiredView(source, R.id.img_dianzan, "field 'img_dianzan'");
    target.img_shoucang = (ImageView) finder.findRequiredView(source, R.id.img_shoucang, "field 'img_shoucang'");
    target.ll_shoucang = (LinearLayout) finder.findRequiredView(source, R.id.ll_shoucang, "field 'll_shoucang'");
    target.ll_dianzan = (LinearLayout) finder.findRequiredView(source, R.id.ll_dianzan, "field 'll_dianzan'");
    target.text_dianzan = (TextView) finder.findRequiredView(source, R.id.text_dianzan, "field 'text_dianzan'");
    target.text_shoucang = (TextView) finder.findRequiredView(source, R.id.text_shoucang, "field 'text_shoucang'");
    target.ll_reply = (LinearLayout) finder.findRequiredView(source, R.id.ll_reply, "field 'll_reply'");
    target.text_title = (TextView) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_like = (TextView) finder.findRequiredView(source, R.id.text_like, "field 'text_like'");
    target.img_phone = (ImageView) finder.findRequiredView(source, R.id.img_phone, "field 'img_phone'");
    target.img_pintie_one = (ImageView) finder.findRequiredView(source, R.id.img_pintie_one, "field 'img_pintie_one'");
    target.img_pintie_two = (ImageView) finder.findRequiredView(source, R.id.img_pintie_two, "field 'img_pintie_two'");
    target.like_recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.like_recyclerview, "field 'like_recyclerview'");
    target.recyclerview_shopping = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview_shopping, "field 'recyclerview_shopping'");
    target.rl_shoppong = (RelativeLayout) finder.findRequiredView(source, R.id.rl_shoppong, "field 'rl_shoppong'");
    target.rl_bottom_pinlun = (RelativeLayout) finder.findRequiredView(source, R.id.rl_bottom_pinlun, "field 'rl_bottom_pinlun'");
    target.rl_weitao_item = (RelativeLayout) finder.findRequiredView(source, R.id.rl_weitao_item, "field 'rl_weitao_item'");
    target.text_sku_num = (TextView) finder.findRequiredView(source, R.id.text_sku_num, "field 'text_sku_num'");
    target.img_photo_one = (ImageView) finder.findRequiredView(source, R.id.img_photo_one, "field 'img_photo_one'");
    target.img_photo_two = (ImageView) finder.findRequiredView(source, R.id.img_photo_two, "field 'img_photo_two'");
    target.btn_more = (Button) finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
    target.weitao_shoucang = (ImageView) finder.findRequiredView(source, R.id.weitao_shoucang, "field 'weitao_shoucang'");
    target.weitao_dianzan = (ImageView) finder.findRequiredView(source, R.id.weitao_dianzan, "field 'weitao_dianzan'");
    target.rl_dianzan = (RelativeLayout) finder.findRequiredView(source, R.id.rl_dianzan, "field 'rl_dianzan'");
    target.rl_weitao_msgcount = (RelativeLayout) finder.findRequiredView(source, R.id.rl_weitao_msgcount, "field 'rl_weitao_msgcount'");
    target.text_conserveCount_msg = (TextView) finder.findRequiredView(source, R.id.text_conserveCount_msg, "field 'text_conserveCount_msg'");
    target.text_Count_msg = (TextView) finder.findRequiredView(source, R.id.text_Count_msg, "field 'text_Count_msg'");
    target.moreBtn = (ImageView) finder.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    target.img_head_bg = (ImageView) finder.findRequiredView(source, R.id.img_head_bg, "field 'img_head_bg'");
    // view_showpopu is assigned without a cast, so the field takes a plain View and any kind of
    // view with this id is accepted.
    target.view_showpopu = finder.findRequiredView(source, R.id.view_showpopu, "field 'view_showpopu'");
    target.ll_img = (LinearLayout) finder.findRequiredView(source, R.id.ll_img, "field 'll_img'");
    target.recyclerview_img = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview_img, "field 'recyclerview_img'");
    target.rl_big_img = (RelativeLayout) finder.findRequiredView(source, R.id.rl_big_img, "field 'rl_big_img'");
    // This field is typed LinearLayout, unlike the RelativeLayout fields beside it, so the view
    // with id rl_main_redpacket must be a LinearLayout or a subclass of it.
    target.rl_main_redpacket = (LinearLayout) finder.findRequiredView(source, R.id.rl_main_redpacket, "field 'rl_main_redpacket'");
    target.img_crown_hose = (ImageView) finder.findRequiredView(source, R.id.img_crown_hose, "field 'img_crown_hose'");
    target.img_red_packet_close = (ImageView) finder.findRequiredView(source, R.id.img_red_packet_close, "field 'img_red_packet_close'");
    target.text_crwn_house = (TextView) finder.findRequiredView(source, R.id.text_crwn_house, "field 'text_crwn_house'");
    target.text_topic_content = (TextView) finder.findRequiredView(source, R.id.text_topic_content, "field 'text_topic_content'");
    target.text_style_name = (TextView) finder.findRequiredView(source, R.id.text_style_name, "field 'text_style_name'");
    target.user_level = (ImageView) finder.findRequiredView(source, R.id.user_level, "field 'user_level'");
    // view_blank, like view_showpopu, is bound as a plain View with no cast.
    target.view_blank = finder.findRequiredView(source, R.id.view_blank, "field 'view_blank'");
  }

  /**
   * Drops the activity's references to every view bound in inject, in the same order. After this,
   * any use of these fields sees null until inject runs again. It does not remove listeners or
   * change the views themselves.
   */
  public static void reset(com.veltetra.h5.main_find.PingtieDetailsActivity target) {
    target.user_head_img = null;
    target.user_name = null;
    target.text_time = null;
    target.text_item_attention = null;
    target.text_title_trevi = null;
    target.text_comment_num = null;
    target.pinlun_recycler_view = null;
    target.back = null;
    target.img_dianzan = null;
    target.img_shoucang = null;
    target.ll_shoucang = null;
    target.ll_dianzan = null;
    target.text_dianzan = null;
    target.text_shoucang = null;
    target.ll_reply = null;
    target.text_title = null;
    target.text_like = null;
    target.img_phone = null;
    target.img_pintie_one = null;
    target.img_pintie_two = null;
    target.like_recyclerview = null;
    target.recyclerview_shopping = null;
    target.rl_shoppong = null;
    target.rl_bottom_pinlun = null;
    target.rl_weitao_item = null;
    target.text_sku_num = null;
    target.img_photo_one = null;
    target.img_photo_two = null;
    target.btn_more = null;
    target.weitao_shoucang = null;
    target.weitao_dianzan = null;
    target.rl_dianzan = null;
    target.rl_weitao_msgcount = null;
    target.text_conserveCount_msg = null;
    target.text_Count_msg = null;
    target.moreBtn = null;
    target.img_head_bg = null;
    target.view_showpopu = null;
    target.ll_img = null;
    target.recyclerview_img = null;
    target.rl_big_img = null;
    target.rl_main_redpacket = null;
    target.img_crown_hose = null;
    target.img_red_packet_close = null;
    target.text_crwn_house = null;
    target.text_topic_content = null;
    target.text_style_name = null;
    target.user_level = null;
    target.view_blank = null;
  }
}
