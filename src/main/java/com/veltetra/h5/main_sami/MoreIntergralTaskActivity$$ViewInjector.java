/*
 * Binds the activity's eleven view fields to their layout views by id, and clears them again.
 * inject looks up each view through the finder in the given source and casts it to the field's
 * type. reset sets every one of those fields back to null, so the two methods must list the same
 * fields.
 */
package com.veltetra.h5.main_sami;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MoreIntergralTaskActivity$$ViewInjector {
  /**
   * Each lookup is required: if the source has no view with that id, the finder fails and the
   * description string names the field in its message. A view of another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final MoreIntergralTaskActivity target, Object source) {
    target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.rl_sign_get = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sign_get, "field 'rl_sign_get'");
    target.rl_pintie_get = (RelativeLayout) finder.findRequiredView(source, R.id.rl_pintie_get, "field 'rl_pintie_get'");
    target.rl_goward = (RelativeLayout) finder.findRequiredView(source, R.id.rl_goward, "field 'rl_goward'");
    target.rl_sign_attention = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sign_attention, "field 'rl_sign_attention'");
    target.rl_like_get = (RelativeLayout) finder.findRequiredView(source, R.id.rl_like_get, "field 'rl_like_get'");
    target.text_integral_count = (TextView) finder.findRequiredView(source, R.id.text_integral_count, "field 'text_integral_count'");
    target.text_sign_get = (TextView) finder.findRequiredView(source, R.id.text_sign_get, "field 'text_sign_get'");
    target.text_pintie_get = (TextView) finder.findRequiredView(source, R.id.text_pintie_get, "field 'text_pintie_get'");
    target.text_sign_get_attention = (TextView) finder.findRequiredView(source, R.id.text_sign_get_attention, "field 'text_sign_get_attention'");
    target.text_like_get = (TextView) finder.findRequiredView(source, R.id.text_like_get, "field 'text_like_get'");
  }

  /**
   * Drops the references that inject set. Until inject runs again, any access to these fields sees
   * null.
   */
  public static void reset(MoreIntergralTaskActivity target) {
    target.tv_titlebar_left = null;
    target.rl_sign_get = null;
    target.rl_pintie_get = null;
    target.rl_goward = null;
    target.rl_sign_attention = null;
    target.rl_like_get = null;
    target.text_integral_count = null;
    target.text_sign_get = null;
    target.text_pintie_get = null;
    target.text_sign_get_attention = null;
    target.text_like_get = null;
  }
}
