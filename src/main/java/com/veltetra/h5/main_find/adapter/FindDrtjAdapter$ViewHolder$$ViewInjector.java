/*
 * Fills the eight view fields of a feed-row holder from its layout by id, casting each view to the
 * field's declared type, and reset sets every one of them back to null. findRequiredView requires
 * each id to be present under the source view, and the quoted field name is used in the failure
 * message when one is missing.
 */
package com.veltetra.h5.main_find.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class FindDrtjAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindDrtjAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_image, "field 'mImage'");
    target.mImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
    // The head image is cast to a plain ImageView, matching the field's declared type.
    target.user_head_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_dianzan, "field 'img_dianzan'");
    target.img_dianzan = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_dianzan_num, "field 'text_dianzan_num'");
    target.text_dianzan_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.ll_view = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_dianzan_view, "field 'll_dianzan_view'");
    target.ll_dianzan_view = (LinearLayout) view;
  }

  public static void reset(FindDrtjAdapter.ViewHolder target) {
    target.mImage = null;
    target.itemTitle = null;
    target.user_name = null;
    target.user_head_img = null;
    target.img_dianzan = null;
    target.text_dianzan_num = null;
    target.ll_view = null;
    target.ll_dianzan_view = null;
  }
}
