/*
 * Binds the eight views of a cart-item child row to ChildViewHolder fields by id, and nulls them
 * in reset. ChildViewHolder's constructor reaches inject through ButterKnife.inject before
 * getChildView reads any field.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ItemShoppingCarOrderAdapter$ChildViewHolder$$ViewInjector {
    /**
     * Every id is required, so the child layout must define all eight, including the remark box
     * and stock note that getChildView shows and hides.
     */
    public static void inject(ButterKnife.Finder finder, final ItemShoppingCarOrderAdapter.ChildViewHolder target, Object source) {
        target.iv_photo = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
        target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_price_value = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tv_price_value'");
        target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
        target.rl_user_leave_message = (RelativeLayout) finder.findRequiredView(source, R.id.rl_user_leave_message, "field 'rl_user_leave_message'");
        target.et_user_input = (EditText) finder.findRequiredView(source, R.id.et_user_input, "field 'et_user_input'");
        target.text_straight = (TextView) finder.findRequiredView(source, R.id.text_straight, "field 'text_straight'");
        target.text_kucun = (TextView) finder.findRequiredView(source, R.id.text_kucun, "field 'text_kucun'");
    }

    /**
     * Nulling drops the holder's references to the row's views.
     */
    public static void reset(ItemShoppingCarOrderAdapter.ChildViewHolder target) {
        target.iv_photo = null;
        target.tv_name = null;
        target.tv_price_value = null;
        target.text_count = null;
        target.rl_user_leave_message = null;
        target.et_user_input = null;
        target.text_straight = null;
        target.text_kucun = null;
    }
}
