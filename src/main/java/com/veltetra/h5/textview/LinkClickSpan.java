/*
 * Wraps a click listener as a ClickableSpan. The TextView needs a movement method such as
 * LinkMovementMethod for span clicks to reach onClick.
 */
package com.veltetra.h5.textview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 文字中可点击的一段，点击交给传入的OnClickListener。
 * 颜色由调用处另加的ForegroundColorSpan决定，这里不改颜色也不加下划线
 */
public class LinkClickSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public LinkClickSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The listener must not be null.
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so the base link color is never applied and only the underline is
        // turned off.
        ds.setUnderlineText(false);
    }
}
