/*
 * Implements the image picker library's ImageLoader with Glide, using two request option sets
 * built once in the constructor. loadImage uses center crop, RGB_565 decoding, a placeholder and
 * an error image; loadPreImage skips the memory cache and sets only an error image.
 * clearMemoryCache clears Glide's memory cache through the application context.
 */
package com.veltetra.h5.custom_view;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;

public class GlideLoader implements ImageLoader {

    private RequestOptions mOptions;//图片加载配置
    private RequestOptions mPreOptions;//预览图片配置

    public GlideLoader() {
        // RGB_565 stores two bytes per pixel instead of four, using less memory but dropping
        // alpha.
        mOptions = new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.icon_image_default)
                .error(R.mipmap.icon_image_error);

        mPreOptions = new RequestOptions()
                .skipMemoryCache(true)
                .error(R.mipmap.icon_image_error);
    }

    @Override
    public void loadImage(final ImageView mImageView, String path) {
        Glide.with(mImageView.getContext())
                .load(path)
                .apply(mOptions)
                .into(mImageView);
    }

    @Override
    public void loadPreImage(final ImageView mImageView, String path) {
        Glide.with(mImageView.getContext())
                .load(path)
                .apply(mPreOptions)
                .into(mImageView);
    }

    @Override
    public void clearMemoryCache() {
        // The application context lets the cache be cleared without any ImageView at hand.
        Glide.get(SmApplication.getAppContext()).clearMemory();
    }
}
