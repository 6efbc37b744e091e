/*
 * Logs result code 0 as success, and logs any code other than 0 and 6002 as a failure with no
 * retry.
 */
package com.veltetra.h5.main;

import com.veltetra.h5.utils.LogUtils;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * Result of setting the push alias; on a timeout (6002) the alias is set again a minute later.
 */
class AliasCallback implements TagAliasCallback {
    private static final String TAG = "AliasCallback:";
    private final MainActivityNew activity;

    AliasCallback(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        switch (responseCode) {
            case 0:
                LogUtils.log(TAG, "Set alias success: " + alias);
                break;
            case 6002:
                LogUtils.log(TAG, "Set alias timeout, retry in 60s");
                // The delayed MSG_SET_ALIAS carries the same alias, and MainHandler calls setAlias
                // with this callback again. Retries therefore repeat every 60000 ms (1000 * 60)
                // for as long as the code stays 6002.
                activity.callbackHandler.sendMessageDelayed(activity.callbackHandler.obtainMessage(MainHandler.MSG_SET_ALIAS, alias), 1000 * 60);
                break;
            default:
                LogUtils.log(TAG, "Set alias failed, code = " + responseCode);
        }
    }
}
