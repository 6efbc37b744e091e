/*
 * Told by GlideLoader whether the load of the registered url succeeded.
 */
package com.veltetra.h5.glideimageview.listener;

/**
 * 图片加载结果监听
 */
public interface ImageListener {

    void onSuccess(String url);

    void onFailed(String url, Exception e);
}
