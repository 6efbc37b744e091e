/*
 * Fills the activity's four view fields by looking up each required id in source through the
 * Finder, and reset sets them back to null. The string passed with each id names the field in the
 * report when that view cannot be found.
 */
package com.veltetra.h5.main_my.my_infos;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class UpdateInfosActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_my.my_infos.UpdateInfosActivity target, Object source) {
    target.tv_titlebar_left = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.tv_titlebar_center = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tv_titlebar_center'");
    target.tv_titlebar_send = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_send, "field 'tv_titlebar_send'");
    target.et_input = (EditText) finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
  }

  /**
   * Clears every field that inject set, so the activity stops holding those views once this is
   * called.
   */
  public static void reset(com.veltetra.h5.main_my.my_infos.UpdateInfosActivity target) {
    target.tv_titlebar_left = null;
    target.tv_titlebar_center = null;
    target.tv_titlebar_send = null;
    target.et_input = null;
  }
}
