/*
 * Reports whether Build.MANUFACTURER equals "HUAWEI", ignoring case.
 */
package com.veltetra.h5.utils;

import android.os.Build;

public class DeviceInfoUtils {

    public static boolean isHuaweiDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
