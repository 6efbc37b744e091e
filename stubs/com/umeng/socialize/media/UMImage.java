// Stand-in for Umeng share: an image to share (URL, drawable resource or bitmap), only held
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Object image;

    public UMImage(Context context, String imageUrl) {
        image = imageUrl;
    }

    public UMImage(Context context, int imageRes) {
        image = imageRes;
    }

    public UMImage(Context context, Bitmap bitmap) {
        image = bitmap;
    }
}
