/*
 * Converts dp and sp values to pixels using the display metrics of the context's resources. It
 * also wraps a dp size into a text-size span measured in pixels.
 */
package com.veltetra.h5.utils;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;

public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, unlike density.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int toPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * A text size span of the given dp size.
     */
    public static AbsoluteSizeSpan getTextSizeSpan(Context context, float dpValue) {
        // AbsoluteSizeSpan(int) reads its size as pixels, so the dp value is converted first.
        return new AbsoluteSizeSpan(dp2px(context, dpValue));
    }

    public static AbsoluteSizeSpan getSizeSpan(Context context, float dpValue) {
        return getTextSizeSpan(context, dpValue);
    }
}
