/*
 * Click handler on the topic tag of a labelled, shortened title; forwards the
 * TopicLayoutListener's topic id to the adapter's jumpToTopic.
 */
package com.veltetra.h5.search.adapter;

import android.view.View;

class TopicClickListener implements View.OnClickListener {
    final TopicLayoutListener layoutListener;

    TopicClickListener(TopicLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onClick(View view) {
        layoutListener.adapter.jumpToTopic(layoutListener.topicId);
    }
}
