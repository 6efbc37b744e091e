package com.veltetra.h5.alipay;

import android.content.DialogInterface;

/**
 * Positive button of the warning H5PayDemoActivity shows when it was started without a url: the
 * page has nothing to load, so it closes.
 */
class PayClickListener implements DialogInterface.OnClickListener {
    final H5PayDemoActivity activity;

    PayClickListener(H5PayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
