// Stand-in for 7moor imkf's chat starter (KfStartHelper): the customer-service chat is not available, so starting it does nothing
package com.m7.imkfsdk;

import android.app.Activity;

public class KfStartHelper {

    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    /** No chat service runs here. */
    public void initSdkChat(String accessId, String userId, String name, String avatar) {
    }
}
