package com.veltetra.h5.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Back from a notice list: result 996 makes MessageActivity reload its unread counts.
 */
class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(996, new Intent());
        activity.finish();
    }
}
