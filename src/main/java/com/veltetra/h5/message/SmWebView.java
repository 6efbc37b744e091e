package com.veltetra.h5.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView for notice HTML that reports each finished touch, so a tap on the page can act like a
 * tap on its list row.
 */
public class SmWebView extends WebView {

    public interface TouchScreenListener {
        void onTouchUp();
    }

    private TouchScreenListener touchScreenListener;

    public SmWebView(Context context) {
        super(context);
    }

    public SmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchScreenListener(TouchScreenListener touchScreenListener) {
        this.touchScreenListener = touchScreenListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && touchScreenListener != null) {
            touchScreenListener.onTouchUp();
        }
        return super.onTouchEvent(event);
    }
}
