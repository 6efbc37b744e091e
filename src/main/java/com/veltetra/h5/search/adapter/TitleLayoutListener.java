/*
 * One-shot layout callback that rewrites a row's body text once the TextView has measured it, so
 * that title plus topic tag fit in two lines. The adapter first sets the full title and tag and
 * registers this listener. On the next layout it unregisters itself and trims the title if it runs
 * past two lines. It then makes the trailing tag yellow and clickable through LinkClickSpan, whose
 * listener calls the adapter's jumpToTopic with topicId.
 */
package com.veltetra.h5.search.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;

import com.veltetra.h5.R;
import com.veltetra.h5.textview.LinkClickSpan;

class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchArticleAdapter2 adapter;
    final SearchArticleAdapter2.ArticleViewHolder holder;
    final String topicText;
    final int topicId;
    final String title;

    TitleLayoutListener(SearchArticleAdapter2 adapter, SearchArticleAdapter2.ArticleViewHolder holder, String topicText, int topicId, String title) {
        this.adapter = adapter;
        this.holder = holder;
        this.topicText = topicText;
        this.topicId = topicId;
        this.title = title;
    }

    public void onGlobalLayout() {
        // Removing first keeps this to one run; the setText below triggers a new layout that would
        // otherwise call it again.
        holder.contentText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (holder.contentText.getLineCount() > 2) {
            int lineEndIndex = holder.contentText.getLayout().getLineEnd(1);
            // The cut keeps the first two lines minus room for the ellipsis and the tag. With line
            // end 40 and tag "#cats#" (6 chars), 40-3-6=31, so 31 characters plus "..." plus the
            // tag make 40. A zero or negative result keeps only the ellipsis.
            if (lineEndIndex - 3 - topicText.length() <= 0) {
                lineEndIndex = 0;
            } else {
                lineEndIndex = lineEndIndex - 3 - topicText.length();
            }

            String subString = holder.contentText.getText().subSequence(0, lineEndIndex) + "...";
            String content = subString + topicText;
            if (!TextUtils.isEmpty(content)) {
                SpannableStringBuilder styleSpan = new SpannableStringBuilder(content);
                // The tag always ends the string, so it starts at the content length minus the tag
                // length; the index is clamped to 0.
                int topicIndex = content.length() - topicText.length();
                styleSpan.setSpan(new LinkClickSpan(new LongTitleClickListener(this)), topicIndex > 0 ? topicIndex : 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleSpan.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.tab_color_yellow)),
                        topicIndex > 0 ? topicIndex : 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(styleSpan);
                holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            String content = title + topicText;
            if (!TextUtils.isEmpty(content)) {
                SpannableStringBuilder styleSpan = new SpannableStringBuilder(content);
                int topicIndex = content.length() - topicText.length();
                styleSpan.setSpan(new LinkClickSpan(new ShortTitleClickListener(this)), topicIndex > 0 ? topicIndex : 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleSpan.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.tab_color_yellow)),
                        topicIndex > 0 ? topicIndex : 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(styleSpan);
                holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
