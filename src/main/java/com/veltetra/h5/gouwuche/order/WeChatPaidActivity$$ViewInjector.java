/*
 * Binds the five views that WeChatPaidActivity marks with @InjectView to its fields by resource
 * id, and clears them again in reset. Ids and casts must agree with those annotations and with the
 * wechat_paid_activity layout; img_userhead must be a CustomRoundView there.
 */
package com.veltetra.h5.gouwuche.order;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomRoundView;

public class WeChatPaidActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.gouwuche.order.WeChatPaidActivity target, Object source) {
    target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.img_userhead = (CustomRoundView) finder.findRequiredView(source, R.id.img_userhead, "field 'img_userhead'");
    target.text_price = (TextView) finder.findRequiredView(source, R.id.text_price, "field 'text_price'");
    target.btn_more = (Button) finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
    target.wechat_recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.wechat_recyclerView, "field 'wechat_recyclerView'");
  }

  /**
   * Clears the same five fields that inject sets. Keep the two lists in step.
   */
  public static void reset(com.veltetra.h5.gouwuche.order.WeChatPaidActivity target) {
    target.tv_titlebar_left = null;
    target.img_userhead = null;
    target.text_price = null;
    target.btn_more = null;
    target.wechat_recyclerView = null;
  }
}
