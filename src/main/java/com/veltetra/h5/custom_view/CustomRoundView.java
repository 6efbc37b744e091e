package com.veltetra.h5.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像）：图片按ImageView的方式绘制，再裁成内容区里最大的圆
 */
public class CustomRoundView extends AppCompatImageView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint imagePaint = new Paint();

    public CustomRoundView(@NonNull Context context) {
        this(context, null);
    }

    public CustomRoundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    protected float getCenterX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    protected float getCenterY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * Radius of the image circle: half the shorter side of the content area.
     */
    protected float getImageRadius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The circle is drawn into one layer and the image into a second one; restoring the second
        // with SRC_IN keeps only the part of the image that lies on the circle.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawCircle(getCenterX(), getCenterY(), Math.max(getImageRadius(), 0), circlePaint);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), imagePaint);
        super.onDraw(canvas);
        canvas.restoreToCount(layer);
    }
}
