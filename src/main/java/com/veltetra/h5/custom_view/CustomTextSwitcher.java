/*
 * Cycles through a string array in a TextSwitcher on a timer and reports the shown index when
 * tapped. setTexts shows the first entry without animation, and next moves to the following entry
 * with the in and out animations. playRunnable calls next and reposts itself every interval
 * milliseconds once startPlay or setInterval has started it. currentIndex is the state shared with
 * the click handler. The alias methods only forward to their counterparts.
 */
package com.veltetra.h5.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 公告轮播：按固定间隔逐条切换文字，点击时回调当前条目的位置
 */
public class CustomTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Starts as an empty array, so next and the click handler work before any setTexts call.
     */
    private String[] texts = new String[0];
    /**
     * -1 means no entry is shown, and the click handler then ignores taps.
     */
    private int currentIndex = -1;
    /**
     * Milliseconds between switches, read on every run, so a new value applies from the next
     * repost.
     */
    private long interval = 3000L;
    private OnItemClickListener onItemClickListener;

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            next();
            // Reposting from inside run keeps the loop going until stopPlay removes the callback.
            postDelayed(this, interval);
        }
    };

    public CustomTextSwitcher(Context context) {
        this(context, null);
    }

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory has to be set before any text, because TextSwitcher builds both of its
        // TextViews from makeView.
        setFactory(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener is set or when no entry is shown.
                if (onItemClickListener != null && currentIndex >= 0 && currentIndex < texts.length) {
                    onItemClickListener.onItemClick(currentIndex);
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        // Each entry stays on one line and is cut with an ellipsis at the end.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * 字幕进入动画
     */
    public CustomTextSwitcher setInAnim(int animResId) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), animResId));
        return this;
    }

    /**
     * Same as setInAnim, and returns this for chaining.
     */
    public CustomTextSwitcher setInAnimation(int animResId) {
        return setInAnim(animResId);
    }

    /**
     * 字幕消失动画
     */
    public CustomTextSwitcher setOutAnim(int animResId) {
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), animResId));
        return this;
    }

    public CustomTextSwitcher setOutAnimation(int animResId) {
        return setOutAnim(animResId);
    }

    /**
     * 设置显示的文本数组，立即显示第一条
     */
    public CustomTextSwitcher setTexts(String[] texts) {
        this.texts = texts;
        if (texts.length > 0) {
            currentIndex = 0;
            // setCurrentText shows the entry at once, without the in and out animations.
            setCurrentText(texts[0]);
        } else {
            currentIndex = -1;
            setCurrentText("");
        }
        return this;
    }

    /**
     * 设置字幕轮播时间，并从现在起按这个间隔轮播
     */
    public CustomTextSwitcher setInterval(long interval) {
        this.interval = interval;
        // The timer restarts, so the next switch comes one full interval after this call.
        startPlay();
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 切换到下一条，最后一条之后回到第一条
     */
    public void next() {
        if (texts.length == 0) {
            return;
        }
        // With 3 texts the index runs 0, 1, 2, 0 and so on.
        currentIndex = (currentIndex + 1) % texts.length;
        setText(texts[currentIndex]);
    }

    public void switchNext() {
        next();
    }

    public void startPlay() {
        // Removing any pending callback first keeps a single runnable queued, so repeated calls
        // don't make switching faster.
        removeCallbacks(playRunnable);
        postDelayed(playRunnable, interval);
    }

    public void startScroll() {
        startPlay();
    }

    public void stopPlay() {
        // Only the pending switch is removed; the current text stays on screen.
        removeCallbacks(playRunnable);
    }

    public void stopScroll() {
        stopPlay();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
