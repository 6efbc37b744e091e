package com.veltetra.h5.main_mn.huodong;

import android.view.View;

/**
 * The title bar's back button: leaves the activity list.
 */
class HuodongBackClickListener implements View.OnClickListener {
    final HuodongMainActivity activity;

    HuodongBackClickListener(HuodongMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
