/*
 * Binds the fourteen views of an order card (avatar, store name, count and total, nested product
 * list, remark, status, buttons and cancel row) to the matching fields of
 * MyOrderAdapter.ViewHolder by resource ID, and clears them again in reset. ViewHolder's
 * constructor reaches inject through ButterKnife.inject and reads btn_order right afterwards, so
 * btn_order must be bound here for that read to succeed.
 */
package com.veltetra.h5.main_my.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MyOrderAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when the
   * layout lacks that ID, and each cast must match the view's type in the layout; et_user_input is
   * bound as a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final MyOrderAdapter.ViewHolder target, Object source) {
    target.imgHeadView = (ImageView) finder.findRequiredView(source, R.id.img_head_view, "field 'imgHeadView'");
    target.tvStoreName = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.text_shopping_count = (TextView) finder.findRequiredView(source, R.id.text_shopping_count, "field 'text_shopping_count'");
    target.text_shopping_num = (TextView) finder.findRequiredView(source, R.id.text_shopping_num, "field 'text_shopping_num'");
    target.recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.et_user_input = (TextView) finder.findRequiredView(source, R.id.et_user_input, "field 'et_user_input'");
    target.rl_remark = (RelativeLayout) finder.findRequiredView(source, R.id.rl_remark, "field 'rl_remark'");
    target.text_pay_state = (TextView) finder.findRequiredView(source, R.id.text_pay_state, "field 'text_pay_state'");
    target.btn_order = (Button) finder.findRequiredView(source, R.id.btn_order, "field 'btn_order'");
    target.btn_evaluate = (Button) finder.findRequiredView(source, R.id.btn_evaluate, "field 'btn_evaluate'");
    target.btn_order_fukuang = (Button) finder.findRequiredView(source, R.id.btn_order_fukuang, "field 'btn_order_fukuang'");
    target.ll_click_item = (LinearLayout) finder.findRequiredView(source, R.id.ll_click_item, "field 'll_click_item'");
    target.btn_redemption = (Button) finder.findRequiredView(source, R.id.btn_redemption, "field 'btn_redemption'");
    target.rl_cancel_order = (RelativeLayout) finder.findRequiredView(source, R.id.rl_cancel_order, "field 'rl_cancel_order'");
  }

  /**
   * Sets every injected field back to null so the holder no longer references its views; the
   * button values ViewHolder captured in its constructor are left untouched.
   */
  public static void reset(MyOrderAdapter.ViewHolder target) {
    target.imgHeadView = null;
    target.tvStoreName = null;
    target.text_shopping_count = null;
    target.text_shopping_num = null;
    target.recycler_view = null;
    target.et_user_input = null;
    target.rl_remark = null;
    target.text_pay_state = null;
    target.btn_order = null;
    target.btn_evaluate = null;
    target.btn_order_fukuang = null;
    target.ll_click_item = null;
    target.btn_redemption = null;
    target.rl_cancel_order = null;
  }
}
