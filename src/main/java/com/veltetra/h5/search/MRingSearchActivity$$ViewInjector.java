/*
 * Binds the nine view fields of MRingSearchActivity to views in its layout by id, and clears them
 * again. inject casts each looked-up view to its field's type, and reset sets the same nine fields
 * back to null. inject must run after the activity's content view is set, or the ids cannot
 * resolve.
 */
package com.veltetra.h5.search;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_order.view.ChatEditText;
import com.veltetra.h5.search.view.FlowLayout;

public class MRingSearchActivity$$ViewInjector {
    /**
     * Every lookup is required: findRequiredView fails with the given field description when
     * source has no view with that id. A view of a different class fails the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.search.MRingSearchActivity target, Object source) {
        target.flowlayout = (FlowLayout) finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
        target.mTabLayout = (TabLayout) finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
        target.et_input = (ChatEditText) finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
        target.img_back = (ImageView) finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
        target.btn_search = (Button) finder.findRequiredView(source, R.id.btn_search, "field 'btn_search'");
        target.ll_search_content = (LinearLayout) finder.findRequiredView(source, R.id.ll_search_content, "field 'll_search_content'");
        target.ll_default_content = (LinearLayout) finder.findRequiredView(source, R.id.ll_default_content, "field 'll_default_content'");
        target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.text_clear_history = (ImageView) finder.findRequiredView(source, R.id.text_clear_history, "field 'text_clear_history'");
    }

    /**
     * Drops every reference that inject set, so the activity no longer holds its views once
     * unbound.
     */
    public static void reset(com.veltetra.h5.search.MRingSearchActivity target) {
        target.flowlayout = null;
        target.mTabLayout = null;
        target.et_input = null;
        target.img_back = null;
        target.btn_search = null;
        target.ll_search_content = null;
        target.ll_default_content = null;
        target.recyclerview = null;
        target.text_clear_history = null;
    }
}
