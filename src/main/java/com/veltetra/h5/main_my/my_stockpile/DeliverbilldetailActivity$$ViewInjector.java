/*
 * Binds the delivery bill screen's view fields to views in an inflated layout, and clears them
 * again. inject looks up each field's view by resource id through the ButterKnife Finder, casts it
 * to the field's declared type and stores it on the target activity. reset writes null into the
 * same 37 fields, so no field keeps a reference to the old view tree. ButterKnife.inject(this) in
 * the activity's onCreate reaches this class, and it must run after setContentView, because every
 * lookup searches views that are already inflated.
 */
package com.veltetra.h5.main_my.my_stockpile;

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

public class DeliverbilldetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_my.my_stockpile.DeliverbilldetailActivity target, Object source) {
    target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.text_user_name = (TextView) finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'");
    target.text_user_phonenum = (TextView) finder.findRequiredView(source, R.id.text_user_phonenum, "field 'text_user_phonenum'");
    target.text_address = (TextView) finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.ll_remark = (LinearLayout) finder.findRequiredView(source, R.id.ll_remark, "field 'll_remark'");
    target.text_orderSn = (TextView) finder.findRequiredView(source, R.id.text_orderSn, "field 'text_orderSn'");
    target.btn_copy = (Button) finder.findRequiredView(source, R.id.btn_copy, "field 'btn_copy'");
    target.text_paytype = (TextView) finder.findRequiredView(source, R.id.text_paytype, "field 'text_paytype'");
    target.text_freight_price = (TextView) finder.findRequiredView(source, R.id.text_freight_price, "field 'text_freight_price'");
    target.text_actuallyPaid = (TextView) finder.findRequiredView(source, R.id.text_actuallyPaid, "field 'text_actuallyPaid'");
    // Field name and id differ here: progressBar is looked up by R.id.pb. The error text names the
    // field, not the id, so a missing pb view reports 'progressBar'.
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb, "field 'progressBar'");
    target.scroll_view = (NestedScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.text_remark = (TextView) finder.findRequiredView(source, R.id.text_remark, "field 'text_remark'");
    target.text_fahuo_state = (TextView) finder.findRequiredView(source, R.id.text_fahuo_state, "field 'text_fahuo_state'");
    target.rl_fahuofanshi = (RelativeLayout) finder.findRequiredView(source, R.id.rl_fahuofanshi, "field 'rl_fahuofanshi'");
    target.text_fahuotype = (TextView) finder.findRequiredView(source, R.id.text_fahuotype, "field 'text_fahuotype'");
    target.rl_wuliudanhao = (RelativeLayout) finder.findRequiredView(source, R.id.rl_wuliudanhao, "field 'rl_wuliudanhao'");
    target.text_orderSn_wuliu = (TextView) finder.findRequiredView(source, R.id.text_orderSn_wuliu, "field 'text_orderSn_wuliu'");
    target.btn_wuliu_copy = (Button) finder.findRequiredView(source, R.id.btn_wuliu_copy, "field 'btn_wuliu_copy'");
    target.text_fahuodan_time = (TextView) finder.findRequiredView(source, R.id.text_fahuodan_time, "field 'text_fahuodan_time'");
    target.text_jump_to = (TextView) finder.findRequiredView(source, R.id.text_jump_to, "field 'text_jump_to'");
    target.text_order_createtime = (TextView) finder.findRequiredView(source, R.id.text_order_createtime, "field 'text_order_createtime'");
    target.text_tunhuo_price = (TextView) finder.findRequiredView(source, R.id.text_tunhuo_price, "field 'text_tunhuo_price'");
    target.btn_cancel_order = (Button) finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btn_cancel_order'");
    target.btn_pay = (Button) finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay'");
    target.rl_pay = (RelativeLayout) finder.findRequiredView(source, R.id.rl_pay, "field 'rl_pay'");
    target.rl_yunfei = (RelativeLayout) finder.findRequiredView(source, R.id.rl_yunfei, "field 'rl_yunfei'");
    target.rl_actullypay = (RelativeLayout) finder.findRequiredView(source, R.id.rl_actullypay, "field 'rl_actullypay'");
    // Another name mismatch: the webView field comes from the lower-case id R.id.webview.
    target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.fahuodan_recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.fahuodan_recyclerView, "field 'fahuodan_recyclerView'");
    target.btn_evaluate = (Button) finder.findRequiredView(source, R.id.btn_evaluate, "field 'btn_evaluate'");
    target.text_pay = (TextView) finder.findRequiredView(source, R.id.text_pay, "field 'text_pay'");
    target.ll_click_freight = (LinearLayout) finder.findRequiredView(source, R.id.ll_click_freight, "field 'll_click_freight'");
    target.text_mijuan_freight = (TextView) finder.findRequiredView(source, R.id.text_mijuan_freight, "field 'text_mijuan_freight'");
    target.img_right_freight = (ImageView) finder.findRequiredView(source, R.id.img_right_freight, "field 'img_right_freight'");
    target.text_final_actuallyPaid = (TextView) finder.findRequiredView(source, R.id.text_final_actuallyPaid, "field 'text_final_actuallyPaid'");
  }

  /**
   * Nulls every field that inject set, one for one, so the views can be released. Any read through
   * these fields after reset and before another inject gets null.
   */
  public static void reset(com.veltetra.h5.main_my.my_stockpile.DeliverbilldetailActivity target) {
    target.tv_titlebar_left = null;
    target.text_user_name = null;
    target.text_user_phonenum = null;
    target.text_address = null;
    target.recyclerview = null;
    target.ll_remark = null;
    target.text_orderSn = null;
    target.btn_copy = null;
    target.text_paytype = null;
    target.text_freight_price = null;
    target.text_actuallyPaid = null;
    target.progressBar = null;
    target.scroll_view = null;
    target.text_remark = null;
    target.text_fahuo_state = null;
    target.rl_fahuofanshi = null;
    target.text_fahuotype = null;
    target.rl_wuliudanhao = null;
    target.text_orderSn_wuliu = null;
    target.btn_wuliu_copy = null;
    target.text_fahuodan_time = null;
    target.text_jump_to = null;
    target.text_order_createtime = null;
    target.text_tunhuo_price = null;
    target.btn_cancel_order = null;
    target.btn_pay = null;
    target.rl_pay = null;
    target.rl_yunfei = null;
    target.rl_actullypay = null;
    target.webView = null;
    target.fahuodan_recyclerView = null;
    target.btn_evaluate = null;
    target.text_pay = null;
    target.ll_click_freight = null;
    target.text_mijuan_freight = null;
    target.img_right_freight = null;
    target.text_final_actuallyPaid = null;
  }
}
