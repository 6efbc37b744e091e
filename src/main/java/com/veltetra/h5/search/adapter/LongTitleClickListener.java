/*
 * Click handler for the tag of a shortened title: opens the topic page by passing the layout
 * listener's topic id to the adapter's jumpToTopic.
 */
package com.veltetra.h5.search.adapter;

import android.view.View;

class LongTitleClickListener implements View.OnClickListener {
    final TitleLayoutListener layoutListener;

    LongTitleClickListener(TitleLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onClick(View view) {
        layoutListener.adapter.jumpToTopic(layoutListener.topicId);
    }
}
