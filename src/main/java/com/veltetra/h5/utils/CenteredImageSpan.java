/*
 * Draws an image span centred on the text line. getSize changes the line's font metrics so the
 * line is tall enough for the drawable. draw puts the drawable in the middle of the line box. Both
 * read the drawable's bounds, so those must be set before the span is laid out.
 */
package com.veltetra.h5.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span drawn centred on the text line.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width returned below is the right edge of the bounds, which equals the width only
        // when the bounds start at 0.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            // Example: ascent -20 and descent 6 give a font height of 26 and a center of -7.
            int center = fontFm.ascent + fontHeight / 2;
            // Continuing the example, a 30 px drawable gives ascent -22 and descent 8, so the line
            // grows around the text's middle.
            fm.ascent = center - rect.height() / 2;
            fm.descent = center + rect.height() / 2;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // This centres the drawable between top and bottom. save and restore keep the translation
        // away from later drawing on the same canvas.
        int transY = (top + bottom - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
