/*
 * Looks up six views of UpdatePhoneNumActivity by resource id and stores them in its fields; reset
 * sets the same six fields back to null. inject has to run once the activity's layout is in place.
 */
package com.veltetra.h5.main_my.my_infos.updateInfos;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class UpdatePhoneNumActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, UpdatePhoneNumActivity target, Object source) {
    // findRequiredView fails with an error naming the quoted field when source has no view with
    // that id, and each cast fails if the layout's view is of another type, so layout and field
    // types must agree.
    target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.tv_titlebar_center = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tv_titlebar_center'");
    target.login_btn = (Button) finder.findRequiredView(source, R.id.login_btn, "field 'login_btn'");
    target.et_phone_num = (EditText) finder.findRequiredView(source, R.id.et_phone_num, "field 'et_phone_num'");
    target.et_input_code = (EditText) finder.findRequiredView(source, R.id.et_input_code, "field 'et_input_code'");
    target.auth_code_img = (ImageView) finder.findRequiredView(source, R.id.auth_code_img, "field 'auth_code_img'");
  }

  public static void reset(UpdatePhoneNumActivity target) {
    target.tv_titlebar_left = null;
    target.tv_titlebar_center = null;
    target.login_btn = null;
    target.et_phone_num = null;
    target.et_input_code = null;
    target.auth_code_img = null;
  }
}
