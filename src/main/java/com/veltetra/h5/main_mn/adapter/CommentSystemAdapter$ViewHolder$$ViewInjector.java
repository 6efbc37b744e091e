/*
 * Binds the fifteen views of a CommentSystemAdapter row holder to its fields by looking each one
 * up by resource id in the row's view, and nulls those fields again in reset; inject is what
 * ButterKnife.inject in the holder's constructor runs.
 */
package com.veltetra.h5.main_mn.adapter;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class CommentSystemAdapter$ViewHolder$$ViewInjector  {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if the id is missing
   * from the inflated layout, so every id listed here must exist in item_comment_system_adapter.
   * The cast then types the found view for the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_mn.adapter.CommentSystemAdapter.ViewHolder target, Object source) {
    target.img_shopping = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_shopping, "field 'img_shopping'");
    target.text_content = (android.widget.TextView) finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.et_user_input = (android.widget.EditText) finder.findRequiredView(source, R.id.et_user_input, "field 'et_user_input'");
    target.iv_comment_star_1 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_star_1, "field 'iv_comment_star_1'");
    target.iv_comment_star_2 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_star_2, "field 'iv_comment_star_2'");
    target.iv_comment_star_3 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_star_3, "field 'iv_comment_star_3'");
    target.iv_comment_star_4 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_star_4, "field 'iv_comment_star_4'");
    target.iv_comment_star_5 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_star_5, "field 'iv_comment_star_5'");
    target.iv_design_star_1 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_design_star_1, "field 'iv_design_star_1'");
    target.iv_design_star_2 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_design_star_2, "field 'iv_design_star_2'");
    target.iv_design_star_3 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_design_star_3, "field 'iv_design_star_3'");
    target.iv_design_star_4 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_design_star_4, "field 'iv_design_star_4'");
    target.iv_design_star_5 = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_design_star_5, "field 'iv_design_star_5'");
    // The field and the id differ in name here: mRecyclerView is bound to the view with id
    // recycler, so renaming that id in the layout breaks the lookup.
    target.mRecyclerView = (androidx.recyclerview.widget.RecyclerView) finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.img_add = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_add, "field 'img_add'");
  }

  /**
   * Drops every view reference that inject set, in the same order. The holder's commentStars and
   * designStars lists are filled in its constructor and are not touched here, so they keep their
   * own references to the star views.
   */
  public static void reset(com.veltetra.h5.main_mn.adapter.CommentSystemAdapter.ViewHolder target) {
    target.img_shopping = null;
    target.text_content = null;
    target.et_user_input = null;
    target.iv_comment_star_1 = null;
    target.iv_comment_star_2 = null;
    target.iv_comment_star_3 = null;
    target.iv_comment_star_4 = null;
    target.iv_comment_star_5 = null;
    target.iv_design_star_1 = null;
    target.iv_design_star_2 = null;
    target.iv_design_star_3 = null;
    target.iv_design_star_4 = null;
    target.iv_design_star_5 = null;
    target.mRecyclerView = null;
    target.img_add = null;
  }
}
