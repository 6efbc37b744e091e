package com.veltetra.h5.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets the push alias passed in a MSG_SET_ALIAS message; the result goes to the activity's
 * alias callback.
 */
class MainHandler extends Handler {
    static final int MSG_SET_ALIAS = 1001;
    private final MainActivityNew activity;

    MainHandler(MainActivityNew activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_SET_ALIAS) {
            JPushInterface.setAlias(activity.getApplicationContext(), (String) msg.obj, activity.aliasCallback);
        }
    }
}
