package com.veltetra.h5.main_my.my_infos.date_picker;

public interface AlertItemListener {
    /**
     * position is the button index, or AlertView.CANCEL_INDEX for the cancel button.
     */
    void onItemClick(AlertView alertView, int position);
}
