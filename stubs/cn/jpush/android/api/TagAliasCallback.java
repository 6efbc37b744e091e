// Stand-in for JPush: the alias/tag result callback; no push service runs, so it is never called
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
