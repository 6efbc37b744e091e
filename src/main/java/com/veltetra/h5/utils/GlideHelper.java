/*
 * Passes image URL building, count text and rounded image loading straight through to CommonUtils.
 * It adds no checks and keeps no state.
 */
package com.veltetra.h5.utils;

import android.content.Context;
import android.widget.ImageView;

public class GlideHelper {

    public static String buildImageUrl(String url, int width, int height, int quality) {
        return CommonUtils.buildImageUrlWithSize(url, width, height, quality);
    }

    public static String formatCount(int count) {
        return CommonUtils.formatCount(count);
    }

    public static void loadImage(Context context, String url, ImageView view, int radius) {
        CommonUtils.loadRoundedImage(context, url, view, radius);
    }
}
