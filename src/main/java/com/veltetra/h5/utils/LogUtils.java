/*
 * Thin wrappers over android.util.Log. log and debug write at debug level, info at info level, and
 * print at verbose level.
 */
package com.veltetra.h5.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.v(tag, msg);
    }
}
