/*
 * Binds the head image, store name and nested RecyclerView of FahuodanDetailsAdapter.ViewHolder by
 * resource id, and clears them in reset. Each lookup is required, so a row layout lacking any of
 * the three ids fails during inject rather than yielding a null field.
 */
package com.veltetra.h5.main_my.my_stockpile.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomRoundView;

public class FahuodanDetailsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FahuodanDetailsAdapter.ViewHolder target, Object source) {
    target.imgHeadView = (CustomRoundView) finder.findRequiredView(source, R.id.img_head_view, "field 'imgHeadView'");
    target.tvStoreName = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
  }

  /**
   * Undoes inject by nulling the three fields; the holder must be injected again before it is
   * read.
   */
  public static void reset(FahuodanDetailsAdapter.ViewHolder target) {
    target.imgHeadView = null;
    target.tvStoreName = null;
    target.recycler_view = null;
  }
}
