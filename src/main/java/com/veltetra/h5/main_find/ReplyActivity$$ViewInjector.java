/*
 * Binds ReplyActivity's left and right title bar views and its input field by id through
 * ButterKnife; reset nulls the same three fields.
 */
package com.veltetra.h5.main_find;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ReplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_find.ReplyActivity target, Object source) {
    target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.tv_titlebar_right = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tv_titlebar_right'");
    // The view with this id must be an EditText, because the activity reads its text and sets its
    // hint.
    target.et_user_input = (EditText) finder.findRequiredView(source, R.id.et_user_input, "field 'et_user_input'");
  }

  public static void reset(com.veltetra.h5.main_find.ReplyActivity target) {
    target.tv_titlebar_left = null;
    target.tv_titlebar_right = null;
    target.et_user_input = null;
  }
}
