/*
 * Image view that forwards every loading and option call to a GlideLoader built for this view. The
 * constructor creates the loader, and getLoader creates it again lazily if the field is null, so
 * each public method goes through getLoader. Option, placeholder, error and fallback settings are
 * keyed by an int requestCode. Every setter returns this, so calls can be chained.
 */
package com.veltetra.h5.glideimageview;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bumptech.glide.request.RequestOptions;
import com.veltetra.h5.glideimageview.listener.ImageCallback;
import com.veltetra.h5.glideimageview.listener.ImageListener;

/**
 * 图片加载
 */

public class GlideImageView extends BaseImageView {
    private GlideLoader loader;

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so the loader
     * is set up on every construction path.
     */
    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoader();
    }

    private void initLoader() {
        loader = GlideLoader.of(this);
    }

    /**
     * Recreating the loader when the field is null means the delegating methods never dereference
     * a missing loader.
     */
    public GlideLoader getLoader() {
        if (loader == null) {
            loader = GlideLoader.of(this);
        }
        return loader;
    }

    public String getUrl() {
        return this.getLoader().getUrl();
    }

    public RequestOptions getRequestOption(int requestCode) {
        return getLoader().getRequestOption(requestCode);
    }

    public RequestOptions getFallbackOption(int requestCode) {
        return getLoader().getFallbackOption(requestCode);
    }

    public GlideImageView setOption(int requestCode, RequestOptions options) {
        getLoader().setOption(requestCode, options);
        return this;
    }

    public GlideImageView loadUri(Uri uri, RequestOptions options) {
        getLoader().loadUri(uri, options);
        return this;
    }

    public GlideImageView loadUrl(String url, RequestOptions options) {
        getLoader().loadUrl(url, options);
        return this;
    }

    public GlideImageView setResourceName(String name, int requestCode) {
        getLoader().setResourceName(name, requestCode);
        return this;
    }


    public GlideImageView setResourceId(@DrawableRes int imageResourceId, int requestCode) {
        getLoader().setResourceId(imageResourceId, requestCode);
        return this;
    }

    public GlideImageView setErrorName(String name, int requestCode) {
        getLoader().setErrorName(name, requestCode);
        return this;
    }

    /**
     * The placeholder and fallback setters switch the display mode to 1 before delegating, while
     * the resource and error setters leave it unchanged.
     */
    public GlideImageView setPlaceholderName(String name, int requestCode) {
        setDisplayMode(1);
        getLoader().setPlaceholderName(name, requestCode);
        return this;
    }

    public GlideImageView setPlaceholderResource(int placeholderResourceId, int requestCode) {
        setDisplayMode(1);
        getLoader().setPlaceholderResource(placeholderResourceId, requestCode);
        return this;
    }

    public GlideImageView setFallbackName(String name, int requestCode) {
        setDisplayMode(1);
        getLoader().setFallbackName(name, requestCode);
        return this;
    }

    /**
     * The listener is registered against the URL the loader holds at this moment. Calling this
     * before loadUrl therefore ties it to the previous value of getUrl, not to the URL loaded
     * afterwards.
     */
    public GlideImageView setImageListener(ImageListener imageListener) {
        getLoader().setImageListener(this.getUrl(), imageListener);
        return this;
    }

    /**
     * Like setImageListener, this binds the callback to the URL the loader holds when it is
     * called.
     */
    public GlideImageView setImageCallback(ImageCallback imageCallback) {
        getLoader().setImageCallback(this.getUrl(), imageCallback);
        return this;
    }

}
