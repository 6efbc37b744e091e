/*
 * Callback that receives the selector, the chosen town and two integer positions when an address
 * is picked.
 */
package com.veltetra.h5.main_my.useraddress.addressselector;

public interface OnAddressSelectedListener {
    void onAddressSelected(
            AddressSelector addressSelector,
            CityNameProvider selectedTown,
            int roomPosition,
            int bedPosition
    );
}
