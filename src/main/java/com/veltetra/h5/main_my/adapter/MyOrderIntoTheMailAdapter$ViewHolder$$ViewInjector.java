/*
 * Fills the nine view fields of an order card holder with views found by id in the given source.
 * These include the nested item list, the remark row, the payment state label and the redemption
 * button. reset sets all nine back to null. inject must run before bind code touches the fields.
 */
package com.veltetra.h5.main_my.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MyOrderIntoTheMailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,
      final MyOrderIntoTheMailAdapter.ViewHolder holder, Object source) {
    // Every lookup is required: a card layout lacking any of these ids fails here, with the quoted
    // field name in the error message.
    holder.imgHeadView = (ImageView) finder.findRequiredView(source, R.id.img_head_view, "field 'imgHeadView'");
    holder.tvStoreName = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    holder.text_shopping_count = (TextView) finder.findRequiredView(source, R.id.text_shopping_count, "field 'text_shopping_count'");
    holder.text_shopping_num = (TextView) finder.findRequiredView(source, R.id.text_shopping_num, "field 'text_shopping_num'");
    holder.recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    holder.et_user_input = (TextView) finder.findRequiredView(source, R.id.et_user_input, "field 'et_user_input'");
    holder.rl_remark = (RelativeLayout) finder.findRequiredView(source, R.id.rl_remark, "field 'rl_remark'");
    holder.text_pay_state = (TextView) finder.findRequiredView(source, R.id.text_pay_state, "field 'text_pay_state'");
    holder.btn_redemption = (Button) finder.findRequiredView(source, R.id.btn_redemption, "field 'btn_redemption'");
  }

  public static void reset(MyOrderIntoTheMailAdapter.ViewHolder holder) {
    // Clearing the fields releases the holder's view references; reading them after reset yields
    // null.
    holder.imgHeadView = null;
    holder.tvStoreName = null;
    holder.text_shopping_count = null;
    holder.text_shopping_num = null;
    holder.recycler_view = null;
    holder.et_user_input = null;
    holder.rl_remark = null;
    holder.text_pay_state = null;
    holder.btn_redemption = null;
  }
}
