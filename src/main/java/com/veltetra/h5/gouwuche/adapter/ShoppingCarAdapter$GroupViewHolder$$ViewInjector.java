/*
 * Fills the seven header-view fields of a GroupViewHolder from a group row's layout by resource
 * id, and `reset` sets the same seven fields to null. ButterKnife finds this class by name when
 * GroupViewHolder's constructor calls `ButterKnife.inject`, so its name has to keep matching the
 * nested holder class.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ShoppingCarAdapter$GroupViewHolder$$ViewInjector {
    /**
     * Each `findRequiredView` call throws if its id is absent from source, with the field name in
     * the message. So `item_shopping_car_group` must hold every id listed here, and the casts must
     * match the view types declared in that layout.
     */
    public static void inject(ButterKnife.Finder finder, final ShoppingCarAdapter.GroupViewHolder target, Object source) {
        target.tv_redemption_name = (TextView) finder.findRequiredView(source, R.id.tv_redemption_name, "field 'tv_redemption_name'");
        target.iv_select_redemption = (ImageView) finder.findRequiredView(source, R.id.iv_select_redemption, "field 'iv_select_redemption'");
        target.ll_select_redemption = (LinearLayout) finder.findRequiredView(source, R.id.ll_select_redemption, "field 'll_select_redemption'");
        target.ll_redemption = (LinearLayout) finder.findRequiredView(source, R.id.ll_redemption, "field 'll_redemption'");
        target.text_redemption = (TextView) finder.findRequiredView(source, R.id.text_redemption, "field 'text_redemption'");
        target.rl_rule = (RelativeLayout) finder.findRequiredView(source, R.id.rl_rule, "field 'rl_rule'");
        target.text_redemption_top = (TextView) finder.findRequiredView(source, R.id.text_redemption_top, "field 'text_redemption_top'");
    }

    /**
     * `reset` leaves the holder without view references; `inject` must run again before the fields
     * are read.
     */
    public static void reset(ShoppingCarAdapter.GroupViewHolder target) {
        target.tv_redemption_name = null;
        target.iv_select_redemption = null;
        target.ll_select_redemption = null;
        target.ll_redemption = null;
        target.text_redemption = null;
        target.rl_rule = null;
        target.text_redemption_top = null;
    }
}
