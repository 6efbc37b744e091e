package com.veltetra.h5.alipay;

import android.content.Intent;

import com.veltetra.h5.main_my.my_order.MyOrderActivity;

/**
 * Posted to the UI thread by H5PayDemoActivity.refreshOrder, which the page calls once the payment
 * flow has ended: the order list opens on its paid tab and the pay page closes.
 */
class RefreshOrderRunnable implements Runnable {
    final H5PayDemoActivity activity;

    RefreshOrderRunnable(H5PayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.getApplicationContext(), MyOrderActivity.class);
        intent.putExtra("payType", "pay");
        activity.startActivity(intent);
        activity.finish();
    }
}
