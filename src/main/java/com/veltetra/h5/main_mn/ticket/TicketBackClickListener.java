package com.veltetra.h5.main_mn.ticket;

import android.view.View;

/**
 * The title bar's close button: leaves the ticket page.
 */
class TicketBackClickListener implements View.OnClickListener {
    final H5TicketActivity activity;

    TicketBackClickListener(H5TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
