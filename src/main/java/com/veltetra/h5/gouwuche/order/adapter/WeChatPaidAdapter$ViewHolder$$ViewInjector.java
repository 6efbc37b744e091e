/*
 * Wires WeChatPaidAdapter.ViewHolder to its row layout. inject finds the avatar, store name, item
 * count and total text views, plus the nested RecyclerView, in the source with ButterKnife's
 * findRequiredView, which fails if any is missing; reset nulls all five fields. The nested
 * RecyclerView is the one that WeChatPaidAdapter later fills with an ItemOrderAdapter.
 */
package com.veltetra.h5.gouwuche.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class WeChatPaidAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WeChatPaidAdapter.ViewHolder target, Object source) {
        target.imgHeadView = (ImageView) finder.findRequiredView(source, R.id.img_head_view, "field 'imgHeadView'");
        target.tvStoreName = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
        target.text_shopping_count = (TextView) finder.findRequiredView(source, R.id.text_shopping_count, "field 'text_shopping_count'");
        target.text_shopping_num = (TextView) finder.findRequiredView(source, R.id.text_shopping_num, "field 'text_shopping_num'");
        target.recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    }

    public static void reset(WeChatPaidAdapter.ViewHolder target) {
        target.imgHeadView = null;
        target.tvStoreName = null;
        target.text_shopping_count = null;
        target.text_shopping_num = null;
        target.recycler_view = null;
    }
}
