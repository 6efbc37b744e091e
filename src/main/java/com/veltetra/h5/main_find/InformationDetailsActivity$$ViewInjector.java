/*
 * Binds the views of InformationDetailsActivity's layout to that activity's fields and clears them
 * again. inject asks the ButterKnife Finder to look up each id inside source, casts the result to
 * the field's declared type and stores it on target. reset sets every one of those fields back to
 * null. inject has to run after source already holds this layout, because findRequiredView fails
 * on any id it can't find. After reset, any access to these fields sees null.
 */
package com.veltetra.h5.main_find;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

/**
 * Both methods are static and keep no state of their own; each call works only on the target
 * passed in.
 */
public class InformationDetailsActivity$$ViewInjector {
  /**
   * The finder decides how source is searched, for example as an Activity or as a View. The quoted
   * string passed with each id names the field in the error ButterKnife raises when that view is
   * missing.
   */
  public static void inject(ButterKnife.Finder finder, InformationDetailsActivity target, Object source) {
    // Each cast must match the view class used in the layout. A mismatched type fails with a
    // ClassCastException here, before the activity ever uses the field.
    target.img_main_top = (ImageView) finder.findRequiredView(source, R.id.img_main_top, "field 'img_main_top'");
    target.img_video = (RelativeLayout) finder.findRequiredView(source, R.id.img_video, "field 'img_video'");
    target.user_head_img = (ImageView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
    target.user_name = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.text_time = (TextView) finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_item_attention = (TextView) finder.findRequiredView(source, R.id.text_item_attention, "field 'text_item_attention'");
    target.text_title_trevi = (TextView) finder.findRequiredView(source, R.id.text_title_trevi, "field 'text_title_trevi'");
    target.text_look = (TextView) finder.findRequiredView(source, R.id.text_look, "field 'text_look'");
    target.text_like = (TextView) finder.findRequiredView(source, R.id.text_like, "field 'text_like'");
    target.text_message = (TextView) finder.findRequiredView(source, R.id.text_message, "field 'text_message'");
    target.trevi_dianzan = (TextView) finder.findRequiredView(source, R.id.trevi_dianzan, "field 'trevi_dianzan'");
    // The field is named webView but the id is R.id.webview, so renaming either side means
    // updating this line by hand.
    target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.welface_recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.welface_recycler_view, "field 'welface_recycler_view'");
    target.rl_look_more = (RelativeLayout) finder.findRequiredView(source, R.id.rl_look_more, "field 'rl_look_more'");
    target.text_comment_num = (TextView) finder.findRequiredView(source, R.id.text_comment_num, "field 'text_comment_num'");
    target.pinlun_recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.pinlun_recycler_view, "field 'pinlun_recycler_view'");
    target.back = (ImageView) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.moreBtn = (ImageView) finder.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    target.img_dianzan = (ImageView) finder.findRequiredView(source, R.id.img_dianzan, "field 'img_dianzan'");
    target.img_head_bg = (ImageView) finder.findRequiredView(source, R.id.img_head_bg, "field 'img_head_bg'");
    target.img_shoucang = (ImageView) finder.findRequiredView(source, R.id.img_shoucang, "field 'img_shoucang'");
    target.ll_reply = (LinearLayout) finder.findRequiredView(source, R.id.ll_reply, "field 'll_reply'");
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.view_showpopu = finder.findRequiredView(source, R.id.view_showpopu, "field 'view_showpopu'");
    target.rl_shoppong = (RelativeLayout) finder.findRequiredView(source, R.id.rl_shoppong, "field 'rl_shoppong'");
    target.recyclerview_shopping = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview_shopping, "field 'recyclerview_shopping'");
    target.rl_bottom_pinlun = (RelativeLayout) finder.findRequiredView(source, R.id.rl_bottom_pinlun, "field 'rl_bottom_pinlun'");
    target.rl_button_weitao = (RelativeLayout) finder.findRequiredView(source, R.id.rl_button_weitao, "field 'rl_button_weitao'");
    target.btn_more = (Button) finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
    target.text_conserveCount_msg = (TextView) finder.findRequiredView(source, R.id.text_conserveCount_msg, "field 'text_conserveCount_msg'");
    target.text_Count_msg = (TextView) finder.findRequiredView(source, R.id.text_Count_msg, "field 'text_Count_msg'");
    target.weitao_shoucang = (ImageView) finder.findRequiredView(source, R.id.weitao_shoucang, "field 'weitao_shoucang'");
    target.rl_dianzan = (RelativeLayout) finder.findRequiredView(source, R.id.rl_dianzan, "field 'rl_dianzan'");
    target.rl_weitao_msgcount = (RelativeLayout) finder.findRequiredView(source, R.id.rl_weitao_msgcount, "field 'rl_weitao_msgcount'");
    target.weitao_dianzan = (ImageView) finder.findRequiredView(source, R.id.weitao_dianzan, "field 'weitao_dianzan'");
    target.img_top_video = (ImageView) finder.findRequiredView(source, R.id.img_top_video, "field 'img_top_video'");
    // Requires the layout to use the androidx NestedScrollView class; a platform ScrollView under
    // this id makes the cast fail.
    target.scroll_view = (NestedScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.rl_main_redpacket = (LinearLayout) finder.findRequiredView(source, R.id.rl_main_redpacket, "field 'rl_main_redpacket'");
    target.img_crown_hose = (ImageView) finder.findRequiredView(source, R.id.img_crown_hose, "field 'img_crown_hose'");
    target.img_red_packet_close = (ImageView) finder.findRequiredView(source, R.id.img_red_packet_close, "field 'img_red_packet_close'");
    target.text_crwn_house = (TextView) finder.findRequiredView(source, R.id.text_crwn_house, "field 'text_crwn_house'");
    target.rl_weitao_item = (RelativeLayout) finder.findRequiredView(source, R.id.rl_weitao_item, "field 'rl_weitao_item'");
    target.text_sku_num = (TextView) finder.findRequiredView(source, R.id.text_sku_num, "field 'text_sku_num'");
    target.img_photo_one = (ImageView) finder.findRequiredView(source, R.id.img_photo_one, "field 'img_photo_one'");
    target.img_photo_two = (ImageView) finder.findRequiredView(source, R.id.img_photo_two, "field 'img_photo_two'");
    target.ll_dianzan_bottom = (LinearLayout) finder.findRequiredView(source, R.id.ll_dianzan_bottom, "field 'll_dianzan_bottom'");
    target.ll_shoucang = (LinearLayout) finder.findRequiredView(source, R.id.ll_shoucang, "field 'll_shoucang'");
    target.text_dianzan = (TextView) finder.findRequiredView(source, R.id.text_dianzan, "field 'text_dianzan'");
    target.text_shoucang = (TextView) finder.findRequiredView(source, R.id.text_shoucang, "field 'text_shoucang'");
    target.text_topic_content = (TextView) finder.findRequiredView(source, R.id.text_topic_content, "field 'text_topic_content'");
    target.text_style_name = (TextView) finder.findRequiredView(source, R.id.text_style_name, "field 'text_style_name'");
    target.ll_article_list = (LinearLayout) finder.findRequiredView(source, R.id.ll_article_list, "field 'll_article_list'");
    target.user_level = (ImageView) finder.findRequiredView(source, R.id.user_level, "field 'user_level'");
    // Last lookup. If any earlier id is missing, the exception stops inject there, and every field
    // after that point stays unassigned.
    target.view_blank = finder.findRequiredView(source, R.id.view_blank, "field 'view_blank'");
  }

  /**
   * Clears the same 53 fields that inject sets, in the same order, dropping the activity's
   * references to its views. It does not detach listeners or otherwise touch the views themselves.
   */
  public static void reset(InformationDetailsActivity target) {
    target.img_main_top = null;
    target.img_video = null;
    target.user_head_img = null;
    target.user_name = null;
    target.text_time = null;
    target.text_item_attention = null;
    target.text_title_trevi = null;
    target.text_look = null;
    target.text_like = null;
    target.text_message = null;
    target.trevi_dianzan = null;
    // Only the reference is dropped here; the WebView is not stopped or destroyed by this method.
    target.webView = null;
    target.welface_recycler_view = null;
    target.rl_look_more = null;
    target.text_comment_num = null;
    target.pinlun_recycler_view = null;
    target.back = null;
    target.moreBtn = null;
    target.img_dianzan = null;
    target.img_head_bg = null;
    target.img_shoucang = null;
    target.ll_reply = null;
    target.view_showpopu = null;
    target.rl_shoppong = null;
    target.recyclerview_shopping = null;
    target.rl_bottom_pinlun = null;
    target.rl_button_weitao = null;
    target.btn_more = null;
    target.text_conserveCount_msg = null;
    target.text_Count_msg = null;
    target.weitao_shoucang = null;
    target.rl_dianzan = null;
    target.rl_weitao_msgcount = null;
    target.weitao_dianzan = null;
    target.img_top_video = null;
    target.scroll_view = null;
    target.rl_main_redpacket = null;
    target.img_crown_hose = null;
    target.img_red_packet_close = null;
    target.text_crwn_house = null;
    target.rl_weitao_item = null;
    target.text_sku_num = null;
    target.img_photo_one = null;
    target.img_photo_two = null;
    target.ll_dianzan_bottom = null;
    target.ll_shoucang = null;
    target.text_dianzan = null;
    target.text_shoucang = null;
    target.text_topic_content = null;
    target.text_style_name = null;
    target.ll_article_list = null;
    target.user_level = null;
    target.view_blank = null;
  }
}
