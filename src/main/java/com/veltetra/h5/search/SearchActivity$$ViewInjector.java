/*
 * Binds the search screen's nine view fields to views in its layout, and clears them again. inject
 * looks up each field by its resource id through the given finder and casts the result to the
 * field's declared type. reset sets the same fields to null, so the activity keeps no view
 * references once torn down. Both methods list the same fields, so a field added to one needs
 * adding to the other.
 */
package com.veltetra.h5.search;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_order.view.ChatEditText;
import com.veltetra.h5.search.view.FlowLayout;

public class SearchActivity$$ViewInjector {

    /**
     * findRequiredView treats a missing view as an error, and the quoted field name only labels
     * that error. A layout without one of these ids therefore fails here rather than with a later
     * null reference.
     */
    public static void inject(ButterKnife.Finder finder, SearchActivity activity, Object target) {
        activity.flowlayout = (FlowLayout) finder.findRequiredView(target, R.id.flowlayout, "field 'flowlayout'");
        activity.mTabLayout = (TabLayout) finder.findRequiredView(target, R.id.tabs, "field 'mTabLayout'");
        activity.et_input = (ChatEditText) finder.findRequiredView(target, R.id.et_input, "field 'et_input'");
        activity.img_back = (ImageView) finder.findRequiredView(target, R.id.img_back, "field 'img_back'");
        activity.btn_search = (Button) finder.findRequiredView(target, R.id.btn_search, "field 'btn_search'");
        activity.ll_search_content = (LinearLayout) finder.findRequiredView(target, R.id.ll_search_content, "field 'll_search_content'");
        activity.ll_default_content = (LinearLayout) finder.findRequiredView(target, R.id.ll_default_content, "field 'll_default_content'");
        activity.recyclerview = (RecyclerView) finder.findRequiredView(target, R.id.recyclerview, "field 'recyclerview'");
        activity.text_clear_history = (TextView) finder.findRequiredView(target, R.id.text_clear_history, "field 'text_clear_history'");
    }

    public static void reset(SearchActivity activity) {
        activity.flowlayout = null;
        activity.mTabLayout = null;
        activity.et_input = null;
        activity.img_back = null;
        activity.btn_search = null;
        activity.ll_search_content = null;
        activity.ll_default_content = null;
        activity.recyclerview = null;
        activity.text_clear_history = null;
    }
}
