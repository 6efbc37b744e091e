/*
 * Wires WeChatPaidAdapter.ItemOrderAdapter.ItemViewHolder to an order item row. inject finds
 * iv_photo, tv_name, tv_price_value and text_count in the source with ButterKnife's
 * findRequiredView, which fails if any is missing. reset nulls all four fields so the holder drops
 * its references to the views.
 */
package com.veltetra.h5.gouwuche.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class WeChatPaidAdapter$ItemOrderAdapter$ItemViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WeChatPaidAdapter.ItemOrderAdapter.ItemViewHolder target, Object source) {
        target.iv_photo = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
        target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_price_value = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tv_price_value'");
        target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    }

    public static void reset(WeChatPaidAdapter.ItemOrderAdapter.ItemViewHolder target) {
        target.iv_photo = null;
        target.tv_name = null;
        target.tv_price_value = null;
        target.text_count = null;
    }
}
