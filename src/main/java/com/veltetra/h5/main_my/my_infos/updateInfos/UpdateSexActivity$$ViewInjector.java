/*
 * Looks up seven views of UpdateSexActivity by resource id and stores them in its fields; reset
 * sets the same seven fields back to null. Here tv_titlebar_left is cast to TextView, so the view
 * with that id in this screen's layout must be a TextView.
 */
package com.veltetra.h5.main_my.my_infos.updateInfos;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class UpdateSexActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, UpdateSexActivity target, Object source) {
    // findRequiredView fails with an error naming the quoted field if source has no view with that
    // id, so the call must come after the activity's content view is set.
    target.tv_titlebar_left = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.tv_titlebar_center = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tv_titlebar_center'");
    target.tv_titlebar_send = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_send, "field 'tv_titlebar_send'");
    target.rl_nan = (RelativeLayout) finder.findRequiredView(source, R.id.rl_nan, "field 'rl_nan'");
    target.rl_nv = (RelativeLayout) finder.findRequiredView(source, R.id.rl_nv, "field 'rl_nv'");
    target.img_select_nan = (ImageView) finder.findRequiredView(source, R.id.img_select_nan, "field 'img_select_nan'");
    target.img_select_nv = (ImageView) finder.findRequiredView(source, R.id.img_select_nv, "field 'img_select_nv'");
  }

  public static void reset(UpdateSexActivity target) {
    target.tv_titlebar_left = null;
    target.tv_titlebar_center = null;
    target.tv_titlebar_send = null;
    target.rl_nan = null;
    target.rl_nv = null;
    target.img_select_nan = null;
    target.img_select_nv = null;
  }
}
