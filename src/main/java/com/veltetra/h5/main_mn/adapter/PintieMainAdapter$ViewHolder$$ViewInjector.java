/*
 * Assigns each view field of a PintieMainAdapter.ViewHolder from the item view by resource id, and
 * reset clears the same fields again. ButterKnife.inject, called from the holder's constructor,
 * reaches inject here with the holder as target and the item view as source.
 */
package com.veltetra.h5.main_mn.adapter;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class PintieMainAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an error that names the quoted field when an id is absent from the
   * source view. Each cast throws ClassCastException if the view found has another type. So every
   * id here must exist in the item layout with the matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final PintieMainAdapter.ViewHolder target, Object source) {
    target.mImage = (android.widget.ImageView) finder.findRequiredView(source, R.id.item_image, "field 'mImage'");
    target.itemTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.user_name = (android.widget.TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_head_img = (android.widget.ImageView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
    target.img_dianzan = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_dianzan, "field 'img_dianzan'");
    target.text_dianzan_num = (android.widget.TextView) finder.findRequiredView(source, R.id.text_dianzan_num, "field 'text_dianzan_num'");
    target.ll_view = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.ll_linerlayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_linerlayout, "field 'll_linerlayout'");
    target.ll_dianzan_view = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_dianzan_view, "field 'll_dianzan_view'");
    target.trevi_dianzan = (android.widget.TextView) finder.findRequiredView(source, R.id.trevi_dianzan, "field 'trevi_dianzan'");
    target.text_message = (android.widget.TextView) finder.findRequiredView(source, R.id.text_message, "field 'text_message'");
    target.text_look = (android.widget.TextView) finder.findRequiredView(source, R.id.text_look, "field 'text_look'");
    target.img_article_logo = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_article_logo, "field 'img_article_logo'");
    target.img_dianzan_article = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_dianzan_article, "field 'img_dianzan_article'");
    target.ll_dianzan = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_dianzan, "field 'll_dianzan'");
  }

  /**
   * Nulls the same fifteen fields that inject sets, which drops the holder's references to its
   * views; the views themselves are not touched.
   */
  public static void reset(PintieMainAdapter.ViewHolder target) {
    target.mImage = null;
    target.itemTitle = null;
    target.user_name = null;
    target.user_head_img = null;
    target.img_dianzan = null;
    target.text_dianzan_num = null;
    target.ll_view = null;
    target.ll_linerlayout = null;
    target.ll_dianzan_view = null;
    target.trevi_dianzan = null;
    target.text_message = null;
    target.text_look = null;
    target.img_article_logo = null;
    target.img_dianzan_article = null;
    target.ll_dianzan = null;
  }
}
