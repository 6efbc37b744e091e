package com.veltetra.h5.main_my.my_infos.date_picker.LoopView;

public interface LoopSelectListener {
    /**
     * Called when the wheel settles on another item.
     */
    void onLoopChanged(LoopView loopView);
}
