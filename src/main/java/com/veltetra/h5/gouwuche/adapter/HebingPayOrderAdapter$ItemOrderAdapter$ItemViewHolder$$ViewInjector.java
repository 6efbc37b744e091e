/*
 * Binds the four views of each product row in the nested order list to ItemViewHolder fields by
 * resource id, and nulls them in reset. ItemViewHolder's constructor reaches inject through
 * ButterKnife.inject.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class HebingPayOrderAdapter$ItemOrderAdapter$ItemViewHolder$$ViewInjector {
    /**
     * Each lookup is required, so the product row layout must define all four ids or the lookup
     * fails instead of leaving a field null.
     */
    public static void inject(ButterKnife.Finder finder, final HebingPayOrderAdapter.ItemOrderAdapter.ItemViewHolder target, Object source) {
        target.iv_photo = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
        target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_price_value = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tv_price_value'");
        target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    }

    public static void reset(HebingPayOrderAdapter.ItemOrderAdapter.ItemViewHolder target) {
        target.iv_photo = null;
        target.tv_name = null;
        target.tv_price_value = null;
        target.text_count = null;
    }
}
