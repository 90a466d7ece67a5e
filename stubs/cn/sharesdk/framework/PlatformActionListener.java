// Stand-in for ShareSDK (third-party sign-in and share, not served and it would reach outside hosts).
// Only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * 平台操作结果回调
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
