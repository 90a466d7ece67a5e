// Stand-in for JPush (a push service, not served and it would reach the maker's servers).
// Only the members the app calls.
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名和标签的结果回调；code 为 0 表示成功
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
