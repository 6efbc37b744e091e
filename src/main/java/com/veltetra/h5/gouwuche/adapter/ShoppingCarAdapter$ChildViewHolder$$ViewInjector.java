/*
 * Binds the three views of a shopping-cart child row into a ChildViewHolder by resource id, and
 * `reset` clears them again. ButterKnife finds this class by name when the holder's constructor
 * calls `ButterKnife.inject`.
 */
package com.veltetra.h5.gouwuche.adapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomExpandableListView;

public class ShoppingCarAdapter$ChildViewHolder$$ViewInjector {
    /**
     * `findRequiredView` throws when an id is missing from source, so the child layout must
     * contain all three ids, and each cast must match that layout's view type.
     */
    public static void inject(ButterKnife.Finder finder, final ShoppingCarAdapter.ChildViewHolder target, Object source) {
        target.elv_shopping_car_item = (CustomExpandableListView) finder.findRequiredView(source, R.id.elv_shopping_car_item, "field 'elv_shopping_car_item'");
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.viewLast = finder.findRequiredView(source, R.id.view_last, "field 'viewLast'");
    }

    /**
     * After `reset` the holder refers to no views, so `inject` must run again before the fields
     * are used.
     */
    public static void reset(ShoppingCarAdapter.ChildViewHolder target) {
        target.elv_shopping_car_item = null;
        target.recyclerView = null;
        target.viewLast = null;
    }
}
