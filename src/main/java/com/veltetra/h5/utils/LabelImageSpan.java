package com.veltetra.h5.utils;

import android.graphics.drawable.Drawable;

/**
 * The label image set before a title, centred on the line like CenteredImageSpan.
 */
public class LabelImageSpan extends CenteredImageSpan {

    public LabelImageSpan(Drawable drawable) {
        super(drawable);
    }
}
