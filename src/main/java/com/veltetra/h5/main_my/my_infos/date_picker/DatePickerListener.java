package com.veltetra.h5.main_my.my_infos.date_picker;

public interface DatePickerListener {
    /**
     * date is the selected year, month and day items joined in that order.
     */
    void onDateSelected(String date);
}
