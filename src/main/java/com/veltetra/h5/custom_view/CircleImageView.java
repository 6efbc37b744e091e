/*
 * Draws the round image of CustomRoundView and adds a ring borderWidth pixels wide around it. The
 * image circle is made smaller by the border width through getImageRadius, so the image and the
 * ring share the outer edge given by the base radius. onDraw paints the ring over the image. The
 * colour starts as black and the width as 0, which draws no ring.
 */
package com.veltetra.h5.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 带边框的圆形图片，边框画在圆的外圈，图片缩在边框以内
 */
public class CircleImageView extends CustomRoundView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth = 0;

    public CircleImageView(@NonNull Context context) {
        this(context, null);
    }

    public CircleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
    }

    /**
     * @param borderColor 边框颜色
     */
    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * @param borderWidth 边框宽度，单位px
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        // The stroke width follows the field, so the ring is exactly as thick as the amount cut
        // off the image radius.
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    @Override
    protected float getImageRadius() {
        // The base onDraw uses this override, so with a base radius of 50 and borderWidth 4 the
        // image is clipped to radius 46, leaving the outer 4 pixels for the ring.
        return super.getImageRadius() - borderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            // The stroke is centred on its path, so the path sits half a border inside the outer edge.
            canvas.drawCircle(getCenterX(), getCenterY(), super.getImageRadius() - borderWidth / 2f, borderPaint);
        }
    }
}
