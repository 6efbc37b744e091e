/*
 * Adds no behaviour to AppCompatTextView; each constructor only forwards its arguments, so text,
 * style and attributes all come from the layout or the caller.
 */
package com.veltetra.h5.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 通知列表中显示消息正文的TextView
 */
public class ShowTextView extends AppCompatTextView {

    public ShowTextView(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form with the XML attributes.
     */
    public ShowTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
