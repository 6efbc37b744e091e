/*
 * Binds the two views of a reply-row holder: inject looks up the reply text and the clickable row
 * by id and stores them in the holder's fields, and reset clears both fields back to null.
 */
package com.veltetra.h5.main_find.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ArtcleCommentAdapter$ItemCommentAdapter$ItemViewHolder$$ViewInjector {
  /**
   * findRequiredView needs each id to exist under the source view; the quoted field name is used
   * in the message when one is missing.
   */
  public static void inject(ButterKnife.Finder finder, final ArtcleCommentAdapter.ItemCommentAdapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.text_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_item_click, "field 'll_item_click'");
    target.ll_item_click = (LinearLayout) view;
  }

  public static void reset(ArtcleCommentAdapter.ItemCommentAdapter.ItemViewHolder target) {
    target.text_content = null;
    target.ll_item_click = null;
  }
}
