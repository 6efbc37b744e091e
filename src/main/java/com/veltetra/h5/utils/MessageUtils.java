package com.veltetra.h5.utils;

public class MessageUtils {

    /**
     * The server's msg as shown in a toast: trimmed, "" for null.
     */
    public static String formatMessage(String msg) {
        return msg == null ? "" : msg.trim();
    }
}
