/*
 * Binds FindWzjxAdapter.ViewHolder's image and title fields to the row's views by id, and nulls
 * them in reset; ButterKnife.inject in the holder's constructor reaches inject, and
 * findRequiredView fails if either id is missing.
 */
package com.veltetra.h5.main_find.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class FindWzjxAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FindWzjxAdapter.ViewHolder target, Object source) {
        target.mImage = (ImageView) finder.findRequiredView(source, R.id.item_image, "field 'mImage'");
        target.itemTitle = (TextView) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    }

    public static void reset(FindWzjxAdapter.ViewHolder target) {
        target.mImage = null;
        target.itemTitle = null;
    }
}
