/*
 * Binds the activity's seven view fields to views looked up by id in a source object, and clears
 * them again. inject asks the Finder for each id with findRequiredView, casts the result to the
 * field's type and assigns it to the target. reset sets the same seven fields back to null. inject
 * needs every id to be present in the source, so it belongs after the layout has been set.
 */
package com.veltetra.h5.main_find.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltetra.h5.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MRingMainInformationActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_find.activity.MRingMainInformationActivity target, Object source) {
        target.tv_titlebar_left = (ImageView) finder.findRequiredView(
                source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
        target.recyclerView = (RecyclerView) finder.findRequiredView(
                source, R.id.recyclerView, "field 'recyclerView'");
        // The layout id here is refreshLayout while the field is mRefreshLayout, and the quoted
        // text names the field rather than the id.
        target.mRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(
                source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.banner = (Banner) finder.findRequiredView(
                source, R.id.banner, "field 'banner'");
        target.ll_select_item = (LinearLayout) finder.findRequiredView(
                source, R.id.ll_select_item, "field 'll_select_item'");
        target.tabs_crowdordering = (TabLayout) finder.findRequiredView(
                source, R.id.tabs_crowdordering, "field 'tabs_crowdordering'");
        target.ll_blank = (LinearLayout) finder.findRequiredView(
                source, R.id.ll_blank, "field 'll_blank'");
    }

    /**
     * Drops the references to the views so the target no longer holds them.
     */
    public static void reset(com.veltetra.h5.main_find.activity.MRingMainInformationActivity target) {
        target.tv_titlebar_left = null;
        target.recyclerView = null;
        target.mRefreshLayout = null;
        target.banner = null;
        target.ll_select_item = null;
        target.tabs_crowdordering = null;
        target.ll_blank = null;
    }
}
