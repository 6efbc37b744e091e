// Stand-in for Sensors Analytics: click tracking is dropped; nothing is collected or sent
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }
}
