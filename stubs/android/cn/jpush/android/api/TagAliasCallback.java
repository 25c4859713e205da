/*
 * Stand-in for the JPush alias/tags callback (cn.jpush.android.api.TagAliasCallback), which is not
 * served. JPushInterface.setAliasAndTags answers through it: code 0 = set, 6002 = try again later.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
