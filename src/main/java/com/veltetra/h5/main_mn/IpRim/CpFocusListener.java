package com.veltetra.h5.main_mn.IpRim;

import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * Resets the WebView's zoom to 1.0 when it gains focus, so a focused input does not zoom the page.
 */
class CpFocusListener implements View.OnFocusChangeListener {
    final CpExhibitionActivity activity;

    CpFocusListener(CpExhibitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            try {
                Field field = WebView.class.getDeclaredField("mDefaultScale");
                field.setAccessible(true);
                field.setFloat(activity.webView, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
