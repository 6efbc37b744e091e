/*
 * Shows a caller-supplied view in a dialog centred on the screen, sizing its window from the given
 * pixel values.
 */
package com.veltetra.h5.gouwuche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕居中的弹框，内容为传入的View。
 * width/height为0时按内容大小显示，大于0时为窗口的宽高（px）
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Only values above zero count as sizes, so passing MATCH_PARENT (-1) here also ends up as
        // WRAP_CONTENT.
        params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
