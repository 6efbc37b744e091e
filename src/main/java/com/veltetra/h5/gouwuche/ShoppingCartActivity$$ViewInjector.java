/*
 * Binds the shopping-cart screen's views to fields of a ShoppingCartActivity and later clears
 * them. inject looks up each view by resource id in source through the ButterKnife finder, casts
 * it to the field's type and stores it on the target. Three of those views also get a listener
 * that passes taps to the activity's onViewClicked. reset sets back to null each field that inject
 * assigns, so the two methods must change together whenever a bound view is added or removed.
 */
package com.veltetra.h5.gouwuche;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;

/**
 * Holds no state of its own; both methods are static and act only on the target passed in.
 */
public class ShoppingCartActivity$$ViewInjector {
  /**
   * Tapping tv_titlebar_left, tv_titlebar_right or btn_more calls onViewClicked, as the @OnClick list says.
   */
  public static void inject(ButterKnife.Finder finder, final ShoppingCartActivity target, Object source) {
    // Reused for the three views that need both a field and a click listener, so the instance
    // found by id is the same one stored and the same one listened to.
    View view;
    // findRequiredView fails at once if the id is missing from source, and the quoted description
    // names the field in that failure. A view whose class does not match the cast throws
    // ClassCastException, so each cast must agree with the layout.
    target.ivNoContant = (ImageView) finder.findRequiredView(source, R.id.iv_no_contant, "field 'ivNoContant'");
    target.rlNoContant = (RelativeLayout) finder.findRequiredView(source, R.id.rl_no_contant, "field 'rlNoContant'");
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft' and method 'onViewClicked'");
    // The view behind tv_titlebar_left is stored as an ImageView; if its type changes in the
    // layout, this cast and the field must change with it.
    target.tvTitlebarLeft = (ImageView) view;
    // The anonymous listener captures target, which is why that parameter is final. onViewClicked
    // receives the tapped view, so it can tell the three sources apart by id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight' and method 'onViewClicked'");
    target.tvTitlebarRight = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSelectAll = (LinearLayout) finder.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll'");
    target.ivSelectAll = (ImageView) finder.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll'");
    target.tvTotalPrice = (TextView) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tv_total_discount_price = (TextView) finder.findRequiredView(source, R.id.tv_total_discount_price, "field 'tv_total_discount_price'");
    target.btnOrder = (Button) finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder'");
    target.btnDelete = (Button) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.elvShoppingCar = (ExpandableListView) finder.findRequiredView(source, R.id.elv_shopping_car, "field 'elvShoppingCar'");
    target.rlTotalPrice = (RelativeLayout) finder.findRequiredView(source, R.id.rl_total_price, "field 'rlTotalPrice'");
    target.rl = (LinearLayout) finder.findRequiredView(source, R.id.rl, "field 'rl'");
    // The field progressBar is bound to the id pb; the description string names the field, not the
    // id.
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb, "field 'progressBar'");
    target.ll_gouwuche = (LinearLayout) finder.findRequiredView(source, R.id.ll_gouwuche, "field 'll_gouwuche'");
    target.ll_total_discount_price = (LinearLayout) finder.findRequiredView(source, R.id.ll_total_discount_price, "field 'll_total_discount_price'");
    target.img_crown_hose = (ImageView) finder.findRequiredView(source, R.id.img_crown_hose, "field 'img_crown_hose'");
    target.text_crwn_house = (TextView) finder.findRequiredView(source, R.id.text_crwn_house, "field 'text_crwn_house'");
    target.img_red_packet_close = (ImageView) finder.findRequiredView(source, R.id.img_red_packet_close, "field 'img_red_packet_close'");
    target.rl_main_redpacket = (LinearLayout) finder.findRequiredView(source, R.id.rl_main_redpacket, "field 'rl_main_redpacket'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onViewClicked'");
    target.btn_more = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler_view_buy = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view_buy, "field 'recycler_view_buy'");
    target.refresh_view = (PintuanPullToRefreshLayout) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.loadmore_view = (RelativeLayout) finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmore_view'");
    target.ll_recommend_shopping = (LinearLayout) finder.findRequiredView(source, R.id.ll_recommend_shopping, "field 'll_recommend_shopping'");
  }

  /**
   * Nulls the same 26 fields that inject fills, in the same order, so the activity drops its
   * references to the views. Only fields are cleared, so the listeners set by inject stay on the
   * views.
   */
  public static void reset(ShoppingCartActivity target) {
    target.ivNoContant = null;
    target.rlNoContant = null;
    target.tvTitlebarCenter = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.llSelectAll = null;
    target.ivSelectAll = null;
    target.tvTotalPrice = null;
    target.tv_total_discount_price = null;
    target.btnOrder = null;
    target.btnDelete = null;
    target.elvShoppingCar = null;
    target.rlTotalPrice = null;
    target.rl = null;
    target.progressBar = null;
    target.ll_gouwuche = null;
    target.ll_total_discount_price = null;
    target.img_crown_hose = null;
    target.text_crwn_house = null;
    target.img_red_packet_close = null;
    target.rl_main_redpacket = null;
    target.btn_more = null;
    target.recycler_view_buy = null;
    target.refresh_view = null;
    target.loadmore_view = null;
    target.ll_recommend_shopping = null;
  }
}
