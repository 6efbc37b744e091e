/*
 * Connects the view fields of ShoppingCarOrderAdapter.ViewHolder to the views of an inflated row,
 * and can later detach them. inject looks up each id through the ButterKnife finder on the source
 * object and casts the result to the field's declared type. reset sets the same nineteen fields
 * back to null. ButterKnife.inject locates this class by its name when the ViewHolder constructor
 * calls ButterKnife.inject(this, itemView). The field names and ids here must stay in step with
 * the @InjectView annotations on the ViewHolder.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomExpandableListView;

public class ShoppingCarOrderAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws an exception naming the field from its third argument when an id is
   * missing from source, so every id listed must exist in shoppingcar_order_item_adapter_view.
   */
  public static void inject(ButterKnife.Finder finder, final ShoppingCarOrderAdapter.ViewHolder target, Object source) {
    // One variable is reused for every lookup, and each result is cast at once, so a layout view
    // of the wrong class fails with a ClassCastException during inject rather than later.
    View view;
    view = finder.findRequiredView(source, R.id.text_shopping_count, "field 'text_shopping_count'");
    target.text_shopping_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_shopping_num, "field 'text_shopping_num'");
    target.text_shopping_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_user_input, "field 'et_user_input'");
    target.et_user_input = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_shangping_heji, "field 'rl_shangping_heji'");
    target.rl_shangping_heji = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_click, "field 'll_click'");
    target.ll_click = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_mijuan_count, "field 'text_mijuan_count'");
    target.text_mijuan_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_mijuan, "field 'text_mijuan'");
    target.text_mijuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'img_right'");
    target.img_right = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_youhuihupdong, "field 'rl_youhuihupdong'");
    target.rl_youhuihupdong = (RelativeLayout) view;
    // The layout must declare CustomExpandableListView itself here, because a plain
    // ExpandableListView would fail this cast.
    view = finder.findRequiredView(source, R.id.elv_shopping_car_item, "field 'elv_shopping_car_item'");
    target.elv_shopping_car_item = (CustomExpandableListView) view;
    view = finder.findRequiredView(source, R.id.rl_satisfy_discount, "field 'rl_satisfy_discount'");
    target.rl_satisfy_discount = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_redemption_name, "field 'rl_redemption_name'");
    target.rl_redemption_name = (RelativeLayout) view;
    // Assigned without a cast, because viewLast is declared as a plain View and any view class is
    // accepted.
    view = finder.findRequiredView(source, R.id.view_last, "field 'viewLast'");
    target.viewLast = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_redemption, "field 'll_redemption'");
    target.ll_redemption = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_shangping_heji_redemption, "field 'rl_shangping_heji_redemption'");
    target.rl_shangping_heji_redemption = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.text_shopping_count_redemption, "field 'text_shopping_count_redemption'");
    target.text_shopping_count_redemption = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_shopping_num_redemption, "field 'text_shopping_num_redemption'");
    target.text_shopping_num_redemption = (TextView) view;
  }

  /**
   * Releases every reference that inject took, in the same order; a field added to inject needs a
   * matching line here.
   */
  public static void reset(ShoppingCarOrderAdapter.ViewHolder target) {
    target.text_shopping_count = null;
    target.text_shopping_num = null;
    target.et_user_input = null;
    target.rl_shangping_heji = null;
    target.ll_click = null;
    target.text_mijuan_count = null;
    target.text_mijuan = null;
    target.img_right = null;
    target.rl_youhuihupdong = null;
    target.elv_shopping_car_item = null;
    target.rl_satisfy_discount = null;
    target.rl_redemption_name = null;
    target.viewLast = null;
    target.recyclerView = null;
    target.text_name = null;
    target.ll_redemption = null;
    target.rl_shangping_heji_redemption = null;
    target.text_shopping_count_redemption = null;
    target.text_shopping_num_redemption = null;
  }
}
