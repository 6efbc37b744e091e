/*
 * Finds the view with id item_recycler_view in the source and stores it, cast to RecyclerView, in
 * ChildViewHolder; reset clears that field. findRequiredView fails with the given field
 * description if the id is missing.
 */
package com.veltetra.h5.slidingmenu.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class RightSlidingMenuAdapter$ChildViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RightSlidingMenuAdapter.ChildViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_recycler_view, "field 'item_recycler_view'");
    target.item_recycler_view = (RecyclerView) view;
  }

  public static void reset(RightSlidingMenuAdapter.ChildViewHolder target) {
    target.item_recycler_view = null;
  }
}
