package com.veltetra.h5.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the values PreferenceStore writes to its preference file, and decodes them on read.
 */
public class StringCodec {

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
