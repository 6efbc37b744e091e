package com.veltetra.h5.main_my.my_infos.date_picker;

import android.view.Gravity;

import com.veltetra.h5.R;

public class AlertAnimateUtils {

    /**
     * A view at the bottom slides in and out from the bottom; any other fades in and out.
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        if (gravity == Gravity.BOTTOM) {
            return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
    }
}
