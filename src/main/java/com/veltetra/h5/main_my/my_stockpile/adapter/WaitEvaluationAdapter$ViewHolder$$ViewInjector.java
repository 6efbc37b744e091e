/*
 * Connects the outer row holder to its avatar, store name, nested list and evaluate button: inject
 * runs when ButterKnife.inject is called from the holder constructor, and reset nulls all four
 * fields so the holder drops its views.
 */
package com.veltetra.h5.main_my.my_stockpile.adapter;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomRoundView;

public class WaitEvaluationAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WaitEvaluationAdapter.ViewHolder target, Object source) {
        // The cast expects img_head_view in the layout to be a CustomRoundView; any other view
        // type makes it throw ClassCastException.
        target.img_head_view = (CustomRoundView) finder.findRequiredView(source, R.id.img_head_view, "field 'img_head_view'");
        target.tv_store_name = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
        target.recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.btn_evaluate = (Button) finder.findRequiredView(source, R.id.btn_evaluate, "field 'btn_evaluate'");
    }

    public static void reset(WaitEvaluationAdapter.ViewHolder target) {
        target.img_head_view = null;
        target.tv_store_name = null;
        target.recycler_view = null;
        target.btn_evaluate = null;
    }
}
