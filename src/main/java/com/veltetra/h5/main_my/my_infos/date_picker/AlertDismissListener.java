/*
 * Callback that receives the AlertView instance being dismissed.
 */
package com.veltetra.h5.main_my.my_infos.date_picker;

public interface AlertDismissListener {
    void onDismiss(AlertView alertView);
}
