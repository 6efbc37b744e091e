/*
 * Binds the nine view fields of FindQuanbuAdapter.ViewHolder to the views of an inflated row, and
 * clears them again. inject looks up each view by id through the ButterKnife finder and casts it
 * to the field's type. reset sets the same fields back to null. ButterKnife.inject in the holder's
 * constructor is what reaches inject, so every id must exist in the row layout.
 */
package com.veltetra.h5.main_find.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class FindQuanbuAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails with an error naming the field from its last argument when an id is
     * absent, so a layout missing one of these views stops binding at that line.
     */
    public static void inject(ButterKnife.Finder finder, final FindQuanbuAdapter.ViewHolder target, Object source) {
        target.mImage = (ImageView) finder.findRequiredView(source, R.id.item_image, "field 'mImage'");
        target.itemTitle = (TextView) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
        target.user_name = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_head_img = (ImageView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
        target.img_dianzan = (ImageView) finder.findRequiredView(source, R.id.img_dianzan, "field 'img_dianzan'");
        target.text_dianzan_num = (TextView) finder.findRequiredView(source, R.id.text_dianzan_num, "field 'text_dianzan_num'");
        target.ll_view = (LinearLayout) finder.findRequiredView(source, R.id.ll_view, "field 'll_view'");
        target.ll_dianzan_view = (LinearLayout) finder.findRequiredView(source, R.id.ll_dianzan_view, "field 'll_dianzan_view'");
        target.img_article_logo = (ImageView) finder.findRequiredView(source, R.id.img_article_logo, "field 'img_article_logo'");
    }

    /**
     * Drops the holder's references to the row's views; only these fields change, not the views
     * themselves.
     */
    public static void reset(FindQuanbuAdapter.ViewHolder target) {
        target.mImage = null;
        target.itemTitle = null;
        target.user_name = null;
        target.user_head_img = null;
        target.img_dianzan = null;
        target.text_dianzan_num = null;
        target.ll_view = null;
        target.ll_dianzan_view = null;
        target.img_article_logo = null;
    }
}
