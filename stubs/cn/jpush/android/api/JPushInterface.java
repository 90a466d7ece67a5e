// Stand-in for JPush (a push service, not served and it would reach the maker's servers).
// Only the members the app calls. It keeps the alias, the tags and the stopped flag in memory and
// does nothing else: no message is ever pushed.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 推送接口：别名、标签和停止状态只存在内存里
 */
public class JPushInterface {

    private static String alias = "";
    private static Set<String> tags = new HashSet<>();
    private static boolean pushStopped;

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new HashSet<>(tags);
    }

    /**
     * 同时设置别名和标签，结果交给回调（总是成功）
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = new HashSet<>(tags);
        callback.gotResult(0, alias, Collections.unmodifiableSet(JPushInterface.tags));
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** 当前别名（测试用） */
    public static String getAlias() {
        return alias;
    }

    /** 当前标签（测试用） */
    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
