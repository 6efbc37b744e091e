package com.veltetra.h5.main_my.useraddress.addressselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Region picker view; OnAddressSelectedListener reports a choice made in it.
 */
public class AddressSelector extends LinearLayout {

    public AddressSelector(Context context) {
        super(context);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
