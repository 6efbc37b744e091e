/*
 * Draws a wheel of strings that scrolls by drag and fling. All motion lives in one float offset:
 * onScroll clamps it directly, and fling and snap animations run through the OverScroller, which
 * computeScroll reads back. When motion stops, settle() either starts a short snap to the nearest
 * item or, once the wheel already sits on it, commits the selection and notifies the listener.
 * onDraw places every item from that same offset, so the offset, the item height and the centre
 * line must stay consistent.
 */
package com.veltetra.h5.main_my.my_infos.date_picker.LoopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a vertical list of text items, scrolled or flung by touch, that always comes to
 * rest with one item on the centre line. That item is the selected one.
 */
public class LoopView extends View {

    /**
     * Measured height asks for room for this many items; for example, an itemHeight of 108 gives
     * 540 plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the snap animation that settle starts.
     */
    private static final int SNAP_DURATION = 200;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Twice the text size, rounded up; for example, 18sp at density 3 gives 54 px and so 108 px
     * per item.
     */
    private final int itemHeight;

    private List<String> items = new ArrayList<>();
    private int initPosition;
    /**
     * Changes only in setItems and in settle, so it always names an index that the wheel was set
     * to or came to rest on.
     */
    private int selectedItem;
    /**
     * How far the list is scrolled, in pixels: item i is on the centre line at i * itemHeight.
     */
    private float offsetY;
    private LoopSelectListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#afafaf"));
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#313131"));
        dividerPaint.setColor(Color.parseColor("#d5d5d5"));
        itemHeight = (int) Math.ceil(textSize * 2);

        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping any running fling or snap on touch lets the finger catch the wheel.
                // Returning true makes the detector deliver the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the offset and
                // brings later items to the centre. The clamp keeps the offset between the first
                // and last item.
                offsetY = Math.max(0, Math.min(maxOffset(), offsetY + distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because an upward fling has negative velocityY but must
                // raise the offset. The bounds 0..maxOffset keep the fling inside the list.
                scroller.fling(0, (int) offsetY, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setListener(LoopSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The position the next setItems starts on.
     */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    /**
     * Shows items and puts the init position on the centre line, without calling the listener.
     */
    public void setItems(List<String> items) {
        this.items = items;
        scroller.forceFinished(true);
        // Clamps into the list's range; an empty list gives min(init, -1) = -1, then max gives 0,
        // so offset 0 too.
        selectedItem = Math.max(0, Math.min(initPosition, items.size() - 1));
        offsetY = selectedItem * itemHeight;
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private int maxOffset() {
        // For an empty list (-1 * itemHeight) this would be negative, hence the floor of 0.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private int nearestItem() {
        // For example, with itemHeight 108, an offset of 250 gives 2.31, which rounds to item 2.
        int index = Math.round(offsetY / itemHeight);
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    /**
     * Scrolls to the nearest item, or selects it when the list already rests on it.
     */
    private void settle() {
        int index = nearestItem();
        int target = index * itemHeight;
        // The int cast means a fractional leftover, such as 216.4 against 216, counts as arrived,
        // and the next line snaps it exactly. Otherwise a 200 ms scroll runs, and when it finishes
        // computeScroll calls settle again, which then falls through to selection.
        if ((int) offsetY != target) {
            scroller.startScroll(0, (int) offsetY, 0, target - (int) offsetY, SNAP_DURATION);
            postInvalidateOnAnimation();
            return;
        }
        offsetY = target;
        if (index != selectedItem) {
            selectedItem = index;
            if (listener != null) {
                listener.onLoopChanged(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Runs for both flings and snaps; settle only runs once the scroller reports it has
            // finished, so a fling always ends in a snap.
            offsetY = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not consumed and there is nothing to scroll.
        if (items.isEmpty()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag once the gesture has
            // started here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A fling keeps the scroller running and settles in computeScroll; a plain release settles
        // here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize keeps this wanted height unless the parent's spec limits it.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The two divider lines bound a band one item tall around the vertical centre, which is
        // where the selected item is drawn.
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, dividerPaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, dividerPaint);

        for (int i = 0; i < items.size(); i++) {
            // When offsetY equals i * itemHeight, this puts item i exactly on centreY.
            float itemCenter = centerY + i * itemHeight - offsetY;
            // Items more than one item height outside the view are skipped, so only the few near
            // the window are drawn.
            if (itemCenter < -itemHeight || itemCenter > getHeight() + itemHeight) {
                continue;
            }
            // Only an item whose centre is within half an item of the centre line gets the darker
            // paint, so during motion the highlight switches at the halfway point.
            Paint paint = Math.abs(itemCenter - centerY) < itemHeight / 2f ? centerPaint : outerPaint;
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down to centre the glyphs vertically on itemCenter.
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(items.get(i), centerX, baseline, paint);
        }
    }
}
