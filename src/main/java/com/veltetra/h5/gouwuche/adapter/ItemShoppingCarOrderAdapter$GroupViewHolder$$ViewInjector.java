/*
 * Binds a shop group row's views to GroupViewHolder fields and clears them in reset.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ItemShoppingCarOrderAdapter$GroupViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ItemShoppingCarOrderAdapter.GroupViewHolder target, Object source) {
        View view;
        // Two fields share each of these ids, so one lookup fills both. The message names both
        // fields for a missing view. getGroupView reads only tvStoreName and imgHeadView.
        view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName' and field 'tv_store_name'");
        target.tv_store_name = target.tvStoreName = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_head_view, "field 'imgHeadView' and field 'img_head_view'");
        target.img_head_view = target.imgHeadView = (ImageView) view;
        target.ll_shetuan = (RelativeLayout) finder.findRequiredView(source, R.id.ll_shetuan, "field 'll_shetuan'");
    }

    public static void reset(ItemShoppingCarOrderAdapter.GroupViewHolder target) {
        target.tvStoreName = null;
        target.tv_store_name = null;
        target.imgHeadView = null;
        target.img_head_view = null;
        target.ll_shetuan = null;
    }
}
