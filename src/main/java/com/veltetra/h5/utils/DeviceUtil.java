/*
 * Reads the Android release version and the model name from Build.
 */
package com.veltetra.h5.utils;

import android.os.Build;

public class DeviceUtil {

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
