/*
 * Binds the five views of TrackingNoAdapter.NoViewHolder by resource id: the two RelativeLayout
 * rows that are shown or hidden, their two TextViews, and the copy Button. Each lookup is
 * required, so the row layout must contain all five ids for inject to succeed. reset nulls them
 * again.
 */
package com.veltetra.h5.main_my.my_stockpile.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class TrackingNoAdapter$NoViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrackingNoAdapter.NoViewHolder target, Object source) {
    target.rl_fahuofanshi = (RelativeLayout) finder.findRequiredView(source, R.id.rl_fahuofanshi, "field 'rl_fahuofanshi'");
    target.text_fahuotype = (TextView) finder.findRequiredView(source, R.id.text_fahuotype, "field 'text_fahuotype'");
    target.rl_wuliudanhao = (RelativeLayout) finder.findRequiredView(source, R.id.rl_wuliudanhao, "field 'rl_wuliudanhao'");
    target.text_orderSn_wuliu = (TextView) finder.findRequiredView(source, R.id.text_orderSn_wuliu, "field 'text_orderSn_wuliu'");
    target.btn_wuliu_copy = (Button) finder.findRequiredView(source, R.id.btn_wuliu_copy, "field 'btn_wuliu_copy'");
  }

  /**
   * Clears all five fields so the holder drops its view references; it has to be injected again
   * before use.
   */
  public static void reset(TrackingNoAdapter.NoViewHolder target) {
    target.rl_fahuofanshi = null;
    target.text_fahuotype = null;
    target.rl_wuliudanhao = null;
    target.text_orderSn_wuliu = null;
    target.btn_wuliu_copy = null;
  }
}
