/*
 * Runs Glide loads into one ImageView and keeps request options per requestCode in SparseArrays,
 * so each code has its own placeholder, error and fallback images. Options are created on first
 * lookup and the setters change them in place. setResourceId applies a code's fallback options
 * over a copy of its request options. Each load records its url, and the load's listener compares
 * that url with the ones given to setImageListener and setImageCallback before calling them. A
 * successful load also sets a BaseImageView back to display mode 0.
 */
package com.veltetra.h5.glideimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.veltetra.h5.glideimageview.listener.ImageCallback;
import com.veltetra.h5.glideimageview.listener.ImageListener;

/**
 * 一个ImageView的Glide加载器。requestCode区分不同的加载配置
 */
public class GlideLoader {

    private final ImageView imageView;
    /**
     * The url of the latest load; it is null for drawable resources and null Uris.
     */
    private String url;
    /**
     * Keyed by requestCode and filled on first lookup by getRequestOption.
     */
    private final SparseArray<RequestOptions> requestOptions = new SparseArray<>();
    /**
     * Kept apart from requestOptions and applied only by setResourceId.
     */
    private final SparseArray<RequestOptions> fallbackOptions = new SparseArray<>();
    private String listenerUrl;
    private ImageListener imageListener;
    private String callbackUrl;
    private ImageCallback imageCallback;

    private GlideLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Each call creates a loader with empty option maps and no listeners.
     */
    public static GlideLoader of(ImageView imageView) {
        return new GlideLoader(imageView);
    }

    private Context getContext() {
        return imageView.getContext();
    }

    /**
     * 最近一次加载的地址
     */
    public String getUrl() {
        return url;
    }

    public RequestOptions getRequestOption(int requestCode) {
        // Returns the stored options for the code, storing a new empty set the first time, so
        // later setters build on the same entry.
        RequestOptions options = requestOptions.get(requestCode);
        if (options == null) {
            options = new RequestOptions();
            requestOptions.put(requestCode, options);
        }
        return options;
    }

    /**
     * 空地址时显示的图片所在的配置
     */
    public RequestOptions getFallbackOption(int requestCode) {
        RequestOptions options = fallbackOptions.get(requestCode);
        if (options == null) {
            options = new RequestOptions();
            fallbackOptions.put(requestCode, options);
        }
        return options;
    }

    public void setOption(int requestCode, RequestOptions options) {
        requestOptions.put(requestCode, options);
    }

    public void loadUri(Uri uri, RequestOptions options) {
        // A null Uri records a null url, which still matches a listener that was registered for
        // null.
        url = uri == null ? null : uri.toString();
        load(Glide.with(getContext()).load(uri), options);
    }

    public void loadUrl(String url, RequestOptions options) {
        this.url = url;
        load(Glide.with(getContext()).load(url), options);
    }

    public void setResourceName(String name, int requestCode) {
        setResourceId(getDrawableId(name), requestCode);
    }

    public void setResourceId(int imageResourceId, int requestCode) {
        url = null;
        // The clone keeps the fallback settings out of the options stored for this code.
        RequestOptions options = getRequestOption(requestCode).clone().apply(getFallbackOption(requestCode));
        load(Glide.with(getContext()).load(imageResourceId), options);
    }

    public void setErrorName(String name, int requestCode) {
        // The value that error returns is stored, so the map holds the configured options.
        requestOptions.put(requestCode, getRequestOption(requestCode).error(getDrawableId(name)));
    }

    public void setPlaceholderName(String name, int requestCode) {
        setPlaceholderResource(getDrawableId(name), requestCode);
    }

    public void setPlaceholderResource(int placeholderResourceId, int requestCode) {
        requestOptions.put(requestCode, getRequestOption(requestCode).placeholder(placeholderResourceId));
    }

    public void setFallbackName(String name, int requestCode) {
        fallbackOptions.put(requestCode, getFallbackOption(requestCode).fallback(getDrawableId(name)));
    }

    /**
     * 监听地址为url的图片的加载结果
     */
    public void setImageListener(String url, ImageListener imageListener) {
        this.listenerUrl = url;
        this.imageListener = imageListener;
    }

    /**
     * 地址为url的图片加载完成后回调该图片
     */
    public void setImageCallback(String url, ImageCallback imageCallback) {
        this.callbackUrl = url;
        this.imageCallback = imageCallback;
    }

    private int getDrawableId(String name) {
        // Looks the name up among the app's drawable resources; a name with no match gives 0.
        return getContext().getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    private boolean sameUrl(String a, String b) {
        // Comparison that handles null: two nulls match.
        return a == null ? b == null : a.equals(b);
    }

    private void load(RequestBuilder<Drawable> request, RequestOptions options) {
        // The url is captured now, so the callbacks of an older request report their own url even
        // after a newer load changes the field.
        final String loadUrl = url;
        request.apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Only a listener registered for this load's url is told; loads of other
                        // urls are ignored.
                        if (imageListener != null && sameUrl(listenerUrl, loadUrl)) {
                            imageListener.onFailed(loadUrl, e);
                        }
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The loaded image is shown the way the layout scales it, not as a placeholder.
                        if (imageView instanceof BaseImageView) {
                            ((BaseImageView) imageView).setDisplayMode(0);
                        }
                        if (imageListener != null && sameUrl(listenerUrl, loadUrl)) {
                            imageListener.onSuccess(loadUrl);
                        }
                        if (imageCallback != null && sameUrl(callbackUrl, loadUrl)) {
                            imageCallback.onImageReady(loadUrl, resource);
                        }
                        // Returning false lets Glide put the resource into the view as usual.
                        return false;
                    }
                })
                .into(imageView);
    }
}
