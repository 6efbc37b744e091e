// Stand-in for 7moor imkf's chat starter (KfStartHelper): the customer-service chat is not available, so starting it does nothing
package com.m7.imkfsdk;

import android.app.Activity;

public class b_2 {

    private final Activity activity;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    /** initSdkChat(accessId, userId, name, avatar): no chat service runs here. */
    public void b(String accessId, String userId, String name, String avatar) {
    }
}
