// Replacement for lcw ImagePicker 2.x (obfuscated b_2 = ImagePicker): picks through the system picker and returns local file paths under "selectItems"
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

public class b_2 {

    private static b_2 instance;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private int maxCount = 1;
    private boolean singleType;
    private ImageLoader imageLoader;

    /** getInstance() */
    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** setTitle(String) */
    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    /** showCamera(boolean): the system picker offers its own sources. */
    public b_2 b(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** showImage(boolean) */
    public b_2 c(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    /** showVideo(boolean) */
    public b_2 d(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    /** setMaxCount(int) */
    public b_2 a(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** setSingleType(boolean) */
    public b_2 a(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    /** setImageLoader(ImageLoader): the system picker draws its own thumbnails. */
    public b_2 a(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** start(Activity, requestCode): the result comes back to the Activity with "selectItems". */
    public void a(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_IMAGE, showImage);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_VIDEO, showVideo);
        activity.startActivityForResult(intent, requestCode);
    }
}
