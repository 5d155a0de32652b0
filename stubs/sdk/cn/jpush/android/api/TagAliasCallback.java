// Stand-in for the JPush SDK (cn.jpush.android.api). Not the real SDK.
package cn.jpush.android.api;

import java.util.Set;

/** Answer to an alias/tag call: code 0 on success, else an error code (see JPushInterface). */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
