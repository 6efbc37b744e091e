/*
 * Callback reporting a click with a resource id, the view and a position.
 */
package com.veltetra.h5.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int resId, View view,int position);
}
