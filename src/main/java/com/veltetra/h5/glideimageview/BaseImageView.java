/*
 * Remembers the scale type set at construction and switches between it and CENTER_INSIDE. A
 * placeholder can then be shown unscaled while a loaded image uses the layout's scaling.
 * GlideLoader sets mode 0 when an image is ready.
 */
package com.veltetra.h5.glideimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * GlideImageView的基类，管理图片的显示方式
 */
public class BaseImageView extends AppCompatImageView {

    /**
     * The scale type from the layout, used to show the loaded image.
     */
    private ScaleType imageScaleType;

    public BaseImageView(Context context) {
        this(context, null);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is read after the super constructor has applied the layout attributes, so it holds
        // the XML scaleType.
        imageScaleType = getScaleType();
    }

    /**
     * 设置显示方式：0 按布局的scaleType显示图片；1 占位图居中显示，不拉伸
     */
    public void setDisplayMode(int displayMode) {
        // Any value other than 1 restores the saved scale type.
        setScaleType(displayMode == 1 ? ScaleType.CENTER_INSIDE : imageScaleType);
    }
}
