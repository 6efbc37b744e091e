/*
 * Receives the drawable that GlideLoader loaded for the registered url.
 */
package com.veltetra.h5.glideimageview.listener;

import android.graphics.drawable.Drawable;

/**
 * 图片加载完成后回调加载到的图片
 */
public interface ImageCallback {

    void onImageReady(String url, Drawable drawable);
}
