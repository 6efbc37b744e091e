/*
 * Binds each of the six row views of a goods item into its holder field by resource id, and clears
 * those fields again. Inject fills every field from the inflated row, and ButterKnife's finder
 * throws if an id is missing from the layout. Reset nulls the same six fields.
 */
package com.veltetra.h5.main_find.Associated_goods;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class ItemAssociatedGoodsAdapter$ItemViewHolder$$ViewInjector
  {
    public static void inject(ButterKnife.Finder finder, ItemAssociatedGoodsAdapter.ItemViewHolder target, Object source)
      {
        target.ivSelect = (ImageView) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
        target.ivPhoto = (ImageView) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvPriceValue = (TextView) finder.findRequiredView(source, R.id.tv_price_value, "field 'tvPriceValue'");
        target.text_count = (TextView) finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
        target.tv_stock = (TextView) finder.findRequiredView(source, R.id.tv_stock, "field 'tv_stock'");
      }

    /**
     * Undoes inject field by field, so the holder keeps no view references after this runs.
     */
    public static void reset(ItemAssociatedGoodsAdapter.ItemViewHolder target)
      {
        target.ivSelect = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.tvPriceValue = null;
        target.text_count = null;
        target.tv_stock = null;
      }
 }
