/*
 * Puts each view of the cart order screen's layout into the matching field of
 * ShoppingCarOrderActivity, and later clears those fields. inject looks up each view by its
 * resource id through the given ButterKnife.Finder, casts it to the field's declared type and
 * stores it on target. reset sets the same 37 fields back to null. inject must run after the
 * layout has been set on source, or the lookups fail. When a field is added or removed, change
 * both lists so reset keeps clearing every field that inject sets.
 */
package com.veltetra.h5.gouwuche.order;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

/**
 * Holds no state. Both methods are static and change only the target passed in.
 */
public class ShoppingCarOrderActivity$$ViewInjector {
  /**
   * source is the object whose view tree is searched, and the Finder decides how to search it.
   * Each lookup is required, so a layout that lacks one of these ids stops binding at that line
   * with an error whose text names the field. Fields bound after that line stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.gouwuche.order.ShoppingCarOrderActivity target, Object source) {
    // The cast is not checked at compile time. If the view with this id in the layout has a
    // different class, a ClassCastException is thrown here.
    target.btnOrder = (Button) finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder'");
    target.rlTotalPrice = (RelativeLayout) finder.findRequiredView(source, R.id.rl_total_price, "field 'rlTotalPrice'");
    target.tvTotalPrice = (TextView) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.rl = (RelativeLayout) finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.orderRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.order_recyclerview, "field 'orderRecyclerView'");
    target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.text_mijuan_count = (TextView) finder.findRequiredView(source, R.id.text_mijuan_count, "field 'text_mijuan_count'");
    target.img_right = (ImageView) finder.findRequiredView(source, R.id.img_right, "field 'img_right'");
    target.ll_click = (LinearLayout) finder.findRequiredView(source, R.id.ll_click, "field 'll_click'");
    target.ll_click_freight = (LinearLayout) finder.findRequiredView(source, R.id.ll_click_freight, "field 'll_click_freight'");
    target.text_shopping_price = (TextView) finder.findRequiredView(source, R.id.text_shopping_price, "field 'text_shopping_price'");
    target.text_discount = (TextView) finder.findRequiredView(source, R.id.text_discount, "field 'text_discount'");
    target.text_shiji_price = (TextView) finder.findRequiredView(source, R.id.text_shiji_price, "field 'text_shiji_price'");
    target.ll_order = (LinearLayout) finder.findRequiredView(source, R.id.ll_order, "field 'll_order'");
    // The layout must declare this view as the androidx NestedScrollView (or a subclass) for the
    // cast to succeed.
    target.scrollView = (NestedScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    // The field name and the id differ here (progressBar against pb). The layout must use the id
    // pb.
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb, "field 'progressBar'");
    target.ll_qufen_zhongchou = (LinearLayout) finder.findRequiredView(source, R.id.ll_qufen_zhongchou, "field 'll_qufen_zhongchou'");
    target.text_mijuan = (TextView) finder.findRequiredView(source, R.id.text_mijuan, "field 'text_mijuan'");
    target.rl_pindan_tip = (RelativeLayout) finder.findRequiredView(source, R.id.rl_pindan_tip, "field 'rl_pindan_tip'");
    target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.rl_shipping_status = (RelativeLayout) finder.findRequiredView(source, R.id.rl_shipping_status, "field 'rl_shipping_status'");
    target.rl_freight = (RelativeLayout) finder.findRequiredView(source, R.id.rl_freight, "field 'rl_freight'");
    target.ll_edit = (LinearLayout) finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
    target.text_user_name = (TextView) finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'");
    target.text_user_phonenum = (TextView) finder.findRequiredView(source, R.id.text_user_phonenum, "field 'text_user_phonenum'");
    target.text_address = (TextView) finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_freight_price = (TextView) finder.findRequiredView(source, R.id.text_freight_price, "field 'text_freight_price'");
    target.rl_express = (RelativeLayout) finder.findRequiredView(source, R.id.rl_express, "field 'rl_express'");
    target.rl_freight_mijuan = (RelativeLayout) finder.findRequiredView(source, R.id.rl_freight_mijuan, "field 'rl_freight_mijuan'");
    target.text_mijuan_freight = (TextView) finder.findRequiredView(source, R.id.text_mijuan_freight, "field 'text_mijuan_freight'");
    target.img_right_freight = (ImageView) finder.findRequiredView(source, R.id.img_right_freight, "field 'img_right_freight'");
    // The id keeps its mixed case, and resource ids are case-sensitive, so the layout must spell
    // recyclerView_purchased exactly.
    target.recyclerView_purchased = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView_purchased, "field 'recyclerView_purchased'");
    target.rl_full_return = (RelativeLayout) finder.findRequiredView(source, R.id.rl_full_return, "field 'rl_full_return'");
    target.ll_purchased = (LinearLayout) finder.findRequiredView(source, R.id.ll_purchased, "field 'll_purchased'");
    target.text_coin_deduction = (TextView) finder.findRequiredView(source, R.id.text_coin_deduction, "field 'text_coin_deduction'");
    target.img_back_coin = (ImageView) finder.findRequiredView(source, R.id.img_back_coin, "field 'img_back_coin'");
    target.ll_click_coin = (LinearLayout) finder.findRequiredView(source, R.id.ll_click_coin, "field 'll_click_coin'");
  }

  /**
   * Only drops the references, so the activity stops pointing at its views. Listeners or adapters
   * already set on those views are left as they are. Any later use of these fields throws
   * NullPointerException.
   */
  public static void reset(com.veltetra.h5.gouwuche.order.ShoppingCarOrderActivity target) {
    target.btnOrder = null;
    target.rlTotalPrice = null;
    target.tvTotalPrice = null;
    target.rl = null;
    target.orderRecyclerView = null;
    target.tv_titlebar_left = null;
    target.text_mijuan_count = null;
    target.img_right = null;
    target.ll_click = null;
    target.ll_click_freight = null;
    target.text_shopping_price = null;
    target.text_discount = null;
    target.text_shiji_price = null;
    target.ll_order = null;
    target.scrollView = null;
    target.progressBar = null;
    target.ll_qufen_zhongchou = null;
    target.text_mijuan = null;
    target.rl_pindan_tip = null;
    // Nulling the field does not destroy the WebView. It only removes the activity's reference to
    // it.
    target.webView = null;
    target.rl_shipping_status = null;
    target.rl_freight = null;
    target.ll_edit = null;
    target.text_user_name = null;
    target.text_user_phonenum = null;
    target.text_address = null;
    target.text_freight_price = null;
    target.rl_express = null;
    target.rl_freight_mijuan = null;
    target.text_mijuan_freight = null;
    target.img_right_freight = null;
    target.recyclerView_purchased = null;
    target.rl_full_return = null;
    target.ll_purchased = null;
    target.text_coin_deduction = null;
    target.img_back_coin = null;
    target.ll_click_coin = null;
  }
}
