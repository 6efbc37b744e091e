/*
 * Defines how an image for a data item of type T is loaded into an ImageView: subclasses supply
 * loadImage, and createImageView returns a default CircleImageView with a fixed border colour and
 * a border width of 4.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.veltetra.h5.custom_view.CircleImageView;

public abstract class CircleImageBinder<T> {

    /**
     * 加载数据
     * @param context
     * @param imageView
     * @param data
     */
    public abstract void loadImage(Context context, ImageView imageView, T data);

    /**
     * 创建ImageView
     * @param context
     */
    public ImageView createImageView(Context context){
        CircleImageView imageView = new CircleImageView(context);
        imageView.setBorderColor(Color.parseColor("#dcdcdc"));
        imageView.setBorderWidth(4);
        return imageView;
    }
}
