/*
 * Binds the thirteen view fields of MRingSearchPintieAdapter.ViewHolder to the views of one
 * inflated row, and clears them again. ButterKnife calls inject from the holder's constructor.
 * reset sets every field back to null, so the holder no longer refers to those views.
 */
package com.veltetra.h5.search.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MRingSearchPintieAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup passes the row view as source to finder.findRequiredView. If an id is absent from
   * the layout, ButterKnife fails with the quoted field description instead of leaving the field
   * null. A cast fails if the view at that id has another type.
   */
  public static void inject(ButterKnife.Finder finder, final MRingSearchPintieAdapter.ViewHolder target, Object source) {
    target.mImage = (ImageView) finder.findRequiredView(source, R.id.item_image, "field 'mImage'");
    target.itemTitle = (TextView) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.user_name = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_head_img = (ImageView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
    target.img_dianzan = (ImageView) finder.findRequiredView(source, R.id.img_dianzan, "field 'img_dianzan'");
    target.text_dianzan_num = (TextView) finder.findRequiredView(source, R.id.text_dianzan_num, "field 'text_dianzan_num'");
    target.ll_view = (LinearLayout) finder.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.ll_linerlayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_linerlayout, "field 'll_linerlayout'");
    target.ll_dianzan_view = (LinearLayout) finder.findRequiredView(source, R.id.ll_dianzan_view, "field 'll_dianzan_view'");
    target.trevi_dianzan = (TextView) finder.findRequiredView(source, R.id.trevi_dianzan, "field 'trevi_dianzan'");
    target.text_message = (TextView) finder.findRequiredView(source, R.id.text_message, "field 'text_message'");
    target.text_look = (TextView) finder.findRequiredView(source, R.id.text_look, "field 'text_look'");
    target.img_article_logo = (ImageView) finder.findRequiredView(source, R.id.img_article_logo, "field 'img_article_logo'");
  }

  /**
   * Clears the same thirteen fields that inject sets, in the same order. After this the holder
   * must be injected again before any of its views are touched.
   */
  public static void reset(MRingSearchPintieAdapter.ViewHolder target) {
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
  }
}
