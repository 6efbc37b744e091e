package com.veltetra.h5.pintuan.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup builder under the name the order screen uses, with its callback named onCreateView.
 */
public class PopupHelper extends PopupBuilder {

    public static PopupHelper newBuilder() {
        return new PopupHelper();
    }

    public interface PopupCallback extends PopupBuilder.PopupCallback {

        void onCreateView(PopupWindow popupWindow, View view, int layoutResId);

        @Override
        default void onPopupCreated(PopupWindow popupWindow, View view, int layoutId) {
            onCreateView(popupWindow, view, layoutId);
        }
    }
}
