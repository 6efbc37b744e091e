package com.veltetra.h5.main_find.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stack of cards: its children, the last one on top. The top card follows the finger through a
 * CardSwipeListener and is removed once thrown out to either side; the cards below it sit a
 * little lower and smaller, and the next one grows as the top card is dragged away.
 */
public class SwipeStack extends ViewGroup {

    public static final int SWIPE_DIRECTION_BOTH = 0;
    public static final int SWIPE_DIRECTION_ONLY_LEFT = 1;
    public static final int SWIPE_DIRECTION_ONLY_RIGHT = 2;

    private static final float SCALE_STEP = 0.05f;

    private final CardSwipeListener swipeListener = new CardSwipeListener(this);
    private final int cardSpacing;
    private int allowedSwipeDirections = SWIPE_DIRECTION_BOTH;
    private View topView;

    public SwipeStack(Context context) {
        this(context, null);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        cardSpacing = (int) (12 * context.getResources().getDisplayMetrics().density);
        setClipChildren(false);
    }

    public int getAllowedSwipeDirections() {
        return allowedSwipeDirections;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Room below the top card for the edges of the cards under it.
        maxHeight += cardSpacing * Math.max(getChildCount() - 1, 0);
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // depth 0 is the top card (the last child).
            int depth = count - 1 - i;
            int left = (getWidth() - child.getMeasuredWidth()) / 2;
            int top = getPaddingTop() + cardSpacing * depth;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (depth > 0) {
                float scale = 1 - SCALE_STEP * depth;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
        attachTopView();
    }

    private void attachTopView() {
        View newTop = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (newTop == topView) {
            return;
        }
        swipeListener.detach();
        topView = newTop;
        if (topView != null) {
            topView.setScaleX(1f);
            topView.setScaleY(1f);
            swipeListener.attach(topView, topView.getX(), topView.getY());
        }
    }

    private View getNextView() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 2) : null;
    }

    void onSwipeStart() {
        View next = getNextView();
        if (next != null) {
            next.animate().cancel();
        }
    }

    /**
     * progress runs from -1 (dragged a full width left) to 1 (a full width right).
     */
    void onSwipeProgress(float progress) {
        View next = getNextView();
        if (next != null) {
            float scale = 1 - SCALE_STEP + SCALE_STEP * Math.abs(progress);
            next.setScaleX(scale);
            next.setScaleY(scale);
        }
    }

    void onSwipeEnd() {
        View next = getNextView();
        if (next != null) {
            next.animate().scaleX(1 - SCALE_STEP).scaleY(1 - SCALE_STEP).setDuration(150);
        }
    }

    void onViewSwipedToLeft() {
        removeTopView();
    }

    void onViewSwipedToRight() {
        removeTopView();
    }

    /**
     * A tap on the top card counts as a click on the stack.
     */
    void onViewClicked() {
        performClick();
    }

    private void removeTopView() {
        if (topView != null) {
            swipeListener.detach();
            removeView(topView);
            topView = null;
        }
        requestLayout();
    }
}
