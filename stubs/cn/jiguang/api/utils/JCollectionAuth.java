// Stand-in for JCore (JPush): the data-collection consent switch; no push service runs, so nothing is collected either way
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
