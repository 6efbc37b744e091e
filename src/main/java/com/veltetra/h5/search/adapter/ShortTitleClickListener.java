/*
 * Click handler for the tag of a title that fits in two lines: sends the layout listener's topic
 * id to the adapter's jumpToTopic.
 */
package com.veltetra.h5.search.adapter;

import android.view.View;

class ShortTitleClickListener implements View.OnClickListener {
    final TitleLayoutListener layoutListener;

    ShortTitleClickListener(TitleLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onClick(View view) {
        layoutListener.adapter.jumpToTopic(layoutListener.topicId);
    }
}
