/*
 * Binds and clears the two views of a TopicItemAdapter.ItemViewHolder for ButterKnife.inject.
 */
package com.veltetra.h5.main_find.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class TopicItemAdapter$ItemViewHolder$$ViewInjector  {
    /**
     * Both lookups are required: the finder fails if an id is missing from source, and the message
     * names the field.
     */
    public static void inject(ButterKnife.Finder finder, final TopicItemAdapter.ItemViewHolder target, Object source) {
        target.text_tag_name = (TextView) finder.findRequiredView(source, R.id.text_tag_name, "field 'text_tag_name'");
        target.rl_tag = (RelativeLayout) finder.findRequiredView(source, R.id.rl_tag, "field 'rl_tag'");
    }



    /**
     * Sets both fields to null so the holder keeps no view references.
     */
    public static void reset(TopicItemAdapter.ItemViewHolder target) {
        target.text_tag_name = null;
        target.rl_tag = null;
    }
}
