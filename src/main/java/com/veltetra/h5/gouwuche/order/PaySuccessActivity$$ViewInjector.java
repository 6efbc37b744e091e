/*
 * Binds the nine views of the payment-success screen that PaySuccessActivity marks with
 * @InjectView, and clears them again. inject finds each one by R.id in source and casts it to the
 * field's type. reset nulls the same nine fields. A missing id makes findRequiredView fail with
 * the quoted field name.
 */
package com.veltetra.h5.gouwuche.order;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;

public class PaySuccessActivity$$ViewInjector {

    /**
     * Runs from ButterKnife.inject(this) in onCreate, after
     * setContentView(R.layout.pay_succ_activity), so that layout must contain all nine ids.
     */
    public static void inject(ButterKnife.Finder finder, final PaySuccessActivity target, Object source) {
        target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
        target.text_pay_price = (TextView) finder.findRequiredView(source, R.id.text_pay_price, "field 'text_pay_price'");
        target.text_look_order = (TextView) finder.findRequiredView(source, R.id.text_look_order, "field 'text_look_order'");
        target.text_enter_main = (TextView) finder.findRequiredView(source, R.id.text_enter_main, "field 'text_enter_main'");
        target.btn_order = (Button) finder.findRequiredView(source, R.id.btn_order, "field 'btn_order'");
        target.recycler_view_buy = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view_buy, "field 'recycler_view_buy'");
        // The cast is to the app's own PintuanPullToRefreshLayout, so the layout must declare that
        // class under refresh_view.
        target.refresh_view = (PintuanPullToRefreshLayout) finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
        target.rl_jump_more = (RelativeLayout) finder.findRequiredView(source, R.id.rl_jump_more, "field 'rl_jump_more'");
        target.ll_content_more = (LinearLayout) finder.findRequiredView(source, R.id.ll_content_more, "field 'll_content_more'");
    }

    /**
     * Clears the same fields inject set. A field added above needs a matching null here.
     */
    public static void reset(PaySuccessActivity target) {
        target.tv_titlebar_left = null;
        target.text_pay_price = null;
        target.text_look_order = null;
        target.text_enter_main = null;
        target.btn_order = null;
        target.recycler_view_buy = null;
        target.refresh_view = null;
        target.rl_jump_more = null;
        target.ll_content_more = null;
    }

}
