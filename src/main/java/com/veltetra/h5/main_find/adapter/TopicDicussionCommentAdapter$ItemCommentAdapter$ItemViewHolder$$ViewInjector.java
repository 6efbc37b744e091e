/*
 * Binds ItemCommentAdapter.ItemViewHolder's text_content and ll_item_click fields to the reply
 * row's views by id, failing through findRequiredView if either is missing; reset clears both, and
 * ButterKnife.inject in the holder's constructor reaches inject.
 */
package com.veltetra.h5.main_find.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class TopicDicussionCommentAdapter$ItemCommentAdapter$ItemViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TopicDicussionCommentAdapter.ItemCommentAdapter.ItemViewHolder target, Object source) {
        target.text_content = (TextView) finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
        target.ll_item_click = (LinearLayout) finder.findRequiredView(source, R.id.ll_item_click, "field 'll_item_click'");
    }

    public static void reset(TopicDicussionCommentAdapter.ItemCommentAdapter.ItemViewHolder target) {
        target.text_content = null;
        target.ll_item_click = null;
    }
}
