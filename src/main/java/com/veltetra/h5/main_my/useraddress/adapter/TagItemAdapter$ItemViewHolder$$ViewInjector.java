/*
 * Holds the view lookups for a tag row holder: inject finds each of the three views in the source
 * by its resource id and stores it in the matching holder field, and reset sets those fields back
 * to null.
 */
package com.veltetra.h5.main_my.useraddress.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class TagItemAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TagItemAdapter.ItemViewHolder target, Object source) {
    target.text_tag_name = (TextView) finder.findRequiredView(source, R.id.text_tag_name, "field 'text_tag_name'");
    target.rl_tag = (RelativeLayout) finder.findRequiredView(source, R.id.rl_tag, "field 'rl_tag'");
    target.img_add = (ImageView) finder.findRequiredView(source, R.id.img_add, "field 'img_add'");
  }

  /**
   * After reset the holder no longer refers to its views, so inject must run again before the
   * fields are used.
   */
  public static void reset(TagItemAdapter.ItemViewHolder target) {
    target.text_tag_name = null;
    target.rl_tag = null;
    target.img_add = null;
  }
}
