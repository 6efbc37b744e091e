// Stand-in for JPush: setting the push alias; no push service runs, so no alias is sent and the callback is never called
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }
}
