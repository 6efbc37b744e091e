// Replacement for Matisse 0.5.x: the selection settings (obfuscated names); forResult opens the system picker for the chosen types
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private boolean countable;
    private int maxSelectable = 1;
    private int gridExpectedSize;
    private int orientation;
    private float thumbnailScale;
    private int themeId;
    private ImageEngine imageEngine;
    private boolean capture;
    private CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /** countable(boolean) */
    public SelectionCreator c(boolean countable) {
        this.countable = countable;
        return this;
    }

    /** maxSelectable(int): more than one lets the system picker take several. */
    public SelectionCreator d(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** gridExpectedSize(int) */
    public SelectionCreator b(int size) {
        gridExpectedSize = size;
        return this;
    }

    /** restrictOrientation(int) */
    public SelectionCreator e(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** thumbnailScale(float) */
    public SelectionCreator a(float scale) {
        thumbnailScale = scale;
        return this;
    }

    /** theme(int) */
    public SelectionCreator g(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /** imageEngine(ImageEngine) */
    public SelectionCreator a(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** capture(boolean) */
    public SelectionCreator b(boolean enable) {
        capture = enable;
        return this;
    }

    /** captureStrategy(CaptureStrategy) */
    public SelectionCreator a(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /** forResult(int): the picked URIs come back to the Activity, read with Matisse.c(Intent). */
    public void a(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mimeTypes) {
            types[i++] = mimeType.toString();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types.length == 1 ? types[0] : "image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.getActivity().startActivityForResult(intent, requestCode);
    }
}
