/*
 * Wires PopupWindowManjian.ViewHolder to its row layout. inject finds text_itemname,
 * text_end_time, img_select and rl_item in the source through ButterKnife's findRequiredView,
 * which fails when a view is absent, and reset sets those four fields back to null.
 */
package com.veltetra.h5.gouwuche.order.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class PopupWindowManjian$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PopupWindowManjian.ViewHolder target, Object source) {
        target.text_itemname = (TextView) finder.findRequiredView(source, R.id.text_itemname, "field 'text_itemname'");
        target.text_end_time = (TextView) finder.findRequiredView(source, R.id.text_end_time, "field 'text_end_time'");
        target.img_select = (ImageView) finder.findRequiredView(source, R.id.img_select, "field 'img_select'");
        target.rl_item = (RelativeLayout) finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'");
    }

    public static void reset(PopupWindowManjian.ViewHolder target) {
        target.text_itemname = null;
        target.text_end_time = null;
        target.img_select = null;
        target.rl_item = null;
    }
}
