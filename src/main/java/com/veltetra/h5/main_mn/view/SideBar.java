/*
 * Paints the letters array as equal-height slots and maps touch positions back to slot indexes.
 * choose holds the selected index: onDraw reads it to color and bold one slot, while onTouchEvent
 * and setChoose write it, and setChoose also requests the redraw. The listener runs only when a
 * touch lands on a different slot, and only after choose is updated.
 */
package com.veltetra.h5.main_mn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veltetra.h5.utils.DensityUtils;

/**
 * Vertical letter index "#", "A" to "Z". Touching or sliding over a letter selects it and reports
 * it to the LetterChangeListener; setChoose selects one by its index without reporting.
 */
public class SideBar extends View {

    public interface LetterChangeListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Same order as the letter arrays of the community fragments, whose indexes setChoose takes.
     */
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private LetterChangeListener letterChangeListener;
    /**
     * Starts at 0, so "#" is highlighted before any touch.
     */
    private int choose = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Center alignment makes drawText's x the middle of the glyph, which matches the width / 2
        // used in onDraw.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.sp2px(context, 11));
    }

    public void setOnTouchingLetterChangedListener(LetterChangeListener letterChangeListener) {
        this.letterChangeListener = letterChangeListener;
    }

    /**
     * No range check: an index outside letters leaves every slot plain.
     */
    public void setChoose(int choose) {
        this.choose = choose;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // A height of 540 px gives 27 slots of 20 px each, so slot 1, "A", centers at 30 px.
        float itemHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // Color and bold are both reset on each pass because one paint serves all slots.
            paint.setColor(i == choose ? Color.parseColor("#d4ab7f") : Color.parseColor("#333333"));
            paint.setFakeBoldText(i == choose);
            // Baseline at the middle of the letter's slot.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // A y of 100 in a 540 px view gives 100 / 540 * 27 = 5, which is "E". The cast
            // truncates toward zero, so a y less than one slot above the top still gives 0.
            int index = (int) (event.getY() / getHeight() * letters.length);
            if (index >= 0 && index < letters.length && index != choose) {
                setChoose(index);
                if (letterChangeListener != null) {
                    letterChangeListener.onTouchingLetterChanged(letters[index]);
                }
            }
            // Returning true for down and move keeps the gesture coming to this view. Other
            // actions get the default handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
