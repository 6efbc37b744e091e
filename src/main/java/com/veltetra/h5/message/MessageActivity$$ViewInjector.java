/*
 * Binds fourteen view fields of MessageActivity, each looked up by its resource id in the given
 * source: the back ImageView, the btn_kefu Button, six TextViews whose names end in _num, and six
 * RelativeLayout rows. reset sets every one of these fields back to null.
 */
package com.veltetra.h5.message;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MessageActivity$$ViewInjector {
  /**
   * findRequiredView throws if an id is absent from the source, and its message names the quoted
   * field. A view of a different class makes the cast fail. Either way, a layout that does not
   * match fails here, at inject time, and not later at first use.
   */
  public static void inject(ButterKnife.Finder finder, final MessageActivity target, Object source) {
    target.back = (ImageView) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.btn_kefu = (Button) finder.findRequiredView(source, R.id.btn_kefu, "field 'btn_kefu'");
    target.text_shangxin_num = (TextView) finder.findRequiredView(source, R.id.text_shangxin_num, "field 'text_shangxin_num'");
    target.text_dongtai_num = (TextView) finder.findRequiredView(source, R.id.text_dongtai_num, "field 'text_dongtai_num'");
    target.text_kaituan_num = (TextView) finder.findRequiredView(source, R.id.text_kaituan_num, "field 'text_kaituan_num'");
    target.text_tingshou_num = (TextView) finder.findRequiredView(source, R.id.text_tingshou_num, "field 'text_tingshou_num'");
    target.text_zuoping_num = (TextView) finder.findRequiredView(source, R.id.text_zuoping_num, "field 'text_zuoping_num'");
    target.text_tongzhi_num = (TextView) finder.findRequiredView(source, R.id.text_tongzhi_num, "field 'text_tongzhi_num'");
    target.rl_shangxin = (RelativeLayout) finder.findRequiredView(source, R.id.rl_shangxin, "field 'rl_shangxin'");
    target.rl_jietuan = (RelativeLayout) finder.findRequiredView(source, R.id.rl_jietuan, "field 'rl_jietuan'");
    target.rl_dongtai = (RelativeLayout) finder.findRequiredView(source, R.id.rl_dongtai, "field 'rl_dongtai'");
    target.rl_kaituan = (RelativeLayout) finder.findRequiredView(source, R.id.rl_kaituan, "field 'rl_kaituan'");
    target.rl_zuoping = (RelativeLayout) finder.findRequiredView(source, R.id.rl_zuoping, "field 'rl_zuoping'");
    target.rl_xitongtongzhi = (RelativeLayout) finder.findRequiredView(source, R.id.rl_xitongtongzhi, "field 'rl_xitongtongzhi'");
  }

  /**
   * Call this only once the activity no longer touches these views, because each of the fourteen
   * fields is null afterwards until inject runs again.
   */
  public static void reset(MessageActivity target) {
    target.back = null;
    target.btn_kefu = null;
    target.text_shangxin_num = null;
    target.text_dongtai_num = null;
    target.text_kaituan_num = null;
    target.text_tingshou_num = null;
    target.text_zuoping_num = null;
    target.text_tongzhi_num = null;
    target.rl_shangxin = null;
    target.rl_jietuan = null;
    target.rl_dongtai = null;
    target.rl_kaituan = null;
    target.rl_zuoping = null;
    target.rl_xitongtongzhi = null;
  }
}
