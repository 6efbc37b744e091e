/*
 * One-shot layout callback for rows whose artType is "1", which are the only rows given a label
 * drawable. Like the plain title listener, it trims text past two lines and colors the trailing
 * topic tag, and it also puts the label in front. Three leading spaces give the CenteredImageSpan
 * a character to replace at index 0. The adapter sets title plus tag first and registers this
 * listener. The callback unregisters itself before calling setText, so the new text does not run
 * it again.
 */
package com.veltetra.h5.search.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;

import com.veltetra.h5.R;
import com.veltetra.h5.textview.LinkClickSpan;
import com.veltetra.h5.utils.CenteredImageSpan;

class TopicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchArticleAdapter2 adapter;
    final SearchArticleAdapter2.ArticleViewHolder holder;
    final String topicText;
    final Drawable labelDrawable;
    final int topicId;
    final String title;

    TopicLayoutListener(SearchArticleAdapter2 adapter, SearchArticleAdapter2.ArticleViewHolder holder, String topicText, Drawable labelDrawable, int finalId1, String title) {
        this.adapter = adapter;
        this.holder = holder;
        this.topicText = topicText;
        this.labelDrawable = labelDrawable;
        this.topicId = finalId1;
        this.title = title;
    }

    public void onGlobalLayout() {
        holder.contentText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (holder.contentText.getLineCount() > 2) {
            int lineEndIndex = holder.contentText.getLayout().getLineEnd(1);
            // The cut is the end of the second line minus 3 for the ellipsis and minus the tag
            // length. With line end 30 and tag "#go#" (4 chars), 30-3-4=23 characters of the
            // measured text are kept.
            if (lineEndIndex - 3 - topicText.length() <= 0) {
                lineEndIndex = 0;
            } else {
                lineEndIndex = lineEndIndex - 3 - topicText.length();
            }

            String subString = holder.contentText.getText().subSequence(0, lineEndIndex) + "...";
            String content;
            if (!TextUtils.isEmpty(topicText)) {
                content = "   " + subString + topicText;
            } else {
                content = "   " + subString;
            }
            if (!TextUtils.isEmpty(content)) {
                SpannableStringBuilder styleSpan = new SpannableStringBuilder(content);
                if (labelDrawable != null) {
                    labelDrawable.setBounds(0, 0, 88, 42);
                    styleSpan.setSpan(new CenteredImageSpan(labelDrawable), 0, 1, 1);
                }
                // The tag starts at the content length minus the tag length; when topicText is
                // empty, the span starts and ends at the very end and covers nothing.
                int topicIndex = content.length() - topicText.length();
                styleSpan.setSpan(new LinkClickSpan(new TopicClickListener(this)), topicIndex > 0 ? topicIndex : 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styleSpan.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.tab_color_yellow)),
                        topicIndex > 0 ? topicIndex : 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(styleSpan);
                holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Short case: the text already fits, so only the label and the tag color are added;
            // this branch sets no click span on the tag.
            String content = "   " + title + topicText;
            if (!TextUtils.isEmpty(content)) {
                SpannableStringBuilder styleSpan = new SpannableStringBuilder(content);
                if (labelDrawable != null) {
                    labelDrawable.setBounds(0, 0, 88, 42);
                    styleSpan.setSpan(new CenteredImageSpan(labelDrawable), 0, 1, 1);
                }
                int topicIndex = content.length() - topicText.length();
                styleSpan.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.tab_color_yellow)),
                        topicIndex > 0 ? topicIndex : 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(styleSpan);
            }
        }
    }
}
